package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MPImagePickerFragment;
import me.garsavio.askdoc.R;
import me.garsavio.k.upload.QiniuUpload;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A picture sent from a question's chat: picked from the album, it goes to the upload service with
 * a token from the app's server, on the upload host that the server's upload setting names. That
 * service can't be had (the upload library posts to port 80, which the app gives no setting for),
 * so the chat shows the send failure, as the app's code does when an upload fails.
 */
@RunWith(RobolectricTestRunner.class)
public class MineProblemDetailPictureTest {

    @Test
    public void aPictureWhoseUploadFailsShowsTheFailure() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            User.getUser(app).setIsLoggedIn(true);
            // The upload setting the app loads from its server at start (the daily request).
            QiniuUpload.loadServerConfig(app);

            Intent open = NV.buildIntent(app, "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", "1");
            MineProblemDetailActivity chat = Robolectric.buildActivity(MineProblemDetailActivity.class, open).setup().get();
            waitFor(chat);

            Launcher.tap(chat.findViewById(R.id.input_bottom_bar_iv_picture));
            waitFor(chat);
            MPImagePickerFragment picker = null;
            for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
                if (f instanceof MPImagePickerFragment) {
                    picker = (MPImagePickerFragment) f;
                }
            }
            assertNotNull("the chat has no picture panel", picker);
            Launcher.tap(picker.getView().findViewById(R.id.image_picker_ll_choose_photo));
            Intent album = shadowOf(chat).getNextStartedActivityForResult().intent;

            // The album returns one picture.
            File picture = new File(app.getCacheDir(), "rash.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ArrayList<String> picked = new ArrayList<>();
            picked.add(Uri.fromFile(picture).toString());
            shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent()
                    .putStringArrayListExtra("me.garsavio.imagepicker.ImagePickerConstant.ARG_IMAGE_SELECT_RESULT", picked));
            for (int i = 0; i < 5 && ShadowToast.getTextOfLatestToast() == null; i++) {
                waitFor(chat);
            }

            assertFalse("the app got no upload token from its server", QiniuUpload.getToken(app).isEmpty());
            assertEquals(chat.getString(R.string.send_message_error), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
