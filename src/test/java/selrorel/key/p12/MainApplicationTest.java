package selrorel.key.p12;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selrorel.key.p12.folioview.FolioActivity;
import selrorel.key.p12.library.model.LibraryModel;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    @Test
    public void appStartsWithItsGraphAndReaderWithoutExtrasFinishes() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MainApplication.getApplication());
        assertNotNull(app.getApplicationGraph().get(LibraryModel.class));

        FolioActivity activity = Robolectric.buildActivity(FolioActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }
}
