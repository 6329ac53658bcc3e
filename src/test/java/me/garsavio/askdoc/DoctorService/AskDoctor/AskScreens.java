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

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the ask tests share: waiting for the stand-in server's answers, the screen a screen opens,
 * and whether a screen shows a text.
 */
final class AskScreens {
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
