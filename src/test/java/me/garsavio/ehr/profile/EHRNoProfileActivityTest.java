/*
 * A Robolectric test follows a signed-in user with no record from the empty screen to creating a
 * first record. Tapping the empty view's bottom layout must start an intent with the first-add
 * action. The package manager resolves that intent to the create screen, which is built from it,
 * filled in (male, birth day taken from the date dialog as it opens), and submitted. The test then
 * checks the user's default record id and the server's listing. The helper okButton finds the date
 * dialog's confirm button by its text.
 */
package me.garsavio.ehr.profile;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Scanner;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.db.EHRDbHelper;
import me.garsavio.model.user.User;
import me.garsavio.widget.dialog.date.DateScrollerDialog;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class EHRNoProfileActivityTest {

    /**
     * Depth-first search for a Button whose text equals the platform's "OK" string. Children are
     * searched in index order and the first match wins. A view that is neither a match nor a
     * ViewGroup yields null, and so does a tree with no match.
     */
    static Button okButton(View view) {
        if (view instanceof Button && ((Button) view).getText().toString()
                .equals(view.getContext().getString(android.R.string.ok))) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = okButton(((ViewGroup) view).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void aUserWithNoRecordCreatesTheFirstOne() throws Exception {
        // The server and the database helper exist before the flow starts, and the finally tears
        // both down.
        ApiServer server = Launcher.startServer();
        Application app = RuntimeEnvironment.getApplication();
        User user = User.getUser(app);
        EHRDbHelper.createInstance();
        try {
            user.setUsername("13800000000");
            user.setPassword("secret");
            user.setIsLoggedIn(true);
            // The user starts with default record id -1, and the test later expects 102 there.
            user.setDefaultEHRID(-1);
            // The records' screen sends a user with no record here.
            EHRNoProfileActivity empty = Robolectric.buildActivity(EHRNoProfileActivity.class,
                    new Intent(app, EHRNoProfileActivity.class)).setup().get();
            Launcher.tap(empty.findViewById(AppResources.Id.list_empty_view_bottom_layout));
            Intent next = shadowOf(empty).getNextStartedActivity();
            // The tap may start other intents. This loop skips them until one carries the
            // first-add action. If none does, next ends as null.
            while (next != null && !"me.garsavio.GarsavioIntent.ACTION_FIRST_ADD_NEW_PROFILE".equals(next.getAction())) {
                next = shadowOf(empty).getNextStartedActivity();
            }
            // The intent names only an action, so the package manager resolves which activity
            // handles it. The assertion requires that activity to be the create screen.
            ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
            assertNotNull(target);
            assertEquals(EHRCreateProfileActivity.class.getName(), target.activityInfo.name);

            // Setting the resolved class on the same intent keeps its action and extras for the
            // built activity.
            EHRCreateProfileActivity create = Robolectric.buildActivity(EHRCreateProfileActivity.class,
                    next.setClassName(app, target.activityInfo.name)).setup().get();
            ((RadioButton) create.findViewById(AppResources.Id.ehr_profile_radio_male)).setChecked(true);
            create.findViewById(AppResources.Id.ehr_profile_layout_birth).performClick();
            // Running posted work commits the date dialog's fragment, so it can be found by
            // DateScrollerDialog.TAG.
            shadowOf(Looper.getMainLooper()).idle();
            DateScrollerDialog dates = (DateScrollerDialog) create.getSupportFragmentManager()
                    .findFragmentByTag(DateScrollerDialog.TAG);
            // Confirming without scrolling keeps the dialog's starting date, which the check below
            // expects to be today.
            okButton(dates.getView()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            create.findViewById(AppResources.Id.ehr_profile_btn_submit).performClick();
            // Up to 600 rounds of a 50 ms sleep and a 10 ms looper advance, ending early once the
            // create screen finishes.
            for (int i = 0; i < 600 && !create.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            assertTrue(create.isFinishing());

            // The new record is the user's default one, kept here and on the server.
            assertEquals(102, user.getDefaultEHRID());
            // The expected entry is the exact JSON text: id 102, not default, the relation string,
            // sex "m" from the male radio button, and today's date as born_time.
            try (InputStream in = new URL(server.host() + "/ehr/v2/ehr_basic_data/detail/").openStream()) {
                String listed = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                assertTrue(listed, listed.contains("\"ehr_id\":102,\"default\":false,\"relation\":\"自己\",\"sex\":\"m\",\"born_time\":\""
                        + LocalDate.now() + "\""));
            }
        } finally {
            // Runs even on failure: signs out, drops the database helper, and stops the server.
            user.setIsLoggedIn(false);
            EHRDbHelper.destroyInstance();
            server.stop();
        }
    }
}
