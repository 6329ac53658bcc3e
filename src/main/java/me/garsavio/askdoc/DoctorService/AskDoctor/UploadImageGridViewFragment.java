/*
 * Manages the grid of images attached to a question for a doctor: images come from a photo chooser
 * or a selection listener, are shown through ImageGridViewAdapter, and are sent for upload to
 * UploadImageForStartAskService. onCreate restores adapter state from a saved bundle and binds the
 * service. Once connected, the service receives mHandler, whose messages update upload progress in
 * the grid (what 0) or warn about a duplicate pick (what 1). Tapping the last grid position opens
 * the chooser, provided the grid is not full and not in show-only mode; otherwise a ready image
 * opens ImageViewPagerActivity, whose result removes the deleted images. The remote URLs of
 * uploaded images are then passed, with the question text, to a patient selection or patient
 * creation screen that is reached through the host StartAskActivity.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.ProblemSelectView;
import me.garsavio.askdoc.R;
import me.garsavio.base.dialog.ChoosePhotoDialogFragment;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.cycommon.utils.LogUtil;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.imageviewer.ImageViewPagerActivity;
import me.garsavio.model.data.ImageObject2;
import me.garsavio.model.data.PatientProfileInfo;

/**
 * 问图文问题页面,多图的显示，添加删除，图片的显示页面依赖
 */
@ContentView(idStr = "fragment_upload_image_gridview")
public class UploadImageGridViewFragment extends CYDoctorFragment implements Serializable {
    private static final String tag = "UploadImageFragment";
    @ViewBinding(idStr = "start_ask_gridview_image")
    protected GridView mImageGridView;
    @ViewBinding(idStr = "upload_image_tv_tips")
    protected TextView mTVTips;
    private static final String CHOOSE_PHOTO_DIALOG_TAG = "choose_photo_dialog";
    private ProblemSelectView mSelectImageListener;
    private static final int TAG_IMAGE_STATE = 0;
    private ImageGridViewAdapter mImageGridViewAdapter;
    private DialogInterface.OnCancelListener mOnCancelListener;
    /**
     * Request code for the image viewer launched from the grid; onActivityResult matches it to
     * apply deletions and hands every other code to the superclass.
     */
    public static final int REQCODE_DELETE = 296;
    /**
     * When true, mTVTips shows only while the grid holds no images; the flag is saved and restored
     * across instance state.
     */
    private boolean mShowTips = false;
    private static final String KEY_IMAGE_LIST = "KEY_IMAGE_LIST";
    private static final String KEY_SHOW_TIPS = "KEY_SHOW_TIPS";
    private static final String KEY_SHOW_TITLE_TIPS = "KEY_SHOW_TITLE_TIPS";
    private static final String KEY_ONLY_SHOW = "KEY_ONLY_SHOW";
    @ViewBinding(idStr = "upload_image_title_tip")
    protected TextView mTitleTips;

    private boolean mIsShowTitleTips = false;
    /**
     * Show-only mode: the last cell no longer opens the chooser, and the viewer is told that
     * images cannot be deleted.
     */
    private boolean mOnlyShow = false;
    /**
     * Set in onServiceConnected and null before then, in which case addAndUploadImage adds the
     * image without starting an upload.
     */
    private UploadImageForStartAskService mService;

