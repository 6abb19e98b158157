/*
 * Passes each runnable to a cached thread pool that reuses idle threads and starts new ones when
 * none is free. The pool's threads are named BackgroundExecutor-1, BackgroundExecutor-2 and so on,
 * using the counter in ThreadUtils.getNamedThreadFactory.
 */
package selrorel.key.p12.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs background work (operations, persistence) off the UI thread.
 */
@Singleton
public class BackgroundExecutor implements Executor {
    private final ExecutorService _executor =
            Executors.newCachedThreadPool(ThreadUtils.getNamedThreadFactory("BackgroundExecutor"));

    @Inject
    public BackgroundExecutor() {}

    @Override
    public void execute(Runnable runnable) {
        _executor.execute(runnable);
    }
}
