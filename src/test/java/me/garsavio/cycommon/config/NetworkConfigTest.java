/*
 * Tests how NetworkConfig chooses its host and what it adds to requests. hostFor stores one custom
 * host and a test-server id in NetworkConfig's preferences, makes the singleton re-read them
 * through switchHost, and returns the online host. The cases show that an id below the length of
 * R.array.servers picks that built-in server, an id equal to the length picks the custom host, and
 * a larger id falls back to the first built-in server.
 */
package me.garsavio.cycommon.config;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import me.garsavio.cycommon.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)

public class NetworkConfigTest {

    private String hostFor(Application app, int serverId) {
        app.getSharedPreferences(NetworkConfig.PREFERENCE_NAME, 0).edit()
                .putStringSet(NetworkConfig.KEY_CUSTOM_HOSTS, Collections.singleton("http://my.host:9000"))
                .putString(NetworkConfig.KEY_TEST_SERVER, String.valueOf(serverId))
                .commit();
        NetworkConfig.getInstance().switchHost(app, false);
        return NetworkConfig.getInstance().onlineHost();
    }

    @Test
    public void testServerIdPicksBuiltInThenCustomHostAndFallsBackToTheFirst() {
        Application app = RuntimeEnvironment.getApplication();
        String[] servers = app.getResources().getStringArray(R.array.servers);

        // Id 1 also picks entry 1 of R.array.ssls as the HTTPS host.
        assertEquals(servers[1], hostFor(app, 1));
        assertEquals(app.getResources().getStringArray(R.array.ssls)[1], NetworkConfig.getInstance().sslHost());
        // With the custom host stored, id servers.length selects it for the main host as well as
        // the online host.
        assertEquals("http://my.host:9000", hostFor(app, servers.length));
        assertEquals("http://my.host:9000", NetworkConfig.getInstance().mainHost());
        assertEquals(servers[0], hostFor(app, servers.length + 1));
    }

    @Test
    public void withoutThePhoneStatePermissionRequestsCarryNoStatInfo() {
        Application app = RuntimeEnvironment.getApplication();
        // With READ_PHONE_STATE denied, the custom headers lack the X-Garsavio-Meta entry, and
        // getUrl("/a", true) returns just the online host followed by the path.
        shadowOf(app).denyPermissions(android.Manifest.permission.READ_PHONE_STATE);

        assertFalse(NetworkConfig.getInstance().getCustomHeader().containsKey("X-Garsavio-Meta"));
        assertEquals(NetworkConfig.getInstance().onlineHost() + "/a", NetworkConfig.getInstance().getUrl("/a", true));
    }
}
