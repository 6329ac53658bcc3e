/*
 * Stand-in for the upload service that the app sends a question's pictures and voice to (an
 * outside host, named by the upload setting that the app's server hands out, that can't be had
 * here). The upload library posts to port 80 of that host, so this listens on port 80 of a
 * loopback address of its own (127.x.y.z, so that servers started at the same time don't meet),
 * and ApiServer.startUploads names that address in the upload setting. It writes its answers
 * itself: the library takes an answer only with a header named exactly "X-Reqid".
 *   POST /  a multipart form with the upload token, an optional key and the file. A token that the
 *   server handed out (/files/upload_token/) and that has not run out stores the file under its key
 *   (the file's SHA-1 when no key is sent) in "uploaded_files", and answers the key, hash and the
 *   file's address (img_url); any other token is refused (401).
 *   GET /key  the stored file.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

public class UploadServer {
    private final ServerSocket mSocket;
    private final Object mLock;
    private final JsonObject mCollections;

    /** Listens on port 80 of a free loopback address; lock guards the server's collections. */
    public UploadServer(Object lock, JsonObject collections) throws IOException {
        mLock = lock;
        mCollections = collections;
        Random random = new Random();
        ServerSocket socket = null;
        for (int i = 0; socket == null; i++) {
            InetAddress address = InetAddress.getByAddress(new byte[] {
                    127, (byte) (1 + random.nextInt(254)), (byte) random.nextInt(256), (byte) (1 + random.nextInt(254))});
            try {
                socket = new ServerSocket(80, 50, address);
            } catch (BindException e) {
                if (i == 20) {
                    throw e;
                }
            }
        }
        mSocket = socket;
        Thread thread = new Thread(this::serve, "upload stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public String address() {
        return mSocket.getInetAddress().getHostAddress();
    }

    public void stop() {
        try {
            mSocket.close();
        } catch (IOException e) {
            // Closed already.
        }
    }

    private void serve() {
        while (!mSocket.isClosed()) {
            try (Socket client = mSocket.accept()) {
                answer(client.getInputStream(), client.getOutputStream());
            } catch (IOException e) {
                // A closed socket ends the loop; a broken request loses only itself.
            }
        }
    }

    private void answer(InputStream in, OutputStream out) throws IOException {
        Map<String, String> headers = new HashMap<>();
        String request = line(in);
        for (String line = line(in); !line.isEmpty(); line = line(in)) {
            int colon = line.indexOf(':');
            headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
        }
        byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
        new DataInputStream(in).readFully(body);
        String path = request.split(" ")[1].split("\\?")[0];
        JsonObject answer = new JsonObject();
        int status = 200;
        synchronized (mLock) {
            if (!mCollections.has("uploaded_files")) {
                mCollections.add("uploaded_files", new JsonArray());
            }
            JsonArray files = mCollections.getAsJsonArray("uploaded_files");
            if (request.startsWith("GET ")) {
                for (JsonElement e : files) {
                    if (path.equals("/" + e.getAsJsonObject().get("key").getAsString())) {
                        send(out, 200, "application/octet-stream",
                                Base64.getDecoder().decode(e.getAsJsonObject().get("data").getAsString()));
                        return;
                    }
                }
                status = 404;
                answer.addProperty("error", "no such file");
            } else {
                Map<String, String> form = parts(new String(body, StandardCharsets.ISO_8859_1));
                if (!issued(form.get("token"))) {
                    status = 401;
                    answer.addProperty("error", "bad token");
                } else if (!form.containsKey("file")) {
                    status = 400;
                    answer.addProperty("error", "file is empty");
                } else {
                    byte[] data = form.get("file").getBytes(StandardCharsets.ISO_8859_1);
                    String hash = sha1(data);
                    JsonObject file = new JsonObject();
                    file.addProperty("key", form.containsKey("key") ? new String(
                            form.get("key").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : hash);
                    file.addProperty("hash", hash);
                    file.addProperty("fsize", data.length);
                    file.addProperty("data", Base64.getEncoder().encodeToString(data));
                    files.add(file);
                    answer.add("key", file.get("key"));
                    answer.addProperty("hash", hash);
                    answer.addProperty("img_url", "http://" + address() + "/" + file.get("key").getAsString());
                }
            }
        }
        send(out, status, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private boolean issued(String token) {
        for (JsonElement e : mCollections.has("upload_tokens") ? mCollections.getAsJsonArray("upload_tokens") : new JsonArray()) {
            JsonObject issued = e.getAsJsonObject();
            if (issued.get("token").getAsString().equals(token)
                    && issued.get("deadline").getAsLong() > System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    /** The form's fields by name, each value the part's bytes as ISO-8859-1 text. */
    private static Map<String, String> parts(String body) {
        Map<String, String> form = new HashMap<>();
        int end = body.indexOf("\r\n");
        if (!body.startsWith("--") || end < 0) {
            return form;
        }
        for (String part : ("\r\n" + body).split(Pattern.quote("\r\n" + body.substring(0, end)))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head >= 0 && name >= 0 && name < head) {
                form.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(head + 4));
            }
        }
        return form;
    }

    private static String sha1(byte[] data) {
        try {
            return Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(data));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("ISO-8859-1");
    }

    private static void send(OutputStream out, int status, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nX-Reqid: " + UUID.randomUUID()
                + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }
}
