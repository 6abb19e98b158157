package selrorel.key.p12.content.overlays;

import selrorel.key.p12.content.IContent;

/**
 * Content laid over a page.
 */
public interface IOverlayView extends IContent {
    OverlayData getData();
}
