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
            Intent open = shadowOf(home).getNextStartedActivity();
            FragmentActivity tests = open(open);
            ListView list = findList(tests);
            waitFor(() -> shows(list, "焦虑自评"));
            list.performItemClick(null, rowOf(list, "焦虑自评"), 0);
            Intent page = shadowOf(tests).getNextStartedActivity();
            assertEquals(CommonWebViewActivity40.class.getName(), page.getComponent().getClassName());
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
            ListView list = findList(history);
            waitFor(() -> shows(list, "Wang Li"));
            list.performItemClick(null, rowOf(list, "Wang Li"), 0);
            Intent status = shadowOf(history).getNextStartedActivity();
            assertEquals(AddRegStatusActivity.class.getName(), status.getComponent().getClassName());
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
            // as the hospital tab's "find a doctor" lists a clinic's doctors
            DoctorQuickFindActivity find = Robolectric.buildActivity(DoctorQuickFindActivity.class).setup().get();
            android.widget.GridView clinics = (android.widget.GridView) find.findViewById(R.id.gview_department);
            int clinic = 0;
            while (((ClinicInfo) clinics.getAdapter().getItem(clinic)).getClinicId() != 2) {
                clinic++;
            }
            clinics.performItemClick(null, clinic, clinic);
            FragmentActivity doctors = open(shadowOf(find).getNextStartedActivity());
            ListView list = findList(doctors);
            waitFor(() -> shows(list, "Wang Li"));
            list.performItemClick(null, rowOf(list, "Wang Li"), 0);
            Intent home = shadowOf(doctors).getNextStartedActivity();
            assertEquals(ClinicDoctorHomeActivity.class.getName(), home.getComponent().getClassName());
            assertEquals("Wang Li", home.getStringExtra("f5"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aHealthPlanOpensItsOwnSubscription() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            // as the home's health plan tool sends for the list
            FragmentActivity plans = open(new Intent("me.garsavio.GarsavioIntent.ACTION_HEALTH_PLAN_LIST"));
            ListView list = findList(plans);
            waitFor(() -> shows(list, "宝宝成长计划"));
            list.performItemClick(null, rowOf(list, "宝宝成长计划"), 0);
            Intent plan = shadowOf(plans).getNextStartedActivity();
            assertEquals(HealthPlanSubscriptionActivity.class.getName(), plan.getComponent().getClassName());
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
            find.findViewById(R.id.find_doc_rl_volunteer_layout).performClick();
            FragmentActivity volunteers = open(shadowOf(find).getNextStartedActivity());
            ListView list = findList(volunteers);
            waitFor(() -> shows(list, "Wang Li"));
            list.performItemClick(null, rowOf(list, "Wang Li"), 0);
            Intent home = shadowOf(volunteers).getNextStartedActivity();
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
            ListView list = findList(board);
            waitFor(() -> shows(list, "Thanks for reading, see your doctor if it persists."));
            list.performItemClick(null, rowOf(list, "Thanks for reading, see your doctor if it persists."), 0);
            Intent news = shadowOf(board).getNextStartedActivity();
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
            ListView list = findList(news);
            waitFor(() -> shows(list, "Keeping children's fevers down at home"));
            list.performItemClick(null, rowOf(list, "Keeping children's fevers down at home"), 0);
            Intent item = shadowOf(news).getNextStartedActivity();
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
            ListView list = findList(history);
            waitFor(() -> shows(list, "Wang Li"));
            list.performItemClick(null, rowOf(list, "Wang Li"), 0);
            Intent detail = shadowOf(history).getNextStartedActivity();
            assertEquals("v1", detail.getStringExtra("z0"));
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
            ListView list = findList(doctors);
            waitFor(() -> shows(list, "Wang Li"));
            list.performItemClick(null, rowOf(list, "Wang Li"), 0);
            Intent home = shadowOf(doctors).getNextStartedActivity();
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
            // as the hospital tab's offline clinic entry opens its experts
            FragmentActivity experts = open(NV.buildIntent(RuntimeEnvironment.getApplication(),
                    me.garsavio.family.offlineclinic.OfflineClinicListMainActivity.class));
            ListView list = findList(experts);
            waitFor(() -> shows(list, "吴医生"));
            list.performItemClick(null, rowOf(list, "吴医生"), 0);
            Intent appointment = shadowOf(experts).getNextStartedActivity();
            assertEquals("d300", appointment.getStringExtra("clinic_doctor_id"));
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
            ListView list = findList(doctors);
            waitFor(() -> shows(list, "孙医生"));
            list.performItemClick(null, rowOf(list, "孙医生"), 0);
            Intent chosen = shadowOf(doctors).getNextStartedActivity();
            assertEquals("d500", chosen.getStringExtra("f4"));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    private static FragmentActivity open(Intent intent) throws Exception {
        android.content.ComponentName target = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        @SuppressWarnings("unchecked")
        Class<? extends FragmentActivity> type = (Class<? extends FragmentActivity>) Class.forName(target.getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ListView findList(FragmentActivity activity) {
        return ((me.garsavio.widget.widget.HeaderRefreshableListView) activity.getWindow().getDecorView()
                .findViewById(R.id.refreshable_listview_listview)).getListView();
    }

    /** The position of the row that shows the text, as the user sees and taps it. */
    private static int rowOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), text)) {
                return i;
            }
        }
        return -1;
    }
}
