package selrorel.key.p12.content;

import selrorel.key.p12.content.delegates.IContentLifecycle;

/**
 * Something shown on a folio page.
 */
public interface IContent {
    IContentLifecycle getLifecycleDelegate();
}
