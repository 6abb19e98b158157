/*
 * Supplies the application-wide objects for Dagger 1's object graph. Its annotation also declares
 * which classes the graph may inject and which classes receive static injection. Most providers
 * read the MainApplication given to the constructor, either directly or through its application
 * graph. The AnimatorSetFactory and executor providers need no application, and the
 * ConnectivityManager and ImageLoader providers use the static MainApplication.getAppContext()
 * instead. The open-helper and authentication providers call back into _app.getApplicationGraph(),
 * so that graph must be reachable from the application before either is first requested. Providers
 * marked @Singleton run at most once per graph.
 */
package selrorel.key.p12;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.dps.sdk.ViewerSdkService;
import com.adobe.reader.ARApp;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import dagger.ObjectGraph;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

import selrorel.key.p12.analytics.AnalyticsAppStartCloseMonitor;
import selrorel.key.p12.analytics.AnalyticsFolioController;
import selrorel.key.p12.analytics.AnalyticsOverlayTrackingMonitor;
import selrorel.key.p12.analytics.OmnitureTracker;
import selrorel.key.p12.analytics.TrackerService;
import selrorel.key.p12.analytics.TrackerServiceUtils;
import selrorel.key.p12.analytics.overlays.OverlayStartTracker;
import selrorel.key.p12.analytics.overlays.OverlayTracker;
import selrorel.key.p12.analytics.overlays.VideoOverlayTracker;
import selrorel.key.p12.auth.AuthProgressDialogFactory;
import selrorel.key.p12.auth.AuthenticationFragment;
import selrorel.key.p12.auth.AuthenticationHandler;
import selrorel.key.p12.auth.AuthenticationHandlerFactory;
import selrorel.key.p12.auth.AuthenticationProvider;
import selrorel.key.p12.configuration.SettingsService;
import selrorel.key.p12.content.AssetView;
import selrorel.key.p12.content.ContentFactory;
import selrorel.key.p12.content.CrossfadeView;
import selrorel.key.p12.content.HtmlAssetView;
import selrorel.key.p12.content.MediaPlaybackManager;
import selrorel.key.p12.content.MemoryManager;
import selrorel.key.p12.content.RendererFactory;
import selrorel.key.p12.content.delegates.ContentLifecycleDelegateFactory;
import selrorel.key.p12.content.overlays.AnimatorSetFactory;
import selrorel.key.p12.content.overlays.BackgroundAudioService;
import selrorel.key.p12.content.overlays.ButtonOverlayView;
import selrorel.key.p12.content.overlays.CrossfadeOverlayView;
import selrorel.key.p12.content.overlays.CustomVideoControls;
import selrorel.key.p12.content.overlays.CustomVideoView;
import selrorel.key.p12.content.overlays.FullscreenCustomVideoControls;
import selrorel.key.p12.content.overlays.FullscreenVideoActivity;
import selrorel.key.p12.content.overlays.ImageOverlayView;
import selrorel.key.p12.content.overlays.ImagePanOverlayView;
import selrorel.key.p12.content.overlays.ImageSequenceOverlayView;
import selrorel.key.p12.content.overlays.MultiStateOverlayView;
import selrorel.key.p12.content.overlays.ScrollableFrameOverlayView;
import selrorel.key.p12.content.overlays.SlideshowAnimator;
import selrorel.key.p12.content.overlays.VideoOverlayView;
import selrorel.key.p12.content.overlays.binding.OverlayActionTasks;
import selrorel.key.p12.content.overlays.binding.OverlayBindingActionService;
import selrorel.key.p12.content.overlays.web.WebOverlayView;
import selrorel.key.p12.distribution.DistributionService;
import selrorel.key.p12.entitlement.DirectEntitlementParser;
import selrorel.key.p12.entitlement.DirectEntitlementService;
import selrorel.key.p12.entitlement.EntitlementService;
import selrorel.key.p12.entitlement.EntitlementXmlParser;
import selrorel.key.p12.foliomodel.parser.FolioXmlReader;
import selrorel.key.p12.folioview.FolioActivity;
import selrorel.key.p12.folioview.controller.ArticleContentViewController;
import selrorel.key.p12.folioview.controller.ArticleViewController;
import selrorel.key.p12.folioview.controller.FolioViewController;
import selrorel.key.p12.folioview.controller.FolioViewUtils;
import selrorel.key.p12.folioview.controller.NavigationController;
import selrorel.key.p12.folioview.controller.ViewControllerFactory;
import selrorel.key.p12.folioview.model.ContentViewModel;
import selrorel.key.p12.folioview.model.FolioViewModel;
import selrorel.key.p12.folioview.model.VideoOverlayViewModel;
import selrorel.key.p12.folioview.toc.TocListAdapter;
import selrorel.key.p12.folioview.toc.TocListItemView;
import selrorel.key.p12.folioview.toc.TocListView;
import selrorel.key.p12.folioview.view.ArticleInfoView;
import selrorel.key.p12.folioview.view.ScrollView2D;
import selrorel.key.p12.image.BitmapFactory;
import selrorel.key.p12.image.BitmapPool;
import selrorel.key.p12.jsapi.AnalyticsApi;
import selrorel.key.p12.jsapi.ConfigurationApi;
import selrorel.key.p12.jsapi.DeviceApi;
import selrorel.key.p12.jsapi.DialogApi;
import selrorel.key.p12.jsapi.FolioDataApi;
import selrorel.key.p12.jsapi.JsApiMediator;
import selrorel.key.p12.jsapi.LibraryApi;
import selrorel.key.p12.jsapi.LibraryApiMediator;
import selrorel.key.p12.jsapi.ReadingApi;
import selrorel.key.p12.jsapi.ReadingApiMediator;
import selrorel.key.p12.jsapi.SettingsApi;
import selrorel.key.p12.jsapi.TransactionApi;
import selrorel.key.p12.library.CoverGridView;
import selrorel.key.p12.library.CoverView;
import selrorel.key.p12.library.EntitlementBannerView;
import selrorel.key.p12.library.FolioOpenController;
import selrorel.key.p12.library.HtmlLibraryView;
import selrorel.key.p12.library.PreviewCachingStrategyFactory;
import selrorel.key.p12.library.model.LibraryModel;
import selrorel.key.p12.library.model.LibraryViewModel;
import selrorel.key.p12.library.operation.ArticleParse;
import selrorel.key.p12.library.operation.BaseFolioDownload;
import selrorel.key.p12.library.operation.BaseSectionDownload;
import selrorel.key.p12.library.operation.DownloadManager;
import selrorel.key.p12.library.operation.FolioArchive;
import selrorel.key.p12.library.operation.FolioDownload;
import selrorel.key.p12.library.operation.FolioParse;
import selrorel.key.p12.library.operation.FolioPurchase;
import selrorel.key.p12.library.operation.FolioUpdate;
import selrorel.key.p12.library.operation.GetFolioInfo;
import selrorel.key.p12.library.operation.LibraryUpdate;
import selrorel.key.p12.library.operation.LoadPreview;
import selrorel.key.p12.library.operation.OperationFactory;
import selrorel.key.p12.library.operation.OperationManager;
import selrorel.key.p12.library.operation.PartDownload;
import selrorel.key.p12.library.operation.PersistenceUtils;
import selrorel.key.p12.library.operation.RegisterReceipt;
import selrorel.key.p12.library.operation.SectionDownload;
import selrorel.key.p12.library.operation.SectionUpdate;
import selrorel.key.p12.library.operation.SignIn;
import selrorel.key.p12.library.operation.SignOut;
import selrorel.key.p12.library.operation.StackDownloadManager;
import selrorel.key.p12.library.operation.Subscribe;
import selrorel.key.p12.library.operation.ViewFolio;
import selrorel.key.p12.library.preview.FolioPreviewProvider;
import selrorel.key.p12.library.preview.FolioPreviewProviderDependencyFactory;
import selrorel.key.p12.library.settings.SettingsActivity;
import selrorel.key.p12.library.settings.SettingsFragment;
import selrorel.key.p12.library.settings.StorageSelectorFragment;
import selrorel.key.p12.logging.LoggingService;
import selrorel.key.p12.model.Article;
import selrorel.key.p12.model.Folio;
import selrorel.key.p12.model.FolioFactory;
import selrorel.key.p12.model.OtherFolioPart;
import selrorel.key.p12.model.Section;
import selrorel.key.p12.model.Subscription;
import selrorel.key.p12.net.HttpUrlConnectionFactory;
import selrorel.key.p12.pdf.MuPdfLibrary;
import selrorel.key.p12.pdf.PdfManager;
import selrorel.key.p12.persistence.ApplicationOpenHelper;
import selrorel.key.p12.persistence.ModelObjectCache;
import selrorel.key.p12.persistence.PersistenceManager;
import selrorel.key.p12.persistence.UpgradeHelper;
import selrorel.key.p12.placeholder.SdcardBrowserActivity;
import selrorel.key.p12.purchasing.PurchasingServiceFactory;
import selrorel.key.p12.signal.SignalFactory;
import selrorel.key.p12.signal.collection.SignalingArrayList;
import selrorel.key.p12.signal.collection.SignalingHashMap;
import selrorel.key.p12.utils.ActivityLifecycleService;
import selrorel.key.p12.utils.AlertUtils;
import selrorel.key.p12.utils.BitmapUtils;
import selrorel.key.p12.utils.DeviceUtils;
import selrorel.key.p12.utils.ExternalIntentHandler;
import selrorel.key.p12.utils.FileUtils;
import selrorel.key.p12.utils.FolioDescriptorUtils;
import selrorel.key.p12.utils.HttpUtils;
import selrorel.key.p12.utils.JsonUtils;
import selrorel.key.p12.utils.MediaUtils;
import selrorel.key.p12.utils.NetworkUtils;
import selrorel.key.p12.utils.NotificationHelper;
import selrorel.key.p12.utils.PreferencesService;
import selrorel.key.p12.utils.RenditionUtils;
import selrorel.key.p12.utils.SharedPreferencesFactory;
import selrorel.key.p12.utils.StorageLocation;
import selrorel.key.p12.utils.StorageLocationFactory;
import selrorel.key.p12.utils.concurrent.BackgroundExecutor;
import selrorel.key.p12.utils.concurrent.ThreadUtils;
import selrorel.key.p12.utils.factories.ScrollerFactory;
import selrorel.key.p12.utils.factories.StreamFactory;
import selrorel.key.p12.utils.factories.ViewFactory;
import selrorel.key.p12.web.WebViewUtils;
import selrorel.key.p12.webview.DpsAbstractWebView;
import selrorel.key.p12.webview.DpsWebViewClient;
import selrorel.key.p12.webview.DpsWebViewGestureListener;
import selrorel.key.p12.webview.DpsWebViewJavascriptInterface;
import selrorel.key.p12.webview.InAppBrowserFragment;
import selrorel.key.p12.webview.JavascriptEventToViewerGesture;

