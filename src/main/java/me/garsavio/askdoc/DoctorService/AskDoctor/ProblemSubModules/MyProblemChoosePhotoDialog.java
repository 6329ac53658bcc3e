/*
 * Shows a two-button dialog that gets an image either from the camera or from a multi-select image
 * picker, and posts each chosen image as an ImageSelectedEvent on the EventBus passed to init.
 * init stores the fragment manager and bus and registers the dialog, so a Picture click event from
 * InputBottomBarFragment shows it. A camera shot first goes through ConfirmPhotoActivity and is
 * posted only if that screen returns a usable URI. Picker results are posted straight away.
 * Request codes 80, 82 and 256 tie each launched activity to its branch in onActivityResult.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.InputBottomBarFragment;
import me.garsavio.base.activity.ConfirmPhotoActivity;
import me.garsavio.imagepicker.CameraHelper;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.imagepicker.ImagePickerActivity;
import me.garsavio.imagepicker.model.ImagePickerMode;
import me.garsavio.imagepicker.model.ImagePickerOptions;
import me.garsavio.widget.dialog.ChoiceDialogFragment;

public class MyProblemChoosePhotoDialog extends ChoiceDialogFragment {
    private Uri mPhotoUri = null;
    private FragmentManager mFragmentManager;
    private EventBus mEventBus;
    boolean mFromVideoFlag = false;

    /**
     * Use this factory rather than the bare constructor. Without it mFragmentManager and mEventBus
     * stay null, so the click handler cannot show the dialog and results cannot be posted.
     */
    public static MyProblemChoosePhotoDialog init(FragmentActivity activity, @NonNull EventBus eventbus, boolean fromVideoFlag) {
        MyProblemChoosePhotoDialog dlg = new MyProblemChoosePhotoDialog();
        dlg.mFragmentManager = activity.getSupportFragmentManager();
        dlg.mEventBus = eventbus;
        dlg.mFromVideoFlag = fromVideoFlag;

        eventbus.register(dlg);

        return dlg;
    }

    /**
     * EventBus calls this on the main thread for every ClickEvent. Only Picture clicks show the
     * dialog, tagged with the class name.
     */
    public void onEventMainThread(InputBottomBarFragment.ClickEvent event) {
        if (event.type == InputBottomBarFragment.ClickEvent.ClickType.Picture) {
            this.show(mFragmentManager, this.getTagName());
        }
    }

    public MyProblemChoosePhotoDialog() {
        super();
        this.setTitle("上传照片");
        this.addButton(AppResourceIds.DrawableRes.myproblem_dialog_icon_camera, "拍照");
        this.addButton(AppResourceIds.DrawableRes.myproblem_dialog_icon_album, "从相册中选取");
        // The dialog stays open after a tap. onActivityResult calls dismiss once the picker
        // returns, or once a confirmed photo has been posted.
        this.setDismissOnItemClick(false);
        this.setOnButtonClickListener(new ChoiceDialogFragment.ButtonClickListener() {
            @Override
            public void onButtonClicked(ChoiceDialogFragment fragment, int index) {
                // Taps are ignored while the fragment is detached. Index 0 is the camera button
                // and 1 the album button, in the order they were added above.
                if (getActivity() != null) {
                    if (index == 0) {
                        takePhoto();
                    } else if (index == 1) {
                        selectPhoto();
                    }
                }
            }
        });
    }

    protected void takePhoto() {
        // Reset first so a URI from an earlier shot is never reused. If temp file creation fails,
        // a toast is shown and the camera is not launched.
        mPhotoUri = null;
        try {
            mPhotoUri = Uri.fromFile(FileUtils.getTempImageFile());
        } catch (Exception e) {
            Toast.makeText(getActivity(), AppResourceIds.StringRes.save_image_fail,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // mPhotoUri is kept so that the request-code 80 branch can fall back to it when the camera
        // result carries no data.
        CameraHelper.takePhoto(this, 80, mPhotoUri);
    }

    protected void selectPhoto() {
        // Opens the image picker in multi-select mode under request code 82, passing the options
        // under the given string key.
        NV.or(this, 82, ImagePickerActivity.class, "me.garsavio.imagepicker.ImagePickerConstant.ARG_IMAGE_SELECTED", new ImagePickerOptions(false, ImagePickerMode.MODE_MULTIP_SELECT));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive after detach, or that are not RESULT_OK, are dropped without
        // dismissing, so the dialog stays up for another try.
        if (getActivity() == null) {
            return;
        }
        if (resultCode != FragmentActivity.RESULT_OK) {
            return;
        }
        if (requestCode == 80) {
            // A URI returned by the camera is preferred. For example, a null Intent or one without
            // data falls back to the temp-file URI set in takePhoto.
            Uri photoUri = (data == null) ? null : data.getData();
            if (photoUri == null) {
                photoUri = mPhotoUri;
            }
            Intent intent = NV.buildIntent(getActivity(), ConfirmPhotoActivity.class);
            intent.setData(photoUri);
            startActivityForResult(intent, 256);
        } else if (requestCode == 82) {
            // Each selected URL becomes its own event, so three picks post three
            // ImageSelectedEvents in the order the picker returned them.
            dismiss();
            if (data != null) {
                ArrayList<String> selectedUrls = data.getStringArrayListExtra("me.garsavio.imagepicker.ImagePickerConstant.ARG_IMAGE_SELECT_RESULT");
                for(String url : selectedUrls)
                {
                    mEventBus.post(new MyProblemChoosePhotoDialog.ImageSelectedEvent(Uri.parse(url)));
                }

            }
        } else if (requestCode == 256) {
            // Only a non-null URI other than Uri.EMPTY from the confirm screen is posted and
            // closes the dialog. Otherwise a failure toast is shown and the dialog stays open.
            Uri photoUri = data.getData();
            if (photoUri != null && !photoUri.equals(Uri.EMPTY)) {
                mEventBus.post(new MyProblemChoosePhotoDialog.ImageSelectedEvent(photoUri));
                dismiss();
            } else {
                Toast.makeText(getActivity(), AppResourceIds.StringRes.save_image_fail,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static String getTagName() {
        return MyProblemChoosePhotoDialog.class.getName();
    }

    /**
     * Event payload carrying one image URI; one is posted per picked or confirmed image.
     */
    public static final class ImageSelectedEvent {
        public Uri imageUri;
        public ImageSelectedEvent(Uri uri)
        {
            imageUri = uri;
        }
    }
}
