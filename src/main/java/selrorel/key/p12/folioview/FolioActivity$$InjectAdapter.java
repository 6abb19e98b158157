/*
 * Fills the injected fields of a FolioActivity through Dagger 1's binding system. attach asks the
 * Linker for one binding per injected field, plus the members binding of DpsActivity.
 * getDependencies reports all of them to the graph for validation such as cycle detection.
 * injectMembers pulls a value from each binding into the activity and then lets the DpsActivity
 * binding fill the superclass's fields. attach must have run before get or injectMembers, because
 * until then every binding field is null and the first get() call would throw.
 */
package selrorel.key.p12.folioview;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import selrorel.key.p12.content.ContentFactory;
import selrorel.key.p12.content.MediaPlaybackManager;
import selrorel.key.p12.content.RendererFactory;
import selrorel.key.p12.foliomodel.parser.FolioXmlReader;
import selrorel.key.p12.folioview.controller.NavigationController;
import selrorel.key.p12.folioview.controller.ViewControllerFactory;
import selrorel.key.p12.folioview.gesture.FolioViewGestureDetector;
import selrorel.key.p12.folioview.gesture.FolioViewGestureListener;
import selrorel.key.p12.folioview.model.FolioViewModel;
import selrorel.key.p12.image.BitmapFactory;
import selrorel.key.p12.image.BitmapPool;
import selrorel.key.p12.library.model.LibraryModel;
import selrorel.key.p12.library.operation.OperationFactory;
import selrorel.key.p12.pdf.PdfManager;
import selrorel.key.p12.persistence.PersistenceManager;
import selrorel.key.p12.utils.DeviceUtils;
import selrorel.key.p12.utils.DpsActivity;
import selrorel.key.p12.utils.StorageUtils;
import selrorel.key.p12.utils.concurrent.BackgroundExecutor;
import selrorel.key.p12.utils.concurrent.ThreadUtils;

/**
 * A {@code dagger.internal.Binding} implementation that injects the members of a {@code selrorel.key.p12.folioview.FolioActivity}.
 */
public final class FolioActivity$$InjectAdapter extends Binding<FolioActivity> implements MembersInjector<FolioActivity>, Provider<FolioActivity> {
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<NavigationController> _navigationController;
  private Binding<ContentFactory> _contentFactory;
  private Binding<FolioXmlReader> _folioXmlReader;
  private Binding<ViewControllerFactory> _controllerFactory;
  private Binding<LibraryModel> _libraryModel;
  private Binding<OperationFactory> _operationFactory;
  private Binding<BackgroundExecutor> _executor;
  private Binding<FolioViewModel> _viewModel;
  private Binding<RendererFactory> _rendererFactory;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<BitmapPool> _bitmapPool;
  private Binding<PdfManager> _pdfManager;
  private Binding<MediaPlaybackManager> _mediaPlaybackManager;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<ThreadUtils> _threadUtils;
  private Binding<StorageUtils> _storageUtils;
  private Binding<FolioViewGestureDetector> _gestureDetector;
  private Binding<FolioViewGestureListener> _gestureListener;
  /**
   * Binding for the injectable members of the superclass. It is keyed with the "members/" prefix,
   * so it injects into an existing object instead of providing a new one.
   */
  private Binding<DpsActivity> supertype;

