/*
 * Builds LibraryModel instances for the injection graph in two stages: the SignalFactory and
 * AuthenticationProvider bindings feed the constructor, and seven more bindings fill
 * package-visible fields afterwards. attach resolves all nine bindings by key, getDependencies
 * splits them into constructor and field dependencies, and get chains construction with
 * injectMembers. attach must run first, because every binding field is null until it does.
 */
package selrorel.key.p12.library.model;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import selrorel.key.p12.auth.AuthenticationProvider;
import selrorel.key.p12.configuration.SettingsService;
import selrorel.key.p12.library.operation.OperationFactory;
import selrorel.key.p12.model.FolioFactory;
import selrorel.key.p12.persistence.PersistenceManager;
import selrorel.key.p12.signal.SignalFactory;
import selrorel.key.p12.utils.AssetUtils;
import selrorel.key.p12.utils.concurrent.BackgroundExecutor;

/**
 * A {@code @Inject}-generated {@link dagger.internal.Binding} for {@link selrorel.key.p12.library.model.LibraryModel}
 */
public final class LibraryModel$$InjectAdapter
		extends Binding<LibraryModel>
		implements MembersInjector<LibraryModel>,
			Provider<LibraryModel>
{
	private Binding<PersistenceManager> field__persistenceManager;
	private Binding<OperationFactory> field__operationFactory;
	private Binding<BackgroundExecutor> field__executor;
	private Binding<SignalFactory> field__signalFactory;
	private Binding<FolioFactory> field__folioFactory;
	private Binding<AssetUtils> field__assetUtils;
	private Binding<SettingsService> field__settingsService;
	/**
	 * SignalFactory is requested twice, once for the constructor argument and once for the
	 * _signalFactory field; the constructor uses its argument only to create the model's change
	 * signal.
	 */
	private Binding<SignalFactory> parameter_signalFactory;
	private Binding<AuthenticationProvider> parameter_authenticationProvider;

	public LibraryModel$$InjectAdapter()
	{
		super( "selrorel.key.p12.library.model.LibraryModel",
				"members/selrorel.key.p12.library.model.LibraryModel",
				true,
				LibraryModel.class );
	}

	@Override
	public void attach( final Linker linker )
	{
		// Keys are fully qualified type names, and each lookup is tagged with LibraryModel as the
		// class that requires it.
		parameter_signalFactory = ( Binding<SignalFactory> ) linker.requestBinding( "selrorel.key.p12.signal.SignalFactory",
				LibraryModel.class );
		parameter_authenticationProvider = ( Binding<AuthenticationProvider> ) linker.requestBinding( "selrorel.key.p12.auth.AuthenticationProvider",
				LibraryModel.class );
		field__persistenceManager = ( Binding<PersistenceManager> ) linker.requestBinding( "selrorel.key.p12.persistence.PersistenceManager",
				LibraryModel.class );
		field__operationFactory = ( Binding<OperationFactory> ) linker.requestBinding( "selrorel.key.p12.library.operation.OperationFactory",
				LibraryModel.class );
		field__executor = ( Binding<BackgroundExecutor> ) linker.requestBinding( "selrorel.key.p12.utils.concurrent.BackgroundExecutor",
				LibraryModel.class );
		field__signalFactory = ( Binding<SignalFactory> ) linker.requestBinding( "selrorel.key.p12.signal.SignalFactory",
				LibraryModel.class );
		field__folioFactory = ( Binding<FolioFactory> ) linker.requestBinding( "selrorel.key.p12.model.FolioFactory",
				LibraryModel.class );
		field__assetUtils = ( Binding<AssetUtils> ) linker.requestBinding( "selrorel.key.p12.utils.AssetUtils",
				LibraryModel.class );
		field__settingsService = ( Binding<SettingsService> ) linker.requestBinding( "selrorel.key.p12.configuration.SettingsService",
				LibraryModel.class );
	}

	@Override
	public void getDependencies( final Set< Binding< ? > > getBindings,
								 final Set< Binding< ? > > injectMembersBindings )
	{
		// Constructor parameters go into getBindings because get needs them, while field bindings
		// go into injectMembersBindings because only injectMembers uses them.
		getBindings.add( parameter_signalFactory );
		getBindings.add( parameter_authenticationProvider );
		injectMembersBindings.add( field__persistenceManager );
		injectMembersBindings.add( field__operationFactory );
		injectMembersBindings.add( field__executor );
		injectMembersBindings.add( field__signalFactory );
		injectMembersBindings.add( field__folioFactory );
		injectMembersBindings.add( field__assetUtils );
		injectMembersBindings.add( field__settingsService );
	}

	@Override
	public LibraryModel get()
	{
		// Fields are assigned only after the constructor returns, so the constructor, which
		// registers the authentication-change handler, can depend only on its two parameters.
		LibraryModel result = new LibraryModel( parameter_signalFactory.get(), parameter_authenticationProvider.get() );
		injectMembers( result );
		return result;
	}

	@Override
	public void injectMembers( final LibraryModel object )
	{
		// Each field receives whatever its binding's get returns at this moment; calling
		// injectMembers again on the same model overwrites all seven fields.
		object._persistenceManager = field__persistenceManager.get();
		object._operationFactory = field__operationFactory.get();
		object._executor = field__executor.get();
		object._signalFactory = field__signalFactory.get();
		object._folioFactory = field__folioFactory.get();
		object._assetUtils = field__assetUtils.get();
		object._settingsService = field__settingsService.get();
	}
}
