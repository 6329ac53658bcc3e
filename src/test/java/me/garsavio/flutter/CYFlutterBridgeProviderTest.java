package me.garsavio.flutter;

import android.app.Activity;
import android.content.ActivityNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import me.garsavio.router.core.Router;
import me.garsavio.router.core.callback.RouterCallback;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CYFlutterBridgeProviderTest {

    /** Opening a Flutter page through the router (as the user center opens the health record) reaches the stand-in, which has no engine: the caller's callback is told. */
    @Test
    public void openFlutterRouteTellsTheCallbackThereIsNoEngine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Exception[] failure = new Exception[1];
        Map<String, Object> options = new HashMap<>();
        options.put("activity", activity);
        options.put("router", "archive_home");
        options.put("title", "健康档案");
        Router.build("garsavio://FlutterBridgeProvider/openFlutter", options).done(new RouterCallback() {
            @Override
            public void exception(Exception e) {
                failure[0] = e;
            }
        });
        assertTrue(String.valueOf(failure[0]), failure[0] instanceof ActivityNotFoundException);
        assertTrue(failure[0].getMessage().contains("archive_home"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
