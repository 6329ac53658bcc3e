package me.garsavio.media.news;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.media.R;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)

public class NewsDetailActivityTest {

    /** A news link (as the home, a push or a banner opens it) shows the item's counts from the server. */
    @Test
    public void newsLinkShowsTheItemsCommentAndFavorCounts() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = new Intent("me.garsavio.action.NewsDetail").putExtra("z0", 42);
            NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
            TextView comments = (TextView) activity.findViewById(R.id.media_share_textview_comments_badge);
            for (int i = 0; i < 100 && !"2".contentEquals(comments.getText()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("2", comments.getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.media_share_layout_comments).getVisibility());
            assertEquals("7", activity.mComponent.mTextRightBtn2.getText().toString());
        } finally {
            server.stop();
        }
    }
}