    /**
     * The binder is cast to LocalBinder, so the service must be bound in the same process; on
     * connection the service gets mHandler so it can post progress back to this fragment.
     */
    protected ServiceConnection conn = new ServiceConnection() {
        public void onServiceDisconnected(
                ComponentName name) {
        }

        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            mService = ((UploadImageForStartAskService.LocalBinder) service).getService();
            mService.setHandler(mHandler);
        }
    };

    public void setSelectImageListener(final ProblemSelectView listener) {
        mSelectImageListener = listener;
    }

    /**
     * Restoration runs only when saved state exists, and the adapter is created here because the
     * grid view does not exist yet. showTitleTips only acts if mTitleTips is already bound;
     * otherwise nothing changes until a later call.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            if (mImageGridViewAdapter == null) {
                mImageGridViewAdapter = new ImageGridViewAdapter(getActivity());
            }
            if (savedInstanceState.containsKey(KEY_SHOW_TIPS)) {
                mShowTips = savedInstanceState.getBoolean(KEY_SHOW_TIPS, false);
                mImageGridViewAdapter.setShowTips(mShowTips);
            }
            if (savedInstanceState.containsKey(KEY_SHOW_TITLE_TIPS)) {
                mIsShowTitleTips = savedInstanceState.getBoolean(KEY_SHOW_TITLE_TIPS, false);
                showTitleTips();
            }
            if (savedInstanceState.containsKey(KEY_ONLY_SHOW)) {
                mOnlyShow = savedInstanceState.getBoolean(KEY_ONLY_SHOW, false);
                mImageGridViewAdapter.setOnlyShow(mOnlyShow);
            }
            if (savedInstanceState.containsKey(KEY_IMAGE_LIST)) {
                // The cast is unchecked; any failure here is printed and leaves the adapter with
                // the list it was created with.
                try {
                    ArrayList<ImageObject2> imageList = (ArrayList<ImageObject2>) savedInstanceState.getSerializable(KEY_IMAGE_LIST);
                    mImageGridViewAdapter.setImageList(imageList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mImageGridViewAdapter.notifyDataSetChanged();
        }
        LogUtil.d(tag, "uploadIGVFragment onCreate savedInstanceState: " + savedInstanceState);
        // Binding happens on every onCreate and is paired with the unbind in onDestroy.
        bindUploadImageService();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d(tag, "uploadIGVFragment onViewCreated savedInstanceState: " + savedInstanceState);
        // initImageGridView creates the adapter if it is still missing. The tips view is then
        // VISIBLE only when mShowTips is set and there are no images, for example after restoring
        // with an empty list.
        initImageGridView();
        mTVTips.setVisibility(mShowTips
                ? (mImageGridViewAdapter == null
                || mImageGridViewAdapter.getImageList() == null
                || mImageGridViewAdapter.getImageList().isEmpty() ? View.VISIBLE : View.GONE)
                : View.GONE);
    }

    @Override
    public void onDestroy() {
        LogUtil.d(tag, "uploadIGVFragment onDestroy");
        // Unbinds before super.onDestroy, while getActivity still returns the host.
        getActivity().unbindService(conn);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back with getSerializable.
        outState.putSerializable(KEY_IMAGE_LIST, mImageGridViewAdapter.getImageList());
        outState.putBoolean(KEY_SHOW_TIPS, mShowTips);
        outState.putBoolean(KEY_SHOW_TITLE_TIPS, mIsShowTitleTips);
        outState.putBoolean(KEY_ONLY_SHOW, mOnlyShow);
        LogUtil.d(tag, "uploadIGVFragment onSaveInstanceState outState: " + outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.d(tag, "uploadIGVFragment onLowMemory");
    }

    /**
     * Binds by action, with the package limited to the app's own. BIND_AUTO_CREATE starts the
     * service if needed, and the binder arrives later in conn.
     */
    protected void bindUploadImageService() {
        Intent service = new Intent();
        service.setAction("upload_image_service");
        service.setPackage(getActivity().getPackageName());
        getActivity().bindService(service, conn, Context.BIND_AUTO_CREATE);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    /**
     * A repeated local path is ignored. The image is added to the grid first, and is marked
     * UPLOADING and uploaded only if mService is already connected.
     */
    public void addAndUploadImage(String imagePath) {
        if (mImageGridViewAdapter.containsLocalPath(imagePath)) {
            return;
        }

        ImageObject2 imageObject = new ImageObject2(imagePath, true);
        mImageGridViewAdapter.addImagePath(imageObject);
        mTVTips.setVisibility(View.GONE);

        if (mService != null) {
            imageObject.mState = ImageObject2.ImageState.UPLOADING;
            mService.uploadImage(imageObject);
        }
    }

    /**
     * Adds the image without a duplicate check and without uploading it.
     */
    public void addImagePath(String imagePath, boolean fromLocal) {
        mImageGridViewAdapter.addImagePath(new ImageObject2(imagePath, fromLocal));
        mTVTips.setVisibility(View.GONE);
    }

    public void addImagePath(ImageObject2 image) {
        mImageGridViewAdapter.addImagePath(image);
        mTVTips.setVisibility(View.GONE);
    }

    public void setImagePathList(List<String> urls) {
        setImagePathList(urls, true);
    }

    /**
     * A null or empty list leaves the current images and the tips view as they are; it does not
     * clear the grid.
     */
    public void setImagePathList(List<String> urls, boolean fromLocal) {
        if (urls != null && urls.size() > 0) {
            ArrayList<ImageObject2> imageList = new ArrayList<ImageObject2>(urls.size());
            for (String url : urls) {
                imageList.add(new ImageObject2(url, fromLocal));
            }
            mImageGridViewAdapter.setImageList(imageList);
            mTVTips.setVisibility(View.GONE);
        }
    }

    public void setImageList(List<ImageObject2> urls) {
        if (urls != null && urls.size() > 0) {
            mImageGridViewAdapter.setImageList(urls);
            mTVTips.setVisibility(View.GONE);
        }
    }

    public ArrayList<String> getImagePathList() {
        return mImageGridViewAdapter.getImageLocalPathList();
    }

    private void initImageGridView() {
        if (mImageGridViewAdapter == null) {
            mImageGridViewAdapter = new ImageGridViewAdapter(getActivity());
        }
        mImageGridView.setAdapter(mImageGridViewAdapter);
        // A colour value of 0 is fully transparent, so tapped cells show no selection highlight.
        mImageGridView.setSelector(new ColorDrawable(0));

        mImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // With three cells and the grid not full, tapping position 2 opens the chooser,
                // while positions 0 and 1 fall through to the state checks below.
                if (!mImageGridViewAdapter.isMaxCount() && position == (mImageGridViewAdapter.getCount() - 1) && !mOnlyShow) {
                    uploadImage(mSelectImageListener);
                } else {
                    ImageObject2.ImageState mState = mImageGridViewAdapter.getItem(position).mState;
                    if (ImageObject2.ImageState.UPLOADING.equals(mState)) {
                        showToast(R.string.problem_init_photo_can_not_check);
                    } else if (ImageObject2.ImageState.ERROR.equals(mState)) {
                        showToast("图片加载失败");
                    } else if (ImageObject2.ImageState.DOWNLOADING.equals(mState)) {
                        showToast("图片正在下载，暂时无法查看");
                    } else {
                        // The viewer receives all local paths with the tapped position as its
                        // starting tab. Deletion is allowed unless in show-only mode, and the
                        // result returns under REQCODE_DELETE.
                        NV.or(UploadImageGridViewFragment.this, REQCODE_DELETE,
                                ImageViewPagerActivity.class, "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_SHOW_ALERT", false,
                                "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_URLS", mImageGridViewAdapter.getImageLocalPathList(),
                                "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_TAB_INDEX", position,
                                "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_CAN_DELETE", !mOnlyShow);
                    }
                }
            }
        });
    }

    /**
     * 上传新图片，若有监听
     * 则将弹窗事件传递给监听，否则弹出选择图片的对话框
     */
    public void uploadImage(ProblemSelectView listener) {
        // At the limit only a toast is shown, and neither the listener nor the dialog is used.
        if (mImageGridViewAdapter.isMaxCount()) {
            showToast(String.format("最多添加%d张图片", mImageGridViewAdapter.getMaxCount()));
        } else {
            // With a listener, picking is handed to it entirely and no dialog is created here.
            if (listener != null) {
                listener.showSelectEntry();
                listener.setAlreadyUriList();
            } else {
                ChoosePhotoDialogFragment dlg = ChoosePhotoDialogFragment.getNewInstance();
                initChoosePhotoDialog(dlg);
                // Passes the paths already in the grid so the dialog starts with the current
                // selection.
                dlg.setAleadySelectedUri(mImageGridViewAdapter.getImageLocalPathList());
                showDialog(dlg, CHOOSE_PHOTO_DIALOG_TAG);
            }
        }
    }

    /**
     * Turns on multi-select. A single Uri result goes to the single-image handler with showAlert
     * true, a list result replaces the selection, and a cancel is forwarded to mOnCancelListener
     * only when one is set.
     */
    private void initChoosePhotoDialog(ChoosePhotoDialogFragment dlg) {
        dlg.setChooseMultiPhoto(true);
        dlg.setPhotoCompletedCallback(new ChoosePhotoDialogFragment.PhotoCompletedCallback() {
            @Override
            protected void onSuccess(Uri fileUri, Context context) {
                onChoosePhotoSusseded(fileUri, true);
            }

            @Override
            protected void onSuccess(List<String> imageUris) {
                onChoosePhotoSusseded(imageUris);
            }
        });
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mOnCancelListener != null) {
                    mOnCancelListener.onCancel(dialog);
                }
            }
        });
        dlg.setMessage("您上传的照片只有解答您问题的医生可见")
                .setMessageDrawableLeft(
                        getResources().getDrawable(R.drawable.myproblem_icon_safe));
    }

    /**
     * A path already in the grid is skipped, and when showAlert is set, message 1 is sent through
     * mHandler to show the duplicate toast.
     */
    public void onChoosePhotoSusseded(Uri fileUri, boolean showAlert) {
        // 如果图片已经被选中，直接忽略
        if (mImageGridViewAdapter.containsLocalPath(fileUri.toString())) {
            if (showAlert) {
                mHandler.sendEmptyMessage(1);
            }
        } else {
            // 最多9张
            if (mImageGridViewAdapter.getImageLocalPathList().size() >= 9) {
                showToast(String.format(getString(
                        R.string.image_picker_over_maxselect_alert), 9));
            } else {
                final ImageObject2 imageObject = new ImageObject2(fileUri.toString(), true, ImageObject2.ImageState.UPLOADING);
                addImagePath(imageObject);
                // Called after the add so the title tip can appear as soon as the first image
                // exists.
                showTitleTips();
                // Uploads through the static service accessor, not mService; null until the system
                // has created the service.
                UploadImageForStartAskService service = UploadImageForStartAskService.getUploadImageService();
                if (service != null) {
                    service.uploadImage(imageObject);
                }
            }
        }
    }

    // 加载图片，选择选中的列表，多选
    public void onChoosePhotoSusseded(List<String> imageUris) {
        //判断移除没有选中的图片
        Iterator<ImageObject2> iterator = mImageGridViewAdapter.getImageList().iterator();
        // Reconciles the grid with the chooser's full selection. Each existing image whose path is
        // in imageUris stays and is removed from that list; any other image leaves the grid. For
        // example, with grid a,b and picks b,c, image a is dropped, b is kept, and only c is added
        // and uploaded. The caller's list is modified.
        while (iterator.hasNext()) {
            String url = iterator.next().mLocalPath;
            if (!imageUris.remove(url)) {
                iterator.remove();
            }
        }
        // Refreshes after the removals so the grid shrinks before the new images are added.
        mImageGridViewAdapter.notifyDataSetChanged();
        for (String uri : imageUris) {
            final ImageObject2 imageObject = new ImageObject2(uri, true, ImageObject2.ImageState.UPLOADING);
            addImagePath(imageObject);
            UploadImageForStartAskService service = UploadImageForStartAskService.getUploadImageService();
            if (service != null) {
                service.uploadImage(imageObject);
            }
        }
        showTitleTips();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQCODE_DELETE && resultCode == Activity.RESULT_OK) {
            // The viewer returns the deleted local paths; each is removed from the adapter by path
            // before one refresh.
            ArrayList<String> deleteImages = data.getStringArrayListExtra("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_DELETED_IMAGE_URLS");
            for (int i = 0; i < deleteImages.size(); i++) {
                mImageGridViewAdapter.removeLocalPath(deleteImages.get(i));
            }
            mImageGridViewAdapter.notifyDataSetChanged();
            showTitleTips();
            // Restores the empty-grid hint once the last image has been deleted, if hints are
            // enabled.
            if (mShowTips && mImageGridViewAdapter.getImageList().size() <= 0) {
                mTVTips.setVisibility(View.VISIBLE);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Collects the remote URLs of the images, calling getRemoteUrlList twice (once for the array
     * size), then goes to patient selection when the patient list is non-empty and to patient
     * creation otherwise.
     */
    public void uploadImageAndToSelectPatientActivity(
            String[] problemContents, ArrayList<PatientProfileInfo> patientList,
            boolean isFree, String doctorId, String activityType, boolean isAddComment, String mRid) {
        if (patientList != null && patientList.size() > 0) {
            toSelectPatientActivity(getRemoteUrlList().toArray(new String[getRemoteUrlList().size()]), problemContents, patientList, isFree, doctorId,
                    activityType, isAddComment, mRid);
        } else {
            toAddPatientActivity(getRemoteUrlList().toArray(new String[getRemoteUrlList().size()]), problemContents, isFree, doctorId,
                    activityType, isAddComment, mRid);
        }
    }

    public void toSelectPatientActivity(String[] mImageIds, String[] problemContents,
                                        ArrayList<PatientProfileInfo> patientList, boolean isFree, String doctorId, String type, boolean isAddcomment, String notice_id) {

        // getActivity is cast to StartAskActivity, so this fragment must be hosted by that
        // activity or a ClassCastException follows; several of the host's fields are forwarded as
        // extras.
        NV.o(((StartAskActivity) getActivity()), PatientManageActivity.class,
                "ask_image_urls", mImageIds,
                "ask_content", problemContents,
                "f1", ((StartAskActivity) getActivity()).mPreProblemId,
                "ask_patient_list", patientList,
                "f6", isFree,
                "f4", doctorId,
                "ask_activity_type", type,
                "follow_problem_notice_id", notice_id,
                "k1", ((StartAskActivity) getActivity()).mFrom,
                "ask_add_comment", isAddcomment,
                "arg_emergency_graph_clinic_no", ((StartAskActivity) getActivity()).mClinicNo,
                "arg_emergency_graph_price", ((StartAskActivity) getActivity()).mEmergencyGraphPrice,
                "emergency_from_type", ((StartAskActivity) getActivity()).mEmergencyFromType,
                "h18", ((StartAskActivity) getActivity()).mServiceId
        );
    }

    /**
     * Carries the same extras as toSelectPatientActivity except the patient list.
     */
    public void toAddPatientActivity(String[] mImageIds, String[] problemContents,
                                     boolean isFree, String doctorId, String type, boolean isAddcomment, String notice_id) {

        //跳转到添加就诊人
        NV.o((StartAskActivity) getActivity(), PatientProfileEditActivity40.class,
                "ask_image_urls", mImageIds,
                "ask_content", problemContents,
                "f6", isFree,
                "f4", doctorId,
                "ask_activity_type", type,
                "follow_problem_notice_id", notice_id,
                "f1", ((StartAskActivity) getActivity()).mPreProblemId,
                "k1", ((StartAskActivity) getActivity()).mFrom,
                "ask_add_comment", isAddcomment,
                "arg_emergency_graph_clinic_no", ((StartAskActivity) getActivity()).mClinicNo,
                "arg_emergency_graph_price", ((StartAskActivity) getActivity()).mEmergencyGraphPrice,
                "emergency_from_type", ((StartAskActivity) getActivity()).mEmergencyFromType,
                "h18", ((StartAskActivity) getActivity()).mServiceId
        );
    }

    /**
     * 设置是否显示Tips
     */
    public void setShowTips(boolean showTips) {
        // Can be called before the view exists: the flag is stored and later applied to mTVTips in
        // onViewCreated, and the adapter is updated if it is present.
        mShowTips = showTips;
        if (mTVTips != null) {
            mTVTips.setVisibility(showTips ? (mImageGridViewAdapter == null
                    || mImageGridViewAdapter.getImageList() == null
                    || mImageGridViewAdapter.getImageList().isEmpty() ? View.VISIBLE : View.GONE) : View.GONE);
        }
        if (mImageGridViewAdapter != null) {
            mImageGridViewAdapter.setShowTips(showTips);
            mImageGridViewAdapter.notifyDataSetChanged();
        }
    }

    public void setShowTipsText(String tips) {
        if (mTVTips != null) {
            mTVTips.setText(tips);
        }
    }

    /**
     * Only stores the flag; the visibility changes at the next showTitleTips call.
     */
    public void setShowTitleTips(boolean showTips) {
        mIsShowTitleTips = showTips;
    }

    /**
     * The title tip is visible only when the flag is set and at least one local path exists; for
     * example, with the flag set and an empty grid it is GONE.
     */
    public void showTitleTips() {
        if (mTitleTips != null) {
            boolean isNoImage = mImageGridViewAdapter != null
                    && mImageGridViewAdapter.getImageLocalPathList() != null
                    && !mImageGridViewAdapter.getImageLocalPathList().isEmpty()
                    ? false : true;
            mTitleTips.setVisibility(mIsShowTitleTips && !isNoImage ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Null or empty text is ignored and the previous text stays; unlike setShowTipsText, this
     * needs mTVTips to be bound.
     */
    public void setTips(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            mTVTips.setText(tips);
        }
    }

    /**
     * Dereferences mTVTips directly, so it requires the view to have been created.
     */
    public void onlyShow() {
        mOnlyShow = true;
        mTVTips.setVisibility(View.GONE);
        if (mImageGridViewAdapter != null) {
            mImageGridViewAdapter.setShowTips(false);
            mImageGridViewAdapter.setOnlyShow(mOnlyShow);
            mImageGridViewAdapter.notifyDataSetChanged();
        }
    }

    public ArrayList<String> getRemoteUrlList() {
        return mImageGridViewAdapter.getImageUrlList();
    }

    /**
     * An image counts as uploaded once its mUrl is non-empty; an empty or null list counts as all
     * uploaded.
     */
    public boolean isAllImageUploaded() {
        if (mImageGridViewAdapter.getImageList() != null
                && mImageGridViewAdapter.getImageList().size() > 0) {
            for (ImageObject2 image : mImageGridViewAdapter.getImageList()) {
                if (TextUtils.isEmpty(image.mUrl)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Created without a Looper argument, so it is tied to the looper of the thread that builds the
     * fragment; messages from the service are handled there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    UploadProgress processBean = (UploadProgress) msg.obj;
                    mImageGridViewAdapter.setProcessBean(processBean);
                    // Redraws only the upload overlay of the visible cells instead of notifying a
                    // full data change.
                    mImageGridViewAdapter.onlyRefreshUploadFloating(mImageGridView);
                    break;
                // Sent by onChoosePhotoSusseded when the same image is picked again.
                case 1:
                    showToast(R.string.start_ask_select_same_picture_error);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 图片的上传进度
     **/
    public static class UploadProgress {
        /**
         * Names the image that a progress value belongs to; it is set once in the constructor.
         */
        private String mImageUrl;
        /**
         * The progress amount as given by the sender; no range is checked here.
         */
        private double mUploadProcess;

        public UploadProgress(String url, double mUploadProcess) {
            this.mImageUrl = url;
            this.mUploadProcess = mUploadProcess;
        }

        public String getmImageUrl() {
            return mImageUrl;
        }


        public double getmUploadProcess() {
            return mUploadProcess;
        }

    }
}
