package me.garsavio.GarsavioDoctor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.WelcomeActivity;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cycommon.utils.AppContextUtil;
import stubserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): launches the app on Robolectric as Android would, from the
 * manifest's launcher intent, against the stand-in API server; prints the texts on the screen,
 * saves a screenshot to target/welcome.png, then lets the splash timer run out and opens the home
 * it goes to: prints its texts, saves target/home.png and prints the fragment of each tab it taps.
 * Not part of the test run: `mvn test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner.class)

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /** Points the app at the stand-in server through its own test-host setting. */
    public static ApiServer startServer() throws Exception {
        ApiServer server = new ApiServer(ApiServer.dataFile(), 0);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The user has granted what the splash asks for.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION");
        app.getSharedPreferences(NetworkConfig.PREFERENCE_NAME, 0).edit()
                .putStringSet(NetworkConfig.KEY_CUSTOM_HOSTS, Collections.singleton(server.host()))
                .putString(NetworkConfig.KEY_TEST_SERVER,
                        String.valueOf(app.getResources().getStringArray(R.array.servers).length))
                .commit();
        AppContextUtil.setOnLine(false);
        NetworkConfig.getInstance().switchHost(app, false);
        return server;
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName());
    }

    @Test
    public void launch() throws Exception {
        ApiServer server = startServer();
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, launcherIntent())
                .setup().get();
        // Lets the splash's requests to the server come back (and the ad picture load), in real
        // time, while its own timer hardly moves.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " on " + NetworkConfig.getHost());
        printTexts(root);
        screenshot(root, "target/welcome.png");
        ShadowLooper.idleMainLooper(WelcomeActivity.WAIT_TIME + 100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("Next: " + (next == null ? "none" : next.getAction()));
        if (next != null) {
            // The manifest names the screen of the splash's action: the home, with its tabs.
            android.content.ComponentName target = next.resolveActivity(activity.getPackageManager());
            @SuppressWarnings("unchecked")
            Class<? extends FragmentActivity> type = (Class<? extends FragmentActivity>) Class.forName(target.getClassName());
            FragmentActivity home = Robolectric.buildActivity(type, next).setup().get();
            idleWithServer();
            System.out.println("Screen: " + type.getSimpleName());
            printTexts(home.getWindow().getDecorView());
            screenshot(home.getWindow().getDecorView(), "target/home.png");
            for (String tab : new String[] {"tabbar_relativelayout_news", "tabbar_relativelayout_doc_service",
                    "tabbar_relativelayout_myservice", "tabbar_relativelayout_usercenter", "tabbar_relativelayout_main"}) {
                home.findViewById(home.getResources().getIdentifier(tab, "id", home.getPackageName())).performClick();
                idleWithServer();
                for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                    if (fragment.isVisible()) {
                        System.out.println("Tab " + tab + ": " + fragment.getClass().getSimpleName());
                    }
                }
                Intent opened = shadowOf(home).getNextStartedActivity();
                if (opened != null) {
                    System.out.println("  opens " + (opened.getAction() != null ? opened.getAction() : opened.getComponent()));
                }
            }
        }
        server.stop();
    }

    /** Lets the screen's requests to the server come back, in real time. */
    private static void idleWithServer() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void screenshot(View root, String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(path);
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Whether a shown view under view (list rows included) holds the text. */
    public static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.widget.AdapterView) {
            android.widget.Adapter adapter = ((android.widget.AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                if (shows(adapter.getView(i, null, (ViewGroup) view), text)) {
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** What the stand-in server keeps, to check what it was sent. */
    public static com.google.gson.JsonObject collections(ApiServer server) throws Exception {
        java.lang.reflect.Field field = ApiServer.class.getDeclaredField("mCollections");
        field.setAccessible(true);
        return (com.google.gson.JsonObject) field.get(server);
    }

    /**
     * Registers a new number as the app's last sign-up step does (RegisterConfirmActivity, after the
     * code sent to it), which signs it in on the stand-in server and in the app.
     */
    public static void register(String phone) throws Exception {
        me.garsavio.model.user.User.getUser(RuntimeEnvironment.getApplication()).setUsername(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), me.garsavio.GarsavioDoctor.Activities.Account.RegisterConfirmActivity.class)
                .putExtra("k2", phone).putExtra("ARG_ACTIVATE_CODE", "1234");
        android.app.Activity confirm = Robolectric.buildActivity(me.garsavio.GarsavioDoctor.Activities.Account.RegisterConfirmActivity.class, intent).setup().get();
        ((TextView) confirm.findViewById(R.id.register_et_pwd)).setText("secret9");
        tap(confirm.findViewById(R.id.register_btn_submit));
        waitFor(confirm::isFinishing);
    }

    /** Lets the main looper and the requests to the stand-in server run until done, at most 5 s. */
    public static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Taps the screen where the view shows, as a finger does: the touch goes to whatever view is
     * there, so a view with no size, or one that another view covers, does not get it.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in server's answer to a GET, empty when it has none. */
    public static String read(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new java.util.Scanner(in, java.nio.charset.StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        } catch (java.io.FileNotFoundException e) {
            return "";
        }
    }

    /** The stand-in server's answer to a posted form. */
    public static String post(String url, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The texts of the text views under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
