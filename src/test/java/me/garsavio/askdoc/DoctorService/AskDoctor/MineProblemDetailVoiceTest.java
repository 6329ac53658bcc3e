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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;

import com.google.gson.JsonObject;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.R;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A voice message sent from a question's chat: the record button is held for three seconds and
 * let go, the recording goes with a token from the app's server to the upload host that the
 * server's upload setting names (the upload stand-in), and its address goes to the question as the
 * patient's audio message. Robolectric's recorder writes no sound: the test writes the
 * microphone's bytes to the file the app records to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class MineProblemDetailVoiceTest {

    @Test
    public void aVoiceMessageIsUploadedAndSentToTheQuestion() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            String uploads = server.startUploads();
            android.app.Application app = RuntimeEnvironment.getApplication();
            User.getUser(app).setIsLoggedIn(true);
            shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
            // The user starts from the home, which loads the upload setting (the daily request).
            AskScreens.openHome(uploads);

            Intent open = NV.buildIntent(app, "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", "1");
            MineProblemDetailActivity chat = Robolectric.buildActivity(MineProblemDetailActivity.class, open).setup().get();
            Launcher.tap(AskScreens.shown(chat, R.id.input_bottom_bar_iv_voice));
            View record = AskScreens.shown(chat, R.id.input_bottom_bar_button_record);

            // A finger held on the record button where it shows.
            int[] at = new int[2];
            record.getLocationInWindow(at);
            float x = at[0] + record.getWidth() / 2f;
            float y = at[1] + record.getHeight() / 2f;
            long down = SystemClock.uptimeMillis();
            record.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            File[] recording = FileUtils.getTempAudioPath().listFiles();
            assertEquals("the app records to no file", 1, recording.length);
            byte[] sound = new byte[3 * 1600];
            Arrays.fill(sound, (byte) 7);
            byte[] head = "#!AMR-WB\n".getBytes(StandardCharsets.ISO_8859_1);
            System.arraycopy(head, 0, sound, 0, head.length);
            try (FileOutputStream mic = new FileOutputStream(recording[0])) {
                mic.write(sound);
            }
            // The user holds the button until its timer shows 3 seconds.
            android.widget.TextView timer = (android.widget.TextView) chat.findViewById(R.id.record_textview_second);
            for (int i = 0; i < 300 && !timer.getText().toString().matches("([3-9]|\\d\\d)\".*"); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            record.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));

            JsonObject sent = AskScreens.sent(server, "audio");
            assertNotNull("the question got no audio message, toast: " + ShadowToast.getTextOfLatestToast(), sent);
            JsonObject file = Launcher.collections(server).getAsJsonArray("uploaded_files").get(0).getAsJsonObject();
            assertEquals("http://" + uploads + "/" + file.get("key").getAsString(), sent.get("file").getAsString());
            assertArrayEquals(sound, Base64.getDecoder().decode(file.get("data").getAsString()));
            assertTrue("held 3 s, sent " + sent.get("duration"), sent.get("duration").getAsInt() >= 3);
        } finally {
            server.stop();
        }
    }
}
