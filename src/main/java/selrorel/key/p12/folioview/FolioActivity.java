/*
 * Shows one folio for reading. The folio is resolved from the launching intent's extras, either by
 * library id or by reading a manifest under a directory or Uri. The screen orientation is locked
 * to what the folio supports, and the folio view and HUD controllers are built. A background lazy
 * parse is started at the article the reader last focused. Dependencies are field-injected in the
 * constructor, so they exist before any lifecycle callback. The parse operation reference is
 * shared between lifecycle methods and the parse-completion handler, and is only touched under
 * _folioParseOperationLock. Signal handlers added in onCreate are removed in onDestroy. A mismatch
 * between the displayed and the device orientation on resume or configuration change triggers a
 * deferred recreate.
 */
package selrorel.key.p12.folioview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.SQLException;

import javax.inject.Inject;

import selrorel.key.p12.MainApplication;
import selrorel.key.p12.R;
import selrorel.key.p12.content.ContentFactory;
import selrorel.key.p12.content.MediaPlaybackManager;
import selrorel.key.p12.content.RendererFactory;
import selrorel.key.p12.debug.log.DpsLog;
import selrorel.key.p12.debug.log.DpsLogCategory;
import selrorel.key.p12.foliomodel.SupportedOrientations;
import selrorel.key.p12.foliomodel.parser.FolioReaderException;
import selrorel.key.p12.foliomodel.parser.FolioXmlReader;
import selrorel.key.p12.folioview.controller.FolioViewController;
import selrorel.key.p12.folioview.controller.HudViewController;
import selrorel.key.p12.folioview.controller.NavigationController;
import selrorel.key.p12.folioview.controller.ViewControllerFactory;
import selrorel.key.p12.folioview.gesture.FolioViewGestureDetector;
import selrorel.key.p12.folioview.gesture.FolioViewGestureListener;
import selrorel.key.p12.folioview.model.FolioViewModel;
import selrorel.key.p12.folioview.view.FolioDrawerLayout;
import selrorel.key.p12.image.BitmapFactory;
import selrorel.key.p12.image.BitmapPool;
import selrorel.key.p12.library.model.LibraryModel;
import selrorel.key.p12.library.operation.FolioParse;
import selrorel.key.p12.library.operation.Operation;
import selrorel.key.p12.library.operation.OperationFactory;
import selrorel.key.p12.model.Article;
import selrorel.key.p12.model.ContentImpl;
import selrorel.key.p12.model.Folio;
import selrorel.key.p12.model.FolioPart;
import selrorel.key.p12.model.Orientation;
import selrorel.key.p12.model.ScrollPosition;
import selrorel.key.p12.pdf.PdfManager;
import selrorel.key.p12.persistence.PersistenceManager;
import selrorel.key.p12.signal.Signal;
import selrorel.key.p12.utils.DeviceUtils;
import selrorel.key.p12.utils.DpsActivity;
import selrorel.key.p12.utils.ModificationKey;
import selrorel.key.p12.utils.StorageLocation;
import selrorel.key.p12.utils.StorageUtils;
import selrorel.key.p12.utils.concurrent.BackgroundExecutor;
import selrorel.key.p12.utils.concurrent.ThreadUtils;

public class FolioActivity extends DpsActivity {
    /**
     * These fields are package-private rather than private so the injection adapter in this
     * package can assign them directly. The constructor's inject call sets them all before
     * onCreate runs.
     */
    @Inject
    DeviceUtils _deviceUtils;
    @Inject
    NavigationController _navigationController;
    @Inject
    ContentFactory _contentFactory;
    @Inject
    FolioXmlReader _folioXmlReader;
    @Inject
    ViewControllerFactory _controllerFactory;
    @Inject
    LibraryModel _libraryModel;
    @Inject
    OperationFactory _operationFactory;
    @Inject
    BackgroundExecutor _executor;
    @Inject
    FolioViewModel _viewModel;
    @Inject
    RendererFactory _rendererFactory;
    @Inject
    BitmapFactory _bitmapFactory;
    @Inject
    BitmapPool _bitmapPool;
    @Inject
    PdfManager _pdfManager;
    @Inject
    MediaPlaybackManager _mediaPlaybackManager;
    @Inject
    PersistenceManager _persistenceManager;
    @Inject
    ThreadUtils _threadUtils;
    @Inject
    StorageUtils _storageUtils;
    @Inject
    FolioViewGestureDetector _gestureDetector;
    @Inject FolioViewGestureListener _gestureListener;

