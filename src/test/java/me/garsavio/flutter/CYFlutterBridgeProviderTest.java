/*
 * Tests the Flutter page host FlutterPageActivity and its method-channel bridge. The @Before
 * method starts the stub server and signs in. The @After method tears down every controller in
 * mOpened, signs out and stops the server. Each test reaches the page through openHealthRecord,
 * which goes home, opens the Me tab, taps the health-record entry and builds the intent that was
 * started. call() then dispatches a MethodCall on the page's FlutterView, as the Dart side would,
 * and stores the reply in mAnswer. The tests cover the page's first title and route, a launch URL,
 * a picture upload, saving a served picture, and a refresh that shows a new title.
 */
package me.garsavio.flutter;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.Activities.URILauncherActivity;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.imagepicker.ImagePickerActivity;
import me.garsavio.k.upload.QiniuUpload;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Flutter pages: the Me tab's health record opens the page host through the router; the Dart
 * page's calls on the bridge (played through the engine stand-in's view) open screens, add
 * pictures to the record, save pictures and refresh the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CYFlutterBridgeProviderTest {

    private ApiServer mServer;
    private final List<ActivityController<?>> mOpened = new ArrayList<>();
    /**
     * A one-element array lets the anonymous Result callback write the answer. A null entry means
     * no answer has arrived yet.
     */
    private final String[] mAnswer = new String[1];

    @Before
    public void signIn() throws Exception {
        mServer = Launcher.startServer();
        User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> opened : mOpened) {
            // Moves each controller through pause, stop and destroy, in lifecycle order.
            opened.pause().stop().destroy();
        }
        User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
        mServer.stop();
    }

    /** Home -> Me tab -> health record (健康档案): the page host, opened with the intent the router started. */
    private FlutterPageActivity openHealthRecord(String uploads) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent home = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME").setPackage(app.getPackageName());
        // After setup, the home activity also gets window focus, as a screen the user sees would.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, home).setup().windowFocusChanged(true);
        mOpened.add(controller);
        MainActivity main = controller.get();
        // When an upload host is given, this waits until the app reports that host. That way the
        // later upload goes to the stub's upload endpoint.
        if (uploads != null) {
            Launcher.waitFor(() -> uploads.equals(QiniuUpload.getUpHost(app)));
        }
        Launcher.tap(main.findViewById(R.id.tabbar_relativelayout_usercenter));
        Launcher.tap(main.getSupportFragmentManager().findFragmentByTag("usercenter").getView().findViewById(R.id.main_menu_tv_ehr));
        // The tap starts the page through an intent. The test reads that intent and builds the
        // page from it by hand instead of letting it launch.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertNotNull("the health record opened nothing", open);
        // Resolving through the package manager proves that the router's intent reaches
        // FlutterPageActivity under the manifest's rules.
        assertEquals(FlutterPageActivity.class.getName(), open.resolveActivity(app.getPackageManager()).getClassName());
        ActivityController<FlutterPageActivity> page = Robolectric.buildActivity(FlutterPageActivity.class, open).setup();
        mOpened.add(page);
        return page.get();
    }

    /** What the Dart page does: a method call on the page's channel; the answer goes to mAnswer. */
    private void call(FlutterPageActivity page, MethodSpec method, String arguments) {
        // The page's content root holds the FlutterView as its first child. Dispatching on it
        // plays an incoming call from the Dart side.
        FlutterView view = (FlutterView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        view.dispatch(FlutterPageActivity.CHANNEL, new MethodCall(method.name, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                // Each outcome is stored as one string so tests can compare it directly. A null
                // success result reads "success null".
                mAnswer[0] = "success " + result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                mAnswer[0] = "error " + errorMessage;
            }

            @Override
            public void notImplemented() {
                mAnswer[0] = "not implemented";
            }
        });
    }

    @Test
    public void theHealthRecordOpensItsPageWithItsTitle() throws Exception {
        FlutterPageActivity page = openHealthRecord(null);
        assertEquals("健康档案", page.getTitle().toString());
        // Launcher.shows looks under the content view for the route name archive_home.
        assertTrue(Launcher.shows(page.findViewById(android.R.id.content), "archive_home"));
        // The record's page draws its own bar.
        assertFalse(page.getSupportActionBar().isShowing());
    }

    @Test
    public void aLaunchRouteOpensItsScreen() throws Exception {
        FlutterPageActivity page = openHealthRecord(null);
        call(page, MethodSpec.NAT_OPEN, "{\"route\": \"garsavio://launch/doctor/clinic_web_1\"}");
        Intent open = shadowOf(page).getNextStartedActivity();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(URILauncherActivity.class.getName(), open.resolveActivity(app.getPackageManager()).getClassName());
        URILauncherActivity launcher = Robolectric.buildActivity(URILauncherActivity.class, open).setup().get();
        Intent doctor = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ClinicDoctorHomeActivity.class.getName(), doctor.resolveActivity(app.getPackageManager()).getClassName());
        assertEquals("clinic_web_1", doctor.getStringExtra("f4"));
    }

    @Test
    public void aChosenPictureIsUploadedAndKeptInTheRecord() throws Exception {
        String uploads = mServer.startUploads();
        FlutterPageActivity page = openHealthRecord(uploads);
        // Asks the bridge to choose one image for record 7. The page answers by showing a dialog
        // to choose the source.
        call(page, MethodSpec.NAT_OPEN, "{\"route\": \"/webapp/bridge/choose_image?image_count=1\", \"parameters\": {\"record_id\": 7}}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        Launcher.tap(button(dialog.getWindow().getDecorView(), "Album"));
        assertFalse(dialog.isShowing());
        Application app = RuntimeEnvironment.getApplication();
        // Tapping Album must close the dialog and start the image picker for a result.
        org.robolectric.shadows.ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), album.intent.resolveActivity(app.getPackageManager()).getClassName());

        // Writes a 40x40 PNG to the cache. Decoding the uploaded bytes later and finding width 40
        // shows that this exact picture arrived.
        File picture = new File(app.getCacheDir(), "report.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(Uri.fromFile(picture).toString());
        // Returns the picked file URI under the picker's result key, as the picker would after a
        // choice.
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("me.garsavio.imagepicker.ImagePickerConstant.ARG_IMAGE_SELECT_RESULT", picked));
        // Repeats Launcher.waitFor up to four times, because the upload and the record update can
        // take longer than a single wait.
        for (int i = 0; i < 4 && mAnswer[0] == null; i++) {
            Launcher.waitFor(() -> mAnswer[0] != null);
        }
        assertEquals("success null", mAnswer[0]);
        JsonObject file = Launcher.collections(mServer).getAsJsonArray("uploaded_files").get(0).getAsJsonObject();
        // The stub server keeps uploaded files base64-encoded under "data".
        byte[] data = Base64.getDecoder().decode(file.get("data").getAsString());
        assertEquals(40, BitmapFactory.decodeByteArray(data, 0, data.length).getWidth());
        JsonObject record = Launcher.collections(mServer).getAsJsonArray("medical_record_images").get(0).getAsJsonObject();
        assertEquals("7", record.get("record_id").getAsString());
        JsonArray images = com.google.gson.JsonParser.parseString(record.get("image_list").getAsString()).getAsJsonArray();
        assertEquals("http://" + uploads + "/" + file.get("key").getAsString(), images.get(0).getAsString());
    }

    @Test
    public void aServedPictureIsSavedToTheAlbum() throws Exception {
        FlutterPageActivity page = openHealthRecord(null);
        String url = mServer.host() + "/ads/banner.png";
        call(page, MethodSpec.NAT_SAVE_IMAGE, "{\"url\": \"" + url + "\"}");
        for (int i = 0; i < 4 && mAnswer[0] == null; i++) {
            Launcher.waitFor(() -> mAnswer[0] != null);
        }
        assertEquals("success null", mAnswer[0]);
        // The saved picture is named from url.hashCode() plus ".png" and sits in the public DCIM
        // directory. Width 8 matches the banner the stub serves.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), url.hashCode() + ".png");
        assertEquals(8, BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }

    @Test
    public void aRefreshShowsTheNewTitleInTheBar() throws Exception {
        FlutterPageActivity page = openHealthRecord(null);
        // showNavigationBar set to true must turn the action bar on; the first test shows it is
        // hidden when the page opens. The new title must appear in the bar's custom view.
        call(page, MethodSpec.FLT_REFRESH, "{\"route\": \"archive_home\", \"title\": \"李红的档案\", \"showNavigationBar\": true}");
        assertTrue(page.getSupportActionBar().isShowing());
        assertTrue(Launcher.shows(page.getSupportActionBar().getCustomView(), "李红的档案"));
    }

    /** The shown button with the text. */
    private static View button(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
