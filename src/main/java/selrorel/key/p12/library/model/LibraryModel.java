package selrorel.key.p12.library.model;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import selrorel.key.p12.auth.AuthenticationProvider;
import selrorel.key.p12.configuration.SettingsService;
import selrorel.key.p12.debug.log.DpsLog;
import selrorel.key.p12.debug.log.DpsLogCategory;
import selrorel.key.p12.library.operation.LibraryUpdate;
import selrorel.key.p12.library.operation.Operation;
import selrorel.key.p12.library.operation.OperationFactory;
import selrorel.key.p12.library.operation.OperationOwner;
import selrorel.key.p12.library.operation.SignIn;
import selrorel.key.p12.library.operation.SignOut;
import selrorel.key.p12.library.operation.Subscribe;
import selrorel.key.p12.model.Folio;
import selrorel.key.p12.model.FolioFactory;
import selrorel.key.p12.model.PropertyChange;
import selrorel.key.p12.model.Subscription;
import selrorel.key.p12.persistence.PersistenceManager;
import selrorel.key.p12.purchasing.PurchasingService;
import selrorel.key.p12.signal.Signal;
import selrorel.key.p12.signal.SignalFactory;
import selrorel.key.p12.signal.collection.SignalingHashMap;
import selrorel.key.p12.signal.collection.SignalingMap;
import selrorel.key.p12.utils.AssetUtils;
import selrorel.key.p12.utils.ModificationKey;
import selrorel.key.p12.utils.concurrent.BackgroundExecutor;

/**
 * Master model representing the information in the local (on device) folio library
 */
@Singleton
public class LibraryModel implements OperationOwner
{
	/**
	 * Loads external dependencies
	 */
	@Inject
	PersistenceManager _persistenceManager;

	@Inject
	OperationFactory _operationFactory;

	@Inject
	BackgroundExecutor _executor;

	@Inject
	SignalFactory _signalFactory;

	@Inject
	FolioFactory _folioFactory;

	@Inject
	AssetUtils _assetUtils;

	@Inject
	SettingsService _settingsService;

	/**
	 * Master modification key given to the state-changing operation
	 * so only it can make changes
	 */
	protected ModificationKey _modificationKey = new ModificationKey();

	/**
	 * All currently registered operations, keyed by operation id
	 */
	protected final SignalingHashMap< String, Operation< ? > > _currentOperations = new SignalingHashMap<>();

	/**
	 * The single registered operation which changes state, or null if there is none
	 */
	protected Operation< ? > _currentStateChangingOperation = null;

	/**
	 * Flags for whether we've loaded folios and subscriptions from the database into our memory
	 */
	private AtomicBoolean _haveLoadedFolios = new AtomicBoolean( false );
	protected AtomicBoolean _haveLoadedSubscriptions = new AtomicBoolean( false );

	/**
	 * Folios by id; loaded once by _getFolios, and every change made in this class happens under
	 * this object's lock.
	 */
	private final SignalingHashMap< String, Folio > _folios = new SignalingHashMap<>();
	/**
	 * Subscriptions by hash key, so two subscriptions with equal keys occupy one entry.
	 */
	private final SignalingHashMap< Subscription.SubscriptionHashKey, Subscription > _subscriptions =
			new SignalingHashMap<>();

	private String _serverLastModifiedDate = null;
	private Subscription _activeSubscription = null;

	/**
	 * Starts a sign out once a cancelled update has been removed
	 */
	private final Signal.Handler< Operation< Void > > _chainedSignOutHandler = new Signal.Handler< Operation< Void > >()
	{
		@Override
		public void onDispatch( final Operation< Void > signOut )
		{
			// _signOut checks again for a state-changing operation, so if another one registered
			// first, no sign out starts.
			_signOut();
		}
	};

	private final Signal.Handler< List< PropertyChange< Subscription > > > _subscriptionChangedHandler =
			new Signal.Handler< List< PropertyChange< Subscription > > >()
	{
		@Override
		public void onDispatch( final List< PropertyChange< Subscription > > theChanges )
		{
			for ( PropertyChange< Subscription > aChange : theChanges )
			{
				// Only endDate matters, because a subscription counts as active exactly when its
				// end date is null.
				if ( aChange.getPropertyName().equals ( "endDate" ) )
				{
					refreshIsCurrentlySubscribed();
				}
			}
		}
	};

