package selrorel.key.p12;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import selrorel.key.p12.foliomodel.Tile;
import selrorel.key.p12.folioview.FolioActivity;
import selrorel.key.p12.folioview.model.FolioViewModel;
import selrorel.key.p12.folioview.view.ArticleScrollView;
import selrorel.key.p12.folioview.view.FolioDrawerLayout;
import selrorel.key.p12.model.Article;
import selrorel.key.p12.model.Folio;

/**
 * Starts the reader as Android would, on the folio folder given by -Dfolio (default: the sample in
 * stubs/), prints what it shows and writes a PNG of its window to -Dpng (default target/reader.png).
 * Not a test: the README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartReader {
    @Test
    public void start() throws Exception {
        File folder = new File(System.getProperty("folio", "stubs/sample-folio")).getAbsoluteFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class)
                .putExtra("folio_dir", folder.getPath());
        FolioActivity activity = Robolectric.buildActivity(FolioActivity.class, intent).setup().get();
        Folio folio = MainApplication.getApplication().getApplicationGraph().get(FolioViewModel.class).getCurrentFolio();
        for (long end = System.currentTimeMillis() + 10000; folio != null && System.currentTimeMillis() < end
                && !activity.isFinishing() && !allParsed(folio); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (folio == null || activity.isFinishing()) {
            System.out.println("The reader closed: " + folder + " cannot be opened");
            return;
        }
        FolioDrawerLayout layout = (FolioDrawerLayout) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("Folio: " + folio.getId() + " (" + folder + ")");
        System.out.println("Articles:");
        for (Article article : folio.getArticles()) {
            StringBuilder tiles = new StringBuilder();
            for (Tile tile : article.getTiles()) {
                tiles.append(" ").append(tile.content.getClass().getSimpleName()).append(" ").append(tile.content.uri.getLastPathSegment());
                if (tile.browseThumbnail != null) {
                    tiles.append(" (thumbnail ").append(tile.browseThumbnail.uri.getLastPathSegment()).append(")");
                }
            }
            System.out.println("  " + article.getId() + " \"" + article.getTitle() + "\"" + (article.isTrustedContent() ? " trusted" : "")
                    + (article.isParsed() ? ":" + tiles : ": not parsed"));
        }
        int inView = ((ArticleScrollView) layout.getContentView()).getArticleIndexInView();
        System.out.println("Article in view: " + inView + " " + folio.getArticles().get(inView).getId());
        ListView toc = (ListView) layout.getDrawerView();
        System.out.print("Table of contents (" + (layout.isDrawerOpen(android.view.Gravity.LEFT) ? "open" : "closed") + "):");
        for (int i = 0; i < toc.getAdapter().getCount(); i++) {
            System.out.print(" [" + toc.getAdapter().getItem(i) + "]");
        }
        System.out.println();
        System.out.println("HUD: " + (activity.getActionBar().isShowing() ? "shown" : "hidden"));
        Menu menu = shadowOf(activity).getOptionsMenu();
        System.out.println("Menu: " + menu);
        dump(activity.getWindow().getDecorView(), "");

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/reader.png")).getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window: " + png);
    }

    private static void dump(View v, String indent) {
        System.out.println(indent + v.getClass().getName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility());
        if (v instanceof android.widget.ActionMenuView) System.out.println(indent + " MENU " + ((android.widget.ActionMenuView) v).getMenu());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), indent + "  ");
    }

    private static boolean allParsed(Folio folio) {
        for (Article article : folio.getArticles()) {
            if (!article.isParsed()) {
                return false;
            }
        }
        return true;
    }
}
