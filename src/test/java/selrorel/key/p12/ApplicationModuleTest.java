package selrorel.key.p12;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.URL;

import selrorel.key.p12.auth.AuthenticationProvider;
import selrorel.key.p12.distribution.DistributionService;
import selrorel.key.p12.entitlement.EntitlementService;
import selrorel.key.p12.library.model.LibraryModel;

@RunWith(RobolectricTestRunner.class)
public class ApplicationModuleTest {
    /**
     * The app as Android starts it, save that its class loader hands the settings service this
     * test's settings file (viewer-settings.properties) in place of the shipped one.
     */
    public static class ViewerApplication extends MainApplication {
        @Override
        public ClassLoader getClassLoader() {
            return new ClassLoader(super.getClassLoader()) {
                @Override
                public URL getResource(String name) {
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
        Field provider = LibraryModel.class.getDeclaredField("_authenticationProvider");
        provider.setAccessible(true);
        return (AuthenticationProvider) provider.get(model);
    }

    @Test
    public void shippedSettingsGiveTheEntitlementService() throws Exception {
        assertTrue(graphsProvider() instanceof EntitlementService);
    }

    @Test
    @Config(application = ViewerApplication.class)
    public void contentViewerSettingsGiveTheDistributionService() throws Exception {
        assertTrue(graphsProvider() instanceof DistributionService);
    }
}
