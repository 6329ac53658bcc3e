/*
 * Offers a two-choice photo dialog, camera or album, driven by an EventBus: init registers the
 * dialog, and an InputTypeEvent of type Picture shows it unless it is already added. The camera
 * path asks for the camera permission and writes the shot to a temporary file. It then passes the
 * result to ConfirmPhotoActivity, and the confirmed Uri comes back and is posted as an
 * ImageSelectedEvent. The album path opens the image picker and posts one ImageSelectedEvent per
 * returned Uri string. Request codes 2, 80, 82 and 256 tie each launched step to its branch in
 * onPermission or onActivityResult.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.ConfirmPhotoActivity;
import me.garsavio.base.adapter.VisibilityState;
import me.garsavio.base.fragment.BaseInputBarFragment.InputTypeEvent;
import me.garsavio.base.fragment.BaseInputBarFragment.InputTypeEvent.InputType;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.cyutil.os.ForegroundChecker;
import me.garsavio.imagepicker.ImagePickerActivity;
import me.garsavio.imagepicker.ImagePickerConstant.PickParams;
import me.garsavio.imagepicker.ImagePickerConstant.SelectMode;
import me.garsavio.widget.dialog.ChoiceDialogFragment;

public class MyProblemChoosePhotoDialog extends ChoiceDialogFragment {

    private EventBus mEventBus;
    private FragmentManager mFragmentManager;
    private Uri mPhotoUri = null;
    /**
     * When true, the camera button only shows a toast and never requests the permission; it is set
     * once, by init.
     */
    private boolean mFromVideoFlag = false;

    /**
     * Use this instead of the bare constructor: it fills in the fragment manager and bus the
     * dialog needs to show itself and post results, and registers the dialog so onEventMainThread
     * receives events.
     */
    public static MyProblemChoosePhotoDialog init(FragmentActivity activity, @NonNull EventBus eventBus,boolean fromVideoFlag) {
        MyProblemChoosePhotoDialog dialog = new MyProblemChoosePhotoDialog();
        dialog.mFragmentManager = activity.getSupportFragmentManager();
        dialog.mEventBus = eventBus;
        dialog.mFromVideoFlag = fromVideoFlag;
        eventBus.register(dialog);
        return dialog;
    }

    public void onEventMainThread(InputTypeEvent event) {
        // The isAdded check stops repeated Picture events from showing a second copy while one is
        // already on screen.
        if (event.type == InputType.Picture && !isAdded()) {
            show(mFragmentManager, getTagName());
        }
    }

    public MyProblemChoosePhotoDialog() {
        super();

        setTitle("上传照片");

        addButton(AppResourceIds.DrawableRes2.myproblem_dialog_icon_camera, "拍照");
        addButton(AppResourceIds.DrawableRes2.myproblem_dialog_icon_album, "从相册中选取");

        // Keeps the dialog open after a button click; it dismisses itself only in
        // onActivityResult, after an album result or a confirmed photo.
        setDismissOnItemClick(false);
        setOnButtonClickListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                // which is the button index in the order the buttons were added above: 0 is the
                // camera, 1 is the album.
                switch (which) {
                    case 0:
                        if (mFromVideoFlag) {
                            showToast("正在视频中，拍照功能不能使用");
                        } else {
                            requestPermissions(2,new String[]{Manifest.permission.CAMERA});
                        }
                        break;

                    case 1:
                        selectPhoto();
                        break;
                }
            }
        });
    }

    @Override
    public void onPermission(int requestCode, boolean granted, boolean always, String[] permissions) {
        // Request code 2 matches the camera request made in the click listener; a denial or any
        // other code is handed to the base class.
        if (2 == requestCode && granted) {
            takePhoto();
        } else {
            super.onPermission(requestCode, granted, always, permissions);
        }
    }

    protected void takePhoto() {
        // Cleared first so that a failed temp-file creation leaves no previous photo's Uri. A
        // failure shows a toast and the camera is not started.
        mPhotoUri = null;
        try {
            mPhotoUri = Uri.fromFile(FileUtils.getTempImageFile());
        } catch (Exception e) {
            showToast(AppResourceIds.StringRes2.save_image_fail);
            return;
        }
        ForegroundChecker.takePhoto(this, 80, mPhotoUri);
    }

    protected void selectPhoto() {
        // Request code 82 routes the picker's result to the album branch of onActivityResult; the
        // pick params ask for multi-select.
        NV.or(this, 82, ImagePickerActivity.class, "me.garsavio.imagepicker.ImagePickerConstant.ARG_PICK_PARAMS", new PickParams(false, SelectMode.MODE_MULTIP_SELECT));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive after the dialog lost its activity are ignored, and so are cancelled
        // ones, so the dialog stays open on cancel.
        if (getActivity() == null) return;
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == 80) {
            // The camera may return its Uri in the intent, or it may only write to the file given
            // at launch; when the intent has none, the Uri prepared in takePhoto is used. Code 256
            // sends the confirmation result back to this method.
            Uri uri = data == null ? null : data.getData();
            if (uri == null) {
                uri = mPhotoUri;
            }

            Intent fread = NV.buildIntent(getActivity(), ConfirmPhotoActivity.class);
            fread.setData(uri);
            startActivityForResult(fread, 256);
        } else if (requestCode == 82) {
            // Dismissed before the data is read, so a result with no intent still closes the
            // dialog.
            dismiss();
            if (data == null) return;

            ArrayList<String> imageUriList = data.getStringArrayListExtra("me.garsavio.imagepicker.ImagePickerConstant.ARG_IMAGE_SELECT_RESULT");
            for (String uriString : imageUriList) {
                // Each selected image is posted as its own event with a null list; for example,
                // three picked images give three events.
                mEventBus.post(new ImageSelectedEvent(Uri.parse(uriString), null));
            }
        } else if (requestCode == 256) {
            Uri uri = data.getData();
            // An empty or missing Uri from the confirmation screen counts as a failed save, and
            // the dialog then stays open for another try.
            if (uri != null && !uri.equals(Uri.EMPTY)) {
                mEventBus.post(new ImageSelectedEvent(uri, null));
                dismiss();
            } else {
                showToast(AppResourceIds.StringRes2.save_image_fail);
            }
        }
    }

    public static String getTagName() {
        return MyProblemChoosePhotoDialog.class.getName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEventBus != null) {
            mEventBus.post(new VisibilityState(true));
        }
    }

    /**
     * Carries a selected image; this dialog fills only imageUri and leaves imageUriList null in
     * both places it posts one.
     */
    public static class ImageSelectedEvent {
        public Uri imageUri;
        public ArrayList<String> imageUriList;

        public ImageSelectedEvent(Uri imageUri, ArrayList<String> imageUriList) {
            this.imageUri = imageUri;
            this.imageUriList = imageUriList;
        }
    }

}
