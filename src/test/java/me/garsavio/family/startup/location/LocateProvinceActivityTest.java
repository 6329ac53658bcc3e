/*
 * Robolectric tests that drive the family doctor screens against a stub API server started per
 * test. They cover four paths: a province picked in the picker narrows the online doctor list; a
 * doctor is chosen from its detail page after a card is bound; the home's hospital tab leads to
 * the card purchase pages; and schedule slot ids map to clock times. Screens are chained by taking
 * the intent one activity started and building the next activity from it. Server answers arrive
 * off the main thread, so the tests poll: sleep, idle the main looper, check again. The static
 * helpers at the end find the first ListView in a view tree, unwrap its adapter, and fetch a
 * button from a shown dialog.
 */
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
import me.garsavio.family.purchase.GeneralPurchaseEntryActivity;
import me.garsavio.family.purchase.PurchaseEntryActivity;
import me.garsavio.family.startup.doctors.OnlineDoctorInfo;
import me.garsavio.family.startup.doctors.OnlineDoctorListActivity;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocateProvinceActivityTest {

    @Test
    public void theChosenProvinceFiltersTheOnlineDoctors() throws Exception {
        // Started before anything else so the screens' requests have a server to reach; the
        // finally block stops it even when an assertion fails.
        ApiServer server = Launcher.startServer();
        // Declared outside the try so the finally block can tear the picker down; it stays null if
        // the test fails before the picker is built.
        ActivityController<LocateProvinceActivity> picker = null;
        try {
            // The bound VIP screen opens the doctor list this way; its action-bar button opens the picker.
            Intent intent = NV.buildIntent(RuntimeEnvironment.getApplication(), OnlineDoctorListActivity.class);
            // setup() runs create, start, resume and visible, so the action bar exists for the
            // click below.
            OnlineDoctorListActivity list = Robolectric.buildActivity(OnlineDoctorListActivity.class, intent).setup().get();
            list.getCYSupportActionBar().getNaviButton().performClick();
            // The picker is started for a result; this recorded request intent is reused to build
            // the picker and, later, to deliver its result back to the list.
            ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
            assertNotNull(asked);
            // The class is read straight from the intent's component, without resolving through
            // the package manager.
            assertEquals(LocateProvinceActivity.class.getName(), asked.intent.getComponent().getClassName());

            picker = Robolectric.buildActivity(LocateProvinceActivity.class, asked.intent).setup();
            ListView provinces = (ListView) picker.get().findViewById(R.id.locate_province_listview);
            // Stays -1 if no row carries that name; when several rows match, the scan keeps the
            // last matching index.
            int shanghai = -1;
            for (int i = 0; i < provinces.getAdapter().getCount(); i++) {
                if ("上海市".equals(((ProvinceManager.ProvinceItem) provinces.getAdapter().getItem(i)).name)) {
                    shanghai = i;
                }
            }
            // A fresh row from getView is passed as the clicked view; the position carries the
            // choice.
            provinces.performItemClick(provinces.getAdapter().getView(shanghai, null, provinces), shanghai, 0);
            // Choosing a row sets RESULT_OK and puts the name in the extra "m6"; both are read
            // from the picker's shadow before the picker is destroyed.
            assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
            Intent chosen = shadowOf(picker.get()).getResultIntent();
            assertEquals("上海市", chosen.getStringExtra("m6"));

            // receiveResult maps the request intent back to the request code the list used, so the
            // list's onActivityResult runs as it would after a real pick.
            shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, chosen);
            assertEquals("上海市", list.getCYSupportActionBar().getNaviButton().getText().toString());
            // The content view holds the list somewhere in its tree, so the first ListView found
            // depth-first is used.
            ListView doctors = findList(list.findViewById(R.id.online_doc_list_f_content));
            G7BaseAdapter adapter = null;
            // The filtered list comes from the server asynchronously. Each round sleeps 50 ms of
            // real time for the server thread, then runs the main looper 100 ms ahead so posted
            // callbacks can fill the adapter, for at most 100 rounds.
            for (int i = 0; i < 100; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                adapter = adapterOf(doctors);
                // adapterOf returns null until an adapter is set, so the null check comes before
                // the count; a single row whose name is "周" ends the wait early.
                if (adapter != null && adapter.getCount() == 1
                        && "周".equals(((OnlineDoctorInfo) adapter.getItem(0)).name)) {
                    break;
                }
            }
            // Asserted again after the loop, because running out of rounds leaves the loop without
            // failing.
            assertEquals(1, adapter.getCount());
            assertEquals("周", ((OnlineDoctorInfo) adapter.getItem(0)).name);
        } finally {
            if (picker != null) {
                // Drives the picker through the rest of its lifecycle before the server is
                // stopped.
                picker.pause().stop().destroy();
            }
            server.stop();
        }
    }

    /**
     * A new account binds a family doctor card the data holds; My services then shows its card,
     * which (as the bound screen does) opens the doctor list. A doctor of the list opens its
     * detail with its services and rating; choosing it there makes it the user's family doctor,
     * and the card's next step is the health record.
     */
    @Test
    public void aDoctorOfTheListIsChosenFromItsDetail() throws Exception {
        ApiServer server = Launcher.startServer();
        // The User is looked up once so the finally block resets the same signed-in flag that is
        // set below.
        android.app.Application app = RuntimeEnvironment.getApplication();
        me.garsavio.model.user.User user = me.garsavio.model.user.User.getUser(app);
        try {
            // Registration and login are raw form posts to the server, so the app side learns of
            // them through the flag set on the next line.
            Launcher.post(server.host() + "/api/accounts/register/", "username=13900139079&password1=secret9&password2=secret9");
            Launcher.post(server.host() + "/api/accounts/login/", "username=13900139079&password=secret9");
            user.setIsLoggedIn(true);
            // "Bind a VIP card" in the family doctor history.
            me.garsavio.family.startup.VipBindingActivity binding = Robolectric.buildActivity(me.garsavio.family.startup.VipBindingActivity.class,
                    NV.buildIntent(app, "me.garsavio.GarsavioIntent.ACTION_PERSOANL_VIP_BIND")).setup().get();
            ((android.widget.EditText) binding.findViewById(R.id.bind_vip_et_input_card)).setText("FD2027000001");
            // The action bar button submits the card number typed above.
            binding.getCYSupportActionBar().getNaviButton().performClick();
            // Binding answers asynchronously; waitFor polls until the screen is finishing.
            Launcher.waitFor(binding::isFinishing);
            // The screen, finishing, goes back to the home, and opens the bound screen.
            assertEquals("me.garsavio.GarsavioIntent.ACTION_HOME", shadowOf(binding).getNextStartedActivity().getAction());
            // getNextStartedActivity removes each intent as it reads it, so the home intent is
            // taken first and the bound screen's intent second.
            assertEquals(me.garsavio.family.startup.VipBoundActivity.class.getName(), shadowOf(binding).getNextStartedActivity().getComponent().getClassName());

            // Home is built from the same action the binding screen started, restricted to this
            // package so it resolves here.
            me.garsavio.GarsavioDoctor.Activities.MainActivity home = Robolectric.buildActivity(me.garsavio.GarsavioDoctor.Activities.MainActivity.class,
                    new Intent("me.garsavio.GarsavioIntent.ACTION_HOME").setPackage(app.getPackageName())).setup().get();
            // The tab click switches fragments through posted work; idling the main looper lets
            // the "myservice" fragment create its view before it is searched.
            home.findViewById(me.garsavio.GarsavioDoctor.R.id.tabbar_relativelayout_myservice).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ListView services = findList(home.getSupportFragmentManager().findFragmentByTag("myservice").getView());
            // The services come from the server, so the test first waits until a row shows the
            // card's title.
            Launcher.waitFor(() -> Launcher.shows(services, "全科家庭医生卡"));
            // Each position gets a freshly built row, which is checked for the title and clicked
            // with its own position.
            for (int i = 0; i < services.getAdapter().getCount(); i++) {
                if (Launcher.shows(services.getAdapter().getView(i, null, services), "全科家庭医生卡")) {
                    services.performItemClick(services.getAdapter().getView(i, null, services), i, 0);
                }
            }
            Intent bound = shadowOf(home).getNextStartedActivity();
            // The intent is resolved through the package manager rather than read for a component,
            // so the check holds even for an intent that carries only an action.
            assertEquals(me.garsavio.family.startup.VipBoundActivity.class.getName(), app.getPackageManager().resolveActivity(bound, 0).activityInfo.name);
            android.app.Activity boundScreen = Robolectric.buildActivity(me.garsavio.family.startup.VipBoundActivity.class, bound).setup().get();
            Launcher.tap(boundScreen.findViewById(R.id.vip_bound_tv_bind));
            Intent intent = shadowOf(boundScreen).getNextStartedActivity();
            assertEquals(OnlineDoctorListActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            OnlineDoctorListActivity list = Robolectric.buildActivity(OnlineDoctorListActivity.class, intent).setup().get();
            ListView doctors = findList(list.findViewById(R.id.online_doc_list_f_content));
            // The list loads on create and again on start; a row that the second answer replaces
            // while it is tapped takes no tap, so the tap is tried again on the new rows.
            Intent next = null;
            // At most five rounds. Each round waits for a row showing "林", taps every visible row
            // that shows it, and the loop stops once an activity has been started.
            for (int tries = 0; next == null && tries < 5; tries++) {
                Launcher.waitFor(() -> Launcher.shows(doctors, "林"));
                // Only laid-out children are scanned here, unlike the adapter scan above, because
                // the tap goes to the views the list actually shows.
                for (int i = 0; i < doctors.getChildCount(); i++) {
                    if (Launcher.shows(doctors.getChildAt(i), "林")) {
                        Launcher.tap(doctors.getChildAt(i));
                    }
                }
                next = shadowOf(list).getNextStartedActivity();
            }
            assertEquals(me.garsavio.family.startup.doctors.OnlineDoctorDetailActivity.class.getName(), RuntimeEnvironment.getApplication()
                    .getPackageManager().resolveActivity(next, 0).activityInfo.name);
            android.support.v4.app.FragmentActivity detail = Robolectric.buildActivity(
                    me.garsavio.family.startup.doctors.OnlineDoctorDetailActivity.class, next).setup().get();
            // The detail's texts come from the server's data for that doctor: its service list,
            // its rating and the button label.
            assertTrue(Launcher.shows(detail.findViewById(R.id.online_detail_tv_service_list), "电话咨询每月2次"));
            assertTrue(Launcher.shows(detail.findViewById(R.id.online_detail_tv_rate), "98"));
            assertTrue(Launcher.shows(detail.findViewById(R.id.online_detail_btn_go_now), "Choose this doctor"));
            Launcher.tap(detail.findViewById(R.id.online_detail_btn_go_now));
            // The tap opens a confirm dialog, and its confirm button sends the choice; the second
            // dialog is waited for rather than expected at once.
            dialogButton(detail, R.id.confirm_doc_btn_confirm).performClick();
            Launcher.waitFor(() -> dialogButton(detail, R.id.selected_doc_btn_confirm) != null);
            dialogButton(detail, R.id.selected_doc_btn_confirm).performClick();
            assertTrue(detail.isFinishing());
            // The server's own data confirms the choice: the user's doctor is d100 and the card's
            // status is to_create_record.
            assertTrue(Launcher.read(server.host() + "/personal_doctor/primary_doctor/my_doctor_info/").contains("\"id\":\"d100\""));
            assertTrue(Launcher.read(server.host() + "/personal_doctor/vip/type_list/").contains("\"status\":\"to_create_record\""));
        } finally {
            // Resets the shared flag so the next test starts signed out.
            user.setIsLoggedIn(false);
            server.stop();
        }
    }

    /**
     * A new account's way from the home to the family doctor cards: the hospital tab's private
     * doctor entry lists the 全科 card, whose entry opens the cards' page, to buy or bind one.
     */
    @Test
    public void theHospitalTabsPrivateDoctorPageOpensTheFamilyDoctorCards() throws Exception {
        ApiServer server = Launcher.startServer();
        android.app.Application app = RuntimeEnvironment.getApplication();
        me.garsavio.model.user.User user = me.garsavio.model.user.User.getUser(app);
        try {
            Launcher.register("13900139080");
            me.garsavio.GarsavioDoctor.Activities.MainActivity home = Robolectric.buildActivity(me.garsavio.GarsavioDoctor.Activities.MainActivity.class,
                    new Intent("me.garsavio.GarsavioIntent.ACTION_HOME").setPackage(app.getPackageName())).setup().get();
            home.findViewById(me.garsavio.GarsavioDoctor.R.id.tabbar_relativelayout_doc_service).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The hospital tab's module fills in from the server; the wait ends once it shows
            // "私人医生".
            android.view.View entry = home.findViewById(me.garsavio.GarsavioDoctor.R.id.hospital_ll_module_2);
            Launcher.waitFor(() -> Launcher.shows(entry, "私人医生"));
            // Drains every intent the home started while loading, so the one read after the tap is
            // the tap's own.
            while (shadowOf(home).getNextStartedActivity() != null) {
            }
            Launcher.tap(entry);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(PurchaseEntryActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            PurchaseEntryActivity entries = Robolectric.buildActivity(PurchaseEntryActivity.class, intent).setup().get();
            // Half a second of looper time lets the web view fragment load its page before its URL
            // is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The page is fetched again over HTTP from the last URL the shadow web view recorded,
            // because the shadow web view only records the URL.
            String page = Launcher.read(shadowOf(entries.getWebViewFragment().getWebView()).getLastLoadedUrl());
            // Worked example: for ...<a href="U">全科家庭医生卡</a>, the text before the first match ends
            // in href="U. The substring after the last href=" (six characters) is U, the card's
            // link.
            String link = page.split("\">全科家庭医生卡</a>")[0];
            // A true return means the activity handles the link itself, here by starting the
            // cards' page that is read next.
            assertTrue(entries.shouldOverrideUrlLoading(null, link.substring(link.lastIndexOf("href=\"") + 6)));
            Intent cards = shadowOf(entries).getNextStartedActivity();
            assertEquals(GeneralPurchaseEntryActivity.class.getName(), app.getPackageManager().resolveActivity(cards, 0).activityInfo.name);
            GeneralPurchaseEntryActivity cardPage = Robolectric.buildActivity(GeneralPurchaseEntryActivity.class, cards).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            String shown = Launcher.read(shadowOf(cardPage.getWebViewFragment().getWebView()).getLastLoadedUrl());
            // The page text is the assertion message, so a missing pay link with type quanke
            // prints what was shown.
            assertTrue(shown, shown.contains("href=\"" + server.host() + "/webapp/family_doc/pay?type=quanke"));
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }

    /** A doctor's slot id counts half hours from 0:00, as the online check reads it: 19 shows as 9:30. */
    @Test
    public void aDoctorsScheduleShowsEachSlotAtTheTimeTheOnlineCheckReads() {
        OnlineDoctorInfo doctor = new OnlineDoctorInfo();
        doctor.timeIdList = new java.util.ArrayList<>();
        // Seven inner lists are filled, each holding the single slot 19; only the first entry of
        // the first list is read.
        for (int i = 0; i < 7; i++) {
            doctor.timeIdList.add(new java.util.ArrayList<>(java.util.Collections.singletonList(19)));
        }
        assertEquals("9:30", doctor.getShowTimeList().get(0).get(0));
    }

    /** The button of the dialog the screen shows, or null. */
    private static android.view.View dialogButton(android.support.v4.app.FragmentActivity activity, int id) {
        // Idles first so a dialog shown by a just-handled click is attached. Returns null when no
        // fragment has the tag or its view is not created yet.
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("");
        return dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(id);
    }

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter when headers or footers are added, so
     * the wrapped adapter is returned. The result is null when no adapter is set, and the cast
     * fails for any adapter that is not a G7BaseAdapter.
     */
    private static G7BaseAdapter adapterOf(ListView list) {
        android.widget.ListAdapter adapter = list.getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return (G7BaseAdapter) adapter;
    }

    /**
     * Depth-first pre-order search: returns the view itself if it is a ListView, otherwise the
     * first ListView among its children in order, otherwise null.
     */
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
