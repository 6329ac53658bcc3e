/*
 * Backs a grid of at most nine ImageObject2 items, each drawn either from a local file or from a
 * remote URL, with an optional trailing "add picture" cell. Callers fill the list through
 * setImageList or addImagePath and read it back as local paths or as URLs. getView draws local
 * items from a cached 80x80 thumbnail and overlays upload progress from the shared UploadProgress.
 * Remote items load through Glide, get saved to a file and are switched to local, so the next
 * redraw takes the thumbnail path. onlyRefreshUploadFloating and refreshItem update only the
 * progress overlay of the matching visible cell, without a full notifyDataSetChanged.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cycommon.third.glide.GlideApp;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.model.data.ImageObject2;

public class ImageGridViewAdapter extends BaseAdapter {
    private final static String tag = "ImageGridViewAdapter";
    /**
     * Limit used by getCount and getView to decide whether the add cell is shown; addImagePath
     * itself does not enforce it.
     */
    public static final int MAX_IMAGE_COUNT = 9;
    private ArrayList<ImageObject2> mImageList = new ArrayList<>();
    private Context mContext;
    /**
     * Only matters for an empty list: when false getCount reports 0, and when true it reports the
     * single add cell (unless mOnlyShow is also set).
     */
    private boolean mShowTips = false;
    /**
     * 仅展示图片
     */
    private boolean mOnlyShow = false;

    public void setShowTips(boolean showTips) {
        mShowTips = showTips;
    }

    public void setOnlyShow(boolean onlyShow) {
        mOnlyShow = onlyShow;
    }

    /**
     * Thumbnail cache keyed by local path that is never cleared here. A null from getThumb is
     * cached too, so a failed thumbnail is not retried for that path.
     */
    private Map<String, Bitmap> mBitmapMap = new HashMap<>();

    public void setProcessBean(UploadImageGridViewFragment.UploadProgress processBean) {
        mProcessBean = processBean;
    }

    /**
     * Progress of the image being uploaded, matched to a cell by comparing getmImageUrl() with
     * each item's mLocalPath.
     */
    private UploadImageGridViewFragment.UploadProgress mProcessBean;



    public ImageGridViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * Removes and returns only the first item with an equal local path. It calls equals on each
     * item's mLocalPath, so every item scanned must have a non-null one.
     */
    public ImageObject2 removeLocalPath(String localPath) {
        if (TextUtils.isEmpty(localPath)) return null;
        if (mImageList != null && mImageList.size() > 0) {
            for (Iterator<ImageObject2> it = mImageList.iterator(); it.hasNext();) {
                ImageObject2 img = it.next();
                if (img.mLocalPath.equals(localPath)) {
                    it.remove();
                    return img;
                }
            }
        }
        return null;
    }

    /**
     * Same scan as removeLocalPath without removing anything, with the same need for non-null
     * mLocalPath on every item scanned.
     */
    public boolean containsLocalPath(String localPath) {
        if (TextUtils.isEmpty(localPath)) return false;
        if (mImageList != null && mImageList.size() > 0) {
            for (Iterator<ImageObject2> it = mImageList.iterator(); it.hasNext();) {
                ImageObject2 img = it.next();
                if (img.mLocalPath.equals(localPath)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * A null argument leaves the current items in place; otherwise the elements are copied into
     * the adapter's own list, which the caller's list object no longer shares.
     */
    public void setImageList(List<ImageObject2> imageList) {
        if (imageList == null) {
            return;
        }
        mImageList.clear();
        mImageList.addAll(imageList);
        notifyDataSetChanged();
    }

    public void addImagePath(ImageObject2 image) {
        mImageList.add(image);
        notifyDataSetChanged();
    }

    public void addImagePath(String path) {
        addImagePath(new ImageObject2(path, true));
    }

    public int getMaxCount() {
        return MAX_IMAGE_COUNT;
    }

    /**
     * Skips items with an empty local path. Remote images that Glide has already saved are
     * included, because onResourceReady fills their mLocalPath.
     */
    public ArrayList<String> getImageLocalPathList() {
        ArrayList<String> list = new ArrayList<>();
        if (mImageList != null && mImageList.size() > 0) {
            for (Iterator<ImageObject2> it = mImageList.iterator(); it.hasNext();) {
                ImageObject2 img = it.next();
                if (!TextUtils.isEmpty(img.mLocalPath)) {
                    list.add(img.mLocalPath);
                }
            }
        }
        return list;
    }

    /**
     * Saved remote images keep their mUrl, so they can appear both here and in
     * getImageLocalPathList.
     */
    public ArrayList<String> getImageUrlList() {
        ArrayList<String> list = new ArrayList<>();
        if (mImageList != null && mImageList.size() > 0) {
            for (Iterator<ImageObject2> it = mImageList.iterator(); it.hasNext();) {
                ImageObject2 img = it.next();
                if (!TextUtils.isEmpty(img.mUrl)) {
                    list.add(img.mUrl);
                }
            }
        }
        return list;
    }


    /**
     * Returns the live backing list, so edits made through it do not trigger notifyDataSetChanged.
     */
    public ArrayList<ImageObject2> getImageList() {
        return mImageList;
    }

    /**
     * Example: with 3 images and mOnlyShow false this gives 4 cells, the last being the add cell;
     * with 9 images it gives 9; with an empty list and mShowTips false it gives 0.
     */
    @Override
    public int getCount() {
        if (mImageList == null || (mImageList.isEmpty() && !mShowTips)) {
            return 0;
        }else if(mImageList.size() < getMaxCount() && !mOnlyShow){
            // 添加了最后一个"增加图片"
            return mImageList.size() + 1;
        }else
            return mImageList.size();
    }

    public boolean isMaxCount() {
        return mImageList.size() >= getMaxCount();
    }

    /**
     * There is no range check, so position must be below the list size; getView handles the add
     * cell's position before calling this.
     */
    @Override
    public ImageObject2 getItem(int position) {
        if (mImageList != null) {
            return mImageList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder{
        ImageView uploadImage;
        UploadImageFloatingLayor floatingLayout;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent view group.
            convertView = LayoutInflater.from(mContext).inflate(AppResourceIds.LayoutRes2.layout_upload_image_item, null);
            viewHolder.uploadImage = (ImageView) convertView.findViewById(AppResourceIds.IdRes2.upload_image_view);
            viewHolder.floatingLayout = (UploadImageFloatingLayor) convertView.findViewById(AppResourceIds.IdRes2.upload_image_floating_layor);
            convertView.setTag(viewHolder);
        }else
            viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.uploadImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Mirrors the +1 in getCount. Example: with 3 images the count is 4, and position 3
        // becomes the add cell; both conditions must stay in step.
        if (mImageList != null && mImageList.size() < getMaxCount() && position == getCount() - 1 && !mOnlyShow){
            viewHolder.uploadImage.setImageResource(AppResourceIds.DrawableRes2.image_gridview_add_pic);
            viewHolder.floatingLayout.setVisibility(View.GONE);
            return convertView;
        }
        final ImageObject2 image = getItem(position);
        if (image == null) {
            return convertView;
        }
        if(image.mIsLocalPath){
            // The overlay shows only for items in UPLOADING state and starts at 0 until matching
            // progress is applied below.
            if (!ImageObject2.ImageState.UPLOADING.equals(image.mState))
                viewHolder.floatingLayout.setVisibility(View.GONE);
            else {
                viewHolder.floatingLayout.setVisibility(View.VISIBLE);
                viewHolder.floatingLayout.setProgress(0);
            }
            // 加载缩略图
            Bitmap cache;
            // The first view of a path decodes and caches its thumbnail; later views reuse the
            // cached bitmap, even a null one.
            if (!mBitmapMap.containsKey(image.mLocalPath)) {
                cache = ImageUtils.getThumb(mContext, Uri.parse(image.mLocalPath), 80, 80);
                mBitmapMap.put(image.mLocalPath, cache);
            } else
                cache = mBitmapMap.get(image.mLocalPath);
            if (cache != null)
                viewHolder.uploadImage.setImageBitmap(cache);
            else
                viewHolder.uploadImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Applies progress only when this cell's local path equals the uploading path; the
            // position < size check keeps get() in range.
            if (mProcessBean != null && mImageList != null && mImageList.size() > 0 && position < mImageList.size() &&
                    mImageList.get(position).mLocalPath.equals(mProcessBean.getmImageUrl())) {
                // The cast truncates, so a progress of 99.9 shows 99 and only a value that
                // truncates to exactly 100 hides the overlay. Marking the item OK then keeps it
                // from showing the overlay on later redraws.
                if ((int)mProcessBean.getmUploadProcess() == 100) {
                    viewHolder.floatingLayout.setVisibility(View.GONE);
                    image.mState = ImageObject2.ImageState.OK;
                }else
                    viewHolder.floatingLayout.setProgress((int) mProcessBean.getmUploadProcess());
            }

        }else{
            // Returns the view unchanged for an item already loading, so no second Glide request
            // starts.
            if (ImageObject2.ImageState.DOWNLOADING.equals(image.mState)) {
                return convertView;
            }
            viewHolder.floatingLayout.setVisibility(View.GONE);
            // The state is set before the request starts, so repeated getView calls during the
            // load hit the check above.
            image.mState = ImageObject2.ImageState.DOWNLOADING;
            final ImageView imageView = viewHolder.uploadImage;
            GlideApp.with(mContext)
                    .load(image.mUrl)
                    .placeholder(AppResourceIds.DrawableRes2.default_thumb)
                    .error(new ColorDrawable(Color.TRANSPARENT))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            onError();
                            // Returning false lets Glide show the transparent error drawable.
                            return false;
                        }

                        private void onError() {
                            image.mState = ImageObject2.ImageState.ERROR;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                ImageView imageView1 = imageView;
                                // Reads the bitmap from the ImageView's current drawable rather
                                // than the resource argument. It saves it under a file name
                                // derived from the URL and records that file's URI as the local
                                // path, so the next getView uses the local-thumbnail branch.
                                Bitmap bitmap = ImageUtils.drawableToBitmap(imageView1.getDrawable());
                                if (bitmap != null) {
                                    String savePath = FileUtils.savePic(bitmap,
                                            NetworkConfig.getLocalMediaFileName(image.mUrl));
                                    image.mLocalPath = Uri.fromFile(new File(savePath)).toString();
                                    image.mIsLocalPath = true;
                                    image.mState = ImageObject2.ImageState.OK;
                                    ImageGridViewAdapter.this.notifyDataSetChanged();
                                    Log.e("ImageGrid", "loaded : pos=" + position + ", url=" + image.mUrl);
                                } else {
                                    onError();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("ImageGrid", "loaded : pos=" + position + "e:" + e.toString());
                                onError();
                            }
                            // Returning false lets Glide still place the resource into the target
                            // view.
                            return false;
                        }
                    }).into(viewHolder.uploadImage);
        }
        return convertView;
    }

    public void onlyRefreshUploadFloating(AbsListView parent){
        if (mProcessBean == null || mImageList == null || mImageList.isEmpty()) return;
        // Refreshes only the first item whose local path matches the uploading path.
        for (int offset = 0;offset < mImageList.size();offset++){
            if (TextUtils.equals(mProcessBean.getmImageUrl(), mImageList.get(offset).mLocalPath)){
                refreshItem(parent,offset);
                break;
            }
        }
    }

    /**
     * index is an adapter position. Subtracting the first visible position gives the child index:
     * with first visible 4 and index 6, the child is 2. An off-screen index finds no child and
     * does nothing. mProcessBean must already be set, since it is read without a null check.
     */
    public void refreshItem(AbsListView parent, int index){
        if (mImageList == null || mImageList.isEmpty() || parent == null) return;

        View childView = parent.getChildAt(index - parent.getFirstVisiblePosition());
        if (childView == null) return;
        ViewHolder holder = (ViewHolder) childView.getTag();
        if (holder == null) return;
        if ((int)mProcessBean.getmUploadProcess() == 100){
            holder.floatingLayout.setVisibility(View.GONE);
            mImageList.get(index).mState = ImageObject2.ImageState.OK;
        }else
            holder.floatingLayout.setProgress((int) mProcessBean.getmUploadProcess());
    }


}
