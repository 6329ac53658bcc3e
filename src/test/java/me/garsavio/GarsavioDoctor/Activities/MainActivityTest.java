/*
 * Tests MainActivity, the home, and the screens reached from it under Robolectric, against an
 * ApiServer started before each test and stopped after it. Screens are opened through openHome or
 * buildActivity and recorded in mOpened, which the @After method walks to pause, stop and destroy
 * them. Tabs are found by fragment tag and views by recursive searches. waitFor alternates real
 * sleeps with main-looper advances so that server replies reach the UI. Tests that sign in set the
 * shared User logged in and reset it in finally; many seed or read the server's collections
 * directly to set up and check its state.
 */
package me.garsavio.GarsavioDoctor.Activities;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.Modules.healthplan.activities.HealthPlanDetailActivity;
import me.garsavio.GarsavioDoctor.Modules.menstruate.ChoosePeriodActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.UserCenter.UserCenterFragment;
import me.garsavio.GarsavioDoctor.home.MainPageFragment;
import me.garsavio.GarsavioDoctor.home.MediaTabFragment;
import me.garsavio.GarsavioDoctor.hospital.views.HospitalCloudFragment;
import me.garsavio.GarsavioDoctor.message.MessageTypeListActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.MineProblemDetailActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.PatientProfileFirstAddActivity;
import me.garsavio.model.data.message.MessageDataStore;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A new server for every test; signIn and the tests build request URLs from its host.
     */
    private ApiServer mServer;
    /**
     * Every controller a test opens, in order of opening. When openHome runs first, mOpened.get(0)
     * is the home, which the plan tests pause and resume through it.
     */
    private final List<ActivityController<?>> mOpened = new ArrayList<ActivityController<?>>();

    @Before
    public void startServer() throws Exception {
        mServer = Launcher.startServer();
    }

    @After
    public void closeScreensAndStopServer() {
        // Closed as Android closes them, so their receivers don't outlive the test.
        for (ActivityController<?> opened : mOpened) {
            // Each screen goes through pause, stop and destroy, the order Android uses.
            opened.pause().stop().destroy();
        }
        // Stopped only after the screens are closed.
        mServer.stop();
    }

    /** Lets the requests to the stand-in server come back until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 100 rounds of a 50 ms sleep plus 100 ms of looper time, about 5 s of wall time.
        // On timeout it returns quietly, so callers assert the condition afterwards where it
        // matters.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The home as the splash opens it: the ACTION_HOME intent, resolved from the manifest. */
    private MainActivity openHome() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so another app's filter for the same action
        // cannot match.
        Intent home = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME").setPackage(app.getPackageName());
        // Resolving through the manifest proves the action is declared for MainActivity before the
        // same intent starts it.
        ResolveInfo target = app.getPackageManager().resolveActivity(home, 0);
        assertNotNull(target);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, home).setup();
        // Recorded so that @After closes it.
        mOpened.add(controller);
        return controller.get();
    }

    private static Fragment tab(MainActivity activity, String tabId) {
        // Returns null when the fragment for that tag was never added, as the my-services check
        // below relies on.
        return activity.getSupportFragmentManager().findFragmentByTag(tabId);
    }

    @Test
    public void homeShowsTheServersHomePage() throws Exception {
        final MainActivity activity = openHome();
        final Fragment main = tab(activity, "main");
        assertTrue(main instanceof MainPageFragment);
        final TextView tip = (TextView) main.getView().findViewById(R.id.ask_doctor_tip);
        // The tip is empty until the server's home page has been bound.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tip.getText().length() > 0;
            }
        });
        assertEquals("Describe your symptoms, a doctor answers within minutes", tip.getText().toString());
        // The server's entries come between the two fixed ones.
        ViewGroup entries = (ViewGroup) main.getView().findViewById(R.id.main_page_ll_vertical_default);
        // The two fixed entries plus two from the server make 4 children.
        assertEquals(4, entries.getChildCount());
        // The health news section lists the server's news.
        assertTrue(holds(main.getView().findViewById(R.id.health_live_layout_items), "Five habits for a good night"));

        // A section's picture makes the jump the server gave it: this one opens a web page.
        final View picture = main.getView().findViewById(R.id.home_hot_selling_layout_1_image_1);
        // The picture gets its listener only after its section's data arrives, so the click waits
        // for it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return picture.hasOnClickListeners();
            }
        });
        // Empties the queue of started intents, so the next one read is the one this click starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        picture.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertNotNull(web);
        assertEquals("me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW", web.getAction());
        // The page URL travels in extra z5 and is built on this server's host.
        assertEquals(mServer.host() + "/webapp/about/", web.getStringExtra("z5"));

        // The health plan card shows its word and, tapped, asks the logged-out user to log in.
        TextView plans = (TextView) main.getView().findViewById(R.id.unlogin_state);
        assertEquals("Health plans", plans.getText().toString());
        Launcher.tap(plans);
        // The login action must be the very next start after the tap.
        assertEquals("me.garsavio.GarsavioIntent.ACTION_LOGIN", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void eachTabShowsItsFragmentAndMyServicesAsksALoggedOutUserToLogIn() {
        MainActivity activity = openHome();
        // Each tab click is followed by idling the main looper, so the fragment transaction has
        // run before the tag lookup.
        activity.findViewById(R.id.tabbar_relativelayout_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(activity, "discover") instanceof MediaTabFragment);
        activity.findViewById(R.id.tabbar_relativelayout_doc_service).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(activity, "service") instanceof HospitalCloudFragment);
        activity.findViewById(R.id.tabbar_relativelayout_usercenter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(activity, "usercenter") instanceof UserCenterFragment);
        // Being added is not enough; the user center fragment must also be the one showing.
        assertTrue(tab(activity, "usercenter").isVisible());

        // Every start is drained and the login action kept if it appears anywhere, since other
        // intents may come before it.
        activity.findViewById(R.id.tabbar_relativelayout_myservice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        String login = null;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if ("me.garsavio.GarsavioIntent.ACTION_LOGIN".equals(next.getAction())) {
                login = next.getAction();
            }
        }
        assertNotNull("my services opened without a login", login);
        // my services is never added, and the user center stays the visible tab.
        assertEquals(null, tab(activity, "myservice"));
        assertTrue(tab(activity, "usercenter").isVisible());
    }

    @Test
    public void theMessageButtonOpensTheMessageCenterWithTheServersMessages() throws Exception {
        final MainActivity activity = openHome();
        // The home asks the server whether there are new messages and fetches them.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A count above 0 means the home's check found new messages and the store holds
                // them.
                return MessageDataStore.getInstance(activity).getNewCount() > 0;
            }
        });
        tab(activity, "main").getView().findViewById(R.id.actionbar_message_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = null;
        // Keeps the last start aimed at MessageTypeListActivity and drains all the others.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && MessageTypeListActivity.class.getName().equals(i.getComponent().getClassName())) {
                next = i;
            }
        }
        assertNotNull("the message center did not open", next);

        ActivityController<MessageTypeListActivity> opened = Robolectric.buildActivity(MessageTypeListActivity.class, next).setup();
        mOpened.add(opened);
        final MessageTypeListActivity center = opened.get();
        // The list is found by its type anywhere in the window, not by id.
        final ListView list = findList(center.getWindow().getDecorView());
        assertNotNull(list);
        // The list's header and footer count as items before its rows come back from the store.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // row has the adapter build each position, so the message is found whether or not
                // the list has laid that row out yet.
                return list.getAdapter() != null && row(list, "Dr. Lin replied to your question") != null;
            }
        });
        View row = row(list, "Dr. Lin replied to your question");
        assertNotNull("the message center does not show the server's message", row);

        // Opening the message goes to its question.
        clickable(row).performClick();
        // Runs the click's queued work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent question = shadowOf(center).getNextStartedActivity();
        assertNotNull(question);
        assertEquals(MineProblemDetailActivity.class.getName(), question.getComponent().getClassName());
        // The question's id, 101, travels as extra f1.
        assertEquals("101", question.getStringExtra("f1"));
    }

    @Test
    public void theSignedInHomeListsTheUsersPlans() throws Exception {
        me.garsavio.model.user.User user = me.garsavio.model.user.User.getUser(RuntimeEnvironment.getApplication());
        // Signed in on the app side only; the server's session is whatever the earlier requests
        // left.
        user.setIsLoggedIn(true);
        try {
            // Requests the subscribe URL for program 9 before the home opens, so the home's first
            // load already includes it.
            Launcher.read(mServer.host() + "/product_operation/health_program/9/user/subscribe/");
            final MainActivity activity = openHome();
            final View plans = tab(activity, "main").getView().findViewById(R.id.health_part_layout);
            // Waits on one plan name to appear, then checks that both plans are listed.
            waitFor(() -> Launcher.shows(plans, "宝宝成长计划"));
            assertTrue(Launcher.shows(plans, "21天早睡计划"));
            assertTrue(Launcher.shows(plans, "宝宝成长计划"));
        } finally {
            user.setIsLoggedIn(false);
        }
    }

    @Test
    public void thePlanCardReadsCompletedOnceTheUserDoesItsDay() throws Exception {
        me.garsavio.model.user.User user = me.garsavio.model.user.User.getUser(RuntimeEnvironment.getApplication());
        user.setIsLoggedIn(true);
        try {
            final MainActivity activity = openHome();
            final View plans = tab(activity, "main").getView().findViewById(R.id.health_part_layout);
            // Waits until the card's call to action shows, then checks its day.
            waitFor(() -> Launcher.shows(plans, "Do it now"));
            assertTrue(Launcher.shows(plans, "Day 4"));
            // The card opens its plan's day, where the user does it.
            ListView card = (ListView) plans.findViewById(R.id.health_schedule_detail);
            // Sends an item click for the first row, position 0 and id 0, as a tap on it would.
            card.performItemClick(card.getChildAt(0), 0, 0);
            Intent day = shadowOf(activity).getNextStartedActivity();
            // The day's intent is resolved through the package manager, so its class comes from
            // resolveActivity.
            assertEquals(HealthPlanDetailActivity.class.getName(), day.resolveActivity(activity.getPackageManager()).getClassName());
            // The home is paused while the plan day is in front and resumed afterwards, as Android
            // does; the card is expected to read Completed after that resume.
            mOpened.get(0).pause();
            ActivityController<HealthPlanDetailActivity> detail = Robolectric.buildActivity(HealthPlanDetailActivity.class, day).setup();
            mOpened.add(detail);
            TextView status = (TextView) detail.get().findViewById(R.id.status_text);
            // Waits for the detail's first status before submitting, so the tap acts on loaded
            // data.
            waitFor(() -> status.getText().toString().equals(activity.getString(R.string.health_plan_done)));
            Launcher.tap(detail.get().findViewById(R.id.submit_button));
            waitFor(() -> status.getText().toString().equals(activity.getString(R.string.health_plan_completed)));
            mOpened.get(0).resume();
            waitFor(() -> Launcher.shows(plans, "Completed"));
            assertTrue(Launcher.shows(plans, "Completed"));
        } finally {
            user.setIsLoggedIn(false);
        }
    }

    @Test
    public void anAccountWithNoPlanSignedInOnTheSameHomeSeesNoneOfTheFirstOnesPlans() throws Exception {
        // Signs in on the app side only; the next account's registration changes who the server
        // sees.
        me.garsavio.model.user.User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
        try {
            final View plans = tab(openHome(), "main").getView().findViewById(R.id.health_part_layout);
            waitFor(() -> Launcher.shows(plans, "21天早睡计划"));
            // A new account, with no plan, signs up and comes back to the home.
            mOpened.get(0).pause();
            // The home is paused around the new account's registration and is expected to reload
            // its plans when resumed.
            Launcher.register("13900139006");
            mOpened.get(0).resume();
            // Waits until the first account's plan is gone, then expects the empty card's Health
            // plans word.
            waitFor(() -> !Launcher.shows(plans, "21天早睡计划"));
            assertFalse(Launcher.shows(plans, "21天早睡计划"));
            assertTrue(Launcher.shows(plans, "Health plans"));
        } finally {
            me.garsavio.model.user.User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
        }
    }

    @Test
    public void thePeriodHelperAsksForThePeriodFirstThenOpensTheCalendar() throws Exception {
        me.garsavio.model.user.User user = me.garsavio.model.user.User.getUser(RuntimeEnvironment.getApplication());
        user.setIsLoggedIn(true);
        try {
            final MainActivity activity = openHome();
            View helper = tab(activity, "main").getView().findViewById(R.id.home_tool_menstruate_helper);
            // Without period info on the server, the helper opens the form that asks for it.
            assertEquals(me.garsavio.GarsavioDoctor.Modules.menstruate.ChoosePeriodActivity.class.getName(), opened(activity, helper));
            // Once base info is saved on the server, the same tap goes to the calendar instead.
            Launcher.post(mServer.host() + "/ehr/menstruate/update_base_info/", "age=30&duration=5&cycle=28&last_time=2026-12-01");
            assertEquals(me.garsavio.GarsavioDoctor.Modules.menstruate.CalendarActivity.class.getName(), opened(activity, helper));
        } finally {
            user.setIsLoggedIn(false);
        }
    }

    @Test
    public void thePeriodHelperOfANewAccountGoesOnToThePeriodOnceItsRecordIsCreated() throws Exception {
        // A fresh account with no patient record yet.
        me.garsavio.model.user.User user = signIn("13900139004");
        try {
            final MainActivity activity = openHome();
            View helper = tab(activity, "main").getView().findViewById(R.id.home_tool_menstruate_helper);
            // With no patient yet, it asks for the user's own record.
            Intent ask = started(activity, helper);
            // The class comes from resolveActivity because the intent may not name one.
            assertEquals(PatientProfileFirstAddActivity.class.getName(), ask.resolveActivity(activity.getPackageManager()).getClassName());
            ActivityController<PatientProfileFirstAddActivity> form = Robolectric.buildActivity(PatientProfileFirstAddActivity.class, ask).setup();
            mOpened.add(form);
            View page = form.get().getWindow().getDecorView();
            ((TextView) page.findViewById(R.id.patient_profile_et_name)).setText("LiHua");
            ((android.widget.RadioButton) page.findViewById(R.id.patient_profile_rb_female)).setChecked(true);
            ((TextView) page.findViewById(R.id.patient_profile_tv_birthday)).setText("1996-05-20"); // what the date picker fills in
            // Submitting the form creates the record; nextScreen then skips any start without a
            // component.
            Launcher.tap(page.findViewById(R.id.patient_profile_setting_finish));
            Intent period = nextScreen(activity);
            assertEquals("档案创建成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertEquals(ChoosePeriodActivity.class.getName(), period.getComponent().getClassName());
            // Once the period's form there answers, the home opens the calendar.
            ActivityController<ChoosePeriodActivity> choose = Robolectric.buildActivity(ChoosePeriodActivity.class, period).setup();
            mOpened.add(choose);
            Launcher.tap(choose.get().findViewById(R.id.record));
            // Answers the record button's start with RESULT_OK by hand, as the form returning
            // would, after which the calendar is expected to open.
            shadowOf(choose.get()).receiveResult(shadowOf(choose.get()).getNextStartedActivity(), android.app.Activity.RESULT_OK, null);
            assertEquals(me.garsavio.GarsavioDoctor.Modules.menstruate.CalendarActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
        } finally {
            user.setIsLoggedIn(false);
        }
    }

    /** The next screen started by its class, once the server and broadcasts have answered (a closed task root here also starts the home). */
    private static Intent nextScreen(MainActivity activity) throws Exception {
        // A one-element array, because a lambda can only capture effectively final locals but must
        // hand back the intent it finds.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Stops at the first intent that names a component; implicit intents taken off before
            // it are dropped.
            for (Intent i; next[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                next[0] = i.getComponent() != null ? i : null;
            }
            return next[0] != null;
        });
        // waitFor doesn't fail on timeout, so the absence of a screen is asserted here.
        assertNotNull("no screen opened", next[0]);
        return next[0];
    }

    /** The screen the tap opens once the server has answered. */
    private static String opened(MainActivity activity, View view) throws Exception {
        // Throws NullPointerException if the intent found names no component; nextScreen returns
        // only intents that name one.
        return started(activity, view).getComponent().getClassName();
    }

    /** The screen's intent the tap starts once the server has answered. */
    private static Intent started(MainActivity activity, View view) throws Exception {
        // Drains earlier starts, so only intents caused by this click are seen.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        view.performClick();
        return nextScreen(activity);
    }

    @Test
    public void theLiveCardOpensTheLectureInItsRoomsKindOfLive() throws Exception {
        final MainActivity activity = openHome();
        final ViewGroup banner = (ViewGroup) tab(activity, "main").getView().findViewById(R.id.home_live_banner_view_pager);
        // clickableIn stays null until the server's lectures are bound into the pager.
        waitFor(() -> clickableIn(banner, "Cold or flu?") != null);
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        clickableIn(banner, "Cold or flu?").performClick();
        // The first card's intent is read at once; the video card below needs the server's answer
        // and is waited for.
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the live card opened nothing", live);
        assertEquals(me.garsavio.live.LiveDetailActivity.class.getName(), live.getComponent().getClassName());
        // Room 2 is a video room: once the server says the viewer doesn't record it, the video live opens.
        waitFor(() -> clickableIn(banner, "Sleep better, live on video") != null);
        clickableIn(banner, "Sleep better, live on video").performClick();
        Intent[] video = new Intent[1];
        // The assignment inside the lambda keeps each polled intent, and a non-null one ends the
        // wait.
        waitFor(() -> (video[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("the video lecture opened nothing", video[0]);
        assertEquals(me.garsavio.live.LiveDetailActivity.class.getName(), video[0].getComponent().getClassName());
        assertTrue(video[0].getBooleanExtra("is_video_live", false));
        assertEquals("21", video[0].getStringExtra("ARG_LIVE_LECTURE_ID"));
        // Room 3's lecture opens with the room's state.
        waitFor(() -> clickableIn(banner, "Children's fever") != null);
        clickableIn(banner, "Children's fever").performClick();
        Intent third = shadowOf(activity).getNextStartedActivity();
        // Room 3's id goes on the intent as ARG_LIVE_ROOM_ID.
        assertEquals("3", third.getStringExtra("ARG_LIVE_ROOM_ID"));
        ActivityController<me.garsavio.live.LiveDetailActivity> room = Robolectric.buildActivity(me.garsavio.live.LiveDetailActivity.class, third).setup();
        mOpened.add(room);
        // Starts at 20:00 shows only after the room's state has loaded on the new screen.
        waitFor(() -> Launcher.texts(room.get().getWindow().getDecorView()).contains("Starts at 20:00"));
        assertTrue(Launcher.texts(room.get().getWindow().getDecorView()).contains("Starts at 20:00"));
    }

    @Test
    public void theVideoRoomsLecturerOpensItsRecordingFromTheLiveCard() throws Exception {
        // This account is taken to be the video room's lecturer in the server's data.
        me.garsavio.model.user.User user = signIn("13700137009");
        try {
            final MainActivity activity = openHome();
            final ViewGroup banner = (ViewGroup) tab(activity, "main").getView().findViewById(R.id.home_live_banner_view_pager);
            waitFor(() -> clickableIn(banner, "Sleep better, live on video") != null);
            while (shadowOf(activity).getNextStartedActivity() != null) {
            }
            clickableIn(banner, "Sleep better, live on video").performClick();
            Intent[] next = new Intent[1];
            waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
            // For the lecturer, the same card resolves to the recording entry instead of
            // LiveDetailActivity.
            assertEquals(me.garsavio.live.LiveVideoRecordEntryActivity.class.getName(),
                    activity.getPackageManager().resolveActivity(next[0], 0).activityInfo.name);
        } finally {
            user.setIsLoggedIn(false);
        }
    }

    @Test
    public void theLiveCardsMoreListsTheServersRoomsAndARowOpensItsRoom() throws Exception {
        final MainActivity activity = openHome();
        final View card = tab(activity, "main").getView().findViewById(R.id.home_live_root_layout);
        final TextView more = (TextView) card.findViewById(R.id.home_navigation_bar_right_button);
        // More gets its listener only once the card's data has loaded.
        waitFor(() -> more.hasOnClickListeners());
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        Launcher.tap(more);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("More opened nothing", next);
        // The intent is resolved through the package manager to find which activity answers it.
        assertEquals(me.garsavio.base.fragment.FragmentWraperActivity2.class.getName(),
                next.resolveActivity(activity.getPackageManager()).getClassName());
        ActivityController<me.garsavio.base.fragment.FragmentWraperActivity2> opened =
                Robolectric.buildActivity(me.garsavio.base.fragment.FragmentWraperActivity2.class, next).setup();
        mOpened.add(opened);
        final ListView list = findList(opened.get().getWindow().getDecorView());
        // Room 3 waits for its start; rooms 1 and 2 are live.
        waitFor(() -> Launcher.shows(list, "Starts at 20:00"));
        assertTrue(Launcher.shows(list, "Starts at 20:00"));
        assertTrue(Launcher.shows(list, "45 viewers"));
        // getHeaderViewsCount skips the headers, so this taps the first data row, expected to be
        // room 1 with lecture 11.
        Launcher.tap(list.getChildAt(list.getHeaderViewsCount()));
        Intent[] started = new Intent[1];
        // The row's start is read from the wrapper screen, not the home.
        waitFor(() -> (started[0] = shadowOf(opened.get()).getNextStartedActivity()) != null);
        Intent room = started[0];
        assertNotNull("the row opened nothing", room);
        assertEquals(me.garsavio.live.LiveDetailActivity.class.getName(), room.resolveActivity(activity.getPackageManager()).getClassName());
        assertEquals("1", room.getStringExtra("ARG_LIVE_ROOM_ID"));
        assertEquals("11", room.getStringExtra("ARG_LIVE_LECTURE_ID"));
    }

    @Test
    public void thePatientReviewsRefreshAndTheLessonsNextButtonsShowTheirWordsAndWork() throws Exception {
        Fragment main = tab(openHome(), "main");
        // Child fragments are tagged with their class names, so each section is found by its
        // class.
        final View reviews = main.getChildFragmentManager()
                .findFragmentByTag(me.garsavio.GarsavioDoctor.home.HomePatientReviewFragment.class.getName()).getView();
        // The home's own load of the reviews ends first: its answer would replace the refreshed one.
        final ViewGroup rows = (ViewGroup) reviews.findViewById(R.id.home_patient_review_list);
        // Waits for the first load, so its reply can't land after the refresh and hide the new
        // review.
        waitFor(() -> rows.getChildCount() > 0);
        // A review the server holds from now on shows once the refresh button is tapped.
        com.google.gson.JsonObject review = Launcher.collections(mServer).getAsJsonArray("patient_reviews").get(0)
                .getAsJsonObject().deepCopy();
        // deepCopy above leaves the first review untouched; only the copy's remark changes before
        // it is appended.
        review.getAsJsonObject("assess").addProperty("assess_remark", "Explained every test result");
        Launcher.collections(mServer).getAsJsonArray("patient_reviews").add(review);
        TextView refresh = (TextView) reviews.findViewById(R.id.home_navigation_bar_right_button);
        assertEquals("Refresh", refresh.getText().toString());
        // The refresh must request the reviews again, since only the server holds the new review.
        Launcher.tap(refresh);
        waitFor(() -> holds(reviews, "Explained every test result"));
        assertTrue("the refresh button didn't reload the reviews", holds(reviews, "Explained every test result"));

        final View lessons = main.getChildFragmentManager()
                .findFragmentByTag(me.garsavio.GarsavioDoctor.home.HomeAssistantLessonFragment.class.getName()).getView();
        final TextView lesson = (TextView) lessons.findViewById(R.id.assistant_news_title);
        // The title shows only after the lessons have loaded.
        waitFor(() -> lesson.isShown());
        assertEquals("Sleeping well", lesson.getText().toString());
        TextView next = (TextView) lessons.findViewById(R.id.home_navigation_bar_right_button);
        assertEquals("Next", next.getText().toString());
        Launcher.tap(next);
        // Read straight after the tap with no wait, so Next must switch lessons at once.
        assertEquals("Eating less salt", lesson.getText().toString());
    }

    /** The clickable view under view that shows the text. */
    private static View clickableIn(View view, String text) {
        // A view matches only if it has click listeners and Launcher.texts of it includes text;
        // the check runs before the children, so the outermost match in depth-first order is
        // returned.
        if (view.hasOnClickListeners() && Launcher.texts(view).contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickableIn(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theMeTabShowsTheSignedInUsersBalanceCouponsAndCoins() throws Exception {
        me.garsavio.model.user.User user = signIn("13900139000");
        try {
            com.google.gson.JsonObject balance = Launcher.collections(mServer).getAsJsonObject("balance");
            // Seeded before the home opens, so the tab's first load shows 7.25 and no exchange
            // balance.
            balance.addProperty("balance", 7.25);
            balance.addProperty("exchange_balance", 0);
            final MainActivity activity = openHome();
            activity.findViewById(R.id.tabbar_relativelayout_usercenter).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            final View me = tab(activity, "usercenter").getView();
            // The balance appears only once the server's reply has been bound.
            waitFor(() -> "7.25".equals(((TextView) me.findViewById(R.id.account_balance_tv)).getText().toString()));
            assertEquals("7.25", ((TextView) me.findViewById(R.id.account_balance_tv)).getText().toString());
            // A new account has no coupons; its coins are the day's sign-in prize, asked as the home opened.
            assertEquals("0", ((TextView) me.findViewById(R.id.account_coupons_tv)).getText().toString());
            assertEquals("5", ((TextView) me.findViewById(R.id.user_drawer_tv_coin)).getText().toString());
            // is_show false: the home's own request already took today's prize.
            assertTrue(Launcher.read(mServer.host() + "/api/gold/get_everyday_login_prize_info/").contains("\"is_show\":false"));
            // Its coins row clears the coin badge on the server.
            assertFalse(Launcher.read(mServer.host() + "/api/v7/user_center/badges/").contains("\"gold_badge\":0"));
            // The badge is not 0 before this tap, so the tap is what clears it.
            Launcher.tap(me.findViewById(R.id.account_coin_layout));
            waitFor(() -> Launcher.read(mServer.host() + "/api/v7/user_center/badges/").contains("\"gold_badge\":0"));
            assertTrue(Launcher.read(mServer.host() + "/api/v7/user_center/badges/").contains("\"gold_badge\":0"));

            // With the user's info loaded, the green channel opens its page, not registration.
            while (shadowOf(activity).getNextStartedActivity() != null) {
            }
            // Clicked only after the user's info has loaded, so the row opens its page rather than
            // registration.
            me.findViewById(R.id.main_menu_green_vip).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(mServer.host() + "/webapp/green_vip/", next.getStringExtra("z5"));

            // A redeemed code's coupon and a smaller balance show on the next visit.
            Launcher.post(mServer.host() + "/api/v7/coupon/exchange/", "code=NEWYEAR2027");
            // Switching to the main tab and back makes the Me tab load again, which picks up the
            // coupon and the zero balance.
            balance.addProperty("balance", 0);
            activity.findViewById(R.id.tabbar_relativelayout_main).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.tabbar_relativelayout_usercenter).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Waits for the coupon count, then reads the balance from the same reload.
            waitFor(() -> "1".equals(((TextView) me.findViewById(R.id.account_coupons_tv)).getText().toString()));
            assertEquals("1", ((TextView) me.findViewById(R.id.account_coupons_tv)).getText().toString());
            assertEquals("0", ((TextView) me.findViewById(R.id.account_balance_tv)).getText().toString());
        } finally {
            user.setIsLoggedIn(false);
        }
    }

    /** Registers a new account and signs it in on the server and in the app. */
    private me.garsavio.model.user.User signIn(String username) throws Exception {
        // Every account made here uses password secret9; this login makes the account the last one
        // signed in on the server.
        Launcher.post(mServer.host() + "/api/accounts/register/", "username=" + username + "&password1=secret9&password2=secret9");
        Launcher.post(mServer.host() + "/api/accounts/login/", "username=" + username + "&password=secret9");
        me.garsavio.model.user.User user = me.garsavio.model.user.User.getUser(RuntimeEnvironment.getApplication());
        // The app side is signed in too; callers sign out in their finally blocks.
        user.setIsLoggedIn(true);
        return user;
    }

    /** Registers and signs in a new account, then opens the home and its Me tab (signed out again after the test). */
    private View meTabOfNewAccount(String username) throws Exception {
        signIn(username);
        final MainActivity activity = openHome();
        activity.findViewById(R.id.tabbar_relativelayout_usercenter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the Me tab's root view after the tab switch has been committed.
        return tab(activity, "usercenter").getView();
    }

    @Test
    public void aSecondNewAccountSeesNoneOfTheFirstOnesMoneyMembershipRegistrationsPeriodsOrMessages() throws Exception {
        // The first account gets a balance, a coupon, a period record, a withdrawal and a
        // membership; the second account must see none of them.
        signIn("13900139001");
        Launcher.collections(mServer).getAsJsonObject("balance").addProperty("balance", 12.3);
        Launcher.post(mServer.host() + "/api/v7/coupon/exchange/", "code=NEWYEAR2027");
        Launcher.post(mServer.host() + "/ehr/menstruate/update_base_info/", "age=30&duration=5&cycle=28&last_time=2026-12-10");
        Launcher.post(mServer.host() + "/api/v7/withdraw/create_record/", "amount=2&platform_type=alipay");
        Launcher.post(mServer.host() + "/api/vip/subscribe/card", "card_num=88001234");
        try {
            // Opening the Me tab as the second account also fetches its own sign-in prize.
            final View me = meTabOfNewAccount("13900139002");
            // Its coins are its own day's sign-in prize; no balance, no coupon of the first account.
            waitFor(() -> "5".equals(((TextView) me.findViewById(R.id.user_drawer_tv_coin)).getText().toString()));
            // Read right after the coins arrive, on the assumption that the balance and coupons
            // come from the same load.
            assertEquals("0", ((TextView) me.findViewById(R.id.account_balance_tv)).getText().toString());
            assertEquals("0", ((TextView) me.findViewById(R.id.account_coupons_tv)).getText().toString());
            // Neither the data's registrations nor its or the first account's periods.
            assertEquals("[]", Launcher.read(mServer.host() + "/api/v5/register_apply/my"));
            assertTrue(Launcher.read(mServer.host() + "/ehr/menstruate/get_calendar/").contains("\"menstruate_calendar_infos\":[]"));
            // Nor the first one's withdrawal and membership, nor the data's messages, orders and health programs.
            assertTrue(Launcher.read(mServer.host() + "/api/v8/get_account_change_list/").contains("\"change_list\":[]"));
            // An empty body means record 1 is not found for this account.
            assertEquals("", Launcher.read(mServer.host() + "/api/v7/withdraw/get_record_detail/?record_id=1"));
            assertTrue(Launcher.read(mServer.host() + "/api/vip/info/").contains("\"vip_status\":\"not_vip\""));
            assertEquals("[]", Launcher.read(mServer.host() + "/api/v6/message_center/"));
            // An empty body means order 1 is not found for this account either.
            assertEquals("", Launcher.read(mServer.host() + "/api/v5/order/1/detail"));
            assertEquals("[]", Launcher.read(mServer.host() + "/api/v4/health_program/my_programs/"));
        } finally {
            me.garsavio.model.user.User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
        }
    }

    @Test
    public void theMeTabsCheckInEarnsItsCoinsOnceADay() throws Exception {
        try {
            final View me = meTabOfNewAccount("13900139003");
            final TextView coins = (TextView) me.findViewById(R.id.user_drawer_tv_coin);
            // The day's sign-in prize gives 5 coins before the check-in.
            waitFor(() -> "5".equals(coins.getText().toString()));
            Launcher.tap(me.findViewById(R.id.user_drawer_sign));
            // The check-in adds 5 more, taking 5 to 10.
            waitFor(() -> "10".equals(coins.getText().toString()));
            assertEquals("Checked in", ((TextView) me.findViewById(R.id.user_drawer_sign)).getText().toString());
            String info = Launcher.read(mServer.host() + "/api/v8/user_center/info/");
            assertTrue(info, info.contains("\"is_sign\":true") && info.contains("\"gold_num\":10"));
            // A second tap the same day sends no second check-in: no failure toast, no more coins.
            Launcher.tap(me.findViewById(R.id.user_drawer_sign));
            // A fixed 20 rounds, about 1 s of real time, since the check is that nothing happens
            // and there is no condition to wait on.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertFalse("Check-in failed, please try again".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            assertTrue(Launcher.read(mServer.host() + "/api/v8/user_center/info/").contains("\"gold_num\":10"));
            // The day's sign-in prize and its check-in make one day, on the coin tasks screen (my coins' task link).
            android.app.Activity tasks = Robolectric.buildActivity(me.garsavio.GarsavioDoctor.Modules.CoinModule.TaskListActivity.class).setup().get();
            TextView days = (TextView) tasks.findViewById(R.id.task_sign_days_tv);
            // Waits for the day count to be written before its exact text is checked.
            waitFor(() -> days.getText().toString().startsWith("连续"));
            assertEquals("连续1天", days.getText().toString());
        } finally {
            me.garsavio.model.user.User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
        }
    }

    @Test
    public void theFamilyPrivilegeRowOpensTheVipCenterOnAFreshInstall() throws Exception {
        me.garsavio.model.user.User user = signIn("13900139000");
        try {
            // The signed-in home fetches the family launch data and caches it.
            final MainActivity activity = openHome();
            // A new manager reads the cached launch data; non-null means the home's fetch has
            // stored it.
            waitFor(() -> new me.garsavio.family.launch.LaunchRequestDataManager().getLocalData() != null);
            activity.findViewById(R.id.tabbar_relativelayout_usercenter).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            final View row = tab(activity, "usercenter").getView().findViewById(R.id.main_menu_tv_family_privilege);
            // The row shows only once the launch data is there.
            waitFor(() -> row.isShown());
            while (shadowOf(activity).getNextStartedActivity() != null) {
            }
            Launcher.tap(row);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(me.garsavio.family.vip.VipPrivilegeActivity.class.getName(), next.getComponent().getClassName());
            // The page in extra z5 is fetched directly to check its content.
            String page = Launcher.read(next.getStringExtra("z5"));
            assertTrue(page, page.contains("全科家庭医生卡 365元/年"));
            assertTrue(page, page.contains("你还不是家庭医生会员"));
        } finally {
            user.setIsLoggedIn(false);
        }
    }

    /** The first view of the row, from its top, that takes clicks. */
    private static View clickable(View view) {
        // Returns the first view with click listeners in depth-first order, starting with the view
        // itself, or null.
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first ListView in depth-first order, or null when the tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list, drawn as the list draws it, that holds the text. */
    private static View row(ListView list, String text) {
        // adapter must be non-null: callers check it first or wait for it. Each position, headers
        // and footers included, is built with no recycled view, so the search doesn't depend on
        // layout.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (holds(row, text)) {
                return row;
            }
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        // The whole text must match exactly; a TextView whose text only contains it doesn't count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aServiceLinkOpensTheServiceTab() {
        // A view link for the service tab, delivered to MainActivity directly instead of through
        // the ACTION_HOME intent.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("garsavio://launch/service"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link).setup();
        mOpened.add(controller);
        // Lets the link's tab switch run before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        assertTrue(tab(activity, "service") instanceof HospitalCloudFragment);
        assertTrue(tab(activity, "service").isVisible());
    }

    @Test
    public void aHotSellingPictureThatAPullToRefreshLeavesEmptyOpensNothing() throws Exception {
        // Five products at first: the second row's last picture opens the fifth one.
        com.google.gson.JsonArray products = Launcher.collections(mServer).getAsJsonObject("home_hot_sales").getAsJsonArray("list");
        // Two copies, of products 0 and 2, are appended so the server's list holds five; the
        // original entries are left unchanged.
        products.add(products.get(0).deepCopy());
        products.add(products.get(2).deepCopy());
        MainActivity activity = openHome();
        Fragment main = tab(activity, "main");
        final View fifth = main.getView().findViewById(R.id.home_hot_selling_layout_2_image_2);
        // The fifth picture gets its listener once the home has bound all five products.
        waitFor(() -> fifth.hasOnClickListeners());
        assertTrue(fifth.hasOnClickListeners());

        // The server now sells four: a pull to refresh shows them, the fifth picture left empty.
        products.remove(4);
        // The refresh listener is a private field, so reflection reads it and OnRefresh is called
        // directly instead of dragging.
        java.lang.reflect.Field listener = me.garsavio.widget.widget.PullToRefreshView.class.getDeclaredField("mRefreshListener");
        listener.setAccessible(true);
        ((me.garsavio.widget.widget.PullToRefreshView.OnRefreshListener) listener.get(
                main.getView().findViewById(R.id.main_page_swipe_refresh_layout))).OnRefresh();
        // With four products left, the fifth picture's listener is expected to be removed.
        waitFor(() -> !fifth.hasOnClickListeners());
        // Drains earlier starts, so the check below sees only what this click starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        fifth.performClick();
        // The empty picture must start nothing at all.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aValueDialogRebuiltWithoutItsListenerCloses() {
        ActivityController<android.support.v4.app.FragmentActivity> controller =
                Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
        mOpened.add(controller);
        // The listener is given only through the constructor, so recreating the activity rebuilds
        // the dialog without it.
        new me.garsavio.GarsavioDoctor.Dialog.ValueSelectDialogFragment(1, 10, 5, "kg", (dialog, which) -> { })
                .show(controller.get().getSupportFragmentManager(), "value");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity and builds it again from its saved state, restoring its
        // fragments.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The rebuilt dialog is expected to have dismissed itself, so nothing remains under its
        // tag.
        assertEquals(null, controller.get().getSupportFragmentManager().findFragmentByTag("value"));
    }

    @Test
    public void aPullToRefreshViewMadeInCodeTakesADownwardDrag() {
        // Made in code, so it was never inflated: its scroll view is added afterwards.
        android.app.Activity activity = Robolectric.setupActivity(android.app.Activity.class);
        me.garsavio.widget.widget.PullToRefreshView pull = new me.garsavio.widget.widget.PullToRefreshView(activity);
        pull.addView(new android.widget.ScrollView(activity));
        // Both events share this down time; the move is 50 ms later and 200 px lower at the same
        // x, from y 100 to y 300, a plain downward drag.
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 50, 100, 0);
        android.view.MotionEvent move = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, 50, 300, 0);
        // The down alone is not intercepted, so the child view still receives it.
        assertFalse(pull.onInterceptTouchEvent(down));
        // A drag down with the list at its top is the pull's own.
        assertTrue(pull.onInterceptTouchEvent(move));
    }
}
