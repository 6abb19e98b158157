package selrorel.key.p12.folioview.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The reader's view: the articles, with a drawer for the table of contents.
 */
public class FolioDrawerLayout extends FrameLayout {
    public FolioDrawerLayout(Context context) {
        super(context);
    }

    public boolean isDrawerOpen(int gravity) {
        return false;
    }

    public void openDrawer(int gravity) {
    }

    public void closeDrawer(int gravity) {
    }
}
