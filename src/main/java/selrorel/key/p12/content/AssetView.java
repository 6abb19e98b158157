/*
 * Shows one asset as a bitmap. load hands the view's Renderer to the injected background executor,
 * and the result is posted back to the UI thread. There it is stored, the view is re-measured and
 * redrawn, and the ContentLifecycleDelegate moves to READY or back to NOT_READY. Handlers on that
 * delegate, such as CrossfadeView, hear each change. onMeasure takes the height from the bitmap's
 * aspect ratio, and onDraw stretches the bitmap over the view.
 */
package selrorel.key.p12.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import javax.inject.Inject;

import selrorel.key.p12.MainApplication;
import selrorel.key.p12.content.delegates.ContentLifecycleDelegate;
import selrorel.key.p12.content.delegates.IContentLifecycle;
import selrorel.key.p12.content.delegates.IContentLifecycle.ReadyState;
import selrorel.key.p12.debug.log.DpsLog;
import selrorel.key.p12.debug.log.DpsLogCategory;
import selrorel.key.p12.foliomodel.Asset;
import selrorel.key.p12.signal.SignalFactory;
import selrorel.key.p12.utils.concurrent.BackgroundExecutor;
import selrorel.key.p12.utils.concurrent.ThreadUtils;

/**
 * A view that loads its asset through its renderer and draws the result.
 */
public class AssetView extends View implements IContent {
    /**
     * Both are filled by the graph's inject call at the end of the constructor; load depends on
     * them.
     */
    @Inject BackgroundExecutor _executor;
    @Inject ThreadUtils _threadUtils;

    private final Asset _asset;
    private final Renderer _renderer;
    private final LoadPriority.ContentType _contentType;
    private final ContentLifecycleDelegate _lifecycle;
    private final Rect _bounds = new Rect();
    /**
     * Written only on the UI thread; it stays null until a render succeeds and becomes null again
     * after a failed one.
     */
    private Bitmap _bitmap;

    public AssetView(Context context, Asset asset, Renderer renderer, LoadPriority.ContentType contentType,
            SignalFactory signalFactory) {
        super(context);
        _asset = asset;
        _renderer = renderer;
        _contentType = contentType;
        _lifecycle = new ContentLifecycleDelegate(this, signalFactory);
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    public Asset getAsset() {
        return _asset;
    }

    public LoadPriority.ContentType getContentType() {
        return _contentType;
    }

    public Bitmap getBitmap() {
        return _bitmap;
    }

    /**
     * Renders the asset on a background thread; on the UI thread the state is LOADING until the
     * result is drawn (READY) or rendering failed (NOT_READY again). Called on the UI thread.
     */
    public void load() {
        // Calls while LOADING or READY are ignored, so a view renders at most once unless a
        // failure returned it to NOT_READY, which allows a retry.
        if (_lifecycle.getReadyState() != ReadyState.NOT_READY) {
            return;
        }
        _lifecycle.setReadyState(ReadyState.LOADING);
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = _renderer.render();
                } catch (Exception e) {
                    // A thrown render is only logged; bitmap stays null and the state falls back
                    // to NOT_READY below.
                    DpsLog.e(DpsLogCategory.FOLIO_VIEW, e, "Cannot render %s", _asset.uri);
                }
                final Bitmap result = bitmap;
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bitmap is set, and layout and redraw are requested, before the state
                        // change, so handlers hearing READY find the bitmap in place; a renderer
                        // returning null counts as a failure.
                        _bitmap = result;
                        requestLayout();
                        invalidate();
                        _lifecycle.setReadyState(result == null ? ReadyState.NOT_READY : ReadyState.READY);
                    }
                });
            }
        });
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        return _lifecycle;
    }

    /**
     * Once drawn, a bitmap gives the view its proportions when the height is left open.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Example: a width of 600 and an 800x400 bitmap give 600*400/800 = 300, which resolveSize
        // then caps at an AT_MOST limit.
        if (_bitmap != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = resolveSize(width * _bitmap.getHeight() / _bitmap.getWidth(), heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (_bitmap != null) {
            _bounds.set(0, 0, getWidth(), getHeight());
            // A null source rect scales the whole bitmap into the view, so a differing aspect
            // ratio stretches it.
            canvas.drawBitmap(_bitmap, null, _bounds, null);
        }
    }
}
