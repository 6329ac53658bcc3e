/*
 * Robolectric tests of finding a doctor. The clinic tests build the quick-find activity, tap a
 * clinic by id, and build the doctor list activity from the intent it started. They then poll the
 * decor view for names the stub server returns. The filter tests open the list's pop-ups and tap
 * their rows. The last test drives DoctorListAdapter directly with hand-built VIP entries and no
 * server.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.model.data.ClinicInfo;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hospital tab's "find a doctor": a clinic's tap lists the doctors the server finds for it. */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorListActivityTest {

    /**
     * Finds the clinic's grid position by comparing ClinicInfo ids from the adapter, so the id
     * must be among the grid's clinics. It taps that cell, checks that the list activity was
     * started, builds it, and returns its decor view once any known doctor is shown.
     */
    private static View doctorsOf(int clinicId) throws Exception {
        // As the hospital tab's first entry opens it.
        DoctorQuickFindActivity find = Robolectric.buildActivity(DoctorQuickFindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoctorQuickFindActivity.class)).setup().get();
        GridView grid = (GridView) find.mDepartmentGV;
        int position = 0;
        while (((ClinicInfo) grid.getAdapter().getItem(position)).getClinicId() != clinicId) {
            position++;
        }
        // getChildAt gives the laid-out cell at that position; the grid's listener uses the
        // position and id arguments.
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent next = shadowOf(find).getNextStartedActivity();
        // The started intent names its class explicitly, so the component is compared directly
        // instead of resolved.
        assertEquals(FindDoctorListActivity.class.getName(), next.getComponent().getClassName());
        View list = Robolectric.buildActivity(FindDoctorListActivity.class, next).setup().get().getWindow().getDecorView();
        // Any one known name shows the list has loaded; which names appear depends on the clinic.
        Launcher.waitFor(() -> shows(list, "Liu Yang") || shows(list, "Wang Li") || shows(list, "Zhao Min"));
        return list;
    }

    @Test
    public void aClinicListsItsDoctors() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // Each clinic must list its own doctors and none of the other clinic's.
            View pediatrics = doctorsOf(2);
            assertTrue(shows(pediatrics, "Wang Li"));
            assertTrue(shows(pediatrics, "Chen Jie"));
            assertFalse(shows(pediatrics, "Zhao Min"));
            View dermatology = doctorsOf(4);
            assertTrue(shows(dermatology, "Zhao Min"));
            assertFalse(shows(dermatology, "Wang Li"));
            // The list's filters each say what they filter.
            assertTrue(shows(dermatology.findViewById(me.garsavio.askdoc.R.id.find_doctor_filter_layout_service), "Filter"));
        } finally {
            server.stop();
        }
    }

    /** Picking a region narrows the clinic's list (the next search sends back the first one's query id). */
    @Test
    public void theRegionFilterNarrowsTheList() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            View pediatrics = doctorsOf(2);
            // The location filter opens a two-list pop-up: provinces on the left and cities on the
            // right.
            pediatrics.findViewById(me.garsavio.askdoc.R.id.find_doctor_filter_layout_location).performClick();
            View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ListView provinces = (ListView) window.findViewById(me.garsavio.askdoc.R.id.two_list_window_left);
            // The scan starts at row 1, so row 0 is never compared.
            int guangdong = 1;
            while (!"广东".equals(((ProvinceInfo) provinces.getAdapter().getItem(guangdong)).province)) {
                guangdong++;
            }
            // A null view is enough here, because the click is keyed by position and id.
            provinces.performItemClick(null, guangdong, guangdong);
            ListView cities = (ListView) window.findViewById(me.garsavio.askdoc.R.id.two_list_window_right);
            // Row 0 of the city list shown for the picked province.
            cities.performItemClick(null, 0, 0);
            // Polling until the earlier doctor is gone keeps the assertions off the list from
            // before the new search.
            Launcher.waitFor(() -> shows(pediatrics, "Chen Jie") && !shows(pediatrics, "Wang Li"));
            assertTrue(shows(pediatrics, "Chen Jie"));
            assertFalse(shows(pediatrics, "Wang Li"));
        } finally {
            server.stop();
        }
    }

    /** The filter pop-up's price tier, once done, keeps only the doctors of that price. */
    @Test
    public void theFilterKeepsTheDoctorsOfThePickedPrice() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            View pediatrics = doctorsOf(2);
            assertTrue(shows(pediatrics, "Wang Li"));
            Launcher.tap(pediatrics.findViewById(me.garsavio.askdoc.R.id.find_doctor_filter_layout_service));
            View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // Picks the first price tier; the list changes only after complete is tapped.
            Launcher.tap(filter.findViewById(me.garsavio.askdoc.R.id.find_doc_service_price_1));
            Launcher.tap(filter.findViewById(me.garsavio.askdoc.R.id.complete));
            // The narrowed list arrives asynchronously, so the test waits for the removed doctor
            // to disappear.
            Launcher.waitFor(() -> !shows(pediatrics, "Wang Li"));
            assertFalse(shows(pediatrics, "Wang Li"));
            assertTrue(shows(pediatrics, "Chen Jie"));
        } finally {
            server.stop();
        }
    }

    /** The search box above the clinics opens the doctor search. */
    @Test
    public void theSearchBoxOpensTheDoctorSearch() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            DoctorQuickFindActivity find = Robolectric.buildActivity(DoctorQuickFindActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), DoctorQuickFindActivity.class)).setup().get();
            // Tapping the box starts another activity, and its intent is resolved through the
            // manifest.
            Launcher.tap(find.mSearchBoxET);
            Intent next = shadowOf(find).getNextStartedActivity();
            assertEquals(QuickSearchHistoryActivity.class.getName(),
                    find.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        } finally {
            server.stop();
        }
    }

    /**
     * Builds one doctor-type entry whose VIP item holds one VipDoctorItem per name, in the given
     * order. The entry's search key and the item's title are both "VIP".
     */
    private static DoctorListEntry vipEntry(String... names) {
        FindDoctorList.FindDoctorListItem item = new FindDoctorList.FindDoctorListItem();
        item.searchTitle = "VIP";
        item.mVipDoctorItems = new java.util.ArrayList<>();
        for (String name : names) {
            FindDoctorList.VipDoctorItem doctor = new FindDoctorList.VipDoctorItem();
            doctor.vipDoctorName = name;
            item.mVipDoctorItems.add(doctor);
        }
        DoctorListEntry entry = new DoctorListEntry(DoctorListEntry.TYPE_DOCTOR);
        entry.setSearchKey("VIP");
        entry.setDoctorItem(item);
        return entry;
    }

    /** A row reused for another search's VIP card shows that card's doctors only. */
    @Test
    public void aReusedVipRowShowsOnlyItsOwnDoctors() {
        // The adapter runs without the server; a bare FrameLayout is the parent for getView.
        DoctorListAdapter adapter = new DoctorListAdapter(RuntimeEnvironment.getApplication(), null);
        android.widget.FrameLayout parent = new android.widget.FrameLayout(RuntimeEnvironment.getApplication());
        adapter.addItems(vipEntry("Liu Yang", "Wang Li"));
        // With a null convertView the adapter inflates a new row, here showing two doctors.
        View row = adapter.getView(0, null, parent);
        adapter.clearItems();
        adapter.addItems(vipEntry("Zhao Min"));
        // Passing the old row as convertView makes the adapter rebind it. The check is that the
        // first card's doctors do not stay behind.
        row = adapter.getView(0, row, parent);
        assertTrue(shows(row, "Zhao Min"));
        assertFalse(shows(row, "Liu Yang"));
    }
}
