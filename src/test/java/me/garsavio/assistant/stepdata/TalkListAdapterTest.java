/*
 * Checks that TalkListAdapter fills in the sleep duration when a row's view is reused across card
 * types. A sleep1 card is rendered first, and its view is passed as convertView when rendering a
 * sleep2 card whose duration is set.
 */
package me.garsavio.assistant.stepdata;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import me.garsavio.assistant.R;
import me.garsavio.assistant.topic.model.topic.TalkDetail;
import me.garsavio.assistant.topic.model.topic.TopicContentDetail;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TalkListAdapterTest {

    @Test
    public void theSleepTimesCardsViewRecycledForALastNightCardShowsItsDuration() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicContentDetail times = new TopicContentDetail("", "sleep1");
        TopicContentDetail night = new TopicContentDetail("", "sleep2");
        for (TopicContentDetail card : new TopicContentDetail[]{times, night}) {
            card.setmSleepTime("24-05-01 23:10:00");
            card.setmAwakeTime("24-05-02 07:25:00");
        }
        // 495 minutes is 8 hours 15 minutes, the text expected below; the times set above, 23:10
        // to 07:25, span the same length.
        night.setmDuration("495");
        ArrayList<TalkDetail> talks = new ArrayList<TalkDetail>();
        talks.add(new TalkDetail("r", times));
        talks.add(new TalkDetail("r", night));
        // The ListView and the main-looper Handler are not attached to any screen, and the last
        // argument is null.
        TalkListAdapter adapter = new TalkListAdapter(activity, talks, new ListView(activity), new Handler(Looper.getMainLooper()), null);
        // Both rows are the assistant's, so the list hands the first row's view to the second.
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        assertEquals("8小时15分钟", ((TextView) row.findViewById(R.id.sleep_duration)).getText().toString());
    }
}
