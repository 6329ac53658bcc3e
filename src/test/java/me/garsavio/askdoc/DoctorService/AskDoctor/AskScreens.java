package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.k.upload.QiniuUpload;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the ask tests share: waiting for the stand-in server's answers, the screen a screen opens,
 * and whether a screen shows a text.
 */
public final class AskScreens {
    private AskScreens() {
    }

    /** Starts as Android would the upload service that the question screen binds. */
    static void bindUploadService() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("upload_image_service").setPackage(app.getPackageName());
        UploadImageForStartAskService service = Robolectric.setupService(UploadImageForStartAskService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, UploadImageForStartAskService.class), service.onBind(bind));
    }

    /**
     * Opens the home as the splash does (ACTION_HOME, resolved through the manifest) and gives it
     * the window focus, as a device does: its first focus runs the daily request, which loads the
     * upload setting from the server; waits until that setting names the upload stand-in.
     */
    public static void openHome(String uploads) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent home = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME").setPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), home.resolveActivity(app.getPackageManager()).getClassName());
        Robolectric.buildActivity(MainActivity.class, home).setup().windowFocusChanged(true);
        for (int i = 0; i < 4 && !uploads.equals(QiniuUpload.getUpHost(app)); i++) {
            Launcher.waitFor(() -> uploads.equals(QiniuUpload.getUpHost(app)));
        }
        assertEquals("the home loaded no upload setting", uploads, QiniuUpload.getUpHost(app));
    }

    /** A signed-in user opens "ask a doctor" (ACTION_START_ASK), writes the question and sends it on. */
    static StartAskActivity send(String question) {
        User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
        bindUploadService();
        Intent start = NV.buildIntent(RuntimeEnvironment.getApplication(), "me.garsavio.GarsavioIntent.ACTION_START_ASK");
        StartAskActivity ask = Robolectric.buildActivity(StartAskActivity.class, start).setup().get();
        ((android.widget.EditText) ask.findViewById(me.garsavio.askdoc.R.id.start_ask_edit_content)).setText(question);
        ask.getCYSupportActionBar().getNaviButton().performClick();
        return ask;
    }

    /** Waits, with generous bounds, until the screen shows the view (the server's answer may add it). */
    static View shown(Activity activity, int id) throws Exception {
        java.util.function.BooleanSupplier shown = () -> activity.findViewById(id) != null && activity.findViewById(id).isShown();
        for (int i = 0; i < 4 && !shown.getAsBoolean(); i++) {
            Launcher.waitFor(shown);
        }
        assertTrue("the screen shows no " + activity.getResources().getResourceEntryName(id), shown.getAsBoolean());
        return activity.findViewById(id);
    }

    /**
     * Waits, with generous bounds, until question 1's last message on the stand-in server is a post
     * of the type, and answers that post (null if none came).
     */
    static JsonObject sent(ApiServer server, String type) throws Exception {
        JsonObject held = Launcher.collections(server);
        java.util.function.Supplier<JsonObject> last = () -> {
            synchronized (server) {
                for (JsonElement e : held.getAsJsonArray("problems")) {
                    if ("1".equals(e.getAsJsonObject().get("problem_id").getAsString())) {
                        JsonArray contents = e.getAsJsonObject().getAsJsonArray("contents");
                        JsonElement content = contents.get(contents.size() - 1).getAsJsonObject().get("content");
                        JsonObject post = JsonParser.parseString(content.isJsonPrimitive() ? content.getAsString() : content.toString())
                                .getAsJsonArray().get(0).getAsJsonObject();
                        return type.equals(post.get("type").getAsString()) ? post : null;
                    }
                }
                return null;
            }
        };
        for (int i = 0; i < 4 && last.get() == null; i++) {
            Launcher.waitFor(() -> last.get() != null);
        }
        return last.get();
    }

    /** Lets the requests to the stand-in server come back, in real time. */
    static void waitFor(Activity activity) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static Intent next(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(activity.getClass().getSimpleName() + " opened nothing (toast: "
                + ShadowToast.getTextOfLatestToast() + ")", next);
        return next;
    }
}
