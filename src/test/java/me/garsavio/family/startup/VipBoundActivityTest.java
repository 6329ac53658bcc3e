package me.garsavio.family.startup;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.ehr.EhrCreateArchivesActivity;
import me.garsavio.family.R;
import me.garsavio.family.startup.profile.HealthConditionActivity;
import me.garsavio.family.unlimit.ui.ChatActivity;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipBoundActivityTest {

    /**
     * A new account's card, its doctor chosen: My services' card row opens the bound screen, whose
     * button opens the personal record form; the record made, the row opens the health condition
     * form; that saved, the card is in service and its row opens the doctor's chat.
     */
    @Test
    public void eachStepDoneMovesTheCardOnToTheService() throws Exception {
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        try {
            Launcher.register("13900139091");
            // The test's own calls bind a card of the data and choose 周, as the bound screen's first steps do.
            Launcher.post(server.host() + "/personal_doctor/vip_card/bind/", "card_num=FD2027000002");
            Launcher.post(server.host() + "/personal_doctor/primary_doctor/choose/", "doctor_id=d101");
            Intent myServices = new Intent("me.garsavio.GarsavioIntent.ACTION_MY_SERVICE").setPackage(app.getPackageName());

            Intent intent = stepOf(tapCard(myServices, "待建档"));
            assertEquals(EhrCreateArchivesActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            EhrCreateArchivesActivity record = Robolectric.buildActivity(EhrCreateArchivesActivity.class, intent).setup().get();
            ((EditText) record.findViewById(R.id.ehr_archives_realname_edit)).setText("王芳");
            ((RadioButton) record.findViewById(R.id.ehr_archives_gender_female)).setChecked(true);
            ((TextView) record.findViewById(R.id.ehr_archives_birthday_edit)).setText("1985-03-02");
            ((EditText) record.findViewById(R.id.ehr_archives_telephone_edit)).setText("13900139091");
            Launcher.tap(record.findViewById(R.id.ehr_archives_submit));
            Launcher.waitFor(record::isFinishing);
            // The form opens the doctor's chat (after the home the task's root opens as it closes).
            assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(shadowOf(record).getNextStartedActivity(), 0).activityInfo.name);
            assertEquals(ChatActivity.class.getName(), app.getPackageManager().resolveActivity(shadowOf(record).getNextStartedActivity(), 0).activityInfo.name);

            intent = stepOf(tapCard(myServices, "待完善档案"));
            assertEquals(HealthConditionActivity.class.getName(), intent.getComponent().getClassName());
            HealthConditionActivity condition = Robolectric.buildActivity(HealthConditionActivity.class, intent).setup().get();
            Launcher.tap(condition.getCYSupportActionBar().getNaviButton());
            // Saving a condition filled in part asks first.
            Launcher.waitFor(() -> condition.getSupportFragmentManager().findFragmentByTag("completionWarningDialog") != null);
            condition.getSupportFragmentManager().findFragmentByTag("completionWarningDialog").getView().findViewById(R.id.positive_button).performClick();
            Launcher.waitFor(condition::isFinishing);
            // It opens My services (after the home the root opens as it closes).
            shadowOf(condition).getNextStartedActivity();

            Intent chat = tapCard(shadowOf(condition).getNextStartedActivity(), "服务中");
            assertEquals(ChatActivity.class.getName(), app.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
            assertEquals("d101", chat.getStringExtra("f4"));
        } finally {
            User.getUser(app).setIsLoggedIn(false);
            server.stop();
        }
    }

    /** Opens My services with the intent, and taps the card row once it shows the status: what it opens. */
    private static Intent tapCard(Intent myServices, String status) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, myServices).setup().get();
        ListView services = findList(home.getSupportFragmentManager().findFragmentByTag("myservice").getView());
        Launcher.waitFor(() -> Launcher.shows(services, status));
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        for (int i = 0; i < services.getAdapter().getCount(); i++) {
            if (Launcher.shows(services.getAdapter().getView(i, null, services), status)) {
                services.performItemClick(services.getAdapter().getView(i, null, services), i, 0);
            }
        }
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the bound screen with the intent and taps its button: what it opens. */
    private static Intent stepOf(Intent bound) throws Exception {
        VipBoundActivity screen = Robolectric.buildActivity(VipBoundActivity.class, bound).setup().get();
        Launcher.tap(screen.findViewById(R.id.vip_bound_tv_bind));
        Launcher.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
