package selrorel.key.p12.library;

import android.content.Context;
import android.widget.GridView;

/**
 * The library's grid of folio covers.
 */
public class CoverGridView extends GridView {
    public CoverGridView(Context context) {
        super(context);
    }
}
