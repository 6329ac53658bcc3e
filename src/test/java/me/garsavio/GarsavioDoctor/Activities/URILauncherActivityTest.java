/*
 * Robolectric tests of URILauncherActivity. The open helper checks that a browsable VIEW link
 * resolves to that activity, runs the activity with the link, expects it to finish at once and
 * returns the intent it started. The tests expect an article link to reach the news detail with
 * its id, and an unreadable or unknown link to reach MainActivity.
 */
package me.garsavio.GarsavioDoctor.Activities;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.media.news.NewsDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class URILauncherActivityTest {

    /**
     * Resolving through the package manager first checks that the manifest's filter accepts the
     * link, not only that the activity copes when built directly; a null result fails with the
     * link in the message.
     */
    private static Intent open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertNotNull("no screen takes " + link, target);
        assertEquals(URILauncherActivity.class.getName(), target.activityInfo.name);
        URILauncherActivity launcher = Robolectric.buildActivity(URILauncherActivity.class, view).setup().get();
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void anArticleLinkOpensTheNews() {
        Intent next = open("https://medapp.example/articles/42");
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The 42 from the link path is expected as an int extra under "z0"; the default 0 would
        // show if it were missing.
        assertEquals(42, next.getIntExtra("z0", 0));
    }

    @Test
    public void aLinkThatCannotBeReadOpensTheHome() {
        // 99999999999 is larger than the int maximum of 2147483647, so the id cannot be read and
        // the home screen is expected instead.
        Intent next = open("garsavio://news/articles/99999999999");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLinkToNoKnownScreenOpensTheHome() {
        Intent next = open("garsavio://launch/home");
        assertNotNull("the link opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
