/*
 * Tests the community post editor. Each test marks the user signed in. Three of them register a
 * real CommunityUploadImageService binder before the editor is built, since the editor binds that
 * service at setup. The first test checks that commit refuses text that is too short before it
 * refuses a missing community. It then picks a community in ChooseCommunityListActivity, passes
 * that result back by hand, commits, and checks the server's channel pages. The second test picks
 * a picture through the photo chooser and the image picker result, and expects its bytes on the
 * upload host. The third test checks the empty picture grid and the picture button after a
 * recreate. The fourth test hands a picture to the service with an upload host that takes no
 * upload, and expects the picture marked failed and a toast.
 */
package me.garsavio.media.community.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.media.community.utils.CommunityUploadImageService;
import me.garsavio.media.model.data.Community;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class CommunityPostEditActivityTest {

    /**
     * Writing a post: too short a text and a post with no community are refused on the spot; the
     * community is chosen from the server's list, and the post is then sent and the editor closes.
     */
    @Test
    public void postIsWrittenInAChosenCommunity() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // Registers and signs in an account on the server, so the editor's later posting is
            // done for a known user.
            Launcher.post(server.host() + "/api/accounts/register/", "username=13900139000&password1=secret9&password2=secret9");
            Launcher.post(server.host() + "/api/accounts/login/", "username=13900139000&password=secret9");
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            // The picture area binds the upload service; Robolectric hands out the real service's binder.
            CommunityUploadImageService service = Robolectric.buildService(CommunityUploadImageService.class).create().get();
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(RuntimeEnvironment.getApplication(), CommunityUploadImageService.class),
                    service.onBind(new Intent()));
            // An intent with no extras opens the editor with no community chosen, which the second
            // commit relies on.
            CommunityPostEditActivity activity = Robolectric.buildActivity(CommunityPostEditActivity.class,
                    new Intent()).setup().get();

            // "Too short" has 9 characters, below the minimum that the toast states, so commit
            // stops at the length check.
            activity.mContentEditText.setText("Too short");
            activity.onCommit();
            assertEquals("正文的最小长度为15个字", ShadowToast.getTextOfLatestToast());
            // This text passes the length check, so the same commit now stops at the missing
            // community. The length rule is checked first.
            activity.mContentEditText.setText("Twenty minutes of walking after dinner lowered my readings.");
            activity.onCommit();
            assertEquals("请选择发帖社区", ShadowToast.getTextOfLatestToast());

            // Choosing the community: the chooser lists the server's communities.
            activity.chooseCommunity(null);
            ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(ChooseCommunityListActivity.class.getName(), chooser.intent.getComponent().getClassName());
            ChooseCommunityListActivity choose = Robolectric.buildActivity(ChooseCommunityListActivity.class, chooser.intent)
                    .setup().get();
            ListView list = choose.mListView;
            // The loop waits for at least two rows, because position 1 is read next.
            for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("Diabetes care", ((Community) list.getItemAtPosition(1)).communityName);
            // Clicking the row must finish the chooser with a result.
            shadowOf(list).performItemClick(1);
            assertTrue(choose.isFinishing());
            Intent chosen = shadowOf(choose).getResultIntent();
            // Robolectric does not carry a result between activities the test built separately, so
            // the chooser's request code, result code and intent are handed to onActivityResult by
            // hand.
            activity.onActivityResult(chooser.requestCode, shadowOf(choose).getResultCode(), chosen);
            assertEquals("Diabetes care", activity.mCommunityNameTv.getText().toString());

            // With a long enough text and a community set, this commit sends the post.
            activity.onCommit();
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals("发表帖子成功", ShadowToast.getTextOfLatestToast());
            // The community's page lists the new post; another community's does not.
            String channel = Launcher.read(server.host() + "/community/wap/channel/4/");
            // Channel 4's page must name the chosen community and hold the new post, so the post
            // landed where it was filed.
            assertTrue(channel, channel.contains("<h3>Diabetes care</h3>") && channel.contains("Twenty minutes of walking"));
            String other = Launcher.read(server.host() + "/community/wap/channel/3/");
            assertTrue(other, other.contains("How I got my blood pressure down") && !other.contains("Twenty minutes"));
        } finally {
            server.stop();
        }
    }

    /**
     * A picture picked from the album in the editor goes, through the upload service that the editor
     * binds, to the upload host that the server's upload setting names (loaded as the home starts).
     */
    @Test
    public void aPicturePickedInTheEditorIsUploaded() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            User.getUser(app).setIsLoggedIn(true);
            // startUploads returns the value passed to openHome, which becomes the upload host
            // that the upload setting names.
            String uploads = server.startUploads();
            // The home, as the user starts, loads the upload setting.
            me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.openHome(uploads);
            // The editor binds its upload service by action: Robolectric hands the binder of the service that
            // the manifest names for that action to that intent alone.
            Intent bind = new Intent("upload_community_image_service").setPackage(app.getPackageName());
            CommunityUploadImageService service = Robolectric.buildService(CommunityUploadImageService.class).create().get();
            // resolveService looks up the service the manifest declares for the bind action. Its
            // binder is registered for that exact intent, because the editor binds by action and
            // not by class.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName(app, app.getPackageManager().resolveService(bind, 0).serviceInfo.name), service.onBind(bind));
            CommunityPostEditActivity activity = Robolectric.buildActivity(CommunityPostEditActivity.class, new Intent()).setup().get();

            // Tapping the picture button adds a ChoosePhotoDialogFragment to the activity's
            // fragments.
            Launcher.tap(activity.findViewById(me.garsavio.GarsavioDoctor.R.id.edit_post_community_iv_image));
            me.garsavio.base.dialog.ChoosePhotoDialogFragment choose = null;
            // choose keeps the last chooser found. If none is found it stays null, and getView
            // then fails the test.
            for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                choose = f instanceof me.garsavio.base.dialog.ChoosePhotoDialogFragment ? (me.garsavio.base.dialog.ChoosePhotoDialogFragment) f : choose;
            }
            android.view.ViewGroup buttons = (android.view.ViewGroup) choose.getView().findViewById(me.garsavio.GarsavioDoctor.R.id.dialog_choice_layout_buttons);
            // The label of the second button is checked before the tap, so the tap is known to be
            // the album choice.
            assertTrue(Launcher.shows(buttons.getChildAt(1), "从相册中选取"));
            Launcher.tap(buttons.getChildAt(1));
            Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
            // The intent is resolved through the package manager, so the check holds whether it
            // names the picker by class or by action.
            assertEquals(me.garsavio.imagepicker.ImagePickerActivity.class.getName(), album.resolveActivity(app.getPackageManager()).getClassName());
            java.io.File picture = new java.io.File(app.getCacheDir(), "walk.png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
                // A 40 by 30 PNG is written, and its width of 40 is checked after upload to show
                // that the bytes received are this picture.
                android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            java.util.ArrayList<String> picked = new java.util.ArrayList<>();
            picked.add(android.net.Uri.fromFile(picture).toString());
            // The picker's answer is delivered to the editor as the result for the album intent,
            // with the chosen file URIs under the picker's result key.
            shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent()
                    .putStringArrayListExtra("me.garsavio.imagepicker.ImagePickerConstant.ARG_IMAGE_SELECT_RESULT", picked));
            com.google.gson.JsonObject held = Launcher.collections(server);
            // The server records each upload in its data under uploaded_files, and the test reads
            // that same object.
            java.util.function.BooleanSupplier uploaded = () -> held.has("uploaded_files") && held.getAsJsonArray("uploaded_files").size() > 0;
            // The supplier is retried with up to four waitFor calls, since the upload runs off the
            // main thread.
            for (int i = 0; i < 4 && !uploaded.getAsBoolean(); i++) {
                Launcher.waitFor(uploaded);
            }
            assertTrue("the picture was not uploaded", uploaded.getAsBoolean());
            com.google.gson.JsonObject file = held.getAsJsonArray("uploaded_files").get(0).getAsJsonObject();
            // Each recorded file keeps its body Base64-encoded under data.
            byte[] data = java.util.Base64.getDecoder().decode(file.get("data").getAsString());
            assertEquals(40, android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length).getWidth());
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    /**
     * The editor's picture grid offers its add cell; after the screen is recreated (a rotation), the
     * picture button still opens the photo chooser.
     */
    @Test
    public void thePictureGridOffersItsAddCellAndTheButtonWorksAfterRotation() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            User.getUser(app).setIsLoggedIn(true);
            CommunityUploadImageService service = Robolectric.buildService(CommunityUploadImageService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, CommunityUploadImageService.class), service.onBind(new Intent()));
            org.robolectric.android.controller.ActivityController<CommunityPostEditActivity> controller =
                    Robolectric.buildActivity(CommunityPostEditActivity.class, new Intent()).setup();
            CommunityPostEditActivity activity = controller.get();

            // No picture yet: the grid holds the add cell alone.
            android.widget.GridView grid = (android.widget.GridView) activity.findViewById(me.garsavio.GarsavioDoctor.R.id.community_gridview_image);
            // With no picture, the grid's single item is the add cell.
            assertEquals(1, grid.getAdapter().getCount());

            activity = controller.recreate().get();
            // No chooser exists before the tap, so the one found afterwards must come from this
            // tap and not from restored state.
            assertTrue(!showsChooser(activity));
            Launcher.tap(activity.findViewById(me.garsavio.GarsavioDoctor.R.id.edit_post_community_iv_image));
            // Idling runs the transaction that adds the chooser before showsChooser looks for it.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(showsChooser(activity));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    /** A picture whose upload fails (the upload setting names 127.0.0.1, where no upload is taken) is marked failed and the user told. */
    @Test
    public void aPictureWhoseUploadFailsIsMarkedAndTheUserTold() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            User.getUser(app).setIsLoggedIn(true);
            me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.openHome("127.0.0.1");
            CommunityUploadImageService service = Robolectric.buildService(CommunityUploadImageService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, CommunityUploadImageService.class), service.onBind(new Intent()));
            CommunityPostEditActivity activity = Robolectric.buildActivity(CommunityPostEditActivity.class, new Intent()).setup().get();
            java.io.File picture = new java.io.File(app.getCacheDir(), "walk.png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
                android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            // As the picture area does with a picked picture: shown as uploading, and handed to the service.
            me.garsavio.model.data.ImageObject2 image = new me.garsavio.model.data.ImageObject2(
                    android.net.Uri.fromFile(picture).toString(), true, me.garsavio.model.data.ImageObject2.ImageState.UPLOADING);
            // The picture is added in the UPLOADING state, as a picked picture would be. The
            // upload is then started on the service directly.
            activity.mUploadImageFragment.addImagePath(image);
            service.uploadImage(image);
            // The picture's state is polled with up to four waitFor calls until the failed upload
            // marks it ERROR.
            for (int i = 0; i < 4 && image.mState != me.garsavio.model.data.ImageObject2.ImageState.ERROR; i++) {
                Launcher.waitFor(() -> image.mState == me.garsavio.model.data.ImageObject2.ImageState.ERROR);
            }
            assertEquals(me.garsavio.model.data.ImageObject2.ImageState.ERROR, image.mState);
            // The toast carries the app's upload failure message.
            assertEquals(app.getString(me.garsavio.GarsavioDoctor.R.string.upload_failed), ShadowToast.getTextOfLatestToast());
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    /**
     * Looks for a ChoosePhotoDialogFragment among the activity's fragments and among the direct
     * children of each one, since the chooser may be added to either. Deeper nesting is not
     * searched.
     */
    private static boolean showsChooser(CommunityPostEditActivity activity) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof me.garsavio.base.dialog.ChoosePhotoDialogFragment) {
                    return true;
                }
            }
            if (f instanceof me.garsavio.base.dialog.ChoosePhotoDialogFragment) {
                return true;
            }
        }
        return false;
    }
}
