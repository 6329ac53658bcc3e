package me.garsavio.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import me.garsavio.imagepicker.ImagePickerConstant.PickParams;
import me.garsavio.imagepicker.ImagePickerConstant.SelectMode;
import me.garsavio.imageviewer.ImageUrlHolder;
import me.garsavio.imageviewer.ImageViewPagerActivity;

public class ImagePickerActivity extends FragmentActivity {

    protected GridView mGVImagePicker;
    protected TextView mTVPreview;
    protected TextView mTVSubmit;
    protected TextView mTVTitle;
    protected TextView mTVImageFolder;
    protected View mBottomDivider;
    protected ListPopupWindow mPopupWindow;
    protected View mShadowBg;
    /**
     * These defaults apply when the intent carries no pick params.
     */
    protected PickParams mImagePickerParams = new PickParams();
    /**
     * Replaced by the intent's list, and later by the list a preview returns; initView scrolls the
     * grid to its last entry.
     */
    protected ArrayList<String> mAleadySelectedUri = new ArrayList<String>();
    protected ImagePickerAdapter mAdapter;

    protected FolderAdapter mFolderAdapter;

    /*
     * 当前显示的图片Uri列表, 用于预览所有图片
     */
    protected ArrayList<String> mAllImageUriList;

    // 相机拍摄的文件的临时文件
    private File mCameraTempFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored first so that a photo taken while the activity was recreated can still be
            // found when the camera result arrives.
            mCameraTempFile = (File) savedInstanceState.getSerializable("me.garsavio.imagepicker.ImagePickerActivity.camera_temp_file");
        }
        // Extras are read before initView because initAdapter and the grid's column count use the
        // parsed params and the preselected URIs.
        parseExtras(getIntent() == null ? null : getIntent().getExtras());
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target file across recreation; onCreate reads it back under the same
        // key.
        outState.putSerializable("me.garsavio.imagepicker.ImagePickerActivity.camera_temp_file", mCameraTempFile);
    }

    protected void parseExtras(Bundle extras) {
        if (extras == null) {
            return;
        }
        if (extras.containsKey("me.garsavio.imagepicker.ImagePickerConstant.ARG_PICK_PARAMS")) {
            mImagePickerParams = (PickParams) extras.getSerializable("me.garsavio.imagepicker.ImagePickerConstant.ARG_PICK_PARAMS");
        }
        if (extras.containsKey("me.garsavio.imagepicker.ImagePickerConstant.ARG_IMAGE_SELECTED")) {
            mAleadySelectedUri = extras.getStringArrayList("me.garsavio.imagepicker.ImagePickerConstant.ARG_IMAGE_SELECTED");
        }
    }

    protected void initAdapter() {
        mAdapter = new ImagePickerAdapter(this);
        mAdapter.setPhotoSelectParams(mImagePickerParams);
        mAdapter.addPickedImageUri(mAleadySelectedUri);
        mAdapter.setPreviewListener(new PreviewListener() {
            @Override
            public void goToPreview(int selectedPosition) {
                previewAllImage(selectedPosition);
            }
        });
        mAdapter.setOnItemClick(new ImagePickerAdapter.OnItemClickListener() {

            @Override
            public void onClickCamera() {
                takePhoto();
            }

            @Override
            public void onPhotoCheckedChanged() {
                refreshBottom();
            }

            @Override
            public void onTooMuchPhotoSelected() {
                showToast(getString(R.string.image_picker_over_maxselect_alert, mImagePickerParams.getMaxPickSize()));
            }
        });
        mFolderAdapter = new FolderAdapter(this);
        // Runs only after both adapters exist, since loading fills each of them.
        loadAllImages();
    }

    /**
     * 加载图片文件列表
     */
    protected void loadAllImages() {
        // Only the DATA column is read below; rows are filtered to four image MIME types and
        // sorted newest-modified first.
        final String[] projection = new String[]{
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_MODIFIED,
        };
        final String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
            + MediaStore.Images.Media.MIME_TYPE + "=? or "
            + MediaStore.Images.Media.MIME_TYPE + "=? or "
            + MediaStore.Images.Media.MIME_TYPE + "=?";

        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
            selection, new String[] {
                "image/jpeg", "image/jpg", "image/png", "image/gif"},
            MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            // With no cursor, mAllImageUriList stays null and the folder adapter stays empty, so
            // the folder button does nothing.
            return;
        }
        int count = cursor.getCount();
        int indexData = cursor.getColumnIndex(projection[0]);

        mAllImageUriList = new ArrayList<String>(count);

        ArrayList<ImageFolder> imageFolderList = new ArrayList<ImageFolder>();
        ArrayList<String> directorys = new ArrayList<String>();

        while (cursor.moveToNext()) {
            String imagePath = cursor.getString(indexData);
            if (TextUtils.isEmpty(imagePath)) {
                continue;
            }
            File imageFile = new File(imagePath);
            // Rows whose file is gone from disk are skipped, so the combined list holds only
            // existing files.
            if (!imageFile.exists()) {
                continue;
            }
            Uri uri = Uri.fromFile(imageFile);
            String imageUriString = uri.toString();
            mAllImageUriList.add(imageUriString);

            File parentDir = imageFile.getParentFile();
            if (parentDir == null || !parentDir.exists()) {
                continue;
            }
            // Only the first image met in each directory creates a folder; with the newest-first
            // order, that image is the directory's most recently modified one and becomes its
            // cover.
            if (directorys.contains(parentDir.getAbsolutePath())) {
                continue;
            }
            // 生成一项
            ImageFolder imageFolder = new ImageFolder(parentDir.getAbsolutePath(), imageUriString);
            imageFolderList.add(imageFolder);
            directorys.add(parentDir.getAbsolutePath());
        }

        cursor.close();

        mAdapter.setImageUriList(mAllImageUriList);
        // With no images, the combined entry's cover falls back to the placeholder drawable,
        // referenced by an android.resource URI.
        String firstImage = mAllImageUriList.isEmpty() ? Uri.parse("android.resource://" + getPackageName() + "/" + R.drawable.default_placeholder_image).toString() : mAllImageUriList.get(0);
        // The combined entry goes at index 0 with a null path, which matches the check that
        // setFolderList puts on row 0 and the label initView sets on the folder button.
        imageFolderList.add(0, new ImageFolder(null, getString(R.string.image_picker_folder_all_image), firstImage, mAllImageUriList));

        mFolderAdapter.setFolderList(imageFolderList);
    }

    protected void initView() {
        setContentView(R.layout.activity_image_picker);
        mGVImagePicker = (GridView) findViewById(R.id.act_image_picker_gv);
        mTVPreview = (TextView) findViewById(R.id.act_imagepicker_tv_preview);
        mTVSubmit = (TextView) findViewById(R.id.act_image_picker_tv_submit);
        mTVTitle = (TextView) findViewById(R.id.act_imagepicker_tv_title);
        mTVImageFolder = (TextView) findViewById(R.id.act_image_picker_tv_folder);

        mBottomDivider = findViewById(R.id.act_image_picker_divider);
        mShadowBg = findViewById(R.id.act_image_picker_shadow_bg);

        initAdapter();
        mGVImagePicker.setNumColumns(mImagePickerParams.getNumColumns());
        mGVImagePicker.setAdapter(mAdapter);

        if (mAleadySelectedUri != null && !mAleadySelectedUri.isEmpty()) {
            mGVImagePicker.setSelection(mAdapter.indexOf(mAleadySelectedUri.get(mAleadySelectedUri.size() - 1)));
        }

        initPopupWindow();

        mTVImageFolder.setText(R.string.image_picker_folder_all_image);
        // The tag holds whether the popup is open; it is set to false before any click so the
        // Boolean cast in the listener never meets null.
        mTVImageFolder.setTag(false);
        mTVImageFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean visible = (Boolean) mTVImageFolder.getTag();
                if (visible) {
                    mPopupWindow.dismiss();
                    mTVImageFolder.setTag(false);
                    return;
                }
                // An empty folder list, as after a failed query, leaves the popup closed.
                if (mFolderAdapter == null || mFolderAdapter.getFolderList() == null || mFolderAdapter.getFolderList().isEmpty()) {
                    return;
                }
                mPopupWindow.show();
                mShadowBg.setVisibility(View.VISIBLE);
                mTVImageFolder.setTag(true);
            }
        });

        mTVSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(mAdapter.getPickedImageUri());
            }
        });
        mTVPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewSelectedImage(view);
            }
        });

        mTVTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        refreshBottom();
    }

    protected void initPopupWindow() {
        // Init popup window
        mPopupWindow = new ListPopupWindow(this, null, R.style.ImagePickerListPopupWindowStyle);
        // The popup spans the full screen width and 60% of its height, so 1080×1920 pixels gives
        // 1080 wide and 1152 high, and it is anchored to the bottom divider.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        mPopupWindow.setWidth(width);
        mPopupWindow.setHeight((int) (0.6 * height));
        mPopupWindow.setAnchorView(mBottomDivider);
        mPopupWindow.setAdapter(mFolderAdapter);

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.cy_activity_bg_imagepicker)));
        mPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                mPopupWindow.dismiss();
                mTVImageFolder.setTag(false);
                mFolderAdapter.setCheckedIndex(position);
                ImageFolder folder = mFolderAdapter.getItem(position);

                mTVImageFolder.setText(folder.getFolderName());
                mAdapter.setImageUriList(folder.getImageUriList());
                // mAllImageUriList now follows the chosen folder, so previewAllImage pages through
                // that folder only.
                mAllImageUriList = mAdapter.getImageUriList();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The shadow behind the popup is hidden on every dismissal, whatever caused it.
                mShadowBg.setVisibility(View.GONE);
            }
        });
    }

    private void refreshBottom() {
        // With nothing picked, both buttons are disabled; in multi mode the submit label gets the
        // count and the limit, for example 3 and 9, while single mode keeps its fixed label.
        int selectedCount = mAdapter.getCheckedCount();
        if (selectedCount > 0) {
            mTVPreview.setEnabled(true);
            mTVSubmit.setEnabled(true);

            if (SelectMode.MODE_MULTIP_SELECT.equals(mImagePickerParams.getSelectMode())) {
                mTVSubmit.setText(getString(R.string.image_picker_multi_submit, selectedCount, mImagePickerParams.getMaxPickSize()));
            } else {
                mTVSubmit.setText(R.string.image_picker_single_submit);
            }
        } else {
            mTVPreview.setEnabled(false);
            mTVSubmit.setEnabled(false);
            mTVSubmit.setText(R.string.image_picker_single_submit);
        }
    }

    /**
     * 预览已经选择的图片
     */
    public void previewSelectedImage(View view) {
        Intent preview = new Intent(this, ImageViewPagerActivity.class);
        preview.setPackage(getPackageName());
        preview.putExtra("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IS_PREVIEW_IMAGE", true);
        // Only the picked images are paged here, and they are also passed as the current
        // selection; the result comes back under the same request code as a full preview.
        preview.putExtra("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_URLS", mAdapter.getPickedImageUri());
        preview.putExtra("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_SELECTED_IMAGE_URLS", mAdapter.getPickedImageUri());
        startActivityForResult(preview, 4097);
    }

    /**
     * 预览所有图片
     */
    public void previewAllImage(int selectedPosition) {
        Intent preview = new Intent(this, ImageViewPagerActivity.class);
        preview.setPackage(getPackageName());

        // The full list goes through the shared ImageUrlHolder instance rather than the intent,
        // while the limit, the selection and the start page go as extras.
        ImageUrlHolder.getInstance().setAllImageUrlList(mAllImageUriList);
        preview.putExtra("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_SELECTED_IMAGE_MAX_COUNT", mAdapter.getMaxPickSize());
        preview.putExtra("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IS_PREVIEW_IMAGE", true);
        preview.putExtra("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_SELECTED_IMAGE_URLS", mAdapter.getPickedImageUri());
        preview.putExtra("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_TAB_INDEX", selectedPosition);
        startActivityForResult(preview, 4097);
    }

    protected void onSubmit(ArrayList<String> selectedPath) {
        Intent intent = new Intent();
        intent.putExtra("me.garsavio.imagepicker.ImagePickerConstant.ARG_IMAGE_SELECT_RESULT", selectedPath);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both previews report the selection the user left; a missing or empty list clears the
        // picks, otherwise the returned list replaces them and becomes mAleadySelectedUri.
        if (resultCode == Activity.RESULT_OK && requestCode == 4097) {
            if (data == null) {
                return;
            }

            ArrayList<String> selectedImageUris = data.getStringArrayListExtra("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_SELECTED_IMAGE_URLS");
            if (selectedImageUris == null || selectedImageUris.isEmpty()) {
                mAleadySelectedUri.clear();
                mAdapter.setSelectedImage(mAleadySelectedUri);
                refreshBottom();
            } else {
                mAdapter.setSelectedImage(selectedImageUris);
                mAleadySelectedUri = selectedImageUris;
                refreshBottom();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 4098) {
            // With no file on disk there is no photo, so nothing is submitted.
            if (mCameraTempFile == null || !mCameraTempFile.exists()) {
                return;
            }

            // The new photo goes after the images already picked, and the whole list is submitted
            // at once without returning to the grid.
            ArrayList<String> imagePaths = new ArrayList<String>();
            imagePaths.addAll(mAdapter.getPickedImageUri());
            imagePaths.add(Uri.fromFile(mCameraTempFile).toString());
            onSubmit(imagePaths);
        } else {
            // Cancelled results and other request codes go to the framework.
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    private void showToast(final String message) {
        final Activity activity = this;

        // runOnUiThread lets callers on any thread show the toast; on the UI thread it runs at
        // once.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

    }

    /**
     * 开启拍照
     */
    protected void takePhoto() {
        try {
            // Launch camera to take photo
            mCameraTempFile = CameraHelper.getCameraImageFile(getApplicationContext());
            CameraHelper.takePhoto(this, 4098, Uri.fromFile(mCameraTempFile));
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.image_picker_take_photo_error));
        }
    }
}
