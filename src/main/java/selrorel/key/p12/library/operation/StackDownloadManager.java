package selrorel.key.p12.library.operation;

import selrorel.key.p12.MainApplication;

/**
 * The download manager of the app, built with the application.
 */
public class StackDownloadManager implements DownloadManager {
    private final MainApplication _application;

    public StackDownloadManager(MainApplication application) {
        _application = application;
    }
}
