/*
 * Drives the find-doctor screens from the home activity through the stub server. After each tap,
 * the test reads the next started intent, checks which activity the manifest resolves it to, and
 * builds that activity from the same intent. openQuickFind and open chain these steps, so each
 * test starts from the quick-find screen. Web pages opened there are checked by fetching the path
 * in extra "z5" from the server.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.data.ClinicListManager;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoctorQuickFindScreensTest {

    @Test
    public void aClinicOfTheFindDoctorScreenOpensItsDoctorListWithTheFilter() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            DoctorQuickFindActivity quickFind = openQuickFind();
            GridView clinics = (GridView) quickFind.findViewById(R.id.gview_department);
            // A clinic's doctors (the emergency clinic, 23, opens a web page instead).
            int clinic = ClinicListManager.getClinicListWithEmergency().get(0).getClinicId() == 23 ? 1 : 0;
            // getView builds a fresh row for the click, so the test does not depend on the grid
            // having laid out its children.
            clinics.performItemClick(clinics.getAdapter().getView(clinic, null, clinics), clinic, clinic);
            FindDoctorListActivity list = open(quickFind, FindDoctorListActivity.class);
            // Both fragments must be attached before their views and parents can be read.
            Launcher.waitFor(() -> list.mDoctorListFragment.isAdded() && list.mFilterFragment.isAdded());
            // The filter and the doctors sit in their containers, under the search words.
            assertEquals(R.id.find_doctor_layout_filter, ((View) list.mFilterFragment.getView().getParent()).getId());
            assertEquals(R.id.find_doctor_layout_list, ((View) list.mDoctorListFragment.getView().getParent()).getId());
            assertTrue(Launcher.shows(list.findViewById(R.id.find_doctor_search_layout), "Search doctors"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theVolunteerDoctorsOpenWithTheirFilterAndList() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            DoctorQuickFindActivity quickFind = openQuickFind();
            View volunteers = quickFind.findViewById(R.id.find_doc_rl_volunteer_layout);
            assertTrue(Launcher.shows(volunteers, "Volunteer doctors"));
            volunteers.performClick();
            VolunteerDoctorListActivity list = open(quickFind, VolunteerDoctorListActivity.class);
            Launcher.waitFor(() -> false);
            // The filter is the layout's own fragment, the doctors' page fills the container.
            assertEquals(R.id.doctorlist_fragment_filter, list.mFilterFragment.getId());
            assertNotNull(list.mFilterFragment.getView());
            // The doctors' page is looked up by its container and must be the volunteer graph
            // fragment, with its view on screen.
            Fragment graph = list.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertTrue(graph instanceof DocListVolunteerGraphFragment);
            assertTrue(graph.getView().isShown());
        } finally {
            server.stop();
        }
    }

    /** The grid shows the emergency clinic (the daily data's list holds it), which opens the emergency page, which names the doctors taking calls now. */
    @Test
    public void theEmergencyClinicOpensItsPage() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            DoctorQuickFindActivity quickFind = openQuickFind();
            GridView clinics = (GridView) quickFind.findViewById(R.id.gview_department);
            int emergency = 0;
            // Scans rows in order until one shows the emergency label; the index found is used as
            // position and id for the click.
            while (!Launcher.shows(clinics.getAdapter().getView(emergency, null, clinics), "急诊")) {
                emergency++;
            }
            clinics.performItemClick(clinics.getAdapter().getView(emergency, null, clinics), emergency, emergency);
            // The click starts a page whose "z5" extra is a path on the server, so the host is
            // prefixed before fetching.
            Intent page = shadowOf(quickFind).getNextStartedActivity();
            String html = Launcher.read(server.host() + page.getStringExtra("z5"));
            // The page must name the doctor on call and leave out the one who is not.
            assertTrue(html, html.contains("孙医生") && !html.contains("周医生"));
        } finally {
            server.stop();
        }
    }

    /** Famous doctors opens its page, which names the doctors of the famous doctors' lessons. */
    @Test
    public void theFamousDoctorsOpenTheirPage() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            DoctorQuickFindActivity quickFind = openQuickFind();
            Launcher.tap(quickFind.findViewById(R.id.find_doc_rl_famous_grab_layout));
            Intent page = shadowOf(quickFind).getNextStartedActivity();
            // Resolving through the package manager checks that the manifest routes this intent to
            // the web view activity.
            assertEquals(me.garsavio.base.activity.CommonWebViewActivity40.class.getName(), RuntimeEnvironment.getApplication()
                    .getPackageManager().resolveActivity(page, 0).activityInfo.name);
            String html = Launcher.read(server.host() + page.getStringExtra("z5"));
            // Two doctors must appear and a third must not.
            assertTrue(html, html.contains("Wang Li") && html.contains("Zhao Min") && !html.contains("Liu Yang"));
        } finally {
            server.stop();
        }
    }

    /** The home's "Hospital" tab, its "find doctor" entry. */
    private static DoctorQuickFindActivity openQuickFind() throws Exception {
        // The home action, limited to this app's package, is the intent MainActivity is built
        // with.
        Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The tab tap puts the fragment tagged "service" in place; idling first lets that work
        // finish before the lookup.
        home.findViewById(R.id.tabbar_relativelayout_doc_service).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View entry = home.getSupportFragmentManager().findFragmentByTag("service").getView()
                .findViewById(R.id.hospital_ll_module_1);
        // The entry is clicked only once it is on screen and shows the find-doctor label.
        Launcher.waitFor(() -> entry.isShown() && Launcher.shows(entry, "找医生"));
        entry.performClick();
        return open(home, DoctorQuickFindActivity.class);
    }

    /** Opens the screen the activity started, resolved through the manifest. */
    private static <T extends FragmentActivity> T open(FragmentActivity from, Class<T> type) throws Exception {
        // Robolectric records started activities on the shadow, and this takes the next one, so
        // each call must follow the tap that started it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(next, 0).activityInfo.name);
        // setup drives the new activity through create, start and resume with the recorded intent,
        // so it sees the same extras.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        Launcher.waitFor(() -> false);
        return activity;
    }
}
