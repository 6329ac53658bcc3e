/*
 * Runs a local HttpServer on the upload path that queues each request's query string, first "sign"
 * header and body. It replies "{}" to every request. The test points StatConfig at that server,
 * records ten events, then checks the first request's parts. Finally it polls a new EventStore
 * until connections() is empty. The server is created before and stopped after every test.
 */
package me.garsavio.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Recorded events are uploaded in batches of ten to host + /stat/event_analyse/data_upload/,
 * signed, and leave the queue once the server took them.
 */
@RunWith(RobolectricTestRunner.class)
public class StatConfigTest {

    private HttpServer server;
    /**
     * Capacity four: add() in the handler throws if four requests are waiting unread.
     */
    private final BlockingQueue<String[]> received = new ArrayBlockingQueue<>(4);

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Reads the whole request body before answering.
        server.createContext("/stat/event_analyse/data_upload/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
            // Stores the query string, the first "sign" header and the body decoded as UTF-8.
            received.add(new String[]{exchange.getRequestURI().getQuery(),
                    exchange.getRequestHeaders().getFirst("sign"), body.toString("UTF-8")});
            // Length 2 matches the "{}" body written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Stops at once, with no grace period.
        server.stop(0);
    }

    @Test
    public void tenEventsAreUploadedAndLeaveTheQueue() throws Exception {
        StatConfig stat = StatConfig.sharedInstance();
        // The key and device id passed here come back as app_key and device_id in the body.
        stat.init(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1:" + server.getAddress().getPort(), "key1", "device-9");
        // This string becomes the request's query string unchanged.
        stat.setStatInfo("app=0&platform=android");
        for (int i = 0; i < 10; i++) {
            stat.recordEvent("AppEnter", Collections.singletonMap("n", String.valueOf(i)));
        }

        // Waits up to 10 s for the first upload.
        String[] request = received.poll(10, TimeUnit.SECONDS);
        assertTrue("no upload reached the server", request != null);
        assertEquals("app=0&platform=android", request[0]);
        // Only the length of the signature is checked: 32 characters.
        assertEquals(32, request[1].length());
        // The body is form-encoded, so it is decoded before the checks.
        String body = URLDecoder.decode(request[2], "UTF-8");
        assertTrue(body, body.startsWith("app_key=key1&events=["));
        assertTrue(body, body.contains("\"key\":\"AppEnter\""));
        assertTrue(body, body.endsWith("&device_id=device-9"));

        EventStore store = new EventStore(RuntimeEnvironment.getApplication());
        // Polls up to 50 × 100 ms = 5 s for connections() to come back empty.
        for (int i = 0; i < 50 && store.connections().length > 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, store.connections().length);
    }
}
