/*
 * Runs the chat's picture path against a local API server and its upload host, signed in and after
 * the home has loaded the upload setting. The test opens the question's chat, taps the picture
 * icon, finds the picker panel among the chat's fragments and taps its photo choice. It catches
 * the album intent started for a result and feeds back a freshly written 40×40 PNG as the album's
 * answer. It then checks the image message and the uploaded bytes held by the server. Finally it
 * reopens the same chat and waits for a list row to load that picture. The shownPicture helper
 * reads that address from the list rows.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;

import com.google.gson.JsonObject;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MPImagePickerFragment;
import me.garsavio.askdoc.R;
import me.garsavio.base.fragment.QABaseListFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.imagepicker.ImagePickerActivity;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A picture sent from a question's chat: picked from the album, it goes with a token from the
 * app's server to the upload host that the server's upload setting names (the upload stand-in),
 * and its address goes to the question as the patient's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class MineProblemDetailPictureTest {

    @Test
    public void aPictureIsUploadedAndSentToTheQuestion() throws Exception {
        // The server is stopped in the finally block, so it stops even when an assertion fails.
        ApiServer server = Launcher.startServer();
        try {
            String uploads = server.startUploads();
            android.app.Application app = RuntimeEnvironment.getApplication();
            User.getUser(app).setIsLoggedIn(true);
            // The user starts from the home, which loads the upload setting (the daily request).
            AskScreens.openHome(uploads);

            // The same intent is reused further down to reopen the chat on question 1.
            Intent open = NV.buildIntent(app, "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", "1");
            MineProblemDetailActivity chat = Robolectric.buildActivity(MineProblemDetailActivity.class, open).setup().get();

            Launcher.tap(AskScreens.shown(chat, R.id.input_bottom_bar_iv_picture));
            // Waiting lets the picker fragment attach before the fragment scan below.
            waitFor(chat);
            MPImagePickerFragment picker = null;
            // If several picker fragments exist, the last one wins; if there are none, picker
            // stays null and the assertion reports it.
            for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
                if (f instanceof MPImagePickerFragment) {
                    picker = (MPImagePickerFragment) f;
                }
            }
            assertNotNull("the chat has no picture panel", picker);
            Launcher.tap(picker.getView().findViewById(R.id.image_picker_ll_choose_photo));
            // Robolectric recorded this start along with its request code; receiveResult below
            // needs this same intent to route the answer back to the chat.
            Intent album = shadowOf(chat).getNextStartedActivityForResult().intent;
            assertEquals(ImagePickerActivity.class.getName(), album.resolveActivity(app.getPackageManager()).getClassName());

            // The album returns one picture.
            File picture = new File(app.getCacheDir(), "rash.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // The 40-pixel width is checked again after decoding the uploaded bytes, tying the
                // upload to this file.
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ArrayList<String> picked = new ArrayList<>();
            // The album's answer is a list of file URIs under the picker's result key; here the
            // list holds one entry.
            picked.add(Uri.fromFile(picture).toString());
            shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent()
                    .putStringArrayListExtra("me.garsavio.imagepicker.ImagePickerConstant.ARG_IMAGE_SELECT_RESULT", picked));
            JsonObject sent = AskScreens.sent(server, "image");
            // When no image message arrived, the failure message shows the latest toast to explain
            // why.
            assertNotNull("the question got no picture message, toast: " + ShadowToast.getTextOfLatestToast(), sent);
            String address = sent.get("file").getAsString();
            // Only the first uploaded file is read, since one picture was picked.
            JsonObject file = Launcher.collections(server).getAsJsonArray("uploaded_files").get(0).getAsJsonObject();
            assertEquals("http://" + uploads + "/" + file.get("key").getAsString(), address);
            // The upload host keeps the file as Base64, so it is decoded before the bitmap is read
            // back.
            byte[] data = Base64.getDecoder().decode(file.get("data").getAsString());
            assertEquals(40, BitmapFactory.decodeByteArray(data, 0, data.length).getWidth());

            // Left and opened again, the chat shows the picture that the server holds in the question.
            chat.finish();
            // A new activity built from the same intent has to load the question from the server
            // again.
            MineProblemDetailActivity again = Robolectric.buildActivity(MineProblemDetailActivity.class, open).setup().get();
            // Up to four waits, each ending early once a picture row shows; the value is then read
            // once more for the assertions.
            for (int i = 0; i < 4 && shownPicture(again) == null; i++) {
                Launcher.waitFor(() -> shownPicture(again) != null);
            }
            String shown = shownPicture(again);
            assertNotNull("the chat shows no picture", shown);
            // Only the prefix is compared, so anything the image view adds after the address still
            // passes.
            assertTrue(shown, shown.startsWith(address));
        } finally {
            server.stop();
        }
    }

    /** The address that the chat's shown picture row loads, if it shows one. */
    private static String shownPicture(MineProblemDetailActivity chat) {
        // Only fragments that are QABaseListFragment have their rows checked; for other fragments
        // rows is null and the inner loop is skipped.
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            ListView rows = f instanceof QABaseListFragment ? ((QABaseListFragment) f).getListView() : null;
            // getChildCount covers just the rows laid out on screen, not every adapter item.
            for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
                View image = rows.getChildAt(i).findViewById(R.id.qa_image_view);
                // A row without the image view gives null, which fails instanceof; a hidden view
                // is skipped as well.
                if (image instanceof WebImageView && image.isShown()) {
                    return ((WebImageView) image).getImageURL();
                }
            }
        }
        // Null means no shown row loads a picture yet; the loop in the test keeps waiting on this.
        return null;
    }
}
