/*
 * Runs a chain of activity results from one dialog: the camera row first asks for the camera
 * permission and only onPermission starts the camera, while the album row opens the picker at
 * once. Each result comes back to onActivityResult, which routes it by request code. A single
 * picture goes through onPhotoTaken to the optional crop screen and then to the confirm screen,
 * and only a confirmed URI reaches the callback. The dialog stays open through these steps and is
 * dismissed just before a success callback, while a failure shows a toast and leaves it open.
 * mCameraTempFile is shared between takePhoto and the camera result and is kept in the saved
 * state.
 */
package me.garsavio.base.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.ConfirmPhotoActivity;
import me.garsavio.cyutil.os.ForegroundChecker;
import me.garsavio.imagepicker.ImagePickerActivity;
import me.garsavio.imagepicker.ImagePickerConstant.PickParams;
import me.garsavio.imagepicker.ImagePickerConstant.SelectMode;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.widget.dialog.ChoiceDialogFragment;

/**
 * Photo chooser: row 0 takes a photo with the camera, row 1 picks from the album through the
 * image picker. A camera photo goes through the confirm screen (and the crop screen when asked)
 * and reaches PhotoCompletedCallback.onSuccess(Uri, Context); several album photos (multi mode)
 * reach onSuccess(List).
 */
public class ChoosePhotoDialogFragment extends ChoiceDialogFragment {

    /**
     * Request codes for the activity results; each branch of onActivityResult matches one of them.
     */
    private static final int REQUEST_CAMERA = 80;
    private static final int REQUEST_PICK = 82;
    private static final int REQUEST_CROP = 86;
    private static final int REQUEST_CONFIRM = 256;
    /**
     * onPermission matches this code before it takes a photo.
     */
    private static final int PERMISSION_CAMERA = 2;
    private static final String CROP_ACTIVITY = "me.garsavio.GarsavioDoctor.Activities.MediaCenter.SimpleCropImage.ImageCropActivity";

    private PhotoCompletedCallback mPhotoCompletedCallback;
    /**
     * Holds the file the camera writes into. The camera result falls back to it when the result
     * carries no URI, and it is saved in onSaveInstanceState so it survives the fragment being
     * recreated while the camera runs.
     */
    private File mCameraTempFile;
    private boolean mChooseMultiPhoto = false;
    /**
     * This limit counts pictures already chosen, so selectPhoto only lets the picker add what is
     * left.
     */
    private int mMaxImageCount = 9;
    private ArrayList<String> mAleadySelectedUri;
    private boolean mNeedCrop = false;
    /**
     * Crop aspect ratio as width to height, passed to the crop screen; it is 3:4 unless the
     * three-argument setNeedCrop sets another.
     */
    private int mCropX = 3;
    private int mCropY = 4;

    public static ChoosePhotoDialogFragment getNewInstance() {
        return new ChoosePhotoDialogFragment();
    }

