/*
 * Opens each screen built on the header refreshable list, taps the row showing a given text, and
 * checks the intent the tap starts: its target class and the extra that identifies the tapped
 * item. Each test starts the local API server, logs in where the screen needs it, and reaches the
 * list as the app does: by a click on a parent screen, an NV intent or an action string. It then
 * stops the server and logs out in finally. open resolves an intent to its activity class and
 * builds it. tapRow finds the row by its rendered text, so the position passed to performItemClick
 * is the row's place in the ListView, header rows included. The last test checks that a tap on
 * position 0, a header, starts nothing.
 */
package me.garsavio.askdoc.DoctorService;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Activities.SelfCheckHomeActivity;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.Modules.ReplyBoard.ReplyBoardTabActivity;
import me.garsavio.GarsavioDoctor.Modules.healthplan.activities.HealthPlanSubscriptionActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.askdoc.DoctorService.AddReg.AddRegStatusActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.History.ServiceHistoryActivity;
import me.garsavio.askdoc.DoctorService.DoctorList.DoctorQuickFindActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.model.data.ClinicInfo;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.shows;
import static me.garsavio.GarsavioDoctor.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tapped row of the refreshable lists opens that row's item: the list counts its header rows,
 * so the tapped position is the item's place in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ListRowTapTest {

    @Test
    public void theFirstHealthTestOpensItsOwnPage() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            SelfCheckHomeActivity home = Robolectric.buildActivity(SelfCheckHomeActivity.class).setup().get();
            ((ViewGroup) home.findViewById(R.id.self_check_container_ll)).getChildAt(1).performClick();
            // getNextStartedActivity removes the recorded intent, so it is read once and handed
            // straight to open.
            Intent open = shadowOf(home).getNextStartedActivity();
            FragmentActivity tests = open(open);
            Intent page = tapRow(tests, "焦虑自评");
            assertEquals(CommonWebViewActivity40.class.getName(), page.getComponent().getClassName());
            // z6 must equal the tapped row's text, tying the started page to that row.
            assertEquals("焦虑自评", page.getStringExtra("z6"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aTappedRegistrationOpensItsStatus() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            // as a saved registration opens the service history
            FragmentActivity history = open(NV.buildIntent(RuntimeEnvironment.getApplication(),
                    ServiceHistoryActivity.class, "SERVICE_FLAG", 4));
            Intent status = tapRow(history, "Wang Li");
            assertEquals(AddRegStatusActivity.class.getName(), status.getComponent().getClassName());
            // String.valueOf lets the add_reg_id extra match "1" whether it was stored as a number
            // or a string.
            assertEquals("1", String.valueOf(status.getExtras().get("add_reg_id")));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    @Test
    public void aClinicsFirstDoctorOpensItsOwnHome() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Intent home = tapRow(clinicsDoctors(), "Wang Li");
            assertEquals(ClinicDoctorHomeActivity.class.getName(), home.getComponent().getClassName());
            assertEquals("Wang Li", home.getStringExtra("f5"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aDoctorsHomeShowsTheDoctorsTopics() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // tapRow returns the intent the tap started, and open builds that activity so its
            // topic section can be inspected.
            FragmentActivity home = open(tapRow(clinicsDoctors(), "王医生"));
            android.view.View topics = home.findViewById(me.garsavio.askdoc.R.id.doc_home_ll_topic_root);
            // Topics load after setup, so the test waits for the text before asserting on it.
            waitFor(() -> shows(topics, "冬天如何预防感冒"));
            assertTrue(shows(topics, "冬天如何预防感冒"));
        } finally {
            server.stop();
        }
    }

    /** The doctors of the pediatrics clinic, as the hospital tab's "find a doctor" lists them. */
    private static FragmentActivity clinicsDoctors() throws Exception {
        DoctorQuickFindActivity find = Robolectric.buildActivity(DoctorQuickFindActivity.class).setup().get();
        android.widget.GridView clinics = (android.widget.GridView) find.findViewById(R.id.gview_department);
        int clinic = 0;
        // Scans adapter items from 0 until one has clinic id 2; if none does, the index runs past
        // the end and getItem throws, failing the test.
        while (((ClinicInfo) clinics.getAdapter().getItem(clinic)).getClinicId() != 2) {
            clinic++;
        }
        // The view argument is null, and the found index serves as both position and id.
        clinics.performItemClick(null, clinic, clinic);
        return open(shadowOf(find).getNextStartedActivity());
    }

    @Test
    public void aHealthPlanOpensItsOwnSubscription() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            // as the home's health plan tool sends for the list
            FragmentActivity plans = open(new Intent("me.garsavio.GarsavioIntent.ACTION_HEALTH_PLAN_LIST"));
            Intent plan = tapRow(plans, "宝宝成长计划");
            assertEquals(HealthPlanSubscriptionActivity.class.getName(), plan.getComponent().getClassName());
            // z0 is compared as the string "9", not a number.
            assertEquals("9", plan.getStringExtra("z0"));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    @Test
    public void theFirstVolunteerDoctorOpensItsOwnHome() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // the hospital tab's "find a doctor", then its volunteer doctors
            DoctorQuickFindActivity find = Robolectric.buildActivity(DoctorQuickFindActivity.class).setup().get();
            // The click starts the volunteer doctor list, which is captured and opened next.
            find.findViewById(R.id.find_doc_rl_volunteer_layout).performClick();
            FragmentActivity volunteers = open(shadowOf(find).getNextStartedActivity());
            Intent home = tapRow(volunteers, "Wang Li");
            assertEquals(ClinicDoctorHomeActivity.class.getName(), home.getComponent().getClassName());
            assertEquals("Wang Li", home.getStringExtra("f5"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aReceivedReplyOpensItsNews() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // as the "new comments" push opens the reply board
            FragmentActivity board = open(NV.buildIntent(RuntimeEnvironment.getApplication(), ReplyBoardTabActivity.class));
            Intent news = tapRow(board, "Thanks for reading, see your doctor if it persists.");
            // String.valueOf lets z0 match "42" whatever boxed type the extra holds.
            assertEquals("42", String.valueOf(news.getExtras().get("z0")));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theFirstFamousDoctorsNewsOpensItself() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // as the hospital tab's famous doctors "more" opens the list
            FragmentActivity news = open(NV.buildIntent(RuntimeEnvironment.getApplication(),
                    me.garsavio.askdoc.DoctorService.FamousDoctor.FamousDocNewsListActivity.class));
            Intent item = tapRow(news, "Keeping children's fevers down at home");
            // Same type-agnostic comparison as above, here against "11".
            assertEquals("11", String.valueOf(item.getExtras().get("z0")));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aVideoConsultationOpensItsOwnDetail() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            // as a video consultation's detail opens the video history
            FragmentActivity history = open(NV.buildIntent(RuntimeEnvironment.getApplication(),
                    ServiceHistoryActivity.class, "SERVICE_FLAG", 3));
            Intent detail = tapRow(history, "Wang Li");
            assertEquals("v1", detail.getStringExtra("z0"));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    @Test
    public void aPhoneConsultationOpensItsOwnDetail() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            // as a paid phone consultation opens the phone history
            FragmentActivity history = open(NV.buildIntent(RuntimeEnvironment.getApplication(),
                    ServiceHistoryActivity.class, "SERVICE_FLAG", 2));
            Intent detail = tapRow(history, "Wang Li");
            assertEquals("p1", detail.getStringExtra("h18"));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    @Test
    public void theFirstListedDoctorOpensItsOwnHome() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // as the doctor service home's phone banner opens the doctor list
            FragmentActivity doctors = open(NV.buildIntent(RuntimeEnvironment.getApplication(),
                    me.garsavio.askdoc.DoctorService.DoctorList.DoctorListActivity.class));
            Intent home = tapRow(doctors, "Wang Li");
            assertEquals(ClinicDoctorHomeActivity.class.getName(), home.getComponent().getClassName());
            assertEquals("Wang Li", home.getStringExtra("f5"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theFirstClinicExpertOpensItsOwnAppointment() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // as the hospital tab's offline clinic entry opens its experts, for the city picked
            me.garsavio.cyutil.garsavio.GarsavioPrefs.saveUserSelectCity(RuntimeEnvironment.getApplication(), "北京市");
            FragmentActivity experts = open(NV.buildIntent(RuntimeEnvironment.getApplication(),
                    me.garsavio.family.offlineclinic.OfflineClinicListMainActivity.class));
            Intent appointment = tapRow(experts, "吴医生");
            // The clinic doctor of the row, whose page the stand-in holds.
            assertEquals("cd1", appointment.getStringExtra("clinic_doctor_id"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theFirstReferralDoctorIsTheOneChosen() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            // as a referral's detail opens its doctors to choose from
            FragmentActivity doctors = open(NV.buildIntent(RuntimeEnvironment.getApplication(),
                    me.garsavio.family.referral.OnlineReferralDoctorListActivity.class, "z0", "1", "f3", "皮肤科"));
            Intent chosen = tapRow(doctors, "孙医生");
            assertEquals("d500", chosen.getStringExtra("f4"));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    @Test
    public void aPrivateDoctorOfTheKindOpensItsOwnHome() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            // The day's data the home fetches names the kinds of private doctor.
            me.garsavio.model.dailyreq.DailyRequestManager daily = me.garsavio.model.dailyreq.DailyRequestManager.getInstance();
            // forceUpdate starts a fetch of the day's data; the wait then polls until both the
            // local data and its pesonalServices field are present, because the list screen reads
            // the kind names from them.
            daily.forceUpdate(RuntimeEnvironment.getApplication());
            waitFor(() -> daily.getLocalData() != null && daily.getLocalData().pesonalServices != null);
            // as the private doctor kinds page opens a kind's doctors
            FragmentActivity doctors = open(NV.buildIntent(RuntimeEnvironment.getApplication(),
                    me.garsavio.family.subdoc.SubDocListActivity.class, "vertical_type", "pifu"));
            assertEquals("皮肤科", ((android.widget.TextView) doctors.findViewById(
                    me.garsavio.family.R.id.sub_doc_list_textview_type)).getText().toString());
            Intent home = tapRow(doctors, "钱");
            assertEquals(me.garsavio.family.subdoc.SubDocHomeActivity.class.getName(), home.getComponent().getClassName());
            assertEquals("d201", home.getStringExtra("f4"));
            // The kind is passed through unchanged into the doctor home's intent.
            assertEquals("pifu", home.getStringExtra("vertical_type"));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    private static FragmentActivity open(Intent intent) throws Exception {
        // resolveActivity returns null when nothing matches, and the next line would then throw,
        // so each intent here must resolve inside the app.
        android.content.ComponentName target = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        @SuppressWarnings("unchecked")
        Class<? extends FragmentActivity> type = (Class<? extends FragmentActivity>) Class.forName(target.getClassName());
        // setup runs create, start and resume, so the list's first load has begun when the
        // activity is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ListView findList(FragmentActivity activity) {
        // Found from the decor view by the shared list id, then unwrapped to the inner ListView,
        // whose positions count the header rows.
        return ((me.garsavio.widget.widget.HeaderRefreshableListView) activity.getWindow().getDecorView()
                .findViewById(R.id.refreshable_listview_listview)).getListView();
    }

    /** Taps the row that shows the text, as the user sees and taps it, once the list shows it. */
    private static Intent tapRow(FragmentActivity activity, String text) throws Exception {
        ListView list = findList(activity);
        // Waits until the text is shown anywhere in the list, so the adapter below already holds
        // the loaded rows.
        waitFor(() -> shows(list, text));
        // Each adapter position is checked in turn; getView with a null convertView builds a fresh
        // row, which is matched by its text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), text)) {
                // The first matching position is clicked with id 0; if no row matches, nothing is
                // clicked and the return value below is null.
                list.performItemClick(null, i, 0);
                break;
            }
        }
        // Removes and returns the intent the click started, or null if none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aTapOnTheRegistrationListsHeaderOpensNothing() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            FragmentActivity history = open(NV.buildIntent(RuntimeEnvironment.getApplication(),
                    ServiceHistoryActivity.class, "SERVICE_FLAG", 4));
            ListView list = findList(history);
            waitFor(() -> shows(list, "Wang Li"));
            // Position 0 of this list is a header row; the adapter's own id for it is passed
            // along.
            list.performItemClick(null, 0, list.getAdapter().getItemId(0));
            // A header tap must start no activity, so the recorded next intent stays null.
            assertEquals(null, shadowOf(history).getNextStartedActivity());
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }
}
