package selrorel.key.p12;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import dagger.ObjectGraph;

import selrorel.key.p12.utils.ActivityLifecycleService;

/**
 * The application: builds the object graph every other class is injected from.
 */
public class MainApplication extends Application {
    private static MainApplication _instance;

    private ObjectGraph _applicationGraph;
    private ActivityLifecycleService _activityLifecycleService;

    @Override
    public void onCreate() {
        super.onCreate();
        _instance = this;
        // The graph is assigned before the static injections run, since providers reach it
        // through getApplicationGraph().
        _applicationGraph = ObjectGraph.create(new ApplicationModule(this));
        _applicationGraph.injectStatics();
        _activityLifecycleService = _applicationGraph.get(ActivityLifecycleService.class);
        registerActivityLifecycleCallbacks(_activityLifecycleService);
    }

    /**
     * Gives back the database helper the graph took, so a later application (a test's) opens its own.
     */
    @Override
    public void onTerminate() {
        OpenHelperManager.releaseHelper();
        super.onTerminate();
    }

    public static MainApplication getApplication() {
        return _instance;
    }

    public static Context getAppContext() {
        return _instance;
    }

    /**
     * @return the resumed activity, or null when none is
     */
    public static Activity getCurrentActivity() {
        return _instance._activityLifecycleService.getCurrentActivity();
    }

    public ObjectGraph getApplicationGraph() {
        return _applicationGraph;
    }
}
