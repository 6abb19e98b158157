/*
 * Opens the reader activity under Robolectric on a folio folder and prints what it shows. It
 * drives the activity lifecycle the way Android would, then waits twice by polling: each round
 * sleeps 20 ms and then idles the main looper so that work posted from background threads runs.
 * The first wait is capped at 500 rounds and ends when every article is parsed. The second is
 * capped at 250 rounds and ends when the article in view becomes visible. The printed output
 * covers the folio and its tiles, the article in view, the table of contents, the HUD and the
 * menu, and a window PNG is written only in native graphics mode.
 */
package selrorel.key.p12.folioview;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.*;
import android.widget.ActionMenuView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import selrorel.key.p12.MainApplication;
import selrorel.key.p12.foliomodel.Tile;
import selrorel.key.p12.folioview.model.FolioViewModel;
import selrorel.key.p12.folioview.view.*;
import selrorel.key.p12.model.Article;
import selrorel.key.p12.model.Folio;

/**
 * Not a test: the README's start command. Starts the app and the reader as Android would, on the
 * folio folder -Dfolio (default: the sample in stubs/), prints what the reader shows and, with
 * -Drobolectric.graphicsMode=NATIVE, writes a PNG of its window to -Dpng (default target/reader.png).
 */
@RunWith(RobolectricTestRunner.class)
public class StartReader {
    /**
     * Runs as a JUnit test only so that Robolectric sets up the application, graph and looper that
     * the reader needs.
     */
    @Test
    public void start() throws Exception {
        // Native graphics set up their JNI class cache on first use, which must not be a background
        // decode: one decode on this thread first (needs surefire's --add-opens java.base/java.io).
        android.graphics.BitmapFactory.decodeFile(new File("stubs/sample-folio/cover/page.png").getAbsolutePath());
        // Made absolute so the path passed to the reader and the one printed are the same whatever
        // the working directory.
        File folder = new File(System.getProperty("folio", "stubs/sample-folio")).getAbsoluteFile();
        // The folder travels as the "folio_dir" extra, and create() runs only onCreate, so the
        // reader can still close itself before any further lifecycle step.
        ActivityController<FolioActivity> controller = Robolectric.buildActivity(FolioActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class).putExtra("folio_dir", folder.getPath())).create();
        FolioActivity activity = controller.get();
        // as on Android, a reader that finishes in onCreate goes no further
        if (!activity.isFinishing()) {
            controller.start().postCreate(null).resume().visible().topActivityResumed(true);
        }
        // The folio comes from the application graph's FolioViewModel rather than from the
        // activity; it is null if the reader never set one.
        Folio folio = MainApplication.getApplication().getApplicationGraph().get(FolioViewModel.class).getCurrentFolio();
        // Stops after about 10 seconds of sleeping, or sooner once the folio is missing, the
        // activity finishes, or allParsed holds; the output below runs even if the cap is reached.
        for (int i = 0; i < 500 && folio != null && !activity.isFinishing() && !allParsed(folio); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A null folio or a finishing activity ends the run here, before any view is looked up.
        if (folio == null || activity.isFinishing()) {
            System.out.println("The reader closed: " + folder + " cannot be opened");
            return;
        }
        System.out.println("Folio: " + folio.getId() + " (" + folder + ")\nArticles:");
        for (Article article : folio.getArticles()) {
            String tiles = "";
            for (Tile tile : article.getTiles()) {
                // Each tile shows its content's class simple name and the last path segment of its
                // URI, plus the thumbnail's segment when it has one.
                tiles += " " + tile.content.getClass().getSimpleName() + " " + tile.content.uri.getLastPathSegment()
                        + (tile.browseThumbnail != null ? " (thumbnail " + tile.browseThumbnail.uri.getLastPathSegment() + ")" : "");
            }
            System.out.println("  " + article.getId() + " \"" + article.getTitle() + "\"" + (article.isTrustedContent() ? " trusted:" : ":") + tiles);
        }
        FolioDrawerLayout layout = layout(activity);
        ArticleScrollView scroll = (ArticleScrollView) layout.getContentView();
        int inView = scroll.getArticleIndexInView();
        // the article's view shows once its content is ready
        View article = ((ViewGroup) ((ViewGroup) scroll.getChildAt(0)).getChildAt(inView)).getChildAt(0);
        // About 5 seconds at most; the article is printed whether or not it became visible in that
        // time.
        for (int i = 0; i < 250 && article.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Article in view: " + inView + " " + folio.getArticles().get(inView).getId());
        ListView toc = (ListView) layout.getDrawerView();
        String titles = "";
        // Entries are printed through the adapter items' toString.
        for (int i = 0; i < toc.getCount(); i++) {
            titles += " [" + toc.getItemAtPosition(i) + "]";
        }
        System.out.println("Table of contents (" + (layout.isDrawerOpen(Gravity.LEFT) ? "open" : "closed") + "):" + titles);
        System.out.println("HUD: " + (activity.getActionBar().isShowing() ? "shown" : "hidden"));
        // The menu is found by searching the whole decor view, since the action bar's views sit
        // outside the content frame.
        Menu menu = menu(activity.getWindow().getDecorView());
        String items = "";
        for (int i = 0; i < menu.size(); i++) {
            items += " [" + menu.getItem(i).getTitle() + (menu.getItem(i).isVisible() ? "]" : " (hidden)]");
        }
        System.out.println("Menu:" + items);
        // The window can only be drawn to pixels with native graphics, so other modes stop after
        // the printed report.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            return;
        }

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so it covers the whole window, action
        // bar included.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/reader.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window: " + png);
    }

    static FolioDrawerLayout layout(FolioActivity activity) {
        // The reader's layout is the first and only expected child of the content frame.
        return (FolioDrawerLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The options menu that the action bar shows. */
    static Menu menu(View view) {
        // Depth-first search in child order: the first ActionMenuView found wins, and null comes
        // back when none exists.
        if (view instanceof ActionMenuView) {
            return ((ActionMenuView) view).getMenu();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Menu menu = menu(((ViewGroup) view).getChildAt(i));
            if (menu != null) {
                return menu;
            }
        }
        return null;
    }

    /**
     * True at once for a folio with no articles, so the first wait then ends immediately.
     */
    private static boolean allParsed(Folio folio) {
        for (Article article : folio.getArticles()) {
            if (!article.isParsed()) {
                return false;
            }
        }
        return true;
    }
}
