/*
 * Feeds a grid of image thumbnails, each cell with a checkbox, and keeps the list of picked image
 * strings. When the pick params ask for a camera cell, position 0 is that cell and every image
 * position shifts by one; getCount, getItem, getItemId and unSelectItem all account for this
 * shift. Checkbox clicks go through checkImageOverCount and onPhotoCheckedChanged, which read the
 * image string back from the cell's ImageView tag, update the picked list and notify the
 * OnItemClickListener. A tap on the cell body goes to PreviewListener instead.
 * setPhotoSelectParams must be called before the adapter is counted or drawn, because those paths
 * use the params without a null check.
 */
package me.garsavio.imagepicker;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class ImagePickerAdapter extends BaseAdapter {
    private static final String tag = "ImagePickerAdapter";

    /**
     * Tag key under which getView stores each cell's image string on its ImageView;
     * onPhotoCheckedChanged reads it back.
     */
    private static final int IMAGE_URL = Resources2.id.cell_image_folder_iv_firstimg;

    private Context mContext;

    private ImagePickerConstant.PickParams mPhotoSelectParams;

    /**
     * Image strings shown in the grid, each either a URI with a scheme or a local file path;
     * setImageUriList replaces the whole list and may set it to null.
     */
    private ArrayList<String> mImageUriList;

    /**
     * Image strings currently checked, in the order they were picked; setSelectedImage swaps in
     * the caller's list itself, and getPickedImageUri hands this same list out.
     */
    private ArrayList<String> mPickedImageUri = new ArrayList<>();

    /**
     * Edge length in pixels for the Glide resize, chosen from the screen width by adjustItemSize.
     */
    private int mImageSize = 180;

    private OnItemClickListener mOnItemClick;

    private PreviewListener mPreviewListener;

    public void setPreviewListener(PreviewListener previewListener){
        mPreviewListener = previewListener;
    }

    /**
     * Callbacks for a tap on the camera cell, for each actual change to the picked set, and for a
     * pick refused by the limit.
     */
    public interface OnItemClickListener {
        void onClickCamera();

        void onPhotoCheckedChanged();

        void onTooMuchPhotoSelected();
    }

    public ImagePickerAdapter(Context context) {
        this(context, new ArrayList<String>());
    }

    /**
     * The given list is stored as is and shown without copying.
     */
    public ImagePickerAdapter(Context context, ArrayList<String> uris) {
        mContext = context;
        mImageUriList = uris;
        adjustItemSize();
    }

    public void setImageUriList(ArrayList<String> uriList) {
        mImageUriList = uriList;
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClickListener onItemClick) {
        mOnItemClick = onItemClick;
    }

    public void setPhotoSelectParams(ImagePickerConstant.PickParams selectParams) {
        mPhotoSelectParams = selectParams;
    }

    public ArrayList<String> getImageUriList() {
        return mImageUriList;
    }

    public ArrayList<String> getPickedImageUri() {
        return mPickedImageUri;
    }

    public void setSelectedImage(ArrayList<String> pickedUri) {
        mPickedImageUri = pickedUri;
        notifyDataSetChanged();
    }

    /**
     * Adds every given string before checking the limit, so on overflow the list already holds
     * them when IllegalArgumentException is thrown, and no refresh happens; e.g. max 9 with 8
     * picked plus 2 given leaves 10 and throws.
     */
    public void addPickedImageUri(ArrayList<String> pickedUri) {
        if (pickedUri != null) {
            mPickedImageUri.addAll(pickedUri);
        }
        if (mPickedImageUri.size() > mPhotoSelectParams.getMaxPickSize()) {
            throw new IllegalArgumentException("已选择的图片超过可选图片张数");
        }
        notifyDataSetChanged();
    }

    public boolean contains(String uri) {
        return mImageUriList != null && mImageUriList.contains(uri);
    }

    public int indexOf(String uri) {
        if (mImageUriList != null) {
            return mImageUriList.indexOf(uri);
        } else {
            return -1;
        }
    }

    public int getCheckedCount() {
        if (mPickedImageUri != null) {
            return mPickedImageUri.size();
        } else {
            return 0;
        }
    }

    public boolean isPicked(String uri) {
        return mPickedImageUri != null && mPickedImageUri.contains(uri);
    }

    /**
     * Buckets the screen width: up to 480 px gives 120, up to 768 gives 180, anything wider gives
     * 240; e.g. 1080 px gives 240.
     */
    private void adjustItemSize() {
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        if (width <= 480) {
            mImageSize = 120;
        } else if (width <= 768) {
            mImageSize = 180;
        } else {
            mImageSize = 240;
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mImageUriList != null) count = mImageUriList.size();
        // Adds one slot for the camera cell; e.g. 30 images with the camera shown gives 31, and a
        // null or empty list gives 1.
        return mPhotoSelectParams.isShowCamera() ? count + 1 : count;
    }

    @Override
    public String getItem(int position) {
        if (mPhotoSelectParams.isShowCamera()) {
            // Position 0 becomes -1 here and falls through to null, so the camera cell has no
            // item.
            position--;
        }
        if (mImageUriList != null && position >= 0 && position < mImageUriList.size()) {
            return mImageUriList.get(position);
        } else {
            return null;
        }
    }

    /**
     * 切换指定图片在列表中可见条目的选中状态
     */
    public void unSelectItem(String item, AbsListView mChooseImagesRv) {
        if (mImageUriList == null || mImageUriList.isEmpty() || mChooseImagesRv == null) {
            return;
        }
        int index = indexOf(item);
        if (index < 0) {
            return;
        }
        // Maps the list index to a child of the visible rows: add one for the camera cell, then
        // subtract the first visible position; e.g. index 5 with the camera and first visible 4
        // gives child 2. Rows scrolled out of view yield null and are left untouched.
        View v = mChooseImagesRv.getChildAt(index + (mPhotoSelectParams.isShowCamera() ? 1 : 0)
                - mChooseImagesRv.getFirstVisiblePosition());
        if (v == null) {
            return;
        }

        // This toggles the state rather than only clearing it, so an image that is not picked
        // would become picked, subject to the limit.
        onPhotoCheckedChanged(v);
    }

    @Override
    public long getItemId(int position) {
        // With the camera cell, position 0 gives id -1, and each image's id equals its list index.
        return mPhotoSelectParams.isShowCamera() ? position - 1 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(Resources2.layout.cell_image_picker, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The camera cell hides the checkbox and only reports taps to onClickCamera.
        if (position == 0 && mPhotoSelectParams.isShowCamera()) {
            holder.mCheckBox.setVisibility(View.GONE);
            Glide.with(mContext).load(Resources2.drawable.image_picker_list_camera).into(holder.mImageView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClick != null) {
                        mOnItemClick.onClickCamera();
                    }
                }
            });
        } else {
            final String item = getItem(position);
            holder.mCheckBox.setVisibility(View.VISIBLE);
            // The checked state is set on every bind, because a recycled view still shows the
            // previous cell's state.
            holder.mCheckBox.setChecked(isPicked(item));

            final View convertView2 = convertView;
            final CheckBox checkBox = holder.mCheckBox;
            // Listeners are set again on every bind, so a recycled view acts on its new item and
            // position.
            holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a new pick is limit-checked here; onPhotoCheckedChanged checks again
                    // before adding.
                    if (!isPicked(item)) {
                        // The CheckBox has already toggled itself by the time onClick runs, so on
                        // overflow checkImageOverCount unchecks it again.
                        boolean overCount = checkImageOverCount(checkBox);
                        if (overCount) {
                            return;
                        }
                    }
                    onPhotoCheckedChanged(convertView2);
                }
            });

            // 没有scheme时按本地文件路径处理
            File imgFile;
            Uri uri = Uri.parse(item);
            // A string with no scheme is treated as a file path, e.g. "/storage/x.jpg" becomes a
            // file Uri if the file exists; a missing file keeps the scheme-less Uri.
            if (TextUtils.isEmpty(uri.getScheme())) {
                imgFile = new File(item);
                if (imgFile.exists()) {
                    uri = Uri.fromFile(imgFile);
                }
            }
            Glide.with(mContext)
                    .load(uri)
                    .apply(RequestOptions.centerCropTransform()
                            .override(mImageSize, mImageSize)
                            .placeholder(Resources2.drawable.default_placeholder_image)
                            .error(Resources2.drawable.default_error_placeholder_image))
                    .into(holder.mImageView);
            // Stores the item on the view so onPhotoCheckedChanged can recover it from the view
            // alone, including when it is reached through unSelectItem.
            holder.mImageView.setTag(IMAGE_URL, item);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPreviewListener!=null){
                        // Passes the adapter position, which counts the camera cell when it is
                        // shown.
                        mPreviewListener.goToPreview(position);
                    }
                }
            });
        }
        return convertView;
    }


    /**
     * Toggles the cell's item: it is removed if picked, otherwise added unless the limit is
     * reached; the listener hears only of an actual change.
     */
    protected void onPhotoCheckedChanged(View convertView) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        String item = (String) holder.mImageView.getTag(IMAGE_URL);
        if (isPicked(item)) {
            mPickedImageUri.remove(item);
            holder.mCheckBox.setChecked(false);
        } else if (!checkImageOverCount(holder.mCheckBox)) {
            mPickedImageUri.add(item);
            holder.mCheckBox.setChecked(true);
        } else {
            return;
        }
        if (mOnItemClick != null) {
            mOnItemClick.onPhotoCheckedChanged();
        }
    }

    /**
     * Returns true when one more pick would exceed the maximum; e.g. max 9 with 9 already picked
     * is refused, the box is unchecked and onTooMuchPhotoSelected is reported.
     */
    public boolean checkImageOverCount(CheckBox checkBox) {
        if (getCheckedCount() + 1 > mPhotoSelectParams.getMaxPickSize()) {
            checkBox.setChecked(false);
            if (mOnItemClick != null) {
                mOnItemClick.onTooMuchPhotoSelected();
            }
            return true;
        }
        return false;
    }

    public int getMaxPickSize() {
        return mPhotoSelectParams.getMaxPickSize();
    }

    /**
     * Holds the cell's image and checkbox views, looked up once at inflation and kept in the
     * cell's view tag.
     */
    public static class ViewHolder {
        public ImageView mImageView;
        public CheckBox mCheckBox;

        public ViewHolder(View rootView) {
            mImageView = (ImageView) rootView.findViewById(Resources2.id.cell_multi_photo_select_iv);
            mCheckBox = (CheckBox) rootView.findViewById(Resources2.id.cell_multi_photo_select_cb);
        }
    }

}
