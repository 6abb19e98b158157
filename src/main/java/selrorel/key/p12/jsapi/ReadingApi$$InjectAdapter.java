/*
 * Lets the dependency graph build ReadingApi: get calls the constructor with the FolioViewModel
 * instance, then injectMembers passes the object to the FolioApiService members binding for the
 * superclass's fields. The true flag marks the binding as a singleton, matching the class
 * annotation.
 */
package selrorel.key.p12.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import selrorel.key.p12.folioview.model.FolioViewModel;

/**
 * A binding for {@code selrorel.key.p12.jsapi.ReadingApi}
 */
public final class ReadingApi$$InjectAdapter extends Binding<ReadingApi> implements MembersInjector<ReadingApi>, Provider<ReadingApi> {
  private Binding<FolioViewModel> folioViewModel;
  private Binding<FolioApiService> supertype;

  public ReadingApi$$InjectAdapter() {
    super("selrorel.key.p12.jsapi.ReadingApi", "members/selrorel.key.p12.jsapi.ReadingApi", true, ReadingApi.class);
  }

  @Override
  public void attach(Linker linker) {
    folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("selrorel.key.p12.folioview.model.FolioViewModel", ReadingApi.class);
    supertype = (Binding<FolioApiService>) linker.requestBinding("members/selrorel.key.p12.jsapi.FolioApiService", ReadingApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The view model is a construction dependency; the superclass binding is needed only for
    // members injection.
    getBindings.add(folioViewModel);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ReadingApi get() {
    ReadingApi result = new ReadingApi(folioViewModel.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ReadingApi object) {
    supertype.injectMembers(object);
  }

}