/**
 * Application level dependencies.
 */
@dagger.Module(injects = {ActivityLifecycleService.class, AlertUtils.class, AnalyticsAppStartCloseMonitor.class,
                    AnalyticsApi.class, AnalyticsFolioController.class, AnalyticsOverlayTrackingMonitor.class,
                    ApplicationOpenHelper.class, Article.class, ArticleContentViewController.class,
                    ArticleInfoView.class, ArticleParse.class, ArticleViewController.class, AssetView.class,
                    AuthenticationFragment.class, AuthenticationHandler.class, AuthenticationHandlerFactory.class,
                    AuthProgressDialogFactory.class, BackgroundAudioService.class, BackgroundExecutor.class,
                    BitmapFactory.class, BitmapPool.class, BitmapUtils.class, ButtonOverlayView.class,
                    SettingsService.class, ContentFactory.class, ContentLifecycleDelegateFactory.class,
                    ContentViewModel.class, CoverGridView.class, CoverView.class, CrossfadeOverlayView.class,
                    CrossfadeView.class, CustomVideoControls.class, CustomVideoView.class, DeviceApi.class,
                    ConfigurationApi.class, DeviceUtils.class, DialogApi.class, DirectEntitlementParser.class,
                    DirectEntitlementService.class, DistributionService.class, DpsAbstractWebView.class,
                    DpsWebViewClient.class, DpsWebViewGestureListener.class, DpsWebViewJavascriptInterface.class,
                    EntitlementBannerView.class, EntitlementService.class, EntitlementXmlParser.class, ExternalIntentHandler.class,
                    FileUtils.class, Folio.class, FolioActivity.class, FolioArchive.class, FolioDescriptorUtils.class,
                    FolioFactory.class, FolioDataApi.class, FolioDownload.class, FolioOpenController.class,
                    FolioParse.class, FolioPreviewProvider.class, FolioPreviewProviderDependencyFactory.class,
                    FolioPurchase.class, FolioUpdate.class, FolioViewController.class, FolioViewModel.class,
                    FolioViewUtils.class, FolioXmlReader.class, GetFolioInfo.class,
                    FullscreenCustomVideoControls.class, FullscreenVideoActivity.class, HtmlLibraryFragment.class,
                    HtmlLibraryView.class, HtmlAssetView.class, HttpUrlConnectionFactory.class, HttpUtils.class,
                    ImageOverlayView.class, ImagePanOverlayView.class, ImageSequenceOverlayView.class,
                    JavascriptEventToViewerGesture.class, JsApiMediator.class, JsonUtils.class, LibraryActivity.class,
                    LibraryApi.class, LibraryApiMediator.class, LibraryModel.class, LibraryUpdate.class,
                    LibraryViewModel.class, LoadPreview.class, LoggingService.class, MediaPlaybackManager.class,
                    MediaUtils.class, MemoryManager.class, ModelObjectCache.class, MultiStateOverlayView.class,
                    NativeLibraryFragment.class, NavigationController.class, NetworkUtils.class,
                    NotificationHelper.class, OmnitureTracker.class, OperationFactory.class, OperationManager.class,
                    OtherFolioPart.class, OverlayActionTasks.OpenLinkActionTask.class,
                    OverlayActionTasks.ParallelActionTask.class,
                    OverlayBindingActionService.class, OverlayStartTracker.class, OverlayTracker.class,
                    PartDownload.class, PdfManager.class, PersistenceManager.class, PersistenceUtils.class,
                    PreviewCachingStrategyFactory.class, PreferencesService.class, PurchasingServiceFactory.class,
                    ReadingApi.class, ReadingApiMediator.class, RegisterReceipt.class, RendererFactory.class,
                    RenditionUtils.class, ScrollableFrameOverlayView.class, ScrollerFactory.class, ScrollView2D.class,
                    SdcardBrowserActivity.class, ViewerSdkService.SdkBinder.class, Section.class, SectionDownload.class,
                    SectionUpdate.class, SettingsActivity.class, SettingsApi.class, SettingsFragment.class,
                    SharedPreferencesFactory.class, SignalFactory.class, SignIn.class, SignOut.class,
                    StorageLocation.class, StorageLocationFactory.class, StorageSelectorFragment.class,
                    StorageUtils.class, InAppBrowserFragment.class, SlideshowAnimator.class, StackDownloadManager.class,
                    StreamFactory.class, Subscription.class, Subscribe.class, TransactionApi.class, ThreadUtils.class,
                    TocListAdapter.class, TocListView.class, TocListItemView.class, TrackerService.class,
                    TrackerServiceUtils.class, UpgradeHelper.class, VideoOverlayTracker.class, VideoOverlayView.class,
                    VideoOverlayViewModel.class, ViewControllerFactory.class, ViewerSdkService.class,
                    ViewFactory.class, ViewFolio.class, WebOverlayView.class, WebViewActivity.class,
                    WebViewUtils.class},
        library = true,
        staticInjections = {
                BitmapFactory.class,
                FolioViewUtils.class,
                BaseFolioDownload.class,
                BaseSectionDownload.class,
                FolioArchive.class,
                Article.class,
                Folio.class,
                MuPdfLibrary.class,
                OtherFolioPart.class,
                Section.class,
                SignalingHashMap.class,
                SignalingArrayList.class,
                Subscription.class,
                ARApp.class})
