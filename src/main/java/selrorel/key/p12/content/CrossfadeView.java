package selrorel.key.p12.content;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import selrorel.key.p12.content.delegates.ContentLifecycleDelegate;
import selrorel.key.p12.content.delegates.IContentLifecycle;
import selrorel.key.p12.content.delegates.IContentLifecycle.ReadyState;
import selrorel.key.p12.signal.Signal;
import selrorel.key.p12.signal.SignalFactory;

/**
 * Shows its background view until its foreground is ready, then fades the foreground in over it
 * and, once ready, the viewport render over both. Its ready state follows the foreground's.
 */
public class CrossfadeView extends FrameLayout implements IContent, Signal.Handler<IContent> {
    private static final int DEFAULT_FADE_DURATION = 300;

    private final AssetView _background;
    private final AssetView _foreground;
    private final AssetView _viewport;
    private final int _fadeDuration;
    private final ContentLifecycleDelegate _lifecycle;
    /** Layers not loaded yet, in the order of their load priority. */
    private final List<AssetView> _toLoad = new ArrayList<AssetView>();

    /**
     * The background and the viewport may be null; a negative fade duration takes the default.
     * Loading starts at once, one layer at a time. Called on the UI thread.
     */
    public CrossfadeView(Context context, LoadPriority.ContentType contentType, AssetView background,
            AssetView foreground, AssetView viewport, SignalFactory signalFactory, int fadeDuration) {
        super(context);
        _background = background;
        _foreground = foreground;
        _viewport = viewport;
        _fadeDuration = fadeDuration < 0 ? DEFAULT_FADE_DURATION : fadeDuration;
        _lifecycle = new ContentLifecycleDelegate(this, signalFactory);

        for (AssetView layer : new AssetView[] {background, foreground, viewport}) {
            if (layer != null) {
                layer.setVisibility(layer == background ? View.VISIBLE : View.INVISIBLE);
                addView(layer);
                layer.getLifecycleDelegate().addReadyToDisplayHandler(this);
                _toLoad.add(layer);
            }
        }
        Collections.sort(_toLoad, new Comparator<AssetView>() {
            @Override
            public int compare(AssetView a, AssetView b) {
                return a.getContentType().compareTo(b.getContentType());
            }
        });
        loadNext();
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        return _lifecycle;
    }

    /**
     * A layer's state changed (on the UI thread, where AssetView sets it).
     */
    @Override
    public void onDispatch(IContent layer) {
        ReadyState state = layer.getLifecycleDelegate().getReadyState();
        if (state == ReadyState.READY) {
            if (layer == _foreground) {
                fadeIn(_foreground, _background);
            } else if (layer == _viewport) {
                fadeIn(_viewport, null);
            }
        }
        if (layer == _foreground) {
            _lifecycle.setReadyState(state);
        }
        // A layer that is done, drawn or failed, lets the next one load.
        if (state != ReadyState.LOADING) {
            loadNext();
        }
    }

    private void loadNext() {
        if (!_toLoad.isEmpty()) {
            _toLoad.remove(0).load();
        }
    }

    /**
     * An ObjectAnimator rather than view.animate(), which waits for the view to be attached.
     */
    private void fadeIn(View view, final View hiddenAfter) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(_fadeDuration);
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (hiddenAfter != null) {
                    hiddenAfter.setVisibility(View.GONE);
                }
            }
        });
        fade.start();
    }
}
