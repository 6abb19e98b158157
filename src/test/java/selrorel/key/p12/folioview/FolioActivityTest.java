/*
 * Drives FolioActivity under Robolectric through these cases: opening a folio from a folder, a URI
 * or a content scheme, or from the library by id; finishing when the folio cannot be shown; the
 * menu, contents drawer, back and about dialog; tapping to toggle the HUD; saving the reading
 * position; storage broadcasts; and orientation. Each test copies the sample articles into a fresh
 * temporary folder with a manifest of its own. library() puts a parsed folio into the LibraryModel
 * through a do-nothing operation that captures its modification key. Background work is awaited by
 * polling with real sleeps while idling the main looper, and timed UI behavior by advancing the
 * looper clock.
 */
package selrorel.key.p12.folioview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static selrorel.key.p12.folioview.StartReader.*;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.view.inputmethod.InputMethodManager;
import android.widget.*;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.Callable;

import dagger.ObjectGraph;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import selrorel.key.p12.MainApplication;
import selrorel.key.p12.R;
import selrorel.key.p12.foliomodel.*;
import selrorel.key.p12.foliomodel.parser.FolioXmlReader;
import selrorel.key.p12.folioview.model.FolioViewModel;
import selrorel.key.p12.folioview.view.*;
import selrorel.key.p12.library.model.LibraryModel;
import selrorel.key.p12.library.operation.Operation;
import selrorel.key.p12.model.*;
import selrorel.key.p12.signal.SignalFactory;
import selrorel.key.p12.utils.ModificationKey;

@RunWith(RobolectricTestRunner.class)
public class FolioActivityTest {
    @Rule
    public TemporaryFolder _tmp = new TemporaryFolder();

    @Test
    public void opensAFolderByPathUriOrSchemeAndParsesItsArticles() throws Exception {
        File dir = folio("");
        // A second manifest under another name, used by the intent that names it through
        // folio_manifest.
        Files.copy(new File(dir, "Folio.xml").toPath(), new File(dir, "Issue.xml").toPath());
        for (String file : new String[] {"Folio.xml", "cover/Article.xml", "square/Article.xml", "notes/Article.xml"}) {
            shadowOf(getApplication().getContentResolver()).registerInputStream(
                    Uri.parse("content://folios/f/" + file), new FileInputStream(new File(dir, file)));
        }
        // Three ways to reach the same folio: a plain path, a file URI with a named manifest, and
        // a relative path plus a scheme.
        for (Intent intent : new Intent[] {intent("folio_dir", dir.getPath()),
                intent("folio_dir", Uri.fromFile(dir)).putExtra("folio_manifest", "Issue.xml"),
                intent("folio_dir", "folios/f").putExtra("folio_scheme", "content")}) {
            FolioActivity a = open(intent);
            ListView toc = (ListView) layout(a).getDrawerView();
            // The contents list has the three articles, and the third is titled C.
            assertEquals(3, toc.getCount());
            assertEquals("C", toc.getItemAtPosition(2));
            assertEquals(0, scroll(a).getArticleIndexInView());
            assertFalse(a.getActionBar().isShowing());
            List<Article> articles = graph().get(FolioViewModel.class).getCurrentFolio().getArticles();
            // Articles are not all parsed by the time the activity opens, so the test polls until
            // all three are done.
            waitFor(() -> articles.get(0).isParsed() && articles.get(1).isParsed() && articles.get(2).isParsed());
            // From the sample folders come a raster cover, a PDF page under square/page.pdf with a
            // raster browse thumbnail, and an HTML notes article.
            assertTrue(articles.get(0).getTiles().get(0).content instanceof RasterAsset);
            Tile pdf = articles.get(1).getTiles().get(0);
            assertTrue(pdf.content instanceof PdfAsset && pdf.browseThumbnail instanceof RasterAsset);
            assertTrue(pdf.content.uri.toString().endsWith("/square/page.pdf"));
            assertTrue(articles.get(2).getTiles().get(0).content instanceof HtmlAsset);
        }
    }

