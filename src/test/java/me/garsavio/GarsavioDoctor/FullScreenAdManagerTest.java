/*
 * Checks FullScreenAdManager.checkFullScreenAdClean. With the last clean stored eight days back in
 * its shared preferences, a call deletes a file placed in the temp ad image folder. A second call
 * right after leaves a newly placed file in place.
 */
package me.garsavio.GarsavioDoctor;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import me.garsavio.k.upload.FileUtils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdManagerTest {

    /**
     * Makes the folder if needed and creates an empty file. The assert fails if a file of that
     * name is already there.
     */
    private static File oldPicture(String name) throws Exception {
        File dir = FileUtils.getTempAdImagePath();
        dir.mkdirs();
        File picture = new File(dir, name);
        assertTrue(picture.createNewFile());
        return picture;
    }

    @Test
    public void theStartClearsSplashAdPicturesNoAdNeedsOnceAWeek() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Last cleaned eight days ago.
        FullScreenAdManager.getSharedPreferences(app).edit()
                .putLong("last_clean_ad_time", System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000).commit();
        File stale = oldPicture("old_ad.jpg");

        // As the app's start does.
        FullScreenAdManager.checkFullScreenAdClean(app);
        assertFalse(stale.exists());

        // Within the week the pictures stay.
        File newer = oldPicture("newer_ad.jpg");
        FullScreenAdManager.checkFullScreenAdClean(app);
        assertTrue(newer.exists());
    }
}
