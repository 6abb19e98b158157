/*
 * Decides when a group of content items may be shown, calling onShowContent once every item has
 * reached at least a required ready state and onHideContent when any item falls back below it.
 * Each item sits in either a ready set or a pending set, and the group is shown exactly when the
 * pending set is empty. The handler registers itself with each item's lifecycle delegate, re-sorts
 * only the item named in a signal, and then re-evaluates the group. _contentShown makes the
 * listener hear only transitions, never repeats. Signals raised off the main thread are reposted
 * to the UI thread before they touch this state.
 */
package selrorel.key.p12.content;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import selrorel.key.p12.content.delegates.IContentLifecycle;
import selrorel.key.p12.content.overlays.IOverlayView;
import selrorel.key.p12.debug.log.DpsLog;
import selrorel.key.p12.debug.log.DpsLogCategory;
import selrorel.key.p12.signal.Signal;
import selrorel.key.p12.utils.concurrent.ThreadUtils;

public class ContentReadyHandler implements Signal.Handler<IContent> {

    public interface ContentReadyListener {
        public void onShowContent(Object key);
        public void onHideContent(Object key);
    }

	private final ContentReadyListener _listener;
    private final Object _key;
    /**
     * Both sets rely on IContent equality, so the same item listed twice is tracked once.
     */
    private final Set<IContent> _pendingContent;
    private final List<IContent> _contentList;
    private final Set<IContent> _readyContent;
    private final IContentLifecycle.ReadyState _readyState;
    private final int _readyStateOrdinal;
    private boolean _enabled;
    private boolean _contentShown;
    private final ThreadUtils _threadUtils;

    public ContentReadyHandler(
        Object key,
        List<IContent> content,
        ContentReadyListener listener,
        IContentLifecycle.ReadyState readyState,
        ThreadUtils threadUtils
    ) {
    	_pendingContent = new HashSet<IContent>();
    	_readyContent = new HashSet<IContent>();
    	_enabled = true;
    	_contentShown = false;
    	
    	_threadUtils = threadUtils;
    	_key = key;
        _listener = listener;
        _contentList = content;
        _readyState = readyState;
        // The ordinal is cached because readiness is judged by enum declaration order, with later
        // ReadyState constants counting as more ready. For example, if the required state has
        // ordinal 2, an item at ordinal 2 or 3 is ready and one at ordinal 1 is pending.
        _readyStateOrdinal = readyState.ordinal();
        
        // Start listening to signals
        for (IContent c : content) {
            if (c.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal) {
                _readyContent.add(c);
            }
            else {
                _pendingContent.add(c);
            }
            // The handler registers only after the item has been classified, so a later signal
            // re-sorts an item that is already in one of the sets.
            c.getLifecycleDelegate().addReadyToDisplayHandler(this);
        }
        
        // Emit the initial show/hide state
        updateContentShown();
    }

    /**
     * Passing the current value does nothing. Disabling unregisters from every item and empties
     * both sets, but emits no event and leaves _contentShown as it was. Re-enabling re-classifies
     * and re-registers each item, then emits only if the result differs from the last event sent.
     */
    public void setEnabled( boolean isEnabled) {
    	if( _enabled != isEnabled ) {
    		_enabled = isEnabled;
    		for( IContent content : _contentList ) {
    			if( _enabled ) {
    	        	if (content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal) {
    	                _readyContent.add(content);
    	                _pendingContent.remove(content);
    	        	} else {
    	                _pendingContent.add(content);
    	                _readyContent.remove(content);
    	        	}

    	            content.getLifecycleDelegate().addReadyToDisplayHandler(this);
    			} else {
    	            // Stop listening for ready signals, as we are disabled
    				content.getLifecycleDelegate().removeReadyToDisplayHandler(this);
    				_pendingContent.clear();
    				_readyContent.clear();
    			}
    		}
    		// No event is sent on disable, so the listener keeps whatever show or hide state it
    		// last received.
    		if( _enabled) {updateContentShown();}
    	}
    }

	@Override
    public void onDispatch(final IContent content) {
        // The call reposts itself to the UI thread, so signal-driven changes to the sets and to
        // _contentShown happen only on the main thread.
        if (!_threadUtils.isMainThread()) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onDispatch(content);
                }
            });
        }
        else if (_enabled) {
            // Reposted signals that arrive after disabling are dropped by the _enabled check. The
            // state is read at handling time, not at signal time.
            IContentLifecycle.ReadyState contentReadyState = content.getLifecycleDelegate().getReadyState();
            // An item can move in either direction, and one that drops below the threshold returns
            // to pending and can trigger a hide.
            if (contentReadyState.ordinal() >= _readyStateOrdinal) {
                _readyContent.add(content);
                _pendingContent.remove(content);
            } else {
            	_pendingContent.add(content);
            	_readyContent.remove(content);
            }

            DpsLog.v(DpsLogCategory.FOLIO_VIEW, "ContentReadyHandler.onDispatch(" +
            		"key=%s) readyState=%s/%s, pendingCount=%d, readyCount=%d, %s %s",
            		_key, contentReadyState, _readyState,
            		_pendingContent.size(), _readyContent.size(),
            		content.getClass().getSimpleName(),
            		(content instanceof IOverlayView ? 
            				((IOverlayView)content).getData().id : null));
            
            updateContentShown();
        }
    }

    /**
     * Check if pendingCount == 0 and emit events accordingly.
     */
    private void updateContentShown() {
    	// For example, with three items of which two are ready, nothing is shown. When the third
    	// signals ready, the pending set empties and onShowContent fires once, and later signals
    	// that keep the set empty emit nothing. An empty content list shows immediately from the
    	// constructor.
    	if (_pendingContent.isEmpty()) {
    		if( !_contentShown ) {
    			_contentShown = true;
    			_listener.onShowContent(_key);
    		}
        } else {
        	if( _contentShown ) {
    			_contentShown = false;
    			_listener.onHideContent(_key);
        	}
        }
    }

}
