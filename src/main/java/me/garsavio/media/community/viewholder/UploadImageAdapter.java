/*
 * Grid adapter for picking and uploading images up to a limit. It keeps its own list of
 * ImageObject2 items, adds a trailing add-picture cell while the list is below the limit and not
 * in show-only mode, and binds every other cell by where its image comes from. Local items get a
 * small thumbnail plus an upload progress layer driven by a shared UploadProgress object set
 * through setProcessBean. Remote items are loaded with Glide, saved to a local file and turned
 * into local items. Progress updates either rebind every cell through notifyDataSetChanged or
 * touch one visible cell through onlyRefreshUploadFloating and refreshItem.
 */
package me.garsavio.media.community.viewholder;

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
import java.util.Iterator;
import java.util.List;

import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cycommon.third.glide.GlideApp;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.media.MediaResources;
import me.garsavio.media.community.fragment.CommunityImageUploadFragment;
import me.garsavio.media.community.widget.UploadImageFloatingLayer;
import me.garsavio.model.data.ImageObject2;

public class UploadImageAdapter extends BaseAdapter {
    /**
     * Static, so each constructor call with a positive maxCount changes the limit for every
     * adapter instance at once.
     */
    public static int MAX_IMAGE_COUNT = 9;
    private Context mContext;
    private ArrayList<ImageObject2> mImageList = new ArrayList<>();
    private boolean mShowTips = false;
    private boolean mOnlyShow = false;
    /**
     * Progress of the image being uploaded; getView and refreshItem match it to an item by
     * comparing its image URL with the item's local path.
     */
    private CommunityImageUploadFragment.UploadProgress mProcessBean;

    public UploadImageAdapter(Context context, int maxCount) {
        mContext = context;
        // Zero or a negative count leaves the current limit in place.
        if (maxCount > 0) {
            MAX_IMAGE_COUNT = maxCount;
        }
    }

    public void setShowTips(boolean show) {
        mShowTips = show;
    }
    public void setOnlyShow(boolean onlyShow) {
        mOnlyShow = onlyShow;
    }

    public void setProcessBean(CommunityImageUploadFragment.UploadProgress processbean) {
        this.mProcessBean = processbean;
    }

    /**
     * 根据相地址删除
     */
    public ImageObject2 removeLocalPath(String path){
        // Removes only the first item whose local path matches and returns it, or null when none
        // matches; it does not call notifyDataSetChanged, so the caller must refresh the view.
        if (TextUtils.isEmpty(path))
            return null;
        if(mImageList != null && mImageList.size() > 0) {
            for (Iterator<ImageObject2> iter = mImageList.iterator(); iter.hasNext();) {
                ImageObject2 p = iter.next(); // must be called before you can call iter.remove()
                if(path.equals(p.mLocalPath)){
                    iter.remove();
                    return p;
                }
            }
        }
        return null;
    }

    public boolean containsLocalPath(String path){
        // An empty path is never found, even when an item also has an empty local path.
        if (TextUtils.isEmpty(path))
            return false;
        if(mImageList != null && mImageList.size() > 0) {
            for(ImageObject2 p:mImageList){
                if(path.equals(p.mLocalPath)){
                    return true;
                }
            }
        }

        return false;
    }

    public void setImageList(List<ImageObject2> list) {
        // A null list is ignored and the current items stay; otherwise the items are copied into
        // the adapter's own list, so later adds or removes on the caller's list do not show here.
        if (list == null) return;
        mImageList.clear();
        mImageList.addAll(list);
        notifyDataSetChanged();
    }

    public void addImagePath(ImageObject2 imagePath) {
        mImageList.add(imagePath);
        notifyDataSetChanged();
    }

    public void addImagePath(String imagePath) {
        ImageObject2 o = new ImageObject2(imagePath,true);
        addImagePath(o);
    }

    public ArrayList<String> getImageLocalPathList() {
        ArrayList<String> list = new ArrayList<String>();
        if (mImageList != null && mImageList.size() > 0) {
            for (ImageObject2 imageUrl: mImageList) {
                // Items without a local path are skipped, so the result can be shorter than the
                // item list; a remote item joins it once its download has been saved locally.
                if (TextUtils.isEmpty(imageUrl.mLocalPath)) continue;
                list.add(imageUrl.mLocalPath);
            }
        }
        return list;
    }
    public ArrayList<String> getImageUrlList() {
        ArrayList<String> list = new ArrayList<String>();
        if (mImageList != null && mImageList.size() > 0) {
            for (ImageObject2 imageUrl: mImageList) {
                // Same filtering by remote URL, so local picks with no URL are left out.
                if (TextUtils.isEmpty(imageUrl.mUrl)) continue;
                list.add(imageUrl.mUrl);
            }
        }
        return list;
    }

