/*
 * Exercises the clinics screen that is reached from the home's hospital tab. Its expert and clinic
 * tabs swap fragment pairs in two containers, the specialists' tab loads a web page, and the time
 * filter narrows the experts. An expert can be booked either through the month grid or through the
 * expert's page, paid from the balance and later cancelled from my services. openFromHome saves a
 * city and walks from the home to the screen, and opened drains a screen's started intents until
 * one resolves to a given class. pickTime, statusOf and assertShown drive or read the filter
 * popup, the month grid and the tab fragments.
 */
package me.garsavio.family.offlineclinic;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.DoctorService.DocSpecialListFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.user.User;
import me.garsavio.widget.widget.HeaderRefreshableListView;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflineClinicListMainActivityTest {

    @Test
    public void theClinicsEntryOfTheHospitalTabShowsTheExpertsAndItsTabsSwitchTheLists() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            OfflineClinicListMainActivity clinics = openFromHome();
            Launcher.waitFor(() -> false);
            View tabs = clinics.findViewById(R.id.offline_clinic_rg);
            // The tab group carries the labels of both tabs.
            assertTrue(Launcher.shows(tabs, "Experts") && Launcher.shows(tabs, "Clinics"));
            // The experts tab is selected first: its list and header fragments are visible and the
            // clinics pair is hidden.
            assertShown(clinics, "Expert", true);
            assertShown(clinics, "Clinic", false);

            // Clicking the clinics radio button swaps the pairs; idling runs the fragment
            // transaction before the checks.
            clinics.findViewById(R.id.offline_clinic_find_clinic_rb).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertShown(clinics, "Clinic", true);
            assertShown(clinics, "Expert", false);

            // The specialists' tab is the server's page of the clinic experts.
            clinics.findViewById(R.id.offline_clinic_list).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The specialists fragment is found by its tag and must be the visible one.
            DocSpecialListFragment special = (DocSpecialListFragment) clinics.getSupportFragmentManager().findFragmentByTag("SpecialList");
            assertTrue(special.isVisible());
            android.webkit.WebView page = special.getWebView();
            // Launcher.read fetches the URL the web view last loaded; that page should name the
            // doctor from the server's experts.
            assertTrue(Launcher.read(shadowOf(page).getLastLoadedUrl()).contains("吴医生"));
        } finally {
            server.stop();
        }
    }

    /** The hospital tab's clinics entry, tapped from the home. */
    private static OfflineClinicListMainActivity openFromHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user's city is known: the one picked in the city list.
        me.garsavio.cyutil.garsavio.GarsavioPrefs.saveUserSelectCity(app, "北京市");
        // The home is started by its action, limited to the app's own package.
        Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME").setPackage(app.getPackageName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Tapping the doctor service tab adds the fragment tagged "service" once the looper has
        // run its transaction.
        home.findViewById(R.id.tabbar_relativelayout_doc_service).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View entry = home.getSupportFragmentManager().findFragmentByTag("service").getView()
                .findViewById(R.id.hospital_ll_module_3);
        // The entry shows the clinic's name only after the hospital data arrives, so the tap waits
        // for it.
        Launcher.waitFor(() -> entry.isShown() && Launcher.shows(entry, "示例诊所"));
        entry.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The started intent may not name a class, so the manifest resolves it to check the
        // target.
        assertEquals(OfflineClinicListMainActivity.class.getName(),
                app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        return Robolectric.buildActivity(OfflineClinicListMainActivity.class, next).setup().get();
    }

    /** The experts' time filter sends the day and part of day picked, and lists who works then. */
    @Test
    public void theTimeFilterListsTheExpertsWhoSeePatientsThen() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            OfflineClinicListMainActivity clinics = openFromHome();
            View experts = clinics.getSupportFragmentManager().findFragmentByTag("Expert").getView();
            // The first list loads unfiltered and includes the doctor.
            Launcher.waitFor(() -> Launcher.shows(experts, "吴医生"));
            // The doctor sees patients on Mondays, in the morning.
            pickTime(clinics, "Tuesday ", "all day");
            Launcher.waitFor(() -> Launcher.shows(experts, "Nothing here yet"));
            assertFalse(Launcher.shows(experts, "吴医生"));
            // Monday morning matches the schedule, and the filter label then shows both choices
            // together.
            pickTime(clinics, "Monday ", "morning");
            Launcher.waitFor(() -> Launcher.shows(experts, "吴医生"));
            assertTrue(Launcher.shows(clinics.findViewById(R.id.offline_clinic_filter_time_tv), "Monday morning"));
            // The same day with the other part of the day matches nothing again.
            pickTime(clinics, "Monday ", "afternoon");
            Launcher.waitFor(() -> Launcher.shows(experts, "Nothing here yet"));
            assertFalse(Launcher.shows(experts, "吴医生"));
        } finally {
            server.stop();
        }
    }

    private static void pickTime(OfflineClinicListMainActivity clinics, String day, String part) {
        // The time filter sits in the header fragment of the experts tab.
        View header = clinics.getSupportFragmentManager().findFragmentByTag("ExpertHeader").getView();
        Launcher.tap(header.findViewById(R.id.offline_clinic_filter_time_layout));
        // The latest popup recorded by the shadow application is the day and part-of-day picker
        // just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView days = (ListView) popup.getContentView().findViewById(R.id.two_list_window_left);
        // The day label's index among all the popup's texts is used as its row position in the
        // left list; the day strings, trailing space included, are matched exactly as given.
        int at = Launcher.texts(popup.getContentView()).indexOf(day);
        days.performItemClick(days.getChildAt(at), at, at);
        ListView parts = (ListView) popup.getContentView().findViewById(R.id.two_list_window_right);
        // The part's position is its index in the same string array that the right list shows.
        at = java.util.Arrays.asList(clinics.getResources().getStringArray(R.array.find_expert_time_filter_day)).indexOf(part);
        parts.performItemClick(parts.getChildAt(at), at, at);
    }

    /**
     * An expert's "book now" leads to the doctor's month: the days it sees patients can be
     * booked, and a booked day offers that day's hours.
     */
    @Test
    public void anExpertsMonthOffersTheDaysItWorksAndTheirHours() throws Exception {
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        User.getUser(app).setIsLoggedIn(true);
        try {
            // The doctor works on the 10th of next month, 8:00 to 10:00.
            String day = java.time.YearMonth.now().plusMonths(1) + "-10";
            // The slot is added to the first clinic doctor's schedule before any screen opens, so
            // every later fetch sees it.
            JsonObject slot = JsonParser.parseString("{\"working_date\": \"" + day + "\", \"time_part\": \"上午\","
                    + " \"appointment_info\": {\"can_appoint\": true, \"can_appoint_time\": \"8:00-10:00\"}}").getAsJsonObject();
            Launcher.collections(server).getAsJsonArray("clinic_doctor_homes").get(0).getAsJsonObject()
                    .getAsJsonArray("schedule_list").add(slot);
            OfflineClinicListMainActivity clinics = openFromHome();
            View experts = clinics.getSupportFragmentManager().findFragmentByTag("Expert").getView();
            Launcher.waitFor(() -> Launcher.shows(experts, "Book now"));
            Launcher.tap(experts.findViewById(R.id.find_expert_item_appointment));
            OfflineClinicInfoCreateActivity create = Robolectric.buildActivity(OfflineClinicInfoCreateActivity.class,
                    opened(clinics, OfflineClinicInfoCreateActivity.class)).setup().get();
            Launcher.tap(create.findViewById(R.id.appoint_clinic_choose_time));
            OfflineClinicDateActivity dates = Robolectric.buildActivity(OfflineClinicDateActivity.class,
                    opened(create, OfflineClinicDateActivity.class)).setup().get();
            GridView month = (GridView) dates.findViewById(R.id.appoint_time_gridview);
            Launcher.waitFor(() -> month.getAdapter() != null);
            // The grid opens on the current month; the right arrow moves to next month, which
            // holds the slot's day.
            Launcher.tap(dates.findViewById(R.id.clinic_appoint_date_right));
            // The 10th shows the bookable status word. The 11th has no slot, so its status view is
            // hidden and statusOf returns "".
            Launcher.waitFor(() -> "Book".equals(statusOf(month, "10")));
            assertEquals("", statusOf(month, "11"));
            int at = 0;
            // Finds the cell whose first text is "10"; this is only reached after the wait has
            // seen such a cell.
            while (!"10".equals(Launcher.texts(month.getChildAt(at)).get(0))) {
                at++;
            }
            month.performItemClick(month.getChildAt(at), at, at);
            OfflineClinicAppointTimesActivity times = Robolectric.buildActivity(OfflineClinicAppointTimesActivity.class,
                    opened(dates, OfflineClinicAppointTimesActivity.class)).setup().get();
            GridView hours = (GridView) times.findViewById(R.id.appoint_time_gridview);
            // The 8:00-10:00 slot yields the hourly starts 08:00 and 09:00; its end, 10:00, is not
            // offered.
            Launcher.waitFor(() -> Launcher.shows(hours, "09:00"));
            assertFalse(Launcher.shows(hours, "10:00"));
            assertTrue(Launcher.shows(hours, "08:00"));
            // The picked day is passed on under "h12", the same key the date screen hands back.
            assertEquals(day, times.getIntent().getStringExtra("h12"));
        } finally {
            server.stop();
        }
    }

    /**
     * An expert's row opens its page; a day it works there offers its hours, and the hour picked
     * fills the form. Paid from the balance of a new account, the booking opens my services, which
     * lists it, its Pay is off, and its hour can no longer be picked. Its row's page cancels it
     * with a reason: my services no longer lists it, and its hour is offered again.
     */
    @Test
    public void anExpertsPageBooksAnHourOfItsDaysThatTheBalancePays() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Launcher.register("13900000022");
            // The test's own call gives the user a balance that pays the visit.
            Launcher.collections(server).getAsJsonObject("balance").addProperty("balance", 100);
            OfflineClinicListMainActivity clinics = openFromHome();
            ListView experts = ((HeaderRefreshableListView) clinics.getSupportFragmentManager().findFragmentByTag("Expert")
                    .getView().findViewById(R.id.refreshable_listview_listview)).getListView();
            Launcher.waitFor(() -> Launcher.shows(experts, "吴医生"));
            int row = 0;
            // Each row's view is built from the adapter until one names the doctor, which gives
            // the doctor's adapter position.
            while (!Launcher.shows(experts.getAdapter().getView(row, null, experts), "吴医生")) {
                row++;
            }
            experts.performItemClick(null, row, 0);
            OfflineClinicAppointIntroActivity page = Robolectric.buildActivity(OfflineClinicAppointIntroActivity.class,
                    opened(clinics, OfflineClinicAppointIntroActivity.class)).setup().get();
            ListView days = (ListView) page.findViewById(R.id.expert_index_appointment_list);
            Launcher.waitFor(() -> Launcher.shows(days, "Book"));
            assertTrue(Launcher.shows(page.findViewById(R.id.expert_index_name), "吴医生"));
            // Row 0 of the page's days is the working day that offered "Book".
            days.performItemClick(null, 0, 0);
            Intent pick = opened(page, OfflineClinicAppointTimesActivity.class);
            OfflineClinicAppointTimesActivity times = Robolectric.buildActivity(OfflineClinicAppointTimesActivity.class, pick).setup().get();
            GridView hours = (GridView) times.findViewById(R.id.appoint_time_gridview);
            Launcher.waitFor(() -> Launcher.shows(hours, "09:00"));
            int at = Launcher.texts(hours).indexOf("09:00");
            hours.performItemClick(hours.getChildAt(at), at, at);
            // Confirming finishes the times screen with the pick as its result, which
            // receiveResult then hands to the expert page.
            Launcher.tap(times.findViewById(R.id.appoint_time_button_confirm));
            assertEquals(android.app.Activity.RESULT_OK, shadowOf(times).getResultCode());
            shadowOf(page).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(times).getResultIntent());
            OfflineClinicInfoCreateActivity form = Robolectric.buildActivity(OfflineClinicInfoCreateActivity.class,
                    opened(page, OfflineClinicInfoCreateActivity.class)).setup().get();
            assertEquals("2026-12-21 09:00",
                    ((TextView) form.findViewById(R.id.appoint_clinic_choose_time)).getText().toString());
            ((EditText) form.findViewById(R.id.offline_clinic_appoint_name)).setText("张三");
            ((EditText) form.findViewById(R.id.offline_clinic_appoint_id)).setText("11010519491231002X");
            ((EditText) form.findViewById(R.id.offline_clinic_appoint_phone)).setText("13800000000");
            Launcher.tap(form.findViewById(R.id.ehr_profile_btn_submit));
            ClinicServicePayActivity pay = Robolectric.buildActivity(ClinicServicePayActivity.class,
                    opened(form, ClinicServicePayActivity.class)).setup().get();
            // With the balance set above, the pay screen selects balance payment by itself.
            Launcher.waitFor(() -> ((RadioButton) pay.findViewById(R.id.payment_radiobutton_balance)).isChecked());
            Launcher.tap(pay.findViewById(R.id.payment_confirm));
            // The order is paid: the screen opens my services, the newest screen started.
            String services = "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE";
            // peek leaves the intent in place so that opened can still take it.
            Launcher.waitFor(() -> services.equals(shadowOf(pay).peekNextStartedActivity().getAction()));
            Intent mine = opened(pay, MainActivity.class);
            assertEquals(services, mine.getAction());
            // After paying, the pay button stays disabled.
            assertFalse(pay.findViewById(R.id.payment_confirm).isEnabled());
            // My services lists the booking, and its hour can no longer be picked.
            org.robolectric.android.controller.ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class, mine).setup();
            MainActivity home = shown.get();
            View tab = home.getSupportFragmentManager().findFragmentByTag("myservice").getView();
            Launcher.waitFor(() -> Launcher.shows(tab, "2026-12-21 09:00"));
            assertTrue(Launcher.shows(tab, "预约就诊") && Launcher.shows(tab, "吴医生") && Launcher.shows(tab, "2026-12-21 09:00"));
            // The expert page is still alive, so its day row is tapped again to open a fresh times
            // screen.
            days.performItemClick(null, 0, 0);
            OfflineClinicAppointTimesActivity again = Robolectric.buildActivity(OfflineClinicAppointTimesActivity.class,
                    opened(page, OfflineClinicAppointTimesActivity.class)).setup().get();
            GridView left = (GridView) again.findViewById(R.id.appoint_time_gridview);
            Launcher.waitFor(() -> Launcher.shows(left, "09:00"));
            at = Launcher.texts(left).indexOf("09:00");
            left.performItemClick(left.getChildAt(at), at, at);
            // 09:00 is now held by the booking, so picking it leaves confirm disabled.
            assertFalse(again.findViewById(R.id.appoint_time_button_confirm).isEnabled());
            // Its row opens the visit's page; cancelling it with a reason frees the hour.
            ListView list = (ListView) tab.findViewById(R.id.refreshable_listview_listview);
            row = 0;
            while (!Launcher.shows(list.getChildAt(row), "2026-12-21 09:00")) {
                row++;
            }
            // getChildAt counts only laid-out rows, so the first visible position is added to get
            // the adapter position.
            list.performItemClick(list.getChildAt(row), row + list.getFirstVisiblePosition(), 0);
            me.garsavio.family.appoint.AppointDetailActivity detail = Robolectric.buildActivity(me.garsavio.family.appoint.AppointDetailActivity.class,
                    opened(home, me.garsavio.family.appoint.AppointDetailActivity.class)).setup().get();
            assertTrue(Launcher.shows(detail.findViewById(R.id.appoint_detail_button), "Cancel appointment"));
            Launcher.tap(detail.findViewById(R.id.appoint_detail_button));
            // The reasons dialog's finish view submits the cancellation.
            Launcher.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.finish));
            Launcher.waitFor(detail::isFinishing);
            // The server's first clinic appointment now carries the cancelled status word.
            assertEquals("已取消", Launcher.collections(server).getAsJsonArray("clinic_appointments").get(0).getAsJsonObject().get("status").getAsString());
            // Back in my services (a resume reloads the list 3 s after its last load), it is gone.
            Thread.sleep(3100);
            // Pausing and resuming more than 3 s after the last load triggers the reload.
            shown.pause().resume();
            Launcher.waitFor(() -> !Launcher.shows(tab, "2026-12-21 09:00"));
            assertFalse(Launcher.shows(tab, "2026-12-21 09:00"));
            // Tapping the day again opens another times screen, where the hour should be free.
            days.performItemClick(null, 0, 0);
            OfflineClinicAppointTimesActivity freed = Robolectric.buildActivity(OfflineClinicAppointTimesActivity.class,
                    opened(page, OfflineClinicAppointTimesActivity.class)).setup().get();
            GridView free = (GridView) freed.findViewById(R.id.appoint_time_gridview);
            Launcher.waitFor(() -> Launcher.shows(free, "09:00"));
            at = Launcher.texts(free).indexOf("09:00");
            free.performItemClick(free.getChildAt(at), at, at);
            assertTrue(freed.findViewById(R.id.appoint_time_button_confirm).isEnabled());
        } finally {
            // Reset because the user object is shared across tests.
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    /**
     * The screen of that class that was started, resolved through the manifest; the screens
     * started before it (the home that a screen finishing alone in its task opens, as each built
     * here is) are passed over.
     */
    private static Intent opened(android.app.Activity from, Class<?> expected) {
        // Each getNextStartedActivity call removes the intent it returns. Intents before the match
        // are therefore consumed, and a second call for the same class needs a newly started
        // screen.
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            android.content.pm.ResolveInfo screen = from.getPackageManager().resolveActivity(next, 0);
            if (screen != null && expected.getName().equals(screen.activityInfo.name)) {
                return next;
            }
        }
        throw new AssertionError(expected.getSimpleName() + " was not opened");
    }

    /** The status word shown under a day of the month grid. */
    private static String statusOf(GridView month, String day) {
        for (int i = 0; i < month.getChildCount(); i++) {
            View cell = month.getChildAt(i);
            TextView status = (TextView) cell.findViewById(R.id.appoint_date_status);
            if (Launcher.texts(cell).get(0).equals(day)) {
                return status.getVisibility() == View.VISIBLE ? status.getText().toString() : "";
            }
        }
        return null;
    }

    /** Whether the list and header fragments of a tab show. */
    private static void assertShown(OfflineClinicListMainActivity clinics, String tab, boolean shown) {
        Fragment list = clinics.getSupportFragmentManager().findFragmentByTag(tab);
        Fragment header = clinics.getSupportFragmentManager().findFragmentByTag(tab + "Header");
        // Each fragment must sit in its own container: the lists in the list layout and the
        // headers in the header layout.
        assertEquals(R.id.activity_offline_clinic_list_layout, ((View) list.getView().getParent()).getId());
        assertEquals(R.id.activity_offline_clinic_header_layout, ((View) header.getView().getParent()).getId());
        // The tab name is the assertion message, so a failure says which tab was wrong.
        assertEquals(tab, shown, list.isVisible());
        assertEquals(tab, shown, header.isVisible());
    }

    /** Recreated, as when turned, the screen keeps one fragment for each tab rather than adding a second. */
    @Test
    public void aRecreatedScreenKeepsOneFragmentForEachTab() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            me.garsavio.cyutil.garsavio.GarsavioPrefs.saveUserSelectCity(RuntimeEnvironment.getApplication(), "北京市");
            // setup followed by recreate mirrors a rotation; the idle lets any re-adding
            // transaction run before counting.
            OfflineClinicListMainActivity clinics = Robolectric.buildActivity(OfflineClinicListMainActivity.class).setup().recreate().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Counts fragments tagged "Expert"; a count of two would mean the screen added its
            // tabs again on top of the restored ones.
            assertEquals(1, clinics.getSupportFragmentManager().getFragments().stream().filter(f -> "Expert".equals(f.getTag())).count());
        } finally {
            server.stop();
        }
    }

    /** With no city located or picked, the screen gives way to the city picker, and keeps its guide for later. */
    @Test
    public void withNoCityThePickerOpensAndTheGuideWaits() {
        Application app = RuntimeEnvironment.getApplication();
        // No city is saved in this test, so the screen is already finishing when setup returns.
        OfflineClinicListMainActivity clinics = Robolectric.buildActivity(OfflineClinicListMainActivity.class).setup().get();
        assertTrue(clinics.isFinishing());
        // opened throws unless the city picker is among the screens started.
        opened(clinics, ClinicLocationActivity.class);
        // The INTRODUCE flag stays false, so the guide is not recorded as seen.
        assertFalse(me.garsavio.G7Annotation.Utils.PreferenceUtils.get(app, OfflineClinicListMainActivity.INTRODUCE, false));
    }
}
