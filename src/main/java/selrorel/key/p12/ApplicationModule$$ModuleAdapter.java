/*
 * Registers the provider methods of ApplicationModule with Dagger 1's object graph at runtime. The
 * constructor hands the ModuleAdapter base class three things: the keys of types the module may
 * inject, the classes whose static fields it fills, and the module flags. getBindings then maps
 * each provided type's key string to one nested binding class. Each binding holds the shared
 * module instance and calls the matching provide method from get(). The two bindings that take a
 * parameter first ask the Linker for it in attach, report it in getDependencies and read it in
 * get, so attach must run before get.
 */
package selrorel.key.p12;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.reader.ARApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

import selrorel.key.p12.auth.AuthenticationProvider;
import selrorel.key.p12.configuration.SettingsService;
import selrorel.key.p12.content.overlays.AnimatorSetFactory;
import selrorel.key.p12.folioview.controller.FolioViewUtils;
import selrorel.key.p12.image.BitmapFactory;
import selrorel.key.p12.library.operation.BaseFolioDownload;
import selrorel.key.p12.library.operation.BaseSectionDownload;
import selrorel.key.p12.library.operation.DownloadManager;
import selrorel.key.p12.library.operation.FolioArchive;
import selrorel.key.p12.model.Article;
import selrorel.key.p12.model.Folio;
import selrorel.key.p12.model.OtherFolioPart;
import selrorel.key.p12.model.Section;
import selrorel.key.p12.model.Subscription;
import selrorel.key.p12.pdf.MuPdfLibrary;
import selrorel.key.p12.persistence.ApplicationOpenHelper;
import selrorel.key.p12.signal.collection.SignalingArrayList;
import selrorel.key.p12.signal.collection.SignalingHashMap;

/**
 * Dagger 1 finds this adapter by the module's class name plus the $$ModuleAdapter suffix, so the
 * class name must stay in step with ApplicationModule.
 */
