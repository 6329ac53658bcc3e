/*
 * A fragment that shows a grid of images the user picks and starts an upload for each new one. It
 * binds a local upload service in onCreate and unbinds it in onDestroy, and it hands the service
 * mHandler so progress and failure messages come back here to update the adapter. Tapping an image
 * opens a pager viewer; images deleted there come back through onActivityResult and are removed
 * from both the adapter and the service. The image list, the tips flag and the show-only flag go
 * into the saved-state bundle and are restored in onCreate. mService stays null until the
 * connection completes, so methods that read it depend on the service being bound first.
 */
package me.garsavio.media.community.fragment;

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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.dialog.ChoosePhotoDialogFragment;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.cycommon.utils.LogUtil;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.imageviewer.ImageViewPagerActivity;
import me.garsavio.media.MediaResources;
import me.garsavio.media.community.utils.CommunityUploadImageService;
import me.garsavio.media.community.viewholder.UploadImageAdapter;
import me.garsavio.model.data.ImageObject2;
import me.garsavio.model.data.ImageObject2.ImageState;

import org.json.JSONArray;

/**
 * 添加图片gridview fragment
 *
 */
@ContentView(idStr = "fragment_upload_image_gridview_item")
public class CommunityImageUploadFragment extends CYDoctorFragment implements Serializable{
    private static final String tag = "UploadImageFragment";
    /**
     * Request code for the image viewer; onActivityResult matches it to read the list of deleted
     * images.
     */
    public static final int REQCODE_DELETE = 296;
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_IMAGE_LIST = "KEY_IMAGE_LIST";
    private static final String KEY_SHOW_TIPS = "KEY_SHOW_TIPS";
    private static final String KEY_ONLY_SHOW = "KEY_ONLY_SHOW";

    private static final String CHOOSE_PHOTO_DIALOG_TAG = "choose_photo_dialog";

    /**
     * Limit passed to both the adapter and the choose-photo dialog; the "max_image_count" extra
     * can replace it before either is created.
     */
    @IntentArgs(key = "max_image_count")
    protected int MAX_IMAGE_COUNT = 9;
    @ViewBinding(idStr = "community_gridview_image")
    protected GridView mImageGridView;
    @ViewBinding(idStr = "upload_image_tv_tips")
    protected TextView mTVTips;
    /**
     * The tip is visible only while this is true and the grid has no images.
     */
    private boolean mShowTips = false;
    /**
     * When true, no grid cell acts as the add button, and the viewer opens without delete.
     */
    private boolean mOnlyShow = false;

    private DialogInterface.OnCancelListener mOnCancelListener;

    /**
     * Holds the image list; onCreate creates it on restore, otherwise initImageGridView does.
     */
    private UploadImageAdapter mImageGridViewAdapter;