    /**
     * Null until onCreate reaches setContentView, which is why toggleToc checks it.
     */
    private FolioDrawerLayout _contentView = null;
    private HudViewController _hudController;
    /**
     * Stays null when onCreate returns early to rotate. onCreateOptionsMenu only builds the menu
     * when this is set, and onDestroy releases it.
     */
    private FolioViewController _folioViewController;
    /**
     * The lazy parse currently running for this activity. It is read, replaced and cleared only
     * while holding _folioParseOperationLock.
     */
    private FolioParse _folioParseOperation;
    private final Object _folioParseOperationLock = new Object();
    /**
     * Assigned in onCreateOptionsMenu. The navigation signal handlers then show or hide it as
     * positions are saved or navigated back to.
     */
    private MenuItem _backButton = null;
    /**
     * True when the folio supports a single orientation and the device is currently in the other
     * one. onCreate then returns before registering the navigation handlers, so onDestroy uses
     * this flag to skip removing them.
     */
    private boolean _activityNeedsRotation = false;

    /**
     * Added with addOnce to the parse's work-done signal. It clears the stored operation under the
     * lock, logs which folio finished, and on failure closes the activity through postParseError.
     */
    private final Signal.Handler<Operation<FolioParse.Progress>> _folioParseHandler = new Signal.Handler<Operation<FolioParse.Progress>>() {
        @Override
        public void onDispatch(Operation<FolioParse.Progress> signaler) {
            String folioId = null;
            synchronized (_folioParseOperationLock) {
                if (_folioParseOperation != null) {
                    folioId = _folioParseOperation.getFolioId();
                }
                // The reference is cleared unconditionally, so a later onDestroy does not try to
                // cancel an operation that has already finished.
                _folioParseOperation = null;
            }
            DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Lazy parse of %s completed!", (folioId == null) ? "<unknown>" : folioId);

            Throwable exception = signaler.getThrowable();
            if (exception != null) {
                postParseError(exception);
            }
        }
    };