    public ArrayList<ImageObject2> getImageList() {
        // Returns the live backing list; changes made through it do not refresh the view until
        // notifyDataSetChanged is called.
        return mImageList;
    }

    @Override
    public int getCount() {
        // With a limit of 9 and not show-only: 0 items give 1 cell, the add button alone; 3 items
        // give 4 cells with the button at position 3; 9 items give 9 cells and no button. In
        // show-only mode the count is the item count.
        if (mImageList == null || (mImageList.isEmpty() && !mShowTips)) {
            // 如果是仅仅显示，数量为0，否则需要显示button
            return mOnlyShow ? 0 : 1;
        }
        if (mImageList.size() < MAX_IMAGE_COUNT && !mOnlyShow) {
            // 个数不够 同时不是仅仅显示，则需要显示button
            return mImageList.size() + 1;
        }
        return mImageList.size();
    }
    public boolean isMaxCount(){
        // Uses >= so a list filled past the limit through setImageList also counts as full.
        return mImageList.size() >= MAX_IMAGE_COUNT;
    }
    public int getMaxCount(){
        return MAX_IMAGE_COUNT;

    }
    @Override
    public ImageObject2 getItem(int i) {
        // The add-button position equals the list size, so it returns null here.
        if (mImageList != null && i < mImageList.size()) {
            return mImageList.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        UploadImageHolder holder = null;
        View itemView = null;
        // A holder is created only when a view is freshly inflated and is stored in its tag;
        // refreshItem later reads the same tag to reach a visible cell's views.
        if (convertView == null) {
            holder = new UploadImageHolder();
            itemView = LayoutInflater.from(mContext).inflate(MediaResources.LayoutRes2.layout_community_upload_image_item, null);
            holder.uploadImage = (ImageView) itemView.findViewById(MediaResources.IdRes2.upload_image_view);
            holder.floatingLayout = (UploadImageFloatingLayer) itemView.findViewById(MediaResources.IdRes2.upload_image_floating_layer);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (UploadImageHolder) convertView.getTag();
        }
        holder.uploadImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The add-button cell is the last one while the list is under the limit and not show-only,
        // matching the extra cell counted by getCount. Glide is cleared first so a load still
        // running for a recycled cell cannot later replace the icon.
        if (mImageList != null && mImageList.size() < MAX_IMAGE_COUNT && position == getCount() - 1 && !mOnlyShow) {
            GlideApp.with(mContext).clear(holder.uploadImage);
            holder.uploadImage.setImageResource(MediaResources.DrawableRes2.image_gridview_add_pic_icon);
            holder.floatingLayout.setVisibility(View.GONE);
        } else {
            final ImageObject2 image = getItem(position);
            if(image == null) return itemView;
            if (image.mIsLocalPath) {//本地
                // Local items never load through Glide, so any earlier request on this recycled
                // view is cancelled before the thumbnail is set directly.
                GlideApp.with(mContext).clear(holder.uploadImage);
                if(!ImageObject2.ImageState.UPLOADING.equals(image.mState)){
                    holder.floatingLayout.setVisibility(View.GONE);
                }else {
                    holder.floatingLayout.setVisibility(View.VISIBLE);
                    holder.floatingLayout.setProgress(0);
                }
                // A null thumbnail leaves the cell transparent rather than showing the previous
                // picture of a recycled view.
                Bitmap bm = ImageUtils.getThumb(mContext, Uri.parse(image.mLocalPath), 80, 80);
                if(bm!=null){
                    holder.uploadImage.setImageBitmap(bm);
                }else{
                    holder.uploadImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                // Applies the shared progress only when this item's local path equals the
                // uploading image's URL; at 100 the layer is hidden and the item is marked OK, so
                // later binds skip the layer.
                if(mProcessBean != null) {
                    if(mImageList != null && mImageList.size()>0){
                        if(position<mImageList.size() && mImageList.get(position).mLocalPath.equals(mProcessBean.getmImageUrl())){
                            if((int)mProcessBean.getmUploadProcess()==100){
                                holder.floatingLayout.setVisibility(View.GONE);
                                image.mState = ImageObject2.ImageState.OK;
                            }else {
                                holder.floatingLayout.setProgress((int)mProcessBean.getmUploadProcess());
                            }
                        }
                    }
                }

            } else {
                // The item is marked DOWNLOADING before the load starts. Every bind starts the load;
                // Glide reuses a running request for the same image on the same view.
                if(!ImageObject2.ImageState.DOWNLOADING.equals(image.mState)){
                    // Both branches hide the floating layer, so a remote cell never shows upload
                    // progress.
                    holder.floatingLayout.setVisibility(View.GONE);
                    image.mState = ImageObject2.ImageState.DOWNLOADING;
                }else{
                    holder.floatingLayout.setVisibility(View.GONE);
                }
                final ImageView imageView = holder.uploadImage;
                // The placeholder shows while loading and a transparent drawable on failure; the
                // listener moves the item's state to ERROR, or after a successful load rewrites
                // the item as local.
                GlideApp.with(mContext).load(image.mUrl)
                        .placeholder(MediaResources.DrawableRes2.default_thumb)
                        .error(new ColorDrawable(Color.TRANSPARENT))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                onError();
                                // Returning false lets Glide go on to show the error drawable.
                                return false;
                            }


                            private void onError(){
                                image.mState=ImageObject2.ImageState.ERROR;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                try {
                                    // The loaded drawable becomes a bitmap saved under a file name
                                    // derived from the URL; the item then takes that file's URI as
                                    // its local path and is flagged local, so the rebind after
                                    // notifyDataSetChanged takes the local branch and the item
                                    // appears in getImageLocalPathList.
                                    Bitmap b = ImageUtils.drawableToBitmap(resource);
                                    if(b!=null){
                                        String localFilePath = FileUtils.savePic(b, NetworkConfig.getLocalMediaFileName(image.mUrl));
                                        image.mLocalPath = Uri.fromFile(new File(localFilePath)).toString();
                                        image.mIsLocalPath = true;
                                        image.mState= ImageObject2.ImageState.OK;
                                        notifyDataSetChanged();
                                        Log.e("UploadImageAdapter","loaded : pos="+position+", url="+image.mUrl);
                                    }else{
                                        onError();
                                    }
                                }catch (Exception e){
                                    // Any failure while converting or saving marks the item ERROR;
                                    // the loaded drawable is still shown because false is
                                    // returned.
                                    e.printStackTrace();
                                    Log.e("UploadImageAdapter","loaded : pos="+position +"e:"+e.toString());
                                    onError();
                                }
                                return false;
                            }
                        })
                        .into(holder.uploadImage);
            }
        }
        return itemView;
    }

    /**
     * Reached through each item view's tag so a cell can be updated without a full rebind.
     */
    public static class UploadImageHolder {
        ImageView uploadImage;
        UploadImageFloatingLayer floatingLayout;
    }
    public void onlyRefreshUploadFloating(AbsListView listView){
        // Updates just the cell of the first item whose local path matches the uploading image
        // instead of rebinding every cell; it does nothing without a progress object or items.
        if(mProcessBean == null || mImageList==null ||mImageList.isEmpty())
            return;
        for(int i = 0;i < mImageList.size();i++){
            if(TextUtils.equals(mProcessBean.getmImageUrl(),mImageList.get(i).mLocalPath)){
                refreshItem(listView,i);
                return;
            }
        }

    }
    public void refreshItem(AbsListView listView, int index) {
        if (mImageList == null || mImageList.isEmpty() || listView == null) {
            return;
        }
        // Turns the adapter position into a child index among the visible cells: with first
        // visible position 4, item 6 is child 2. getChildAt returns null for an index outside the
        // visible range, so an off-screen item is skipped.
        View v = listView.getChildAt(index - listView.getFirstVisiblePosition());
        if (v == null) {
            return;
        }
        UploadImageHolder holder = (UploadImageHolder) v.getTag();
        if (holder == null) {
            return;
        }
        // mProcessBean must be non-null here; onlyRefreshUploadFloating checks it before calling.
        // At 100 the item is marked OK so later binds keep the layer hidden.
        if((int) mProcessBean.getmUploadProcess()==100){//上传完成

            holder.floatingLayout.setVisibility(View.GONE);
            ImageObject2 img = mImageList.get(index);
            img.mState = ImageObject2.ImageState.OK;
        }else {
            holder.floatingLayout.setProgress((int) mProcessBean.getmUploadProcess());
        }
    }




}
