package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.R;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.k.upload.QiniuUpload;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A voice message sent from a question's chat: the record button is held for three seconds and
 * let go, the recording goes to the upload service with a token from the app's server, on the
 * upload host that the server's upload setting names. That service can't be had (as for a
 * picture), so the chat shows the send failure, as the app's code does when an upload fails.
 * Robolectric's recorder writes no sound: the test writes the microphone's bytes to the file the
 * app records to.
 */
@RunWith(RobolectricTestRunner.class)
public class MineProblemDetailVoiceTest {

    @Test
    public void aVoiceMessageWhoseUploadFailsShowsTheFailure() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            User.getUser(app).setIsLoggedIn(true);
            shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
            QiniuUpload.loadServerConfig(app);

            Intent open = NV.buildIntent(app, "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", "1");
            MineProblemDetailActivity chat = Robolectric.buildActivity(MineProblemDetailActivity.class, open).setup().get();
            waitFor(chat);
            Launcher.tap(chat.findViewById(R.id.input_bottom_bar_iv_voice));
            waitFor(chat);
            android.widget.Button record = (android.widget.Button) chat.findViewById(R.id.input_bottom_bar_button_record);
            assertNotNull("the chat has no record button", record);
            assertEquals("Hold to talk", record.getText().toString());

            float x = record.getWidth() / 2f + 1;
            float y = record.getHeight() / 2f + 1;
            long down = SystemClock.uptimeMillis();
            record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            File[] recording = FileUtils.getTempAudioPath().listFiles();
            assertEquals("the app records to no file", 1, recording.length);
            try (FileOutputStream mic = new FileOutputStream(recording[0])) {
                mic.write(new byte[3 * 1600]);
            }
            // The button times the recording by the wall clock.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            record.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            for (int i = 0; i < 5 && ShadowToast.getTextOfLatestToast() == null; i++) {
                waitFor(chat);
            }

            assertFalse("the app got no upload token from its server", QiniuUpload.getToken(app).isEmpty());
            assertEquals(chat.getString(R.string.send_message_error), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