	private final Signal.Handler< Boolean > _authenticationChangedHandler = new Signal.Handler< Boolean >()
	{
		@Override
		public void onDispatch( final Boolean isAuthenticated )
		{
			// The old value is taken as the negation of the new one, not read from earlier state.
			_changedSignal.dispatch( PropertyChange.createList( LibraryModel.this,
					"isSignedIn", !isAuthenticated, isAuthenticated ) );
		}
	};


	/**
	 * Dispatches property changes of this model (sign in state, current state-changing operation,
	 * subscription state)
	 */
	private final SignalFactory.SignalImpl< List< PropertyChange< LibraryModel > > > _changedSignal;

	/**
	 * Set from the constructor rather than by field injection, so it is usable during
	 * construction.
	 */
	final AuthenticationProvider _authenticationProvider;

	@Inject
	public LibraryModel( final SignalFactory theSignalFactory, final AuthenticationProvider theAuthenticationProvider )
	{
		// Assigned before the handler is added, because the handler dispatches on this signal. The
		// handler field is already set, since field initializers run before the constructor body.
		_changedSignal = theSignalFactory.createSignal();
		_authenticationProvider = theAuthenticationProvider;
		_authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);
	}

	/**
	 * @return list of all the folios, loading from persistent store into memory if needed.
	 */
	public SignalingMap< String, Folio > getFolios()
	{
		// ok to return potentially incomplete _folios in case of a database exception
		SignalingMap< String, Folio > result = _folios;
		try
		{
			result = _getFolios();
		}
		catch ( SQLException e )
		{
			DpsLog.e( DpsLogCategory.DATABASE, e, "There was a problem accessing the Database" );
		}
		return result;
	}

	private SignalingHashMap< String, Folio > _getFolios() throws SQLException
	{
		synchronized ( _haveLoadedFolios )
		{
			// The flag is set before loading, so a load that fails partway is not retried and the
			// map keeps whatever was read. Other callers wait on the flag's monitor until the load
			// ends.
			if ( !_haveLoadedFolios.getAndSet( true ) )
			{
				synchronized ( this )
				{
					try
					{
						for ( Folio aFolio : Folio.getDao() )
						{
							// A folio that should not persist and has an installed version of -1
							// or lower is unpersisted and left out of memory.
							if ( aFolio.shouldPersist() || aFolio.getInstalledVersion() > -1 )
							{
								_folios.put( aFolio.getId(), aFolio );
							}
							else
							{
								aFolio.unpersist();
							}
						}
					}
					catch ( final SQLException theException )
					{
						DpsLog.e( DpsLogCategory.DATABASE, theException, "There was a problem accessing the Database" );
					}
				}
			}
		}

		return _folios;
	}

	public SignalingMap< Subscription.SubscriptionHashKey, Subscription > getSubscriptions()
	{
		return _getSubscriptions();
	}

	private SignalingHashMap< Subscription.SubscriptionHashKey, Subscription > _getSubscriptions()
	{
		synchronized ( _haveLoadedSubscriptions )
		{
			// Set before loading so the nested refreshIsCurrentlySubscribed call gets the map back
			// without loading again; a failed load is not retried.
			if ( !_haveLoadedSubscriptions.getAndSet( true ) )
			{
				try
				{
					synchronized ( this )
					{
						for ( Subscription aSubscription : Subscription.getDao() )
						{
							_subscriptions.put( aSubscription.getHashKey(), aSubscription );
						}
						// Its _getSubscriptions call returns at once, since the flag is already
						// true and both monitors are reentrant. Any change it dispatches fires
						// while both locks are held.
						refreshIsCurrentlySubscribed();
					}
				}
				catch ( final SQLException theException )
				{
					DpsLog.e( DpsLogCategory.DATABASE, theException, "There was a problem accessing the Database" );
				}
			}
		}

		return _subscriptions;
	}

	/**
	 * @return signal which dispatches property changes of this model
	 */
	public Signal< List< PropertyChange< LibraryModel > > > getChangedSignal()
	{
		return _changedSignal;
	}

	public void addFolios( final ModificationKey modificationKey, final List< Folio > folios )
	{
		if ( !validateKey( modificationKey ) )
		{
			// Only the holder of the current key, which is given to the registered state-changing
			// operation, may change the library.
			throw new IllegalArgumentException( "You must have the modificationKey in order to modify this item" );
		}
		try
		{
			final Map< String, Folio > folioMap = new HashMap<>();
			for ( Folio folio : folios )
			{
				// Duplicate ids keep the last folio in the list.
				folioMap.put( folio.getId(), folio );
			}
			// Fetched before synchronized(this) so the flag's monitor is taken before this
			// object's, the same order as in _getFolios.
			final SignalingHashMap< String, Folio > folioStore = _getFolios();
			synchronized ( this )
			{
				folioStore.putAll( folioMap );
			}
		}
		catch ( final SQLException theException )
		{
			DpsLog.e( DpsLogCategory.DATABASE, theException, "There was a problem accessing the Database" );
		}
	}

	public void removeFolios( final ModificationKey modificationKey, final List< Folio > folios )
	{
		boolean modificationKeyValid = validateKey( modificationKey );
		if ( !modificationKeyValid )
		{
			// without the library's key, every folio must accept the key
			for ( Folio folio : folios )
			{
				modificationKeyValid = folio.validateKey( modificationKey );
				if ( !modificationKeyValid )
				{
					break;
				}
			}
		}
		// An empty list with a key other than the library's leaves this false, so the call throws.
		if ( !modificationKeyValid )
		{
			throw new IllegalArgumentException( "You must have the modificationKey in order to modify this item" );
		}
		try
		{
			final List< String > folioIds = new ArrayList<>();
			for ( Folio folio : folios )
			{
				folioIds.add( folio.getId() );
			}
			final SignalingHashMap< String, Folio > folioStore = _getFolios();
			synchronized ( this )
			{folioStore.removeAll( folioIds );}
		}
		catch ( final SQLException theException )
		{
			DpsLog.e( DpsLogCategory.DATABASE, theException, "There was a problem accessing the Database" );
		}
	}

	public void addSubscriptions( final ModificationKey modificationKey, final List< Subscription > subscriptions )
	{
		if ( !validateKey( modificationKey ) )
		{
			throw new IllegalArgumentException( "You must have the modificationKey in order to modify this item" );
		}
		final Map< Subscription.SubscriptionHashKey, Subscription > subscriptionMap = new HashMap<>();
		for ( Subscription subscription: subscriptions )
		{
			subscriptionMap.put( subscription.getHashKey(), subscription );
		}
		final SignalingHashMap< Subscription.SubscriptionHashKey, Subscription > subscriptionStore =
				_getSubscriptions();
		synchronized ( this )
		{
			subscriptionStore.putAll( subscriptionMap );
			// Runs under this object's lock, so any isCurrentlySubscribed change is dispatched
			// while the lock is held.
			refreshIsCurrentlySubscribed();
		}
	}

	public void removeSubscriptions( final ModificationKey modificationKey, final List< Subscription > subscriptions )
	{
		if ( !validateKey( modificationKey ) )
		{
			throw new IllegalArgumentException( "You must have the modificationKey in order to modify this item" );
		}
		final List< Subscription.SubscriptionHashKey > subscriptionIds = new ArrayList<>();
		for ( Subscription subscription: subscriptions )
		{
			subscriptionIds.add( subscription.getHashKey() );
		}
		final SignalingHashMap< Subscription.SubscriptionHashKey, Subscription > subscriptionStore =
				_getSubscriptions();
		synchronized ( this )
		{
			subscriptionStore.removeAll( subscriptionIds );
			refreshIsCurrentlySubscribed();
		}
	}

	/**
	 * Creates and initiates update if no state-change operation currently in progress
	 * @return either null, or new update (which has been started)
	 */
	public LibraryUpdate update()
	{
		LibraryUpdate result = null;
		Operation< ? > currentOperation = getCurrentStateChangingOperation();
		// The check and the start are separate steps, not under one lock; registerOperation
		// independently refuses a second state-changing operation.
		if ( currentOperation == null )
		{
			result = _operationFactory.createUpdate( this );
			try
			{
				result.start( _executor );
			}
			catch ( Operation.DoubleStartException theException )
			{
				DpsLog.w( DpsLogCategory.MODEL, theException, "Unexpected double start" );
				result = null;
			}
		}

		return result;
	}

	/**
	 * Creates and initiates sign in if no state-change operation currently in progress
	 * @return either null, or new signin operation (which has been started)
	 */
	public SignIn signIn( String email, String password )
	{
		SignIn result = null;

		if ( getCurrentStateChangingOperation() == null )
		{
			result = _operationFactory.createSignIn(email, password, null);
			try
			{
				result.start( _executor );
			}
			catch ( Operation.DoubleStartException theException )
			{
				DpsLog.w( DpsLogCategory.MODEL, theException, "Unexpected double start" );
				result = null;
			}
		}

		return result;
	}

	/**
	 * Starts a sign out, or cancels a running library update and signs out once it has been removed
	 */
	public SignOut signOut()
	{
		SignOut result = null;
		Operation< ? > currentOperation = getCurrentStateChangingOperation();
		if ( currentOperation == null )
		{
			result = _signOut();
		}
		else if ( currentOperation instanceof LibraryUpdate )
		{
			// if that was a library update, then sign out once we know it has been removed
			( ( LibraryUpdate ) currentOperation ).getRemovedSignal().addOnce( _chainedSignOutHandler );
			// Cancelled only after the handler is added, so the removed signal cannot fire
			// unheard. This branch returns null; the sign out starts later.
			currentOperation.cancel();
		}

		// For a state-changing operation other than a LibraryUpdate nothing happens and null is
		// returned.
		return result;
	}

	/**
	 * @return either null, or new signout operation (which has been started)
	 */
	private SignOut _signOut()
	{
		SignOut result = null;
		// Checked again because the chained handler reaches here after the update is removed, when
		// another operation may already be registered.
		if ( getCurrentStateChangingOperation() == null )
		{
			result = _operationFactory.createSignOut();
			try
			{
				result.start( _executor );
			}
			catch ( Operation.DoubleStartException theException )
			{
				DpsLog.w( DpsLogCategory.MODEL, theException, "Unexpected double start" );
				result = null;
			}
		}

		return result;
	}

	/**
	 * Creates and initiates subscribe if no state-change operation currently in progress
	 * @return either null, or new subscribe operation
	 */
	public Subscribe subscribe( final String productId,
								final PurchasingService.PurchaseResponse thePaymentCompletionResponse )
	{
		Subscribe result = null;
		if ( getCurrentStateChangingOperation() == null )
		{
			result = _operationFactory.createSubscribe( this, productId, thePaymentCompletionResponse );
			try
			{
				result.start( _executor );
			}
			catch ( Operation.DoubleStartException theException )
			{
				DpsLog.w( DpsLogCategory.MODEL, theException, "Unexpected double start" );
			}
		}

		return result;
	}

	/**
	 * Determines if the key passed is authentic by checking pointer reference
	 * @param modificationKey key to test
	 * @return whether key passed is the same instance that the Library holds
	 */
	public synchronized boolean validateKey( final ModificationKey modificationKey )
	{
		// Reference equality. The key is replaced whenever the state-changing operation completes,
		// so a key kept after that no longer passes. A null key never passes, since this class
		// always holds a new instance here.
		return modificationKey == _modificationKey;
	}

	/**
	 * @return the currently registered state-changing operation, or null
	 */
	public synchronized Operation< ? > getCurrentStateChangingOperation()
	{
		return _currentStateChangingOperation;
	}

	/**
	 * Registers operations so that their progress can be monitored and that they can be accessed;
	 * a state-changing operation receives the modification key
	 */
	@Override
	public synchronized void registerOperation( final Operation< ? > theOperation )
	{
		List< PropertyChange< LibraryModel > > updatesList = null;
		if ( theOperation.isStateChanging() )
		{
			// At most one state-changing operation at a time; a second one throws and the first
			// stays registered.
			if ( _currentStateChangingOperation != null )
			{
				throw new IllegalArgumentException( "Cannot add a StateChanging Operation when one already exists" );
			}
			_currentStateChangingOperation = theOperation;
			// The key goes to the operation before listeners are told, so they see an operation
			// already able to modify the library.
			_currentStateChangingOperation.provideKey( _modificationKey );
			updatesList = PropertyChange.createList( this, "currentStateChangingOperation", null,
					_currentStateChangingOperation );
		}

		_currentOperations.put( theOperation.getId(), theOperation );

		if ( updatesList != null )
		{
			// Dispatched while this object's lock is held, since the method is synchronized.
			_changedSignal.dispatch( updatesList );
		}
	}

	/**
	 * Called by completed Operations so that we can revoke an operation from the library
	 */
	@Override
	public synchronized void operationComplete( final Operation< ? > theOperation )
	{
		_currentOperations.remove( theOperation.getId() );

		// Identity check; any other operation is only removed from the map.
		if ( _currentStateChangingOperation == theOperation )
		{
			// provide a new modification key so that the Operation is no longer valid
			_currentStateChangingOperation = null;
			// From here the finished operation's key fails validateKey, so it can no longer pass
			// the library's key check.
			_modificationKey = new ModificationKey();

			// The field is already null, so this reports old value theOperation and new value
			// null.
			List< PropertyChange< LibraryModel > > updatesList =
					PropertyChange.createList( this, "currentStateChangingOperation", theOperation,
					_currentStateChangingOperation );

			_changedSignal.dispatch( updatesList );
		}
	}

	/**
	 * @return last modified date string reported by the server, or null if it has never been set
	 */
	public synchronized String getServerLastModifiedDate()
	{
		return _serverLastModifiedDate;
	}

	/**
	 * Update the last modified date string to the one provided
	 * @param modificationKey key to validate whether caller may modify the library
	 * @param lastModifiedDate actual date to update to
	 */
	public void setServerLastModifiedDate( final ModificationKey modificationKey, final String lastModifiedDate )
	{
		if ( !validateKey( modificationKey ) )
		{
			throw new IllegalArgumentException( "You must have the modificationKey in order to modify this item" );
		}
		synchronized ( this )
		{
			_serverLastModifiedDate = lastModifiedDate;
		}
	}

	/**
	 * @return - get the result of the authentication provider
	 */
	public boolean isSignedIn()
	{
		return _authenticationProvider.isAuthenticated();
	}

	/**
	 * Tests whether the user has a subscription with no end date, loading subscriptions if needed
	 *
	 * @return true if there is a tracked subscription whose end-date is null
	 */
	public boolean isCurrentlySubscribed()
	{
		// Loading also runs refreshIsCurrentlySubscribed, which sets _activeSubscription.
		if ( !_haveLoadedSubscriptions.get() )
		{
			_getSubscriptions();
		}
		return _activeSubscription != null;
	}

	private void refreshIsCurrentlySubscribed()
	{
		final SignalingHashMap< Subscription.SubscriptionHashKey, Subscription > subscriptions = _getSubscriptions();

		boolean currentlySubscribedHasChanged = false;
		boolean isSubscribed = false;
		synchronized ( this )
		{
			// With several subscriptions lacking an end date, the first in iteration order becomes
			// active.
			for ( Subscription subscription : subscriptions.values() )
			{
				if ( subscription.getEndDate() == null )
				{
					isSubscribed = true;
					// if this the same as our current one, nothing changes
					if ( _activeSubscription == subscription )
					{
						break;
					}

					currentlySubscribedHasChanged = _activeSubscription == null;
					// stop listening to the previously active subscription
					if ( _activeSubscription != null )
					{
						// Keeps endDate changes of the old subscription from triggering refreshes.
						_activeSubscription.getChangedSignal().remove( _subscriptionChangedHandler );
					}
					_activeSubscription = subscription;
					_activeSubscription.getChangedSignal().add( _subscriptionChangedHandler );
					break;
				}
			}

			if ( !isSubscribed && _activeSubscription != null )
			{
				_activeSubscription.getChangedSignal().remove( _subscriptionChangedHandler );
				_activeSubscription = null;
				currentlySubscribedHasChanged = true;
			}
		}

		if ( currentlySubscribedHasChanged )
		{
			// Outside this method's synchronized block, but callers such as addSubscriptions and
			// _getSubscriptions still hold the lock. Only a flip of the state is dispatched, so the
			// old value is the negation of the new one.
			_changedSignal.dispatch( PropertyChange.createList( this, "isCurrentlySubscribed", !isSubscribed, isSubscribed ) );
		}
	}


	public void persist()
	{
		try
		{
			// Loads both stores if needed; subscriptions persist before folios, and the first
			// SQLException ends the whole pass.
			SignalingHashMap< Subscription.SubscriptionHashKey, Subscription > subscriptions = _getSubscriptions();
			for( final Subscription subscription : subscriptions.values() )
			{
				subscription.persist();
			}

			final SignalingHashMap< String, Folio > folios = _getFolios();
			for( final Folio aFolio : folios.values() )
			{
				aFolio.persist();
			}
		}
		catch ( SQLException theException )
		{
			DpsLog.e( DpsLogCategory.DATABASE, theException, "Error when trying to persist LibraryModel state to database" );
		}
	}
}