  /**
   * The provide key is the bare class name and the members key adds the "members/" prefix. The
   * false marks this binding as not a singleton, so every get() builds a fresh activity. The class
   * object identifies who required the binding.
   */
  public FolioActivity$$InjectAdapter() {
    super("selrorel.key.p12.folioview.FolioActivity", "members/selrorel.key.p12.folioview.FolioActivity", false, FolioActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // FolioActivity.class is passed as the requester so that any linking failure names the class
    // that needed the dependency.
    _deviceUtils = (Binding<DeviceUtils>)linker.requestBinding("selrorel.key.p12.utils.DeviceUtils", FolioActivity.class);
    _navigationController = (Binding<NavigationController>)linker.requestBinding("selrorel.key.p12.folioview.controller.NavigationController", FolioActivity.class);
    _contentFactory = (Binding<ContentFactory>)linker.requestBinding("selrorel.key.p12.content.ContentFactory", FolioActivity.class);
    _folioXmlReader = (Binding<FolioXmlReader>)linker.requestBinding("selrorel.key.p12.foliomodel.parser.FolioXmlReader", FolioActivity.class);
    _controllerFactory = (Binding<ViewControllerFactory>)linker.requestBinding("selrorel.key.p12.folioview.controller.ViewControllerFactory", FolioActivity.class);
    _libraryModel = (Binding<LibraryModel>)linker.requestBinding("selrorel.key.p12.library.model.LibraryModel", FolioActivity.class);
    _operationFactory = (Binding<OperationFactory>)linker.requestBinding("selrorel.key.p12.library.operation.OperationFactory", FolioActivity.class);
    _executor = (Binding<BackgroundExecutor>)linker.requestBinding("selrorel.key.p12.utils.concurrent.BackgroundExecutor", FolioActivity.class);
    _viewModel = (Binding<FolioViewModel>)linker.requestBinding("selrorel.key.p12.folioview.model.FolioViewModel", FolioActivity.class);
    _rendererFactory = (Binding<RendererFactory>)linker.requestBinding("selrorel.key.p12.content.RendererFactory", FolioActivity.class);
    _bitmapFactory = (Binding<BitmapFactory>)linker.requestBinding("selrorel.key.p12.image.BitmapFactory", FolioActivity.class);
    _bitmapPool = (Binding<BitmapPool>)linker.requestBinding("selrorel.key.p12.image.BitmapPool", FolioActivity.class);
    _pdfManager = (Binding<PdfManager>)linker.requestBinding("selrorel.key.p12.pdf.PdfManager", FolioActivity.class);
    _mediaPlaybackManager = (Binding<MediaPlaybackManager>)linker.requestBinding("selrorel.key.p12.content.MediaPlaybackManager", FolioActivity.class);
    _persistenceManager = (Binding<PersistenceManager>)linker.requestBinding("selrorel.key.p12.persistence.PersistenceManager", FolioActivity.class);
    _threadUtils = (Binding<ThreadUtils>)linker.requestBinding("selrorel.key.p12.utils.concurrent.ThreadUtils", FolioActivity.class);
    _storageUtils = (Binding<StorageUtils>)linker.requestBinding("selrorel.key.p12.utils.StorageUtils", FolioActivity.class);
    _gestureDetector = (Binding<FolioViewGestureDetector>)linker.requestBinding("selrorel.key.p12.folioview.gesture.FolioViewGestureDetector", FolioActivity.class);
    _gestureListener = (Binding<FolioViewGestureListener>)linker.requestBinding("selrorel.key.p12.folioview.gesture.FolioViewGestureListener", FolioActivity.class);
    // The superclass binding is requested by its members key rather than a provide key, and with
    // two extra flags that none of the field requests pass.
    supertype = (Binding<DpsActivity>)linker.requestBinding("members/selrorel.key.p12.utils.DpsActivity", FolioActivity.class, false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings because each one feeds field injection.
    // getBindings gets nothing, since get() uses a no-argument constructor and needs no
    // constructor arguments.
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_navigationController);
    injectMembersBindings.add(_contentFactory);
    injectMembersBindings.add(_folioXmlReader);
    injectMembersBindings.add(_controllerFactory);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_operationFactory);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_viewModel);
    injectMembersBindings.add(_rendererFactory);
    injectMembersBindings.add(_bitmapFactory);
    injectMembersBindings.add(_bitmapPool);
    injectMembersBindings.add(_pdfManager);
    injectMembersBindings.add(_mediaPlaybackManager);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(_threadUtils);
    injectMembersBindings.add(_storageUtils);
    injectMembersBindings.add(_gestureDetector);
    injectMembersBindings.add(_gestureListener);
    // Including the superclass binding lets graph checks follow DpsActivity's own dependencies as
    // well.
    injectMembersBindings.add(supertype);
  }

  @Override
  public FolioActivity get() {
    // The instance is created with its no-arg constructor and only then receives its fields, so
    // the constructor cannot rely on values that injectMembers sets here.
    FolioActivity result = new FolioActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FolioActivity object) {
    // Each get() is delegated to that field's binding, which decides whether the value is a new
    // instance or a shared one.
    object._deviceUtils = _deviceUtils.get();
    object._navigationController = _navigationController.get();
    object._contentFactory = _contentFactory.get();
    object._folioXmlReader = _folioXmlReader.get();
    object._controllerFactory = _controllerFactory.get();
    object._libraryModel = _libraryModel.get();
    object._operationFactory = _operationFactory.get();
    object._executor = _executor.get();
    object._viewModel = _viewModel.get();
    object._rendererFactory = _rendererFactory.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._bitmapPool = _bitmapPool.get();
    object._pdfManager = _pdfManager.get();
    object._mediaPlaybackManager = _mediaPlaybackManager.get();
    object._persistenceManager = _persistenceManager.get();
    object._threadUtils = _threadUtils.get();
    object._storageUtils = _storageUtils.get();
    object._gestureDetector = _gestureDetector.get();
    object._gestureListener = _gestureListener.get();
    // Superclass fields are injected last, after all of FolioActivity's own fields have been
    // assigned.
    supertype.injectMembers(object);
  }

}