    /**
     * When the navigation controller saves a new reading position, there is a position to return
     * to, so the back menu item is made visible. The work is posted to the UI thread because menu
     * items belong to it.
     */
    private final Signal.Handler<Void> _backStackSavedHandler = new Signal.Handler<Void>() {
        public void onDispatch(Void v) {
            _threadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    if (_backButton != null && _backButton.isVisible() == false) {
                        _backButton.setVisible(true);
                    }
                }

            });
        }
    };

    /**
     * After navigating back, the back item is hidden once the history is exhausted, and the HUD
     * auto-hide timer is restarted. Both steps run on the UI thread.
     */
    private final Signal.Handler<Void> _navigatedBackHandler = new Signal.Handler<Void>() {
        public void onDispatch(Void v) {
            _threadUtils.runOnUiThread(new Runnable(){
                public void run() {
                    // hide the back button when there is no position left to navigate back to
                    if(!_navigationController.canGoToPreviousReadingPosition()) {
                        _backButton.setVisible(false);
                    }
                    _hudController.startHudTimer();
                }

            });
        }
    };

    /**
     * Created in onCreate, and stays null if onCreate finishes the activity before reaching that
     * point. onDestroy removes whatever value it holds.
     */
    private Signal.Handler<Void> _storageChangedHandler = null;

    public FolioActivity() {
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Folio currentFolio = this.getFolioFromExtras(this.getIntent().getExtras());

        // A missing folio, or one not flagged viewable, ends the activity immediately. In that
        // case nothing has been registered yet.
        if (currentFolio == null || !currentFolio.isViewable()) {
            DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Failed to load a folio from the Activity extras");
            finish();
            return;
        }

        // The folio is stored first, because the storage handler below reads it back from the view
        // model.
        _viewModel.setCurrentFolio(currentFolio);

        // handle eventual SD card removal
        _storageChangedHandler = new Signal.Handler<Void>() {
            @Override
            public void onDispatch(Void signalData) {
                Folio folio = _viewModel.getCurrentFolio();

                if (folio != null) {
                    StorageLocation location = _storageUtils.getLocation(folio.getVolumeId());
                    // If the folio's volume has disappeared or can no longer be written, the folio
                    // is treated as unopenable and the activity finishes.
                    if (location == null || location.canWrite() == false) {
                        // folio can no longer be opened
                        DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Storage location removed");
                        FolioActivity.this.finish();
                    }
                }
            }
        };

        // This is registered before the early returns below, so it is in place even when the
        // activity is about to restart for rotation. onDestroy removes it.
        _storageUtils.getStorageChangedSignal().add(_storageChangedHandler);

        // Initialize hud controller
        _hudController = _controllerFactory.createHudViewController(this, currentFolio);
        _hudController.hideHud();

        SupportedOrientations folioOrientations = _viewModel.getOrientationToRequest();
        // NONE means the folio supports no orientation at all, so the reader is told it cannot be
        // opened and the activity ends.
        if (folioOrientations == SupportedOrientations.NONE) {
            DpsLog.toast(DpsLogCategory.FOLIO_VIEW, this.getString(R.string.folio_cannot_open));
            finish();
            return;
        }

        Orientation currentOrientation = _deviceUtils.getCurrentOrientation();
        // handle activity restart
        if (folioOrientations == SupportedOrientations.PORTRAIT_ONLY) {
            _activityNeedsRotation =  currentOrientation == Orientation.LANDSCAPE;
        } else if (folioOrientations == SupportedOrientations.LANDSCAPE_ONLY) {
            _activityNeedsRotation = currentOrientation == Orientation.PORTRAIT;
        }

        _deviceUtils.setRequestedOrientation(this, folioOrientations, true);

        if (_activityNeedsRotation) {
            // activity will be restarted at this point
            // no need to do anything else
            return;
        }

        // The hardware volume keys are routed to the music stream, so they adjust media played
        // inside the folio.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The navigation handlers are registered only past the rotation early return, which is
        // what the _activityNeedsRotation check in onDestroy mirrors.
        _navigationController.setCurrentFolio(currentFolio);
        _navigationController.getNewPositionSavedSignal().add(_backStackSavedHandler);
        _navigationController.getNavigatedBackSignal().add(_navigatedBackHandler);

        _folioViewController = _controllerFactory.createFolioController(currentFolio, this);
        // The controller's view must be a FolioDrawerLayout, because toggleToc opens and closes
        // its left drawer.
        _contentView = (FolioDrawerLayout)_folioViewController.getView();

        // Once the view is set, the view model records the orientation the folio is laid out in.
        // shouldRecreate later compares that value with the device orientation.
        this.setContentView(_contentView);

        // initialize orientation state
        _viewModel.setCurrentOrientation(currentOrientation);

        // setup gesture detector
        _gestureListener.setRoot(_contentView);
        // Single taps that the gesture listener does not consume arrive here. They dismiss the
        // soft keyboard and clear focus, then toggle the HUD. Double taps are never consumed.
        _gestureListener.setUnhandledOnDoubleTapListener( new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed( MotionEvent e ) {
                View focus = getCurrentFocus();
                if( focus != null ) {
                    InputMethodManager imm = (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE );
                    imm.hideSoftInputFromWindow( focus.getWindowToken(), 0 );
                    focus.clearFocus();
                }

                boolean handled = false;

                if( _hudController != null ) {
                    if( _hudController.hudIsVisible() ) {
                        _hudController.hideHud();
                    } else {
                        _hudController.showHud();
                    }

                    handled = true;
                }

                return handled;
            }

            @Override
            public boolean onDoubleTapEvent( MotionEvent e ) {
                return false;
            }

            @Override
            public boolean onDoubleTap( MotionEvent e ) {
                return false;
            }
        });

        String folioId = currentFolio.getId();
        // Start index example: a right-bound folio with 12 articles opened at BEGINNING starts at
        // 11, and a left-bound one starts at 0. Any other saved position resumes at its focus
        // index.
        int startIndex = 0;

        if (currentFolio.getScrollPosition().equals(ScrollPosition.BEGINNING)) {
            if (currentFolio.isRightBinding()) {
                startIndex = currentFolio.getArticles().size() - 1;
            }
        } else {
            startIndex = currentFolio.getScrollPosition().getFocusIndex();
        }

        // Any parse this instance still holds is cancelled before it is replaced. The lock keeps
        // the completion handler from clearing the field in the middle of this swap.
        synchronized (_folioParseOperationLock) {
            if (_folioParseOperation != null) {
                _folioParseOperation.cancel();
                _folioParseOperation = null;
            }

            _folioParseOperation = _operationFactory.createFolioParse(currentFolio, startIndex);
            // addOnce means the handler runs for this operation's completion only.
            _folioParseOperation.getWorkDoneSignal().addOnce(_folioParseHandler);

            DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Kicking off lazy parse of %s...", folioId);
            try {
                // A double-start error is only logged. The operation stays referenced, so
                // onDestroy can still cancel it.
                _folioParseOperation.start(_executor);
            } catch (Operation.DoubleStartException e) {
                DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The HUD starts hidden every time the activity returns to the foreground.
        _hudController.hideHud();

        // An orientation mismatch found while resuming is fixed by a deferred recreate, not
        // inline.
        if(shouldRecreate()) {
            recreateActivity();
        }
    }

    @Override
    public void onLowMemory() {
        // Only delegates to the superclass. This activity frees no memory of its own here.
        super.onLowMemory();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touch events go to the injected gesture detector, and its return value reports
        // whether the event was consumed.
        return _gestureDetector.onTouchEvent(event);
    }

    // Loads the folio by id or from a manifest given in the extras
    private Folio getFolioFromExtras(Bundle extras) {
        // There are two sources. A "folioId" extra looks the folio up in the library model.
        // Otherwise "folio_dir" names the folio's root, whose manifest is parsed and then flagged
        // so it can be shown. Any failure on the manifest path returns null.
        Folio folio = null;

        if (extras == null) {
            DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, "Bundle extras are null. Arguments are required to start the folio activity");
        } else {
            String folioId = extras.getString("folioId");
            Object folioUri = null;
            if (folioId != null) {
                folio = _libraryModel.getFolios().get(folioId);
            } else {
                folioUri = extras.get("folio_dir");
                // folio_dir can be a Uri or a path

                if (folioUri == null) {
                    // no folio given
                    DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, "Folio root directory was null");
                } else {
                    // The scheme defaults to "file" and is replaced only by a String
                    // "folio_scheme" extra. Values of other types are ignored.
                    String folioScheme = "file";
                    Object folioSchemeObj = extras.get("folio_scheme");
                    if (folioSchemeObj instanceof String) {
                        folioScheme = (String) folioSchemeObj;
                    }

                    // name of the manifest file
                    String manifest = "Folio.xml";
                    // The manifest name defaults to "Folio.xml" unless a String "folio_manifest"
                    // extra overrides it.
                    Object extraData = extras.get("folio_manifest");
                    if (extraData instanceof String) {
                        manifest = (String) extraData;
                    }

                    Uri rootDirUri;
                    if (folioUri instanceof Uri) {
                        rootDirUri = (Uri) folioUri;
                    } else {
                        rootDirUri = Uri.parse(folioScheme + "://" + folioUri.toString());
                    }

                    Uri manifestUri = Uri.withAppendedPath(rootDirUri, manifest);
                    Context appContext = getApplicationContext();
                    try {
                        InputStream in = appContext.getContentResolver().openInputStream(manifestUri);
                        folio = _folioXmlReader.readTopLevelFolioXml(in, rootDirUri);
                        try {
                            // Directly flag the folio as installed.
                            Field modificationKeyField = ContentImpl.class.getDeclaredField("modificationKey");
                            modificationKeyField.setAccessible(true);
                            ModificationKey key = (ModificationKey)modificationKeyField.get(folio);
                            folio.setInstalled(key, true);
                            folio.setViewable(key, true);
                            folio.setVolumeId(key, "internal");
                            // also flag the supplemental parts as installed
                            for (String id : folio.getPartsMap().keySet()) {
                                FolioPart part = folio.getPartsMap().get(id);
                                part.setInstalled(key, true);
                            }
                            // Success returns straight away. Any exception from the reflection or
                            // flagging steps falls through to the null result instead.
                            return folio;
                        } catch (Exception e) {
                            DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
                        }
                    } catch (FolioReaderException cause) {
                        // The manifest could not be read
                        DpsLog.e(DpsLogCategory.FOLIO_VIEW, cause);
                    } catch (FileNotFoundException e) {
                        // The manifest file does not exist
                        DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
                    }
                    // reading or flagging the folio failed
                    folio = null;
                }
            }
        }
        return folio;
    }

    @Override
    public void onWindowFocusChanged (boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When focus comes back while the HUD is hidden, the fullscreen window flag is set again.
        if(hasFocus && _hudController.hudIsVisible() == false) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The folio is captured in a final local, so the background task still has it after
        // onDestroy clears the view model.
        final Folio folio = _viewModel.getCurrentFolio();

        if (folio != null) {
            // save current position in folio
            _executor.execute(new Runnable() {
                @Override
                public void run() {
                    DpsLog.d(DpsLogCategory.FOLIO_VIEWMODEL, "Persisting folio model for folio view: id = %s", folio.getId());
                    try {
                        folio.persist();
                    } catch (SQLException e) {
                        DpsLog.e(DpsLogCategory.DATABASE, e);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Resources are released only when the activity is finishing or being rebuilt for a
        // configuration change.
        if (this.isFinishing() == true || this.isChangingConfigurations()) {
            // release resources
            synchronized (_folioParseOperationLock) {
                if (_folioParseOperation != null) {
                    _folioParseOperation.cancel();
                    _folioParseOperation = null;
                }
            }

            if (_folioViewController != null) {
                _folioViewController.onDestroy();
                _folioViewController = null;
            }

            // Renderer and bitmap resources are freed after the folio controller has been torn
            // down.
            _rendererFactory.releaseResources();
            _bitmapFactory.releaseResources(false);

            // The view model is cleared so the next folio activity starts with no current folio or
            // orientation.
            _viewModel.setCurrentFolio(null);
            _viewModel.setCurrentOrientation(null);

            if (_activityNeedsRotation == false) {
                _navigationController.getNewPositionSavedSignal().remove(_backStackSavedHandler);
                _navigationController.getNavigatedBackSignal().remove(_navigatedBackHandler);
            }

            _storageUtils.getStorageChangedSignal().remove(_storageChangedHandler);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is built only once the folio controller exists, which is not the case during
        // the rotation restart.
        if (_folioViewController != null) {
            MenuInflater inflater = this.getMenuInflater();
            inflater.inflate(R.menu.folio_menu, menu);

            // The about item is removed from the inflated menu.
            menu.removeItem(R.id.menu_about);
            _backButton = menu.findItem(R.id.menu_back);
            // The back item starts visible only when the navigation history already has a position
            // to return to.
            _backButton.setVisible(_navigationController.canGoToPreviousReadingPosition());
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The listed items are handled here and reported as consumed. Anything else goes to the
        // superclass.
        switch (item.getItemId()) {
        case android.R.id.home:
            _navigationController.gotoLibrary();
            break;
        case R.id.menu_about:
            this.showAboutDialog();
            break;
        case R.id.menu_back:
            _navigationController.goToLastSavedPosition();
            break;
        case R.id.menu_toc:
            this.toggleToc();
            break;
        default:
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void  onNewIntent (Intent intent) {
        DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onNewIntent()", getClass().getSimpleName(), Integer.toHexString(hashCode()));

        Bundle extras = intent.getExtras();
        Folio folio = this.getFolioFromExtras(extras);
        // isResetActivity forces a rebuild even for the same folio. Otherwise the activity is
        // rebuilt only when the extras resolve to a folio object other than the one displayed.
        boolean resetActivity = extras != null && extras.getBoolean("isResetActivity");

        if( ( folio != null && folio != _viewModel.getCurrentFolio() ) || resetActivity ) {
            // The new intent is stored before recreate, so the rebuilt instance's onCreate reads
            // the new extras.
            setIntent(intent);
            this.recreate();
        }
    }

    private void postParseError(final Throwable e) {
        // finish and the toast must run on the UI thread, while this is called from the
        // parse-completion handler. The throwable is not shown to the reader.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DpsLog.toast(DpsLogCategory.FOLIO_VIEW, FolioActivity.this.getString(R.string.folio_cannot_open));
                FolioActivity.this.finish();
            }
        });
    }

    @Override
    public void onConfigurationChanged (Configuration newConfig) {
        DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onConfigurationChanged()", getClass().getSimpleName(), Integer.toHexString(hashCode()));
        super.onConfigurationChanged(newConfig);

        // This applies the same orientation check as onResume.
        if(shouldRecreate()) {
            recreateActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // The hardware menu key toggles the table of contents and is consumed rather than opening
        // the options menu.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleToc();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    private void toggleToc() {
        if (_contentView != null) {
            if (_contentView.isDrawerOpen(Gravity.LEFT)) {
                _contentView.closeDrawer(Gravity.LEFT);
            } else {
                _contentView.openDrawer(Gravity.LEFT);
            }
        }
        // The HUD is hidden whether the drawer was opened or closed, and even when no content view
        // exists.
        _hudController.hideHud();
    }

    private void showAboutDialog() {  
        Folio currentFolio = _viewModel.getCurrentFolio();
        if (currentFolio != null) {
            String aboutText = "Folio ID: " + currentFolio.getLocalStorageId() + "\n";
            ScrollPosition scrollPosition = currentFolio.getScrollPosition();
            // The article shown is the one at the scroll position's focus index.
            Article currentArticle = currentFolio.getArticles().get(scrollPosition.getFocusIndex());
            aboutText += "Article ID: " + currentArticle.getLocalStorageId();
    
            // The dialog is attached to the application's current activity, and is only logged as
            // failed when there is none.
            Activity currentActivity = MainApplication.getCurrentActivity();
            if (currentActivity != null) {
                new AlertDialog.Builder(currentActivity)
                    .setMessage(aboutText)
                    .setPositiveButton(R.string.about_ok, null)
                    .show();
            } else {
                DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot show about dialog because the currentActivity is null");
            }
        }
    }

    private boolean isDisplayedFolioOrientationMatchDeviceOrientation()
    {
        Orientation displayedOrientation = _viewModel.getCurrentOrientation();
        Orientation deviceOrientation = _deviceUtils.getCurrentOrientation();
        // The orientation recorded by onCreate is compared with the device's current one.
        return deviceOrientation == displayedOrientation;
    }

    private boolean shouldRecreate()
    {
        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);

        // A rebuild is wanted only when the keyguard is not active, the screen is on, and the
        // displayed orientation differs from the device's.
        return !isKeyguardLocked() && powerManager.isScreenOn() && !isDisplayedFolioOrientationMatchDeviceOrientation();
    }

    private void recreateActivity()
    {
        // recreate is posted to the UI thread, so it runs after the current lifecycle callback has
        // returned.
        _threadUtils.postOnUiThread(new Runnable(){
            @Override
            public void run()
            {
                FolioActivity.this.recreate();
            }
        }, 1, false);
    }

    private boolean isKeyguardLocked()
    {
        KeyguardManager keyguardManager = (KeyguardManager)MainApplication
                .getAppContext()
                .getSystemService(Context.KEYGUARD_SERVICE);
        // Returns true while keyguard restricted input mode is active, which makes shouldRecreate
        // skip the rebuild.
        return keyguardManager.inKeyguardRestrictedInputMode();
    }
}
