package me.garsavio.family.startup.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.family.R;
import me.garsavio.family.startup.doctors.OnlineDoctorInfo;
import me.garsavio.family.startup.doctors.OnlineDoctorListActivity;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocateProvinceActivityTest {

    @Test
    public void theChosenProvinceFiltersTheOnlineDoctors() throws Exception {
        ApiServer server = Launcher.startServer();
        ActivityController<LocateProvinceActivity> picker = null;
        try {
            // The bound VIP screen opens the doctor list this way; its action-bar button opens the picker.
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), OnlineDoctorListActivity.class);
            OnlineDoctorListActivity list = Robolectric.buildActivity(OnlineDoctorListActivity.class, intent).setup().get();
            list.getCYSupportActionBar().getNaviButton().performClick();
            ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
            assertNotNull(asked);
            assertEquals(LocateProvinceActivity.class.getName(), asked.intent.getComponent().getClassName());

            picker = Robolectric.buildActivity(LocateProvinceActivity.class, asked.intent).setup();
            ListView provinces = (ListView) picker.get().findViewById(R.id.locate_province_listview);
            int shanghai = -1;
            for (int i = 0; i < provinces.getAdapter().getCount(); i++) {
                if ("上海市".equals(((ProvinceManager.ProvinceItem) provinces.getAdapter().getItem(i)).name)) {
                    shanghai = i;
                }
            }
            provinces.performItemClick(provinces.getAdapter().getView(shanghai, null, provinces), shanghai, 0);
            assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
            Intent chosen = shadowOf(picker.get()).getResultIntent();
            assertEquals("上海市", chosen.getStringExtra("m6"));

            shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, chosen);
            assertEquals("上海市", list.getCYSupportActionBar().getNaviButton().getText().toString());
            ListView doctors = findList(list.findViewById(R.id.online_doc_list_f_content));
            G7BaseAdapter adapter = null;
            for (int i = 0; i < 100; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                adapter = adapterOf(doctors);
                if (adapter != null && adapter.getCount() == 1
                        && "周".equals(((OnlineDoctorInfo) adapter.getItem(0)).name)) {
                    break;
                }
            }
            assertEquals(1, adapter.getCount());
            assertEquals("周", ((OnlineDoctorInfo) adapter.getItem(0)).name);
        } finally {
            if (picker != null) {
                picker.pause().stop().destroy();
            }
            server.stop();
        }
    }

    private static G7BaseAdapter adapterOf(ListView list) {
        android.widget.ListAdapter adapter = list.getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return (G7BaseAdapter) adapter;
    }

    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
