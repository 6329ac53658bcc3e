package me.garsavio.assistant.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.assistant.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssistantEntryActivityTest {

    @Test
    public void aUserWithoutAHealthArchiveIsAskedToCreateOne() throws Exception {
        ApiServer server = Launcher.startServer();
        User user = User.getUser(RuntimeEnvironment.getApplication());
        try {
            user.setIsLoggedIn(true);
            // As the home's assistant entry opens it.
            Intent intent = new Intent("me.garsavio.assistant.AssistantIntent.ACTION_ASSISTANT_ENTRY")
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
            assertEquals(AssistantEntryActivity.class.getName(), intent.getComponent().getClassName());
            AssistantEntryActivity activity = Robolectric.buildActivity(AssistantEntryActivity.class, intent).setup().get();
            View root = activity.getWindow().getDecorView();
            View createArchive = activity.findViewById(R.id.assistant_home_bottom_button_layout);
            // The server holds no archive for the user: the assistant offers to create one.
            TextView content = (TextView) createArchive.findViewById(R.id.bottom_button_content);
            for (int i = 0; i < 150 && content.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            assertEquals(View.VISIBLE, createArchive.getVisibility());
            assertEquals(activity.getString(R.string.assistant_home_bottom_button_archives),
                    content.getText().toString());
        } finally {
            user.setIsLoggedIn(false);
            server.stop();
        }
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
