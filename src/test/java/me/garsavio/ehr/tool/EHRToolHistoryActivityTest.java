/*
 * A Robolectric test stores two weight records for record 101 directly in the local database. It
 * then opens the weight tool's detail screen and its "view all" history. The detail pager must
 * hold one page per record, start on the second page, and hide the empty text. The history list
 * must show the newer weight first, formatted with one decimal and "kg". The finally signs out and
 * destroys the database helper.
 */
package me.garsavio.ehr.tool;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.db.EHRDbHelper;
import me.garsavio.ehr.tool.weights.WeightRecord;
import me.garsavio.model.user.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class EHRToolHistoryActivityTest {

    @Test
    public void theWeightCardShowsTheNewestRecordAndViewAllListsThemNewestFirst() {
        Application app = RuntimeEnvironment.getApplication();
        User user = User.getUser(app);
        user.setUsername("13800000000");
        user.setPassword("secret");
        user.setIsLoggedIn(true);
        user.setDefaultEHRID(101);
        EHRDbHelper.createInstance();
        try {
            // Two weights kept as the tool's form keeps them.
            long now = System.currentTimeMillis();
            WeightRecord older = new WeightRecord();
            older.weight = 60f;
            // Two days earlier: 2 * 24 * 3600 is 172800 in int, and multiplying by 1000L gives
            // 172,800,000 ms as a long.
            older.time = now - 2 * 24 * 3600 * 1000L;
            older.member = 101;
            // Each record is tied to record 101 through member, the user's default record.
            EHRDbHelper.updateOrInsert(older);
            WeightRecord newer = new WeightRecord();
            newer.weight = 62.5f;
            // One hour earlier, 3,600,000 ms, so this record is the newer of the two.
            newer.time = now - 3600 * 1000L;
            newer.member = 101;
            EHRDbHelper.updateOrInsert(newer);

            // The weight card of the records' tools opens its detail.
            Intent intent = new Intent(app, EHRToolDetailActivity.class).putExtra("ehrtype", 1);
            EHRToolDetailActivity detail = Robolectric.buildActivity(EHRToolDetailActivity.class, intent).setup().get();
            ViewPager pager = (ViewPager) detail.findViewById(AppResources.Id.activity_ehr_healthtool_viewpager_singledata);
            // One page per stored record, and the pager opens at index 1, the second page.
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(1, pager.getCurrentItem());
            // With records present, the empty-state text stays hidden.
            assertEquals(View.GONE, detail.findViewById(AppResources.Id.activity_ehr_healthtool_tv_empty).getVisibility());

            detail.findViewById(AppResources.Id.activity_ehr_healthtool_viewall).performClick();
            // Robolectric does not start the history screen. Its intent comes back from the shadow
            // and is built by hand.
            Intent next = shadowOf(detail).getNextStartedActivity();
            assertEquals(EHRToolHistoryActivity.class.getName(), next.getComponent().getClassName());
            EHRToolHistoryActivity history = Robolectric.buildActivity(EHRToolHistoryActivity.class, next).setup().get();
            // Running posted work lets the list's adapter fill before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = (ListView) history.findViewById(AppResources.Id.ehr_tool_history_lv_list);
            assertEquals(2, list.getAdapter().getCount());
            // A null convertView makes the adapter build a fresh row for position 0. That row must
            // be the newer record, 62.5.
            View first = list.getAdapter().getView(0, null, list);
            assertEquals("62.5kg", ((TextView) first.findViewById(AppResources.Id.cell_ehr_history_tv_value)).getText().toString());
            View second = list.getAdapter().getView(1, null, list);
            // 60f shows as "60.0kg", so values keep one decimal even when whole.
            assertEquals("60.0kg", ((TextView) second.findViewById(AppResources.Id.cell_ehr_history_tv_value)).getText().toString());
        } finally {
            // The signed-in user and the records' database outlive the test (singletons).
            user.setIsLoggedIn(false);
            EHRDbHelper.destroyInstance();
        }
    }
}