public class ApplicationModule {
    // Application object returned by three providers and used to reach the application graph. It
    // is assigned only by the one-argument constructor and stays null if the no-argument
    // constructor is used.
    private MainApplication _app;

    // Constructor for building the graph from a module instance; the given application is shared
    // by every provider that reads _app.
    public ApplicationModule(MainApplication app) {
        _app = app;
    }

    // Leaves _app null. This is the constructor the generated adapter's newModule calls.
    public ApplicationModule() {}

    // Not @Singleton, but it returns the same _app each time, so callers still share one object.
    @Provides
    Application provideApplication() {
        return _app;
    }

    // Same object as provideApplication, exposed under its concrete type.
    @Provides
    MainApplication provideMainApplication() {
        return _app;
    }

    // The application itself serves as the Context, so injected classes receive an
    // application-scoped Context and not one tied to an activity.
    @Provides
    Context provideContext() {
        return _app;
    }

    // Reads the graph from _app on each request; no copy is kept here, so callers see whatever
    // graph the application currently holds.
    @Provides
    ObjectGraph provideGraph() {
        return _app.getApplicationGraph();
    }

    // Not cached: each request asks the application for its Resources again.
    @Provides
    Resources provideResources() {
        return _app.getResources();
    }

    @Provides
    @Singleton
    ApplicationOpenHelper providesApplicationOpenHelper(Context appContext) {
        // Registers the helper class with ORMLite's OpenHelperManager. getHelper then knows which
        // class to create, and the manager hands back its shared helper instance.
        OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);
        // The helper is created by ORMLite with the application Context passed in by Dagger, not
        // by Dagger's own constructor injection.
        ApplicationOpenHelper openHelper = OpenHelperManager.getHelper(
                appContext, ApplicationOpenHelper.class);
        // Because ORMLite built the object, its @Inject fields are filled here through members
        // injection. That works only because ApplicationOpenHelper is in the injects list. With
        // @Singleton this happens once per graph.
        _app.getApplicationGraph().inject(openHelper);
        return openHelper;
    }

    @Provides
    @Singleton
    DownloadManager provideDownloadManager() {
        // The concrete StackDownloadManager is built with the application object. The binding
        // exposes only the DownloadManager type, so consumers do not depend on the stack-based
        // implementation.
        return new StackDownloadManager(_app);
    }

    @Provides
    @Singleton
    AnimatorSetFactory provideAnimatorSetFactory() {
        // Plain construction with no dependencies; @Singleton makes the one instance shared.
        return new AnimatorSetFactory();
    }

    @Provides
    @Singleton
    ConnectivityManager provideConnectivityManager() {
        // Uses the static application context, not _app. The cast is needed because
        // getSystemService returns Object.
        return (ConnectivityManager) MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    @Singleton
    AuthenticationProvider provideAuthenticationProvider(SettingsService settingsService) {
        // Decided on the first request: if isAdobeContentViewer() is true, the graph's
        // DistributionService is returned, otherwise its EntitlementService. Because of @Singleton
        // the choice stays fixed for the graph's lifetime even if the setting later changes. Both
        // services come from the application graph, and both appear in the injects list, which
        // lets graph.get return them.
        return settingsService.isAdobeContentViewer() ?
                _app.getApplicationGraph().get(DistributionService.class) : _app.getApplicationGraph().get(EntitlementService.class);
    }

    @Provides
    @Singleton
    ImageLoader provideImageLoader() {
        // Takes the context from the static accessor, not from _app, so this provider does not
        // read the module's field.
        Context context = MainApplication.getAppContext();
        // By default every displayed image is cached on disc but not in memory, unless a caller
        // passes its own options.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().
                cacheOnDisc(true).cacheInMemory(false).build();

        // Thread priority is MIN_PRIORITY + 2, which is 1 + 2 = 3, below normal priority so image
        // work yields to other threads. LIFO order means the most recently queued image task runs
        // first. The disc cache has no size limit and lives in the library's per-app cache
        // directory.
        ImageLoaderConfiguration config =
                new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.MIN_PRIORITY + 2)
                    .defaultDisplayImageOptions(defaultOptions)
                    .discCache(new UnlimitedDiscCache(StorageUtils.getIndividualCacheDirectory(context),
                            new Md5FileNameGenerator(){
                                // Cache file names ignore the query string of the image URI
                                @Override
                                public String generate(String imageUri) {
                                    // Finds the start of the query string. For "a.png?v=2",
                                    // queryStart is 5; with no "?" it is -1.
                                    int queryStart = imageUri.indexOf("?");
                                    // Hashes only the part before the "?", so "a.png?v=1" and
                                    // "a.png?v=2" both become "a.png" and share one cache file. A
                                    // URI without a query is hashed whole.
                                    return super.generate(queryStart >= 0 ? imageUri.substring(0, queryStart) : imageUri);
                                }
                            }))
                    .tasksProcessingOrder(QueueProcessingType.LIFO).build();

        // Configures the library's process-wide ImageLoader instance, not a new object.
        ImageLoader.getInstance().init(config);
        // Returns that global instance, so code injected with ImageLoader and code calling
        // ImageLoader.getInstance() directly share the same configured loader.
        return ImageLoader.getInstance();
    }

    @Provides
    @Singleton
    ScheduledExecutorService provideScheduledExecutor() {
        // Creates a pool with 6 core threads built by ThreadUtils' factory from the label
        // "ScheduledExecutor". @Singleton makes every consumer in a graph share this one pool.
        return Executors.newScheduledThreadPool(6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
    }
}
