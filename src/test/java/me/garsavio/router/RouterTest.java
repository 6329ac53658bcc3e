/*
 * Builds router URIs with a parameter map and runs them with a callback. It checks that the openH5
 * route of CommonWebProvider starts CommonWebViewActivity40 with the URL and title in its extras.
 * It also checks that a host with no provider reaches the callback as an IllegalArgumentException.
 */
package me.garsavio.router;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.router.core.Router;
import me.garsavio.router.core.callback.RouterCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)

public class RouterTest {

    @Test
    public void openH5RouteStartsTheWebPageAndAnUnknownHostReachesTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element array so the anonymous callback can store the exception; it stays null if
        // none is reported.
        final Exception[] failure = new Exception[1];
        RouterCallback callback = new RouterCallback() {
            @Override
            public void exception(Exception e) {
                failure[0] = e;
            }
        };

        // The activity to start from, the page URL and the title.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("url", "http://localhost/page.html");
        params.put("title", "Page");
        // The URI's host names the provider and its path the action.
        Router.build("garsavio://CommonWebProvider/openH5", params).done(callback);

        assertEquals(null, failure[0]);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CommonWebViewActivity40.class.getName(), started.getComponent().getClassName());
        // The URL and title travel in the extras "z5" and "z6".
        assertEquals("http://localhost/page.html", started.getStringExtra("z5"));
        assertEquals("Page", started.getStringExtra("z6"));

        // Same parameters with only the host changed, so the failure comes from looking up the
        // provider.
        Router.build("garsavio://NoSuchProvider/openH5", params).done(callback);
        assertTrue(failure[0] instanceof IllegalArgumentException);
    }
}
