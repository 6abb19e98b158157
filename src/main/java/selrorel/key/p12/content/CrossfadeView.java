package selrorel.key.p12.content;

import android.content.Context;
import android.widget.FrameLayout;

import selrorel.key.p12.content.delegates.IContentLifecycle;
import selrorel.key.p12.signal.SignalFactory;

/**
 * Shows its background view until its foreground is ready.
 */
public class CrossfadeView extends FrameLayout implements IContent {
    public CrossfadeView(Context context, LoadPriority.ContentType contentType, AssetView background,
            AssetView foreground, AssetView viewport, SignalFactory signalFactory, int fadeDuration) {
        super(context);
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        return null;
    }
}
