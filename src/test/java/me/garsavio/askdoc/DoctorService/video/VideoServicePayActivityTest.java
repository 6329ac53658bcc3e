/*
 * Books video calls from a doctor's home screen against a local ApiServer, with a signed-in user.
 * times() opens ClinicDoctorHomeActivity for a doctor id, taps the video service row that row()
 * finds, follows the buy intent to VideoServicePayActivity and opens its time-picker fragment. It
 * returns the picker's grid with the pay activity stored in the grid's tag, which is how callers
 * reach that activity. order() checks the price and total, taps start and reads the newest order
 * from the server's collections. The tests cover free and held slots, the amount charged, a picker
 * restored from saved state, and the recharge asked for a short balance.
 */
package me.garsavio.askdoc.DoctorService.video;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneServiceTimesFragment;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a video call from a doctor's home: the time picker offers the doctor's video times that no call holds; the call is priced at the doctor's video price. */
@RunWith(RobolectricTestRunner.class)
public class VideoServicePayActivityTest {

    /** The row under root whose title reads title. */
    private static View row(View root, String title) {
        // The match is the title TextView itself, so its parent is returned as the row and the tap
        // lands on the whole row.
        if (root.getId() == R.id.doc_home_service_list_item_title && title.equals(((TextView) root).getText().toString())) {
            return (View) root.getParent();
        }
        // Depth-first search; the instanceof test in the loop condition ends the walk at leaf
        // views.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = row(((ViewGroup) root).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static GridView times(String doctorId) throws Exception {
        // From the doctor's home: tap its video service, then buy.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ClinicDoctorHomeActivity.class).putExtra("f4", doctorId);
        ClinicDoctorHomeActivity home = Robolectric.buildActivity(ClinicDoctorHomeActivity.class, open).setup().get();
        View root = home.getWindow().getDecorView();
        // Waits until the home screen has loaded the video service row from the server.
        Launcher.waitFor(() -> row(root, "视频咨询") != null);
        Launcher.tap(row(root, "视频咨询"));
        // The buy button is awaited together with the text 视频咨询(, which the page shows once the
        // service is chosen.
        Launcher.waitFor(() -> Launcher.shows(root, "视频咨询(") && home.findViewById(R.id.doc_home_tv_pay_buy) != null);
        Launcher.tap(home.findViewById(R.id.doc_home_tv_pay_buy));
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The intent is resolved through the package manager because it may not name a component;
        // the test only needs it to land on the pay screen.
        assertEquals(VideoServicePayActivity.class.getName(),
                home.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        VideoServicePayActivity activity = Robolectric.buildActivity(VideoServicePayActivity.class, intent).setup().get();
        // A one-element array lets the lambda store the fragment, because a lambda may capture
        // only effectively final locals.
        Fragment[] dialog = new Fragment[1];
        // The choose-time tap is repeated on each poll until a fragment tagged with
        // PhoneServiceTimesFragment's class name appears.
        Launcher.waitFor(() -> {
            Launcher.tap(activity.findViewById(R.id.video_service_pay_textview_choose_time));
            dialog[0] = activity.getSupportFragmentManager().findFragmentByTag(PhoneServiceTimesFragment.class.getName());
            return dialog[0] != null;
        });
        Launcher.waitFor(() -> dialog[0].getView() != null);
        GridView grid = (GridView) dialog[0].getView().findViewById(R.id.phone_service_times_grid);
        // The grid's tag carries the pay activity back, so callers need only the returned grid.
        grid.setTag(activity);
        return grid;
    }

    /** Checks the price and total shown, taps start and gives the amount of the order the stand-in made. */
    private static double order(ApiServer server, VideoServicePayActivity activity, String price, String total) throws Exception {
        assertEquals(price, ((TextView) activity.findViewById(R.id.video_service_pay_textview_price)).getText().toString());
        assertEquals(total, ((TextView) activity.findViewById(R.id.video_service_pay_textview_total_cost)).getText().toString());
        // The order count taken before the tap lets the wait notice the new order, and the last
        // entry is taken as that order.
        com.google.gson.JsonArray orders = Launcher.collections(server).getAsJsonArray("orders");
        int before = orders.size();
        Launcher.tap(activity.findViewById(R.id.video_service_pay_button_start));
        Launcher.waitFor(() -> orders.size() > before);
        com.google.gson.JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("video", order.get("order_type").getAsString());
        // need_pay is returned as a double, and callers compare it with a delta of 0.
        return order.get("need_pay").getAsDouble();
    }

    @Test
    public void theTimePickerOffersTheDoctorsFreeVideoTimes() throws Exception {
        ApiServer server = Launcher.startServer();
        // The pay screens are for a signed-in user.
        User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
        // The test's own call gives the user a balance that pays the calls.
        Launcher.collections(server).getAsJsonObject("balance").addProperty("balance", 200);
        try {
            GridView grid = times("d1");
            // The adapter's isEnabled shows whether a slot is offered: slot 0 is free and slot 1
            // is held.
            assertTrue(grid.getAdapter().isEnabled(0));
            // A video call of the doctor's holds 20:00 that day.
            assertFalse(grid.getAdapter().isEnabled(1));
            // Tapping slot 0 chooses it on the pay screen, whose time view keeps the full slot in
            // its tag.
            grid.performItemClick(null, 0, 0);
            VideoServicePayActivity activity = (VideoServicePayActivity) grid.getTag();
            assertEquals("2026-12-18 19:00", ((TextView) activity.findViewById(R.id.video_service_pay_textview_time)).getTag());
            // The doctor's video price a minute, for the shortest call.
            assertEquals(50.0, order(server, activity, "5元/分钟", "共需50元"), 0);
            // Paid from the balance: the booked call's detail opens, and its hour is offered no more.
            Intent[] opened = new Intent[1];
            String shows = VideoServiceDetailActivity.class.getName();
            // Reads started intents until one resolves to the detail screen. opened[0] keeps an
            // earlier match when a later poll returns some other activity.
            Launcher.waitFor(() -> {
                Intent next = shadowOf(activity).getNextStartedActivity();
                android.content.ComponentName to = next == null ? null : next.resolveActivity(activity.getPackageManager());
                opened[0] = to != null && shows.equals(to.getClassName()) ? next : opened[0];
                return opened[0] != null;
            });
            assertEquals(shows, opened[0].resolveActivity(activity.getPackageManager()).getClassName());
            VideoServiceDetailActivity detail = Robolectric.buildActivity(VideoServiceDetailActivity.class, opened[0]).setup().get();
            View shown = detail.getWindow().getDecorView();
            Launcher.waitFor(() -> Launcher.shows(shown, "Wang Li"));
            assertTrue(Launcher.texts(shown).toString(), Launcher.shows(shown, "Wang Li"));
            // A fresh picker for d1 must now show slot 0 disabled, because the new call holds it.
            assertFalse(times("d1").getAdapter().isEnabled(0));

            // Doctor d3's first slot reads 09:00 and slot 1 is free. Both totals are ten minutes'
            // price: 5×10=50 for d1 and 6×10=60 here.
            GridView other = times("d3");
            assertEquals("09:00", ((TextView) other.getAdapter().getView(0, null, other)).getText().toString());
            assertTrue(other.getAdapter().isEnabled(1));
            other.performItemClick(null, 1, 1);
            assertEquals(60.0, order(server, (VideoServicePayActivity) other.getTag(), "6元/分钟", "共需60元"), 0);
        } finally {
            // Signing out in finally resets the shared User, so later tests start signed out.
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    /** The time picker that a rotation restores with its screen takes a tap on its next-day arrow. */
    @Test
    public void theTimePickerRestoredAfterARotationTakesTheNextDayArrow() throws Exception {
        ApiServer server = Launcher.startServer();
        User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
        try {
            VideoServicePayActivity shown = (VideoServicePayActivity) times("d1").getTag();
            android.os.Bundle state = new android.os.Bundle();
            // Saving state through instrumentation records the open picker, and setup(state)
            // rebuilds the activity and restores the picker as a rotation would.
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(shown, state);
            VideoServicePayActivity rotated = Robolectric.buildActivity(VideoServicePayActivity.class, shown.getIntent())
                    .setup(state).get();
            // The restored picker is found by the same class-name tag, and the next-day tap must
            // leave it attached.
            Fragment dialog = rotated.getSupportFragmentManager().findFragmentByTag(PhoneServiceTimesFragment.class.getName());
            dialog.getView().findViewById(R.id.phone_service_times_iv_next).performClick();
            assertTrue(dialog.isAdded());
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    @Test
    public void theRechargeAsksForTheWholeShortfall() throws Exception {
        ApiServer server = Launcher.startServer();
        User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
        // Set before the pay screen loads, so the balance is below the total of 50.
        Launcher.collections(server).getAsJsonObject("balance").addProperty("balance", 12.5);
        try {
            GridView grid = times("d1");
            grid.performItemClick(null, 0, 0);
            VideoServicePayActivity activity = (VideoServicePayActivity) grid.getTag();
            assertEquals("共需50元", ((TextView) activity.findViewById(R.id.video_service_pay_textview_total_cost)).getText().toString());
            // 12.50元 held of 50元: a recharge of 38元 covers the call, 37元 would not.
            Launcher.tap(activity.findViewById(R.id.video_service_pay_textview_recharge));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Skips started intents without the hp18 extra, since only the recharge intent carries
            // it.
            while (next != null && !next.hasExtra("hp18")) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            // The amount is an int extra, so the 37.5 shortfall must round up to 38, not down.
            assertEquals(38, next.getIntExtra("hp18", 0));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }
}