    /**
     * Safe before the view exists, since both the view and the adapter are checked. The tip shows
     * only if the flag is on and the adapter is missing or its list is null or empty; for example,
     * flag true with two images gives GONE.
     */
    public void setShowTips(boolean mShowTips) {
        this.mShowTips = mShowTips;
        if(mTVTips != null) {
            mTVTips.setVisibility(this.mShowTips&&(mImageGridViewAdapter ==null||mImageGridViewAdapter.getImageList()==null||mImageGridViewAdapter.getImageList().isEmpty())?View.VISIBLE:View.GONE);
        }
        if(mImageGridViewAdapter != null) {
            mImageGridViewAdapter.setShowTips(mShowTips);
            mImageGridViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null or empty text keeps the current tip text. The tips view must already be bound.
     */
    public void setTips(String tips){
        if(!TextUtils.isEmpty(tips)){
            mTVTips.setText(tips);
        }
    }

    /**
     * Switches to display-only; the tips view must already be bound, while the adapter is updated
     * only if it exists.
     */
    public void onlyShow(){
        mOnlyShow = true;
        mTVTips.setVisibility(View.GONE);
        if(mImageGridViewAdapter != null) {
            mImageGridViewAdapter.setShowTips(false);
            mImageGridViewAdapter.setOnlyShow(true);
            mImageGridViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A restored adapter starts as show-only, then the saved KEY_ONLY_SHOW value overrides
            // that when present.
            if(mImageGridViewAdapter == null){
                mImageGridViewAdapter = new UploadImageAdapter(getActivity(), MAX_IMAGE_COUNT);
                mImageGridViewAdapter.setOnlyShow(true);
            }
            if(savedInstanceState.containsKey(KEY_SHOW_TIPS)){
                mShowTips = savedInstanceState.getBoolean(KEY_SHOW_TIPS,false);
                mImageGridViewAdapter.setShowTips(mShowTips);
            }
            if(savedInstanceState.containsKey(KEY_ONLY_SHOW)){
                mOnlyShow = savedInstanceState.getBoolean(KEY_ONLY_SHOW,false);
                mImageGridViewAdapter.setOnlyShow(mOnlyShow);
            }
            if(savedInstanceState.containsKey(KEY_IMAGE_LIST)){
                try{
                    // If the cast or the read fails, the error is printed and the adapter keeps
                    // its current list.
                    ArrayList<ImageObject2> imageList = (ArrayList<ImageObject2>) savedInstanceState.getSerializable(KEY_IMAGE_LIST);
                    mImageGridViewAdapter.setImageList(imageList);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            mImageGridViewAdapter.notifyDataSetChanged();
        }
        LogUtil.d(tag, "uploadIGVFragment onCreate savedInstanceState: "
                + savedInstanceState);
        // Bound on every create; onDestroy unbinds the same connection.
        bindUploadImageService();
    }

    @Override
    public void onDestroy() {
        LogUtil.d(tag, "uploadIGVFragment onDestroy");
        // Pairs with the bind in onCreate, so the connection is not left registered after the
        // fragment is gone.
        getActivity().unbindService(conn);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Needs the adapter to exist, which holds after onViewCreated or a restore in onCreate.
        outState.putSerializable(KEY_IMAGE_LIST,mImageGridViewAdapter.getImageList());
        outState.putBoolean(KEY_SHOW_TIPS,mShowTips);
        outState.putBoolean(KEY_ONLY_SHOW,mOnlyShow);
        LogUtil.d(tag, "uploadIGVFragment onSaveInstanceState outState: "
                + outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.d(tag, "uploadIGVFragment onLowMemory");
    }

    /**
     * Binds by action; setting the package keeps the intent inside this app, which Android
     * requires for implicit binds since API 21. BIND_AUTO_CREATE starts the service if it is not
     * running.
     */
    protected void bindUploadImageService() {
        Intent intent = new Intent();
        intent.setAction("upload_community_image_service");
        intent.setPackage(getActivity().getPackageName());
        getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * On connect, stores the service and gives it mHandler so its messages reach this fragment. A
     * disconnect does nothing, so mService keeps its last reference.
     */
    protected ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(android.content.ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only for a service in this process that returns a LocalBinder.
            mService = ((CommunityUploadImageService.LocalBinder) service).getService();
            mService.setHandler(mHandler);
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(tag, "uploadIGVFragment onViewCreated savedInstanceState: "
                + savedInstanceState);
        initImageGridView();
        // Uses the same visibility rule as setShowTips, now that the adapter exists.
        mTVTips.setVisibility(mShowTips&&(mImageGridViewAdapter ==null||mImageGridViewAdapter.getImageList()==null||mImageGridViewAdapter.getImageList().isEmpty())?View.VISIBLE:View.GONE);
    }

    /**
     * 添加一张照片路径，没错，我会显示图片。
     *
     * @param path 本地或者网络上的图片地址。
     */
    public void addImagePath(ImageObject2 path) {
        mImageGridViewAdapter.addImagePath(path);
        // The list is no longer empty, so the tip is hidden.
        mTVTips.setVisibility(View.GONE);
    }

    public ArrayList<String> getImagePathList() {
        return mImageGridViewAdapter.getImageLocalPathList();
    }

    /**
     * Returns the service's uploaded URLs as a JSON array string; the service must be connected.
     */
    public String getUploadedImageList() {
        ArrayList<String> uploadedUrls = mService.getUrlList();
        return getImageList(uploadedUrls);
    }

    /** 获取上传图片列表 */
    private String getImageList(ArrayList<String> images) {
        // The empty string is returned when images is null.
        String imgList = "";
        ArrayList<String> imageUrls = new ArrayList<String>();
        if (images != null) {
            for (String image : images) {
                imageUrls.add(image);
            }

            // For example, the URLs a and b become ["a","b"].
            JSONArray array = new JSONArray();
            for (String url : imageUrls) {
                array.put(url);
            }
            imgList = array.toString();
        }
        return imgList;
    }

    private CommunityUploadImageService mService;

    private void initImageGridView() {
        // Created here only if onCreate did not already restore an adapter. A new adapter follows
        // the fragment's show-only flag.
        if(mImageGridViewAdapter == null){
            mImageGridViewAdapter = new UploadImageAdapter(getActivity(),
                    MAX_IMAGE_COUNT);
            mImageGridViewAdapter.setOnlyShow(mOnlyShow);
        }
        mImageGridView.setAdapter(mImageGridViewAdapter);
        // A fully transparent selector hides the grid's default press highlight.
        mImageGridView.setSelector(new ColorDrawable(0x00000000));
        mImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // When the list is below its limit and editing is allowed, the last cell is the
                // add button. Any other tap is judged by the tapped image's state.
                if (!mImageGridViewAdapter.isMaxCount()
                        && position == mImageGridViewAdapter.getCount() - 1 && !mOnlyShow) {
                    uploadImage();
                } else {
                    ImageState imageState = mImageGridViewAdapter.getItem(position).mState;
                    if (ImageState.UPLOADING.equals(imageState)) {
                        showToast(MediaResources.StringRes2.upload_photo_can_not_check);
                    } else if (ImageState.ERROR.equals(imageState)) {
                        showToast(MediaResources.StringRes2.photo_load_error);
                    } else if (ImageState.DOWNLOADING.equals(imageState)) {
                        showToast(MediaResources.StringRes2.download_photo_can_not_check);
                    } else {
                        // Opens the viewer with every local path, the tapped index and delete
                        // allowed unless show-only; its result returns with REQCODE_DELETE.
                        NV.or(CommunityImageUploadFragment.this, REQCODE_DELETE, ImageViewPagerActivity.class,
                                "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_URLS", mImageGridViewAdapter.getImageLocalPathList(),
                                "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_TAB_INDEX", position,
                                "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_CAN_DELETE", !mOnlyShow);
                    }
                }
            }
        });
    }

    /** 启动上传图片 */
    public void uploadImage() {
        // At the limit, shows a toast with the adapter's maximum instead of opening the dialog.
        if (mImageGridViewAdapter.isMaxCount()) {
            showToast(String.format("最多添加%d张图片", mImageGridViewAdapter.getMaxCount()));
        } else {
            ChoosePhotoDialogFragment dialog = ChoosePhotoDialogFragment
                    .getNewInstance();
            dialog.setMaxImageCount(MAX_IMAGE_COUNT);
            initChoosePhotoDialog(dialog);
            // Passes the paths already shown so the dialog can start from the current selection.
            dialog.setAleadySelectedUri(mImageGridViewAdapter
                    .getImageLocalPathList());
            showDialog(dialog, CHOOSE_PHOTO_DIALOG_TAG);
        }
    }

    /**
     * Pairs an image URL with its upload progress. Sent as msg.obj with what 0; a failed upload
     * sends its ImageObject2 with what 1.
     */
    public static class UploadProgress {
        private String mImageUrl;
        private double mUploadProcess;

        public UploadProgress(String imageUrl, double uploadProcess) {
            mImageUrl = imageUrl;
            mUploadProcess = uploadProcess;
        }

        public String getmImageUrl() {
            return mImageUrl;
        }

        public double getmUploadProcess() {
            return mUploadProcess;
        }
    }

    /**
     * Created without a looper, so it runs on the thread that created the fragment; message codes
     * other than 0 and 1 are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    UploadProgress process = (UploadProgress) msg.obj;
                    // Only the upload overlay is redrawn, not the whole grid.
                    mImageGridViewAdapter.setProcessBean(process);
                    mImageGridViewAdapter
                            .onlyRefreshUploadFloating(mImageGridView);
                    // 数据刷新
                    break;
                case 1:
                    // An upload failed: the image shows as failed, and the user is told.
                    ((ImageObject2) msg.obj).mState = ImageState.ERROR;
                    mImageGridViewAdapter.notifyDataSetChanged();
                    showToast(MediaResources.StringRes2.upload_failed);
                    break;
            }
        }
    };

    private void initChoosePhotoDialog(ChoosePhotoDialogFragment dialog) {
        // Multi-select, so the list form of onSuccess receives the full selection.
        dialog.setChooseMultiPhoto(true);
        dialog.setPhotoCompletedCallback(new ChoosePhotoDialogFragment.PhotoCompletedCallback() {
            @Override
            protected void onSuccess(final Uri uri, final Context context) {
                final ImageObject2 imageObject = new ImageObject2(uri.toString(),
                        true, ImageState.UPLOADING);
                addImagePath(imageObject);
                // Null until the system has created the service.
                CommunityUploadImageService service = CommunityUploadImageService.getUploadImageService();
                if (service != null) {
                    service.uploadImage(imageObject);
                }
            }

            @Override
            protected void onSuccess(List<String> uris) {
                Iterator<ImageObject2> iterator = mImageGridViewAdapter.getImageList().iterator();
                while(iterator.hasNext()){
                    ImageObject2 image = iterator.next();
                    if(!uris.remove(image.mLocalPath)){
                        iterator.remove();
                    }
                }
                mImageGridViewAdapter.notifyDataSetChanged();
                for(String uri : uris){
                    ImageObject2 imageObject = new ImageObject2(uri,
                            true, ImageState.UPLOADING);
                    addImagePath(imageObject);
                    CommunityUploadImageService service = CommunityUploadImageService.getUploadImageService();
                    if (service != null) {
                        service.uploadImage(imageObject);
                    }
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Passes the dialog's cancel on to an outside listener, if one was set.
                if (mOnCancelListener != null) {
                    mOnCancelListener.onCancel(dialog);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Expects data with the deleted-URL extra; each path is removed from the adapter and from
        // the service's uploaded list, so mService must be connected.
        if(requestCode == REQCODE_DELETE && resultCode == Activity.RESULT_OK){
            ArrayList<String> deletedImages = data.getStringArrayListExtra("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_DELETED_IMAGE_URLS");
            for(int i=0;i<deletedImages.size();i++){
                this.mImageGridViewAdapter.removeLocalPath(deletedImages.get(i));
                mService.removeUploaderUrl((deletedImages.get(i)));
            }
            this.mImageGridViewAdapter.notifyDataSetChanged();
            // The tip returns only if enabled and the list is now empty.
            if(this.mShowTips) {
                if (this.mImageGridViewAdapter.getImageList().size() <= 0) {
                    this.mTVTips.setVisibility(View.VISIBLE);
                }
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Counts rather than matches: true when the list is null or empty, or no longer than the
     * service's URL list. For example, 3 images and 2 URLs gives false.
     */
    public boolean isAllImageUploaded(){
        return mImageGridViewAdapter.getImageList() == null || mImageGridViewAdapter.getImageList().size() <= 0 || mImageGridViewAdapter.getImageList().size()<=mService.getUrlList().size();
    }
}