    public ChoosePhotoDialogFragment() {
        super();
        setTitle("上传照片");
        addButton("拍照");
        addButton("从相册中选取");
        // Stays open while the camera or picker runs, so the results come back to it.
        setDismissOnItemClick(false);
        // Row 0 only asks for the permission, and the photo is taken from onPermission once the
        // permission is granted.
        setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    requestPermissions(PERMISSION_CAMERA, new String[]{Manifest.permission.CAMERA});
                } else if (which == 1) {
                    selectPhoto();
                }
            }
        });
    }

    public void setPhotoCompletedCallback(PhotoCompletedCallback callback) {
        mPhotoCompletedCallback = callback;
    }

    public void setChooseMultiPhoto(boolean multi) {
        mChooseMultiPhoto = multi;
    }

    public void setMaxImageCount(int count) {
        mMaxImageCount = count;
    }

    public void setAleadySelectedUri(List<String> uris) {
        // The list is copied so that later changes by the caller don't alter the remaining count;
        // null means nothing has been chosen before.
        mAleadySelectedUri = uris == null ? null : new ArrayList<String>(uris);
    }

    public void setNeedCrop(boolean needCrop) {
        mNeedCrop = needCrop;
    }

    public void setNeedCrop(boolean needCrop, int xRatio, int yRatio) {
        setNeedCrop(needCrop);
        mCropX = xRatio;
        mCropY = yRatio;
    }

    @Override
    public void onPermission(int requestCode, boolean granted, boolean always, String[] permissions) {
        // A refusal, or any other request code, goes to the parent's handling.
        if (requestCode == PERMISSION_CAMERA && granted) {
            takePhoto();
        } else {
            super.onPermission(requestCode, granted, always, permissions);
        }
    }

    /**
     * A fresh temp file is made before each shot. If the file or the camera can't be had, only a
     * toast is shown and no callback runs.
     */
    protected void takePhoto() {
        try {
            mCameraTempFile = FileUtils.getTempImageFile();
            ForegroundChecker.takePhoto(this, REQUEST_CAMERA, Uri.fromFile(mCameraTempFile));
        } catch (Exception e) {
            showToast("无法拍照");
        }
    }

    protected void selectPhoto() {
        // Example in multi mode: with a limit of 9 and 4 already chosen, the picker allows 5. With
        // 9 or more already chosen it still allows 1, so the picker is never given a limit below
        // 1.
        PickParams params = new PickParams(false, mChooseMultiPhoto ? SelectMode.MODE_MULTIP_SELECT : SelectMode.MODE_SINGLE_SELECT);
        if (mChooseMultiPhoto) {
            int max = mMaxImageCount - (mAleadySelectedUri == null ? 0 : mAleadySelectedUri.size());
            params.setMaxPickSize(Math.max(max, 1));
        }
        // The picker's answer comes back under REQUEST_PICK.
        NV.or(this, REQUEST_PICK, ImagePickerActivity.class,
                "me.garsavio.imagepicker.ImagePickerConstant.ARG_PICK_PARAMS", params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, and results that arrive after the fragment is detached, are dropped
        // with no callback.
        if (getActivity() == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            Uri uri = data == null ? null : data.getData();
            // When the camera result carries no URI, the temp file handed to the camera stands in
            // for it.
            if (uri == null && mCameraTempFile != null) {
                uri = Uri.fromFile(mCameraTempFile);
            }
            onPhotoTaken(uri);
        } else if (requestCode == REQUEST_PICK) {
            ArrayList<String> picked = data == null ? null
                    : data.getStringArrayListExtra("me.garsavio.imagepicker.ImagePickerConstant.ARG_IMAGE_SELECT_RESULT");
            // An empty or missing pick is ignored silently; it is not reported as a failure.
            if (picked == null || picked.isEmpty()) {
                return;
            }
            // A multiple pick skips crop and confirm and closes the dialog at once, while a single
            // pick goes on like a camera photo.
            if (mChooseMultiPhoto) {
                dismiss();
                if (mPhotoCompletedCallback != null) {
                    mPhotoCompletedCallback.onSuccess(picked);
                }
            } else {
                onPhotoTaken(Uri.parse(picked.get(0)));
            }
        } else if (requestCode == REQUEST_CROP) {
            String path = data == null ? null : data.getStringExtra("image-path");
            // The crop screen returns the cropped file's path, and an empty path counts as a
            // failure.
            if (TextUtils.isEmpty(path)) {
                onFailed();
            } else {
                confirm(Uri.fromFile(new File(path)));
            }
        } else if (requestCode == REQUEST_CONFIRM) {
            Uri uri = data == null ? null : data.getData();
            // The confirm screen's URI is read from the intent data first and from the string
            // extra second.
            if (uri == null && data != null && !TextUtils.isEmpty(data.getStringExtra("j4"))) {
                uri = Uri.parse(data.getStringExtra("j4"));
            }
            if (uri == null || Uri.EMPTY.equals(uri)) {
                onFailed();
                return;
            }
            // The activity is read before dismiss so that the callback still gets a context.
            Context context = getActivity();
            dismiss();
            if (mPhotoCompletedCallback != null) {
                mPhotoCompletedCallback.onSuccess(uri, context);
            }
        }
    }

    /**
     * A null URI fails. When crop is asked for, the file path of the URI goes to the crop screen,
     * whose answer returns under REQUEST_CROP; otherwise the picture goes straight to confirm.
     */
    private void onPhotoTaken(Uri uri) {
        if (uri == null) {
            onFailed();
        } else if (mNeedCrop) {
            Intent intent = new Intent();
            intent.setClassName(getActivity(), CROP_ACTIVITY);
            intent.putExtra("hp1", uri.getPath());
            intent.putExtra("hp2", true);
            intent.putExtra("hp3", mCropX);
            intent.putExtra("hp4", mCropY);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_CROP);
        } else {
            confirm(uri);
        }
    }

    /**
     * Shows the picture on the confirm screen, whose answer arrives under REQUEST_CONFIRM.
     */
    private void confirm(Uri uri) {
        Intent intent = NV.buildIntent(getActivity(), ConfirmPhotoActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CONFIRM);
    }

    /**
     * The dialog is not dismissed here, so it stays open after a failure.
     */
    private void onFailed() {
        showToast("出错了，照片无效");
        if (mPhotoCompletedCallback != null) {
            mPhotoCompletedCallback.onFailed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera file so that a camera result delivered after recreation can still
        // fall back to it.
        if (savedInstanceState != null) {
            mCameraTempFile = (File) savedInstanceState.getSerializable("mCameraTempFile");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mCameraTempFile", mCameraTempFile);
    }

    /**
     * What the chooser reports: one confirmed photo, or the album photos of a multiple choice.
     */
    public abstract static class PhotoCompletedCallback {
        /**
         * All three methods do nothing by default, so a subclass overrides only the reports it
         * needs.
         */
        protected void onSuccess(Uri uri, Context context) {
        }

        protected void onSuccess(List<String> imageUris) {
        }

        protected void onFailed() {
        }
    }
}