@SuppressWarnings("ALL")
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {

	private static final String[] INJECTS = {
		"members/selrorel.key.p12.utils.ActivityLifecycleService", 
		"members/selrorel.key.p12.utils.AlertUtils", 
		"members/selrorel.key.p12.analytics.AnalyticsAppStartCloseMonitor", 
		"members/selrorel.key.p12.jsapi.AnalyticsApi", 
		"members/selrorel.key.p12.analytics.AnalyticsFolioController", 
		"members/selrorel.key.p12.analytics.AnalyticsOverlayTrackingMonitor", 
		"members/selrorel.key.p12.persistence.ApplicationOpenHelper", 
		"members/selrorel.key.p12.model.Article", 
		"members/selrorel.key.p12.folioview.controller.ArticleContentViewController", 
		"members/selrorel.key.p12.folioview.view.ArticleInfoView", 
		"members/selrorel.key.p12.library.operation.ArticleParse", 
		"members/selrorel.key.p12.folioview.controller.ArticleViewController", 
		"members/selrorel.key.p12.content.AssetView", 
		"members/selrorel.key.p12.auth.AuthenticationFragment", 
		"members/selrorel.key.p12.auth.AuthenticationHandler", 
		"members/selrorel.key.p12.auth.AuthenticationHandlerFactory", 
		"members/selrorel.key.p12.auth.AuthProgressDialogFactory", 
		"members/selrorel.key.p12.content.overlays.BackgroundAudioService", 
		"members/selrorel.key.p12.utils.concurrent.BackgroundExecutor", 
		"members/selrorel.key.p12.image.BitmapFactory", 
		"members/selrorel.key.p12.image.BitmapPool", 
		"members/selrorel.key.p12.utils.BitmapUtils", 
		"members/selrorel.key.p12.content.overlays.ButtonOverlayView", 
		"members/selrorel.key.p12.configuration.SettingsService", 
		"members/selrorel.key.p12.content.ContentFactory", 
		"members/selrorel.key.p12.content.delegates.ContentLifecycleDelegateFactory", 
		"members/selrorel.key.p12.folioview.model.ContentViewModel", 
		"members/selrorel.key.p12.library.CoverGridView", 
		"members/selrorel.key.p12.library.CoverView", 
		"members/selrorel.key.p12.content.overlays.CrossfadeOverlayView", 
		"members/selrorel.key.p12.content.CrossfadeView", 
		"members/selrorel.key.p12.content.overlays.CustomVideoControls", 
		"members/selrorel.key.p12.content.overlays.CustomVideoView", 
		"members/selrorel.key.p12.jsapi.DeviceApi", 
		"members/selrorel.key.p12.jsapi.ConfigurationApi", 
		"members/selrorel.key.p12.utils.DeviceUtils", 
		"members/selrorel.key.p12.jsapi.DialogApi", 
		"members/selrorel.key.p12.entitlement.DirectEntitlementParser", 
		"members/selrorel.key.p12.entitlement.DirectEntitlementService", 
		"members/selrorel.key.p12.distribution.DistributionService", 
		"members/selrorel.key.p12.webview.DpsAbstractWebView", 
		"members/selrorel.key.p12.webview.DpsWebViewClient", 
		"members/selrorel.key.p12.webview.DpsWebViewGestureListener", 
		"members/selrorel.key.p12.webview.DpsWebViewJavascriptInterface", 
		"members/selrorel.key.p12.library.EntitlementBannerView", 
		"members/selrorel.key.p12.entitlement.EntitlementService", 
		"members/selrorel.key.p12.entitlement.EntitlementXmlParser", 
		"members/selrorel.key.p12.utils.ExternalIntentHandler", 
		"members/selrorel.key.p12.utils.FileUtils", 
		"members/selrorel.key.p12.model.Folio", 
		"members/selrorel.key.p12.folioview.FolioActivity", 
		"members/selrorel.key.p12.library.operation.FolioArchive", 
		"members/selrorel.key.p12.utils.FolioDescriptorUtils", 
		"members/selrorel.key.p12.model.FolioFactory", 
		"members/selrorel.key.p12.jsapi.FolioDataApi", 
		"members/selrorel.key.p12.library.operation.FolioDownload", 
		"members/selrorel.key.p12.library.FolioOpenController", 
		"members/selrorel.key.p12.library.operation.FolioParse", 
		"members/selrorel.key.p12.library.preview.FolioPreviewProvider", 
		"members/selrorel.key.p12.library.preview.FolioPreviewProviderDependencyFactory", 
		"members/selrorel.key.p12.library.operation.FolioPurchase", 
		"members/selrorel.key.p12.library.operation.FolioUpdate", 
		"members/selrorel.key.p12.folioview.controller.FolioViewController", 
		"members/selrorel.key.p12.folioview.model.FolioViewModel", 
		"members/selrorel.key.p12.folioview.controller.FolioViewUtils", 
		"members/selrorel.key.p12.foliomodel.parser.FolioXmlReader", 
		"members/selrorel.key.p12.library.operation.GetFolioInfo", 
		"members/selrorel.key.p12.content.overlays.FullscreenCustomVideoControls", 
		"members/selrorel.key.p12.content.overlays.FullscreenVideoActivity", 
		"members/selrorel.key.p12.HtmlLibraryFragment", 
		"members/selrorel.key.p12.library.HtmlLibraryView", 
		"members/selrorel.key.p12.content.HtmlAssetView", 
		"members/selrorel.key.p12.net.HttpUrlConnectionFactory", 
		"members/selrorel.key.p12.utils.HttpUtils", 
		"members/selrorel.key.p12.content.overlays.ImageOverlayView", 
		"members/selrorel.key.p12.content.overlays.ImagePanOverlayView", 
		"members/selrorel.key.p12.content.overlays.ImageSequenceOverlayView", 
		"members/selrorel.key.p12.webview.JavascriptEventToViewerGesture", 
		"members/selrorel.key.p12.jsapi.JsApiMediator", 
		"members/selrorel.key.p12.utils.JsonUtils", 
		"members/selrorel.key.p12.LibraryActivity", 
		"members/selrorel.key.p12.jsapi.LibraryApi", 
		"members/selrorel.key.p12.jsapi.LibraryApiMediator", 
		"members/selrorel.key.p12.library.model.LibraryModel", 
		"members/selrorel.key.p12.library.operation.LibraryUpdate", 
		"members/selrorel.key.p12.library.model.LibraryViewModel", 
		"members/selrorel.key.p12.library.operation.LoadPreview", 
		"members/selrorel.key.p12.logging.LoggingService", 
		"members/selrorel.key.p12.content.MediaPlaybackManager", 
		"members/selrorel.key.p12.utils.MediaUtils", 
		"members/selrorel.key.p12.content.MemoryManager", 
		"members/selrorel.key.p12.persistence.ModelObjectCache", 
		"members/selrorel.key.p12.content.overlays.MultiStateOverlayView", 
		"members/selrorel.key.p12.NativeLibraryFragment", 
		"members/selrorel.key.p12.folioview.controller.NavigationController", 
		"members/selrorel.key.p12.utils.NetworkUtils", 
		"members/selrorel.key.p12.utils.NotificationHelper", 
		"members/selrorel.key.p12.analytics.OmnitureTracker", 
		"members/selrorel.key.p12.library.operation.OperationFactory", 
		"members/selrorel.key.p12.library.operation.OperationManager", 
		"members/selrorel.key.p12.model.OtherFolioPart", 
		"members/selrorel.key.p12.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask", 
		"members/selrorel.key.p12.content.overlays.binding.OverlayActionTasks$ParallelActionTask", 
		"members/selrorel.key.p12.content.overlays.binding.OverlayBindingActionService", 
		"members/selrorel.key.p12.analytics.overlays.OverlayStartTracker", 
		"members/selrorel.key.p12.analytics.overlays.OverlayTracker", 
		"members/selrorel.key.p12.library.operation.PartDownload", 
		"members/selrorel.key.p12.pdf.PdfManager", 
		"members/selrorel.key.p12.persistence.PersistenceManager", 
		"members/selrorel.key.p12.library.operation.PersistenceUtils", 
		"members/selrorel.key.p12.library.PreviewCachingStrategyFactory", 
		"members/selrorel.key.p12.utils.PreferencesService", 
		"members/selrorel.key.p12.purchasing.PurchasingServiceFactory", 
		"members/selrorel.key.p12.jsapi.ReadingApi", 
		"members/selrorel.key.p12.jsapi.ReadingApiMediator", 
		"members/selrorel.key.p12.library.operation.RegisterReceipt", 
		"members/selrorel.key.p12.content.RendererFactory", 
		"members/selrorel.key.p12.utils.RenditionUtils", 
		"members/selrorel.key.p12.content.overlays.ScrollableFrameOverlayView", 
		"members/selrorel.key.p12.utils.factories.ScrollerFactory", 
		"members/selrorel.key.p12.folioview.view.ScrollView2D", 
		"members/selrorel.key.p12.placeholder.SdcardBrowserActivity", 
		"members/com.adobe.dps.sdk.ViewerSdkService$SdkBinder", 
		"members/selrorel.key.p12.model.Section", 
		"members/selrorel.key.p12.library.operation.SectionDownload", 
		"members/selrorel.key.p12.library.operation.SectionUpdate", 
		"members/selrorel.key.p12.library.settings.SettingsActivity", 
		"members/selrorel.key.p12.jsapi.SettingsApi", 
		"members/selrorel.key.p12.library.settings.SettingsFragment", 
		"members/selrorel.key.p12.utils.SharedPreferencesFactory", 
		"members/selrorel.key.p12.signal.SignalFactory", 
		"members/selrorel.key.p12.library.operation.SignIn", 
		"members/selrorel.key.p12.library.operation.SignOut", 
		"members/selrorel.key.p12.utils.StorageLocation", 
		"members/selrorel.key.p12.utils.StorageLocationFactory", 
		"members/selrorel.key.p12.library.settings.StorageSelectorFragment", 
		"members/com.nostra13.universalimageloader.utils.StorageUtils", 
		"members/selrorel.key.p12.webview.InAppBrowserFragment", 
		"members/selrorel.key.p12.content.overlays.SlideshowAnimator", 
		"members/selrorel.key.p12.library.operation.StackDownloadManager", 
		"members/selrorel.key.p12.utils.factories.StreamFactory", 
		"members/selrorel.key.p12.model.Subscription", 
		"members/selrorel.key.p12.library.operation.Subscribe", 
		"members/selrorel.key.p12.jsapi.TransactionApi", 
		"members/selrorel.key.p12.utils.concurrent.ThreadUtils", 
		"members/selrorel.key.p12.folioview.toc.TocListAdapter", 
		"members/selrorel.key.p12.folioview.toc.TocListView", 
		"members/selrorel.key.p12.folioview.toc.TocListItemView", 
		"members/selrorel.key.p12.analytics.TrackerService", 
		"members/selrorel.key.p12.analytics.TrackerServiceUtils", 
		"members/android.support.v4.util.TimeUtils", 
		"members/selrorel.key.p12.persistence.UpgradeHelper", 
		"members/selrorel.key.p12.analytics.overlays.VideoOverlayTracker", 
		"members/selrorel.key.p12.content.overlays.VideoOverlayView", 
		"members/selrorel.key.p12.folioview.model.VideoOverlayViewModel", 
		"members/selrorel.key.p12.folioview.controller.ViewControllerFactory", 
		"members/com.adobe.dps.sdk.ViewerSdkService", 
		"members/selrorel.key.p12.utils.factories.ViewFactory", 
		"members/selrorel.key.p12.library.operation.ViewFolio", 
		"members/selrorel.key.p12.content.overlays.web.WebOverlayView", 
		"members/selrorel.key.p12.WebViewActivity", 
		"members/selrorel.key.p12.web.WebViewUtils", 
	};

	private static final Class<?>[] STATIC_INJECTIONS = {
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
		ARApp.class, 
	};

	/**
	 * Empty because the module annotation names no included modules, so this adapter contributes
	 * only its own bindings to the graph.
	 */
	private static final Class<?>[] INCLUDES = {
	};

	/** Used for dependency injection of the module. */
	public ApplicationModule$$ModuleAdapter() {
		// Arguments in order: injectable keys, static-injection classes, overrides = false so
		// these bindings may not replace those of other modules, includes, complete = true, and
		// library = true. The last flag matches library = true on the module annotation and keeps
		// Dagger's graph analysis from reporting bindings that nothing consumes.
		super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
	}

	/**
	 * Used when a graph is created from the module class and not from an instance. It goes through
	 * the no-argument constructor, so the module it returns holds no application object.
	 */
	@Override protected ApplicationModule newModule() {
		return new ApplicationModule();
	}

	/**
	 * Registers twelve provided types under their fully qualified type names. Every adapter
	 * receives the same module instance held by the base class, so all provide methods read the
	 * same _app. Map.put replaces a value stored under a repeated key, so each key must appear
	 * only once here or the earlier binding is silently dropped.
	 */
	@Override public void getBindings(Map<String, Binding<?>> bindings) {
		// Application, MainApplication and Context each get their own key even though the module
		// returns the same object for all three. This lets a class ask for whichever of those
		// types it declares.
		bindings.put("android.app.Application", new ProvideApplicationProvidesAdapter(module));
		bindings.put("selrorel.key.p12.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
		bindings.put("android.content.Context", new ProvideContextProvidesAdapter(module));
		// Binding the graph itself lets injected classes look up further objects at runtime
		// without holding the application.
		bindings.put("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
		bindings.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
		// This provide key differs from the "members/" key for the same class in INJECTS. Dagger
		// therefore keeps both: one to create the helper, one to fill its fields.
		bindings.put("selrorel.key.p12.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
		bindings.put("selrorel.key.p12.library.operation.DownloadManager", new ProvideDownloadManagerProvidesAdapter(module));
		bindings.put("selrorel.key.p12.content.overlays.AnimatorSetFactory", new ProvideAnimatorSetFactoryProvidesAdapter(module));
		bindings.put("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
		// AuthenticationProvider is the only provided type whose implementation is picked at
		// runtime; see provideAuthenticationProvider in the module.
		bindings.put("selrorel.key.p12.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
		bindings.put("com.nostra13.universalimageloader.core.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
		bindings.put("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
	}

	/** Provides ObjectGraph on demand by the provideGraph method of the module. */
	public static final class ProvideGraphProvidesAdapter extends Binding<ObjectGraph> implements Provider<ObjectGraph> {
		/**
		 * The module whose provideGraph method get() calls. It is assigned once in the constructor
		 * and shared with every other adapter built in getBindings.
		 */
		private final ApplicationModule module;

		public ProvideGraphProvidesAdapter(ApplicationModule module) {
			// Arguments: the provide key, no members key (null), singleton = false, and the
			// provide method's name. The name is passed as requiredBy and shows up in Dagger's
			// error messages. Since singleton is false, every request reaches provideGraph again.
			super("dagger.ObjectGraph", null, false, "selrorel.key.p12.ApplicationModule.provideGraph()");
			this.module = module;
			// Marks the binding as library so graph validation does not flag it when no class
			// depends on it. The same call appears in every adapter below.
			setLibrary(true);
		}

		/**
		 * Delegates straight to the module; it depends on no other binding, so no attach override
		 * is needed.
		 */
		@Override public ObjectGraph get() {
			return module.provideGraph();
		}

	}

	/**
	 * Binds Context to whatever provideContext returns. It is not a singleton, but the module
	 * returns its single _app on each call, so every requester still gets one shared object.
	 */
	public static final class ProvideContextProvidesAdapter extends Binding<Context> implements Provider<Context> {
		private final ApplicationModule module;

		public ProvideContextProvidesAdapter(ApplicationModule module) {
			super("android.content.Context", null, false, "selrorel.key.p12.ApplicationModule.provideContext()");
			this.module = module;
			setLibrary(true);
		}

		@Override public Context get() {
			return module.provideContext();
		}

	}

	/**
	 * Binds the concrete MainApplication type for classes that need methods beyond the Application
	 * API. Like the other application bindings it is not cached, yet always yields the module's
	 * _app.
	 */
	public static final class ProvideMainApplicationProvidesAdapter extends Binding<MainApplication> implements Provider<MainApplication> {
		private final ApplicationModule module;

		public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
			super("selrorel.key.p12.MainApplication", null, false, "selrorel.key.p12.ApplicationModule.provideMainApplication()");
			this.module = module;
			setLibrary(true);
		}

		@Override public MainApplication get() {
			return module.provideMainApplication();
		}

	}

	/**
	 * Binds the framework Application type; each request calls provideApplication again.
	 */
	public static final class ProvideApplicationProvidesAdapter extends Binding<Application> implements Provider<Application> {
		private final ApplicationModule module;

		public ProvideApplicationProvidesAdapter(ApplicationModule module) {
			super("android.app.Application", null, false, "selrorel.key.p12.ApplicationModule.provideApplication()");
			this.module = module;
			setLibrary(true);
		}

		@Override public Application get() {
			return module.provideApplication();
		}

	}

	/** Returns the resources associated with the application context. */
	public static final class ProvideResourcesProvidesAdapter extends Binding<Resources> implements Provider<Resources> {
		/**
		 * The module whose provideResources method supplies the value on each request. The binding
		 * is not a singleton, so the Resources object is re-read from the application every time.
		 */
		private final ApplicationModule module;

		public ProvideResourcesProvidesAdapter(ApplicationModule module) {
			super("android.content.res.Resources", null, false, "selrorel.key.p12.ApplicationModule.provideResources()");
			this.module = module;
			setLibrary(true);
		}

		/**
		 * Reads the resources through the module's _app at the moment of the request.
		 */
		@Override public Resources get() {
			return module.provideResources();
		}

	}

	/**
	 * Singleton binding (third constructor argument true): Dagger caches the first result, so
	 * providesApplicationOpenHelper runs at most once per graph. It is one of two adapters with a
	 * dependency, here on Context.
	 */
	public static final class ProvidesApplicationOpenHelperProvidesAdapter extends Binding<ApplicationOpenHelper> implements Provider<ApplicationOpenHelper> {
		private final ApplicationModule module;

		/**
		 * Binding for the Context argument. It is null until attach runs, which is why get() must
		 * not be called before the graph links this binding.
		 */
		private Binding<Context> appContext;

		public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
			super("selrorel.key.p12.persistence.ApplicationOpenHelper", null, true, "selrorel.key.p12.ApplicationModule.providesApplicationOpenHelper()");
			this.module = module;
			setLibrary(true);
		}

		@SuppressWarnings("unchecked") 
		@Override public void attach(Linker linker) {
			// Asks the linker for the Context binding and names ApplicationModule as the requester
			// for error reports. The returned binding is stored and only read later in get(), so
			// linking order between bindings does not matter here.
			appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class);
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			// Reports the Context binding as a provision dependency so the graph can validate it
			// and detect cycles. Nothing goes into injectMembersBindings because the provide
			// method takes no members-injected argument.
			getBindings.add(appContext);
		}

		@Override public ApplicationOpenHelper get() {
			// Resolves Context first and passes it in. With the bindings in this module, that
			// Context is the same _app the module holds.
			return module.providesApplicationOpenHelper(appContext.get());
		}

	}

	/**
	 * Singleton binding with no dependencies: the first request creates the download manager and
	 * later requests get the cached one.
	 */
	public static final class ProvideDownloadManagerProvidesAdapter extends Binding<DownloadManager> implements Provider<DownloadManager> {
		private final ApplicationModule module;

		public ProvideDownloadManagerProvidesAdapter(ApplicationModule module) {
			super("selrorel.key.p12.library.operation.DownloadManager", null, true, "selrorel.key.p12.ApplicationModule.provideDownloadManager()");
			this.module = module;
			setLibrary(true);
		}

		@Override public DownloadManager get() {
			// Delegates to the module, which builds the concrete manager from its application
			// object.
			return module.provideDownloadManager();
		}

	}

	/**
	 * Singleton binding, so every consumer of AnimatorSetFactory in a graph shares one factory.
	 */
	public static final class ProvideAnimatorSetFactoryProvidesAdapter extends Binding<AnimatorSetFactory> implements Provider<AnimatorSetFactory> {
		private final ApplicationModule module;

		public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
			super("selrorel.key.p12.content.overlays.AnimatorSetFactory", null, true, "selrorel.key.p12.ApplicationModule.provideAnimatorSetFactory()");
			this.module = module;
			setLibrary(true);
		}

		@Override public AnimatorSetFactory get() {
			return module.provideAnimatorSetFactory();
		}

	}

	/**
	 * Singleton binding, so the system-service lookup in provideConnectivityManager happens once
	 * per graph.
	 */
	public static final class ProvideConnectivityManagerProvidesAdapter extends Binding<ConnectivityManager> implements Provider<ConnectivityManager> {
		private final ApplicationModule module;

		public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
			super("android.net.ConnectivityManager", null, true, "selrorel.key.p12.ApplicationModule.provideConnectivityManager()");
			this.module = module;
			setLibrary(true);
		}

		@Override public ConnectivityManager get() {
			return module.provideConnectivityManager();
		}

	}

	/**
	 * Singleton binding that depends on SettingsService, so the implementation chosen on the first
	 * request is kept for the rest of the graph's life.
	 */
	public static final class ProvideAuthenticationProviderProvidesAdapter extends Binding<AuthenticationProvider> implements Provider<AuthenticationProvider> {
		private final ApplicationModule module;

		/**
		 * Binding for the SettingsService argument. It is filled by attach and read only in get().
		 */
		private Binding<SettingsService> settingsService;

		public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
			super("selrorel.key.p12.auth.AuthenticationProvider", null, true, "selrorel.key.p12.ApplicationModule.provideAuthenticationProvider()");
			this.module = module;
			setLibrary(true);
		}

		@SuppressWarnings("unchecked") 
		@Override public void attach(Linker linker) {
			// Requests SettingsService by its type key, naming ApplicationModule as the requester.
			// No adapter in this document provides that key, so the linker must find it elsewhere
			// in the graph.
			settingsService = (Binding<SettingsService>) linker.requestBinding("selrorel.key.p12.configuration.SettingsService", ApplicationModule.class);
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			// Declares SettingsService as a provision dependency for validation and cycle checks.
			// No members-injection dependencies exist.
			getBindings.add(settingsService);
		}

		@Override public AuthenticationProvider get() {
			// Resolves SettingsService first, because the module decides the provider type from
			// it.
			return module.provideAuthenticationProvider(settingsService.get());
		}

	}

	/**
	 * Singleton binding, so provideImageLoader's global configuration runs once per graph.
	 */
	public static final class ProvideImageLoaderProvidesAdapter extends Binding<ImageLoader> implements Provider<ImageLoader> {
		private final ApplicationModule module;

		public ProvideImageLoaderProvidesAdapter(ApplicationModule module) {
			super("com.nostra13.universalimageloader.core.ImageLoader", null, true, "selrorel.key.p12.ApplicationModule.provideImageLoader()");
			this.module = module;
			setLibrary(true);
		}

		@Override public ImageLoader get() {
			return module.provideImageLoader();
		}

	}

	/**
	 * Singleton binding, so all consumers share one scheduled thread pool per graph.
	 */
	public static final class ProvideScheduledExecutorProvidesAdapter extends Binding<ScheduledExecutorService> implements Provider<ScheduledExecutorService> {
		private final ApplicationModule module;

		public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
			super("java.util.concurrent.ScheduledExecutorService", null, true, "selrorel.key.p12.ApplicationModule.provideScheduledExecutor()");
			this.module = module;
			setLibrary(true);
		}

		@Override public ScheduledExecutorService get() {
			// Each call to the module creates a new pool. Only the singleton caching above keeps a
			// graph to a single pool.
			return module.provideScheduledExecutor();
		}

	}

}
