/*
 * Checks under Robolectric what the application's dependency graph hands out. Shared services must
 * come back as one instance on every request, the image loader and scheduled executor must be
 * configured as the tests expect, and the settings file must choose the authentication provider.
 * One helper reads a LibraryModel's private provider field by reflection. The other asks the
 * graph's private linker for a binding by type, the way an injected field would be resolved. The
 * settings case swaps in another settings resource by overriding the application's class loader,
 * and selects that application through the Config annotation on a single test.
 */
package selrorel.key.p12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import selrorel.key.p12.auth.AuthenticationProvider;
import selrorel.key.p12.content.overlays.AnimatorSetFactory;
import selrorel.key.p12.distribution.DistributionService;
import selrorel.key.p12.entitlement.EntitlementService;
import selrorel.key.p12.library.model.LibraryModel;
import selrorel.key.p12.library.operation.DownloadManager;
import selrorel.key.p12.library.operation.StackDownloadManager;
import selrorel.key.p12.persistence.ApplicationOpenHelper;

@RunWith(RobolectricTestRunner.class)
public class ApplicationModuleTest {
    /**
     * The app as Android starts it, save that its class loader hands the settings service this
     * test's settings file (viewer-settings.properties) in place of the shipped one.
     */
    public static class ViewerApplication extends MainApplication {
        @Override
        public ClassLoader getClassLoader() {
            // Wraps the parent loader instead of replacing it, so every other resource lookup
            // still reaches the app's own loader.
            return new ClassLoader(super.getClassLoader()) {
                @Override
                public URL getResource(String name) {
                    // Any name ending in /settings.properties is redirected, whatever folder it
                    // names. For example, "config/settings.properties" resolves to
                    // viewer-settings.properties, while "config/other.properties" passes through
                    // unchanged.
                    return super.getResource(name.endsWith("/settings.properties") ? "viewer-settings.properties" : name);
                }
            };
        }
    }

    /**
     * @return the AuthenticationProvider that the app's graph gave its LibraryModel
     */
    private static AuthenticationProvider graphsProvider() throws Exception {
        LibraryModel model = MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class);
        // The field is looked up by name, so renaming _authenticationProvider in LibraryModel
        // makes this throw NoSuchFieldException.
        Field provider = LibraryModel.class.getDeclaredField("_authenticationProvider");
        provider.setAccessible(true);
        return (AuthenticationProvider) provider.get(model);
    }

    /**
     * Asks the application's graph for a binding by key, as the graph does for an injected field.
     */
    private static Object fromGraph(Class<?> type) throws Exception {
        ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
        // getDeclaredField searches only the graph's runtime class, not its superclasses. The
        // lookup therefore depends on that exact class declaring a field called linker.
        Field field = graph.getClass().getDeclaredField("linker");
        field.setAccessible(true);
        Linker linker = (Linker) field.get(graph);
        // Holding the linker's monitor makes the two requests and the link one step relative to
        // any other code that synchronizes on the same linker.
        synchronized (linker) {
            ClassLoader loader = ApplicationModuleTest.class.getClassLoader();
            // The first request may only queue the binding. linkRequested then links what is
            // queued, and the second request fetches the binding that get() is called on.
            linker.requestBinding(type.getName(), ApplicationModuleTest.class, loader, false, true);
            linker.linkRequested();
            Binding<?> binding = linker.requestBinding(type.getName(), ApplicationModuleTest.class, loader, false, true);
            return binding.get();
        }
    }

    @Test
    public void imageLoaderIsInitializedOnceAndItsCacheIgnoresTheQuery() throws Exception {
        ImageLoader loader = (ImageLoader) fromGraph(ImageLoader.class);
        // Asking a second time must return the same object, so the graph keeps one loader.
        assertSame(loader, fromGraph(ImageLoader.class));
        // isInited is true only after ImageLoader.init has been given a configuration.
        assertTrue(loader.isInited());

        DiscCacheAware cache = loader.getDiscCache();
        // The disc cache maps URLs to files. URLs that differ only in the query must share a file,
        // while different paths must get different files.
        assertEquals(cache.get("http://localhost/a.png?size=1"), cache.get("http://localhost/a.png?size=2"));
        assertNotEquals(cache.get("http://localhost/a.png"), cache.get("http://localhost/b.png"));
    }

    @Test
    public void scheduledExecutorHasSixNamedCoreThreads() throws Exception {
        ScheduledExecutorService executor = (ScheduledExecutorService) fromGraph(ScheduledExecutorService.class);
        assertSame(executor, fromGraph(ScheduledExecutorService.class));
        // The cast assumes the graph binds a ScheduledThreadPoolExecutor, and its core pool size
        // must be exactly six.
        assertEquals(6, ((ScheduledThreadPoolExecutor) executor).getCorePoolSize());

        // Runs one task and reads the name of the thread it ran on, waiting at most five seconds.
        // The name must carry the prefix, for example ScheduledExecutor-1.
        String name = executor.submit(() -> Thread.currentThread().getName()).get(5, TimeUnit.SECONDS);
        assertTrue(name, name.startsWith("ScheduledExecutor-"));
    }

    @Test
    public void sharedServicesComeFromTheGraphOnce() throws Exception {
        // Gets the helper once through the public get, which returns an injected instance, and
        // once through the linker. Both must be the same object with its _upgradeHelper field
        // filled.
        ApplicationOpenHelper helper = MainApplication.getApplication().getApplicationGraph().get(ApplicationOpenHelper.class);
        assertSame(helper, fromGraph(ApplicationOpenHelper.class));
        Field upgradeHelper = ApplicationOpenHelper.class.getDeclaredField("_upgradeHelper");
        upgradeHelper.setAccessible(true);
        assertNotNull("the graph injects the helper's fields", upgradeHelper.get(helper));

        Object downloadManager = fromGraph(DownloadManager.class);
        // The DownloadManager type must resolve to a StackDownloadManager, and to the same one on
        // each request.
        assertTrue(downloadManager instanceof StackDownloadManager);
        assertSame(downloadManager, fromGraph(DownloadManager.class));
        assertSame(fromGraph(AnimatorSetFactory.class), fromGraph(AnimatorSetFactory.class));

        Object connectivity = fromGraph(ConnectivityManager.class);
        // The binding must be the very system service object the app context returns, not a
        // separate instance.
        assertSame(MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE), connectivity);
        assertSame(connectivity, fromGraph(ConnectivityManager.class));
    }

    @Test
    public void shippedSettingsGiveTheEntitlementService() throws Exception {
        // With the settings file the app ships, LibraryModel must get an EntitlementService as its
        // provider.
        assertTrue(graphsProvider() instanceof EntitlementService);
    }

    @Test
    @Config(application = ViewerApplication.class)
    public void contentViewerSettingsGiveTheDistributionService() throws Exception {
        // Under ViewerApplication, whose loader serves viewer-settings.properties instead, the
        // provider must be a DistributionService.
        assertTrue(graphsProvider() instanceof DistributionService);
    }
}
