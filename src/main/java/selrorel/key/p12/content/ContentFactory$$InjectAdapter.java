/*
 * Supplies ContentFactory instances to the Dagger 1 object graph and fills in their seven injected
 * fields. The linker must call attach first. getDependencies, get and injectMembers all read the
 * binding fields that attach sets, and those fields are null before then. get builds the object
 * with the no-argument constructor and then runs injectMembers on it, so every dependency reaches
 * ContentFactory by field assignment rather than through its constructor.
 */
package selrorel.key.p12.content;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import selrorel.key.p12.folioview.controller.FolioViewUtils;
import selrorel.key.p12.folioview.model.FolioViewModel;
import selrorel.key.p12.image.BitmapFactory;
import selrorel.key.p12.pdf.PdfManager;
import selrorel.key.p12.signal.SignalFactory;
import selrorel.key.p12.utils.ActivityLifecycleService;

/**
 * A binding representing a singleton entry with dependencies.
 * Requests bindings from the Linker for all of its dependencies
 * when attached.
 */
public final class ContentFactory$$InjectAdapter extends Binding<ContentFactory> implements MembersInjector<ContentFactory>, Provider<ContentFactory> {

  /**
   * One binding per injected field of ContentFactory, resolved by the linker from a type-name key
   * in attach.
   */
  private Binding<RendererFactory> _rendererFactory;
  private Binding<FolioViewUtils> _folioViewUtils;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<PdfManager> _pdfManager;
  private Binding<FolioViewModel> _folioViewModel;
  private Binding<SignalFactory> _signalFactory;
  private Binding<ActivityLifecycleService> _activityLifecycleService;

  public ContentFactory$$InjectAdapter() {
    // The provide key is the class name and the members key adds the "members/" prefix. The true
    // flag marks the binding as a singleton, and ContentFactory.class is passed as the object that
    // requires the binding.
    super("selrorel.key.p12.content.ContentFactory", "members/selrorel.key.p12.content.ContentFactory", true, ContentFactory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified name of the dependency type, so moving or renaming one of
    // these classes means updating its string here. ContentFactory.class is passed as the
    // requester of each binding.
    _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("selrorel.key.p12.content.RendererFactory", ContentFactory.class);
    _folioViewUtils = (Binding<FolioViewUtils>) linker.requestBinding("selrorel.key.p12.folioview.controller.FolioViewUtils", ContentFactory.class);
    _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("selrorel.key.p12.image.BitmapFactory", ContentFactory.class);
    _pdfManager = (Binding<PdfManager>) linker.requestBinding("selrorel.key.p12.pdf.PdfManager", ContentFactory.class);
    _folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("selrorel.key.p12.folioview.model.FolioViewModel", ContentFactory.class);
    _signalFactory = (Binding<SignalFactory>) linker.requestBinding("selrorel.key.p12.signal.SignalFactory", ContentFactory.class);
    _activityLifecycleService = (Binding<ActivityLifecycleService>) linker.requestBinding("selrorel.key.p12.utils.ActivityLifecycleService", ContentFactory.class);
  }

  /**
   * Used internally to obtain dependencies for injected
   * members at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven bindings go into injectMembersBindings and none into getBindings, because
    // construction needs no arguments and every dependency arrives through field injection.
    injectMembersBindings.add(_rendererFactory);
    injectMembersBindings.add(_folioViewUtils);
    injectMembersBindings.add(_bitmapFactory);
    injectMembersBindings.add(_pdfManager);
    injectMembersBindings.add(_folioViewModel);
    injectMembersBindings.add(_signalFactory);
    injectMembersBindings.add(_activityLifecycleService);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public ContentFactory get() {
    // get itself builds a new instance on every call and returns it only after all fields are
    // assigned.
    ContentFactory result = new ContentFactory();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields for the given instance.
   */
  @Override
  public void injectMembers(ContentFactory object) {
    // The adapter assigns the fields directly, so ContentFactory's injected fields must stay
    // accessible from this package.
    object._rendererFactory = _rendererFactory.get();
    object._folioViewUtils = _folioViewUtils.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._pdfManager = _pdfManager.get();
    object._folioViewModel = _folioViewModel.get();
    object._signalFactory = _signalFactory.get();
    object._activityLifecycleService = _activityLifecycleService.get();
  }

}