    @Test
    public void opensALibraryFolioAtItsSavedArticleAndParsesFromThere() throws Exception {
        List<String> parsed = Collections.synchronizedList(new ArrayList<String>());
        // A synchronized list, so the signal can add ids from whichever thread dispatches it.
        graph().get(FolioViewModel.class).getArticleParsedSignal().add(article -> parsed.add(article.getId()));
        // A saved position of 1 makes the reader open at article b.
        library(folio(""), true, "internal", 1);
        assertEquals(1, scroll(open(intent("folioId", "f"))).getArticleIndexInView());
        waitFor(() -> parsed.size() == 3);
        // With position 1, the parse order is b, c, a: first the article in view, then the ones
        // after it, then the earlier one.
        assertEquals(Arrays.asList("b", "c", "a"), parsed);

        // With binding='right', a saved position of 0 is expected to open at index 2, the far end
        // of the three articles.
        library(folio("id='r' binding='right'"), true, "internal", 0);
        assertEquals(2, scroll(open(intent("folioId", "r"))).getArticleIndexInView());
    }

    @Test
    public void finishesWhenTheFolioCannotBeShown() throws Exception {
        // The reader reaches the app through MainApplication.getApplication, which must be the
        // Robolectric application.
        assertSame(getApplication(), MainApplication.getApplication());
        library(folio("id='hidden'"), false, "internal", 0);
        // An unknown id, an empty folder, a folio that is not viewable and an intent with no
        // extras each finish during create.
        for (Intent intent : new Intent[] {intent("folioId", "unknown"), intent("folio_dir", _tmp.newFolder().getPath()),
                intent("folioId", "hidden"), new Intent(getApplication(), FolioActivity.class)}) {
            assertTrue(Robolectric.buildActivity(FolioActivity.class, intent).create().get().isFinishing());
        }
        // orientations='none' reads without error, but the reader finishes only after idling, and
        // shows the cannot-open toast.
        FolioActivity a = Robolectric.buildActivity(FolioActivity.class, intent("folio_dir", folio("orientations='none'").getPath())).create().get();
        idle();
        assertTrue(a.isFinishing());
        assertEquals(a.getString(R.string.folio_cannot_open), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        File broken = folio("");
        // Breaking one article's XML lets the folio open first. The reader finishes later, when
        // that article fails to parse, and shows the same toast.
        Files.write(new File(broken, "square/Article.xml").toPath(), "<article><tile/></article>".getBytes());
        FolioActivity b = open(intent("folio_dir", broken.getPath()));
        waitFor(b::isFinishing);
        assertEquals(a.getString(R.string.folio_cannot_open), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuGoesBackOpensTheContentsLeavesAndShowsAbout() throws Exception {
        FolioActivity a = open(intent("folio_dir", folio("").getPath()));
        // Back starts hidden while the reader is at the first article.
        MenuItem back = menu(a.getWindow().getDecorView()).findItem(R.id.menu_back);
        assertFalse(back.isVisible());
        shadowOf(a).clickMenuItem(R.id.menu_toc);
        assertTrue(layout(a).isDrawerOpen(Gravity.LEFT));
        idle();
        ListView toc = (ListView) layout(a).getDrawerView();
        // Clicking the third contents entry closes the drawer, moves to article 2 and shows Back.
        toc.performItemClick(toc.getChildAt(2), 2, 2);
        idle();
        assertFalse(layout(a).isDrawerOpen(Gravity.LEFT));
        assertEquals(2, scroll(a).getArticleIndexInView());
        assertTrue(back.isVisible());

        // Back returns to article 0 and hides itself. The action bar, shown beforehand, must still
        // show right after and be gone after four more seconds.
        a.getActionBar().show();
        shadowOf(a).clickMenuItem(R.id.menu_back);
        idle();
        assertEquals(0, scroll(a).getArticleIndexInView());
        assertFalse(back.isVisible());
        assertTrue(a.getActionBar().isShowing());
        idleFor(4000);
        assertFalse(a.getActionBar().isShowing());

        // The hardware menu key toggles the drawer open and closed.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(layout(a).isDrawerOpen(Gravity.LEFT));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertFalse(layout(a).isDrawerOpen(Gravity.LEFT));

        shadowOf(a).clickMenuItem(R.id.menu_about);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        // About shows the folio id and the id of the current article.
        assertEquals("Folio ID: f\nArticle ID: a", shadowOf(about).getMessage().toString());
        assertEquals("OK", about.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        a.getActionBar().show();
        ArrayList<View> up = new ArrayList<View>();
        // The Up control is found by its content description, and clicking it finishes the
        // activity.
        a.getWindow().getDecorView().findViewsWithText(up, "Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        up.get(0).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aTapTogglesTheHudAndHidesTheKeyboard() throws Exception {
        FolioActivity a = open(intent("folio_dir", folio("").getPath()));
        EditText field = new EditText(a);
        // A text field with focus and the soft keyboard up, for the tap to dismiss.
        layout(a).addView(field, 100, 40);
        idle();
        field.requestFocus();
        shadowOf(a).setCurrentFocus(field);
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(field, 0);
        // The first tap shows the action bar, hides the keyboard and clears focus. The second tap
        // hides the bar again.
        tap(a);
        assertTrue(a.getActionBar().isShowing());
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertFalse(field.hasFocus());
        tap(a);
        assertFalse(a.getActionBar().isShowing());
    }

    @Test
    public void leavingSavesThePositionANewReaderOpensAt() throws Exception {
        library(folio(""), true, "internal", 0);
        // setup runs create, start and resume.
        ActivityController<FolioActivity> reader = Robolectric.buildActivity(FolioActivity.class, intent("folioId", "f")).setup();
        idle();
        // Scrolling two view heights down is expected to put article 2 in view.
        scroll(reader.get()).scrollTo(0, 2 * scroll(reader.get()).getHeight());
        // The position is saved off the test thread after the reader is torn down, so the test
        // polls the stored folio until its focus index is 2.
        reader.pause().stop().destroy();
        waitFor(() -> {
            Folio saved = Folio.getDao().queryForId("f");
            return saved != null && saved.getScrollPosition().getFocusIndex() == 2;
        });
        assertEquals(2, scroll(open(intent("folioId", "f"))).getArticleIndexInView());
    }

    @Test
    public void removedOrReadOnlyStorageClosesTheReader() throws Exception {
        // The folio is stored on the external volume, which StorageUtils reports only while it is
        // mounted.
        library(folio(""), true, "external", 0);
        for (String state : new String[] {Environment.MEDIA_MOUNTED_READ_ONLY, Environment.MEDIA_REMOVED}) {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            FolioActivity a = open(intent("folioId", "f"));
            // The broadcasts use a file URI because StorageUtils' receiver filter requires the
            // file scheme. A mount while still writable must leave the reader open.
            getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sd")));
            idle();
            assertFalse(a.isFinishing());
            // Each round then switches to read-only or removed, sends the matching broadcast, and
            // expects the reader to close.
            ShadowEnvironment.setExternalStorageState(state);
            getApplication().sendBroadcast(new Intent(state.equals(Environment.MEDIA_REMOVED)
                    ? Intent.ACTION_MEDIA_REMOVED : Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sd")));
            idle();
            assertTrue(state, a.isFinishing());
        }
    }

    @Test
    public void requestsTheFolioOrientationAndRecreatesWhenTheDeviceTurns() throws Exception {
        ActivityController<FolioActivity> reader = Robolectric.buildActivity(FolioActivity.class, intent("folio_dir", folio("").getPath())).setup();
        FolioActivity first = reader.get();
        // Switching the qualifiers to landscape and applying the new configuration makes the
        // controller recreate the activity.
        RuntimeEnvironment.setQualifiers("+land");
        reader.configurationChange(getApplication().getResources().getConfiguration());
        idleFor(100);
        assertNotSame(first, reader.get());
        assertNotNull(layout(reader.get()));

        // the device never turns here: a reader that waits for it would recreate itself once time passes
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
                open(intent("folio_dir", folio("orientations='portrait'").getPath())).getRequestedOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                open(intent("folio_dir", folio("orientations='landscape'").getPath())).getRequestedOrientation());
    }

    /** A copy of the sample folio's articles, with a manifest of its own: articles a, b, c. */
    private File folio(String attributes) throws Exception {
        File dir = _tmp.newFolder();
        for (String folder : new String[] {"cover", "square", "notes"}) {
            new File(dir, folder).mkdir();
            // The sample folders are read from stubs/sample-folio relative to the working
            // directory. If that folder is missing, listFiles returns null and the loop throws.
            for (File file : new File("stubs/sample-folio", folder).listFiles()) {
                Files.copy(file.toPath(), new File(dir, folder + "/" + file.getName()).toPath());
            }
        }
        // id='f' is written only when the attributes give no id. For example, folio("id='r'
        // binding='right'") writes <folio id='r' binding='right'>. Article c is the trusted one.
        Files.write(new File(dir, "Folio.xml").toPath(), ("<folio " + (attributes.contains("id=") ? "" : "id='f' ") + attributes
                + "><article id='a' title='A' folder='cover'/><article id='b' title='B' folder='square'/>"
                + "<article id='c' title='C' folder='notes' trusted='true'/></folio>").getBytes());
        return dir;
    }

    /** Adds the folder's folio to the library as a state-changing operation would. */
    private static void library(File dir, boolean viewable, String volume, int position) throws Exception {
        Folio folio = new FolioXmlReader().readTopLevelFolioXml(new FileInputStream(new File(dir, "Folio.xml")), Uri.fromFile(dir));
        folio.setScrollPosition(new ScrollPosition(position));
        LibraryModel library = graph().get(LibraryModel.class);
        // A one-element array lets the anonymous operation store the key it is handed.
        ModificationKey[] key = new ModificationKey[1];
        Operation<Void> operation = new Operation<Void>(null, true, new SignalFactory()) {
            @Override
            protected void work() {}

            @Override
            public void provideKey(ModificationKey modificationKey) {
                key[0] = modificationKey;
            }
        };
        // The next line reads key[0] at once, so registering must hand the key to provideKey.
        // operationComplete ends the operation after the folio has been added and set viewable or
        // hidden on its volume.
        library.registerOperation(operation);
        library.addFolios(key[0], Collections.singletonList(folio));
        folio.setViewable(key[0], viewable);
        folio.setVolumeId(key[0], volume);
        library.operationComplete(operation);
    }

    private static ObjectGraph graph() {
        return MainApplication.getApplication().getApplicationGraph();
    }

    private static Intent intent(String name, Object value) {
        Intent intent = new Intent(getApplication(), FolioActivity.class);
        // A Uri goes in as a parcelable extra, and anything else is cast to String; a value of
        // another type throws ClassCastException.
        return value instanceof Uri ? intent.putExtra(name, (Uri) value) : intent.putExtra(name, (String) value);
    }

    private static FolioActivity open(Intent intent) {
        FolioActivity activity = Robolectric.buildActivity(FolioActivity.class, intent).setup().get();
        // Idling after setup runs the work posted during start-up before the test inspects the
        // activity.
        idle();
        return activity;
    }

    private static ArticleScrollView scroll(FolioActivity activity) {
        return (ArticleScrollView) layout(activity).getContentView();
    }

    private static void tap(FolioActivity activity) {
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same point (160, 300), 50 ms apart. The looper then moves 500 ms
        // so that delayed tap handling runs.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 160, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 160, 300, 0));
        idleFor(500);
    }

    private static void idle() {
        // Runs the main-thread tasks that are due without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        // Moves the looper clock forward, so tasks delayed up to that time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 500 times with a 10 ms sleep, about five seconds, idling the looper between
        // checks. The final assertTrue fails if the condition never became true.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.call());
    }
}
