/*
 * Image source panel inside a problem screen, added and removed by bus events. init stores the
 * fragment manager and container and registers on the bus. An InputTypeEvent for a checked Picture
 * adds the panel, and a Marker or any other input removes it. Take-photo asks for camera
 * permission under code 2 and then passes a temp-file Uri to ForegroundChecker.takePhoto under
 * code 80. Choose-photo passes ImagePickerActivity and the already-selected list under code 82.
 * onActivityResult turns each result into ImageSelectedEvent posts; a captured photo goes to
 * ConfirmPhotoActivity under code 256 first.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.View;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.ProblemSelectView;
import me.garsavio.base.activity.ConfirmPhotoActivity;
import me.garsavio.base.adapter.Marker;
import me.garsavio.base.fragment.BaseInputBarFragment;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.cyutil.os.ForegroundChecker;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.imagepicker.ImagePickerActivity;
import me.garsavio.imagepicker.ImagePickerConstant;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.utils.EventTracker;

/**
 * 图片选择界面
 */
@ContentView(idStr = "fragment_mp_image_picker")
public class MPImagePickerFragment extends G7Fragment {

    private static final String tag = "MPImagePickerFragment";
    private EventBus mEventBus;
    private FragmentManager mFragmentManager;

    private String mTipPointFrom;

    private Context mContext;

    /**
     * Keeps the temp-file Uri between takePhoto and the code-80 result. It is used when that
     * result carries no Uri.
     */
    private Uri mPhotoUri = null;
    /**
     * Passed along under code 82 as the already-selected list. setAleadySelectedUri replaces this
     * list object instead of copying into it.
     */
    private ArrayList<String> mAlreadySelectedUriList = new ArrayList<>();
    private ProblemSelectView mSelectImageListener;
    private boolean mIsCanReturnMultiPhoto = false;

    public void setTipPointFrom(String tipPointFrom) {
        this.mTipPointFrom = tipPointFrom;
    }

    public void setIsCanReturnMultiPhoto(boolean isCanReturnMultiPhoto) {
        mIsCanReturnMultiPhoto = isCanReturnMultiPhoto;
    }

    public void setSelectImageListener(ProblemSelectView selectImageListener) {
        this.mSelectImageListener = selectImageListener;
    }

    public void setAleadySelectedUri(ArrayList<String> uris) {
        mAlreadySelectedUriList = uris;
    }

    @IdRes
    private int mContainerId;

    @ViewBinding(idStr = "image_picker_ll_take_photo")
    protected View mLlTakePhoto;

    @ViewBinding(idStr = "image_picker_ll_choose_photo")
    protected View mLlChoosePhoto;

