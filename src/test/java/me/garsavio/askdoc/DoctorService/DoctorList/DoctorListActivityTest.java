/*
 * Tests the registration doctors' list against the stub server. The activity is opened with a
 * register intent, and the doctor names are read from the list fragment's adapter. A province is
 * then picked in the filter popup, and the test checks that the list reloads with only that
 * province's doctors.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.R;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoctorListActivityTest {

    /**
     * Polls up to 100 rounds of 50 ms, idling the main looper each time, and rebuilds the names
     * from the adapter, skipping items that are not ClinicDoctorDetail. It stops at the first
     * non-empty list that differs from before: null accepts any non-empty list, and the earlier
     * list waits for a reload. On timeout it returns the last read.
     */
    private static List<String> doctors(DoctorListActivity activity, List<String> before) throws Exception {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            names = new ArrayList<>();
            // On early rounds the fragment or its view may not exist yet, so those rounds yield an
            // empty list and keep polling.
            if (activity.mListFragment != null && activity.mListFragment.getView() != null) {
                ListView list = activity.mListFragment.getListView();
                for (int j = 0; j < list.getAdapter().getCount(); j++) {
                    Object item = list.getAdapter().getItem(j);
                    if (item instanceof ClinicDoctorDetail) {
                        names.add(((ClinicDoctorDetail) item).mDoctorName);
                    }
                }
            }
            if (!names.isEmpty() && !names.equals(before)) {
                break;
            }
        }
        return names;
    }

    /**
     * The doctor-service home opens the registration doctors' list: it shows the doctors the
     * server has for registration, and picking a province asks for that province's doctors.
     */
    @Test
    public void listsTheServersDoctorsAndTheProvinceFilterNarrowsThem() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorListActivity.class)
                    .putExtra("z4", "register").putExtra("view_holder_class", DoctorListViewHolder.class);
            DoctorListActivity activity = Robolectric.buildActivity(DoctorListActivity.class, intent).setup().get();
            List<String> all = doctors(activity, null);
            // Exact order matters: the assertion compares the adapter's doctor rows with the
            // server's two doctors as a list.
            assertEquals(Arrays.asList("Wang Li", "Zhao Min"), all);

            activity.mFilterFragment.getView().findViewById(R.id.filter_layout_province).performClick();
            // Clicking the province layout opens a PopupWindow, and Robolectric's shadow
            // application keeps the most recent one.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView provinces = (ListView) popup.getContentView().findViewById(R.id.filter_spinner_list);
            // The position comes from the fragment's PROVINCE array, so reordering the array keeps
            // the click on the right row.
            int shanghai = Arrays.asList(DoctorFilterFragment.PROVINCE).indexOf("上海");
            // The view passed is only the first child; the list's listener gets the row by the
            // position and id arguments.
            provinces.performItemClick(provinces.getChildAt(0), shanghai, shanghai);
            // Passing the first list makes the helper wait until the adapter holds a different set
            // of doctors.
            assertEquals(Arrays.asList("Zhao Min"), doctors(activity, all));
        } finally {
            server.stop();
        }
    }
}
