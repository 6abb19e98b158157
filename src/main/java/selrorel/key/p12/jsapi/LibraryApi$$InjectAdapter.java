/*
 * Lets the dependency graph build LibraryApi: get calls the constructor with the LibraryModel
 * instance, then injectMembers hands the object to the FolioApiService members binding for the
 * superclass's fields. The true flag passed to the super constructor marks the binding as a
 * singleton, matching the class's annotation.
 */
package selrorel.key.p12.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import selrorel.key.p12.library.model.LibraryModel;

/**
 * A binding for {@code selrorel.key.p12.jsapi.LibraryApi}
 */
public final class LibraryApi$$InjectAdapter extends Binding<LibraryApi> implements MembersInjector<LibraryApi>, Provider<LibraryApi> {
  private Binding<LibraryModel> libraryModel;
  private Binding<FolioApiService> supertype;

  public LibraryApi$$InjectAdapter() {
    super("selrorel.key.p12.jsapi.LibraryApi", "members/selrorel.key.p12.jsapi.LibraryApi", true, LibraryApi.class);
  }

  @Override
  public void attach(Linker linker) {
    libraryModel = (Binding<LibraryModel>) linker.requestBinding("selrorel.key.p12.library.model.LibraryModel", LibraryApi.class);
    supertype = (Binding<FolioApiService>) linker.requestBinding("members/selrorel.key.p12.jsapi.FolioApiService", LibraryApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The constructor argument counts as a get dependency, and the superclass binding counts as a
    // members dependency.
    getBindings.add(libraryModel);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LibraryApi get() {
    LibraryApi result = new LibraryApi(libraryModel.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LibraryApi object) {
    supertype.injectMembers(object);
  }

}