    /**
     * Registering here lets the Marker and InputTypeEvent handlers run before the fragment is
     * added. show, hide and onActivityResult need mFragmentManager, so the fragment has to be
     * created through this method.
     */
    public static MPImagePickerFragment init(FragmentManager manager, int containerId, @NonNull EventBus eventBus) {
        MPImagePickerFragment fragment = new MPImagePickerFragment();
        fragment.mFragmentManager = manager;
        fragment.mContainerId = containerId;
        fragment.mEventBus = eventBus;
        eventBus.register(fragment);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mContext = getAppContext();

        mLlTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance(GarsavioApp.getAppContext()).addEvent("UploadPicSelectClick", "choose_type", "photo");
                // Camera permission is requested under code 2, and onPermission starts the capture
                // only when that code comes back granted.
                requestPermissions(2, new String[]{"android.permission.CAMERA"});
            }
        });

        mLlChoosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance(GarsavioApp.getAppContext()).addEvent("UploadPicSelectClick", "choose_type", "album");
                selectPhoto();
            }
        });
    }

    @Override
    public void onPermission(int code, boolean got, boolean isForever, String[] permissions) {
        // Any other code, or a denial, goes to the base handler.
        if (2 == code && got) {
            takePhoto();
        } else {
            super.onPermission(code, got, isForever, permissions);
        }
    }

    protected void takePhoto() {
        // Reset first so a failed temp file never reuses the previous photo's Uri. In that case
        // the camera is not opened.
        mPhotoUri = null;
        try {
            mPhotoUri = Uri.fromFile(FileUtils.getTempImageFile());
        } catch (Exception e) {
            e.printStackTrace();
            showToast(AppResourceIds.StringRes2.save_image_fail);
            return;
        }

        // Code 80 must match the first branch in onActivityResult.
        ForegroundChecker.takePhoto(this, 80, mPhotoUri);
    }

    protected void selectPhoto() {
        if (mSelectImageListener != null) {
            mSelectImageListener.setAlreadyUriList();
        }
        // Code 82 must match the onActivityResult branch that reads the list of selected image
        // strings.
        NV.or(
                this,
                82,
                ImagePickerActivity.class,
                "me.garsavio.imagepicker.ImagePickerConstant.ARG_PICK_PARAMS",
                new ImagePickerConstant.PickParams(false, ImagePickerConstant.SelectMode.MODE_MULTIP_SELECT),
                "me.garsavio.imagepicker.ImagePickerConstant.ARG_IMAGE_SELECTED",
                mAlreadySelectedUriList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final Activity activity = getActivity();
        // Results are dropped when the activity is gone or finishing, or when the fragment was not
        // created through init.
        if (activity == null || activity.isFinishing() || mFragmentManager == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 80) {
                // When the result carries no Uri, the temp-file Uri stored by takePhoto is used
                // instead.
                Uri path = (data != null) ? data.getData() : null;
                if (path == null) {
                    path = mPhotoUri;
                }

                Intent intent = NV.buildIntent(getActivity(), ConfirmPhotoActivity.class);
                intent.setData(path);
                // Code 256 ties the confirmation screen to the last branch below.
                startActivityForResult(intent, 256);
            } else if (requestCode == 82) {
                // The panel is closed before the data is read, so it closes even when data is
                // null.
                autoClose();
                if (data == null) {
                    return;
                }
                ArrayList<String> imgUris = data.getStringArrayListExtra("me.garsavio.imagepicker.ImagePickerConstant.ARG_IMAGE_SELECT_RESULT");

                // Multi-photo mode posts one event with the whole list. Otherwise one event is
                // posted per Uri, so picking three images gives three events.
                if (mIsCanReturnMultiPhoto) {
                    mEventBus.post(new MyProblemChoosePhotoDialog.ImageSelectedEvent(null, imgUris));
                } else {
                    for (String end : imgUris) {
                        mEventBus.post(new MyProblemChoosePhotoDialog.ImageSelectedEvent(Uri.parse(end), null));
                    }
                }
            } else if (requestCode == 256) {
                Uri selected = data.getData();
                // Only a non-null, non-empty Uri is posted, and then the panel closes. Otherwise
                // an error toast is shown and the panel stays open.
                if (selected != null && !selected.equals(Uri.EMPTY)) {
                    mEventBus.post(new MyProblemChoosePhotoDialog.ImageSelectedEvent(selected, null));
                    autoClose();
                } else {
                    showToast(AppResourceIds.StringRes2.save_image_fail);
                }
            }
        }
    }

    private void autoClose() {
        // hide removes this fragment. The Marker post also reaches every other subscriber on the
        // same bus, including this fragment's own Marker handler.
        hide();
        mEventBus.post(new Marker());
    }

    private void show() {
        // hasAdded prevents a second add of the same panel. The simple class name is used as the
        // tag.
        if (!hasAdded()) {
            mFragmentManager.beginTransaction()
                    .add(mContainerId, this, getTagName())
                    .commitAllowingStateLoss();
        }
    }

    private void hide() {
        if (hasAdded()) {
            mFragmentManager.beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss();
        }
    }

    private boolean hasAdded() {
        // The fragment counts as added if either the manager finds the tag or isAdded is true.
        // Every instance shares the same tag, so one instance's lookup can find another.
        return mFragmentManager.findFragmentByTag(getTagName()) != null || isAdded();
    }

    private String getTagName() {
        return MPImagePickerFragment.class.getSimpleName();
    }

    public void onEventMainThread(Marker marker) {
        hide();
    }

    public void onEventMainThread(BaseInputBarFragment.InputTypeEvent e) {
        // Only a checked Picture input shows the panel. Any other type, or an unchecked Picture,
        // hides it.
        if (e.type == BaseInputBarFragment.InputTypeEvent.InputType.Picture && e.isChecked) {
            show();
        } else {
            hide();
        }
    }

    @ClickResponder(idStr = "image_picker_take_photo_help_tip")
    protected void onClickHelpTip(View view) {
        // mTipPointFrom is null unless setTipPointFrom was called first.
        PhotoTipHelper.getInstance().goToTip(getActivity(), mTipPointFrom, false);
    }
}
