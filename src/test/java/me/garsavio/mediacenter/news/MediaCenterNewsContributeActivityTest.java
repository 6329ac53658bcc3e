/*
 * Checks that the garsavio contribute link resolves through AN.getIntentFromURL to
 * MediaCenterNewsContributeActivity. It also checks that the screen, once built with a page url on
 * the ApiServer, is titled with the news_contribute string.
 */
package me.garsavio.mediacenter.news;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.G7Annotation.Navigator.AN;
import me.garsavio.GarsavioDoctor.Launcher;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MediaCenterNewsContributeActivityTest {

    /** The news pages' "contribute" link opens the contribute page, titled as such. */
    @Test
    public void contributeLinkOpensTheContributePage() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = AN.getIntentFromURL(RuntimeEnvironment.getApplication(), "garsavio://mediacenter/news/contribute/");
            assertEquals(MediaCenterNewsContributeActivity.class.getName(), intent.getComponent().getClassName());
            // The link carries no page url, so the test adds one under z5, pointing at the
            // server's about page.
            intent.putExtra("z5", server.host() + "/webapp/about/");
            MediaCenterNewsContributeActivity activity = Robolectric.buildActivity(MediaCenterNewsContributeActivity.class, intent)
                    .setup().get();
            assertEquals(activity.getString(me.garsavio.mediacenter.R.string.news_contribute), activity.getTitle().toString());
        } finally {
            server.stop();
        }
    }
}
