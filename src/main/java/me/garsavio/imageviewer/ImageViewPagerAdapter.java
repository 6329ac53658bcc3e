/*
 * Builds the pages of a ViewPager, one for each string in mImageUris, each a zoomable
 * ImageViewTouch into which Glide loads the image as a bitmap, with a progress bar, a reload text,
 * an error icon and a download button. mUrisResult runs parallel to mImageUris with one slot per
 * page: null while the outcome is unknown, then REQUEST_IMAGE_SUC or REQUEST_IMAGE_FAIL from the
 * Glide listener. getItemPosition reads those slots, so notifyDataSetChanged rebuilds every page
 * that has not loaded successfully; this is how reload retries a load. Each page's root view is
 * tagged with its index, and image views with a started load are kept in mPicassoSet so that
 * cancelDownloading can clear them.
 */
package me.garsavio.imageviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.garsavio.k.upload.FileUtils;

public class ImageViewPagerAdapter extends PagerAdapter {
    /**
     * Status codes written into mUrisResult by the load listener and compared in getItemPosition.
     */
    public static final int REQUEST_IMAGE_SUC = 0;
    public static final int REQUEST_IMAGE_FAIL = 1;
    protected ImageViewTouch.OnImageViewTouchSingleTapListener mSingleTapListener;
    protected Context mContext;
    /**
     * Holds image views that Glide is loading into; destroyItem removes one, and cancelDownloading
     * clears every one and empties the set.
     */
    protected Set<ImageViewTouch> mPicassoSet = new HashSet<ImageViewTouch>();
    protected List<String> mImageUris = new ArrayList<String>();

    /**
     * Kept the same length as mImageUris by setImageUris; a null entry means no load result has
     * arrived yet for that index.
     */
    protected List<Integer> mUrisResult = new ArrayList<Integer>();
    private int mMaxHeight = 0;
    private int mMaxWidth = 0;

    public ImageViewPagerAdapter(Context context) {
        this(context, new ArrayList<String>());
    }

    public ImageViewPagerAdapter(Context context, List<String> imageUris) {
        mContext = context;
        setImageUris(imageUris);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing.
        if (mImageUris != null)
            return mImageUris.size();
        else return 0;
    }

    public List<String> getImageUris() {
        return mImageUris;
    }

    public void setImageUris(List<String> imageUris) {
        mImageUris = imageUris;
        if (mImageUris != null) {
            mUrisResult = new ArrayList<Integer>();
            // A new Integer array holds only nulls, so three URIs give a result list of [null,
            // null, null] and every page starts as unknown. Nothing is reset when the list passed
            // in is null.
            Integer[] int_array = new Integer[mImageUris.size()];
            mUrisResult.addAll(Arrays.asList(int_array));
        }
    }

    public void setSingleTapListener(ImageViewTouch.OnImageViewTouchSingleTapListener singleTapListener) {
        mSingleTapListener = singleTapListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int index) {
        View item = LayoutInflater.from(mContext).inflate(AppResources.LayoutIds.cell_viewpager,
                container, false);
        // getItemPosition reads this tag back to find the page's slot in mUrisResult.
        item.setTag(index);
        final ImageViewTouch imageView = (ImageViewTouch) item.findViewById(AppResources.ViewIds.viewpager_imageview);
        imageView.setSingleTapListener(mSingleTapListener);
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        imageView.setScaleEnabled(true);
        imageView.setDoubleTapEnabled(true);
        final ProgressBar progressBar = (ProgressBar) item.findViewById(AppResources.ViewIds.viewpager_imageview_progressbar);
        progressBar.setVisibility(View.VISIBLE);
        final TextView reloadText = (TextView) item.findViewById(AppResources.ViewIds.image_viewpager_tv_reload);
        final ImageView errorImage = (ImageView) item.findViewById(AppResources.ViewIds.image_error);
        final ImageView downImage = (ImageView) item.findViewById(AppResources.ViewIds.iv_down);
        final ImageView goneView = (ImageView) item.findViewById(AppResources.ViewIds.gone_view);
        // Since the failed page's slot holds REQUEST_IMAGE_FAIL, notifyDataSetChanged makes the
        // pager drop and re-create that page, and this starts a new Glide load.
        reloadText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reloadText.setVisibility(View.GONE);
                errorImage.setVisibility(View.GONE);
                notifyDataSetChanged();
            }
        });
        reloadText.setVisibility(View.GONE);
        errorImage.setVisibility(View.GONE);
        // index must lie within mImageUris here; the pager asks only for positions below getCount.
        String w_url = mImageUris.get(index);
        RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // The bound check covers a list that remove has shortened since this page was
                // built.
                if (index < mUrisResult.size()) {
                    mUrisResult.set(index, REQUEST_IMAGE_FAIL);
                }
                // 用于子线程处理
                Handler handler = new Handler(mContext.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        reloadText.setVisibility(View.VISIBLE);
                        errorImage.setVisibility(View.VISIBLE);
                    }
                });
                // Returning false lets Glide go on with its default handling of the target after
                // the listener.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // 用于子线程处理
                Handler handler = new Handler(mContext.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the failure path, success records its status on the main thread,
                        // inside the posted runnable.
                        if (index < mUrisResult.size()) {
                            mUrisResult.set(index, REQUEST_IMAGE_SUC);
                        }
                        progressBar.setVisibility(View.GONE);
                        reloadText.setVisibility(View.GONE);
                        errorImage.setVisibility(View.GONE);
                    }
                });

                return false;
            }
        };

        Uri uri = Uri.parse(w_url);
        // A string with no scheme, such as /sdcard/a.jpg, is taken as a file path and turned into
        // a file Uri when that file exists; otherwise the scheme-less Uri is passed to Glide
        // unchanged.
        if (TextUtils.isEmpty(uri.getScheme())) {// uri没有scheme代表是文件
            File file = new File(w_url);
            if (file.exists()) {
                uri = Uri.fromFile(file);
            }
        }
        Glide.with(mContext).asBitmap().load(uri).listener(requestListener).into(imageView);

        // The anonymous listener needs an effectively final copy of uri, which was reassigned
        // above.
        final Uri finalUri = uri;
        downImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存图片的
                Glide.with(mContext).asBitmap().load(finalUri).into(new BitmapImageViewTarget(goneView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (resource != null) {
                            // The name is cy_ followed by the current time in milliseconds and
                            // .png, so repeated saves get different names.
                            String saveUrl = savePicToHomePath(resource, "cy_" + System.currentTimeMillis() + ".png");
                            if (!TextUtils.isEmpty(saveUrl)) {
                                // The media scan makes the new file visible to the system gallery,
                                // and the download button is hidden once a save succeeds; an empty
                                // path counts as failure.
                                MediaScannerConnection.scanFile(mContext, new String[]{saveUrl}, null, null);
                                Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                                downImage.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });

        mPicassoSet.add(imageView);
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page root view returned by instantiateItem; its bitmap is cleared and
        // its image view stops being tracked for cancellation.
        View vw = (View) object;
        container.removeView(vw);
        ImageView imageView = (ImageView) vw.findViewById(AppResources.ViewIds.viewpager_imageview);
        imageView.setImageBitmap(null);
        mPicassoSet.remove(imageView);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = (Integer) ((View) object).getTag();
        // The bound and null checks must come first: comparing a null Integer with an int would
        // unbox it and throw. Pages past the end, still loading or failed are rebuilt, and only
        // successful pages keep their position.
        if (index >= mUrisResult.size() || mUrisResult.get(index) == null
                || mUrisResult.get(index) == REQUEST_IMAGE_FAIL) {
            //item与对象不同时差生的NONE 结构
            return POSITION_NONE;
        } else {
            // The PagerAdapter default keeps the page where it is.
            return super.getItemPosition(object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root view as the key, so identity comparison is
        // enough.
        return view == object;
    }

    public String remove(int position) {
        // An out-of-range position returns null and leaves the list unchanged.
        if (position >= 0 && position < mImageUris.size()) {
            String removed = mImageUris.remove(position);
            // Re-running setImageUris resets every status to null, so all pages get rebuilt; the
            // caller must still call notifyDataSetChanged.
            setImageUris(mImageUris);
            return removed;
        } else {
            return null;
        }
    }

    public void cancelDownloading() {
        for (ImageViewTouch imageView : mPicassoSet) {
            // The application context is used to clear the loads, and the set is emptied
            // afterwards.
            Glide.with(mContext.getApplicationContext()).clear(imageView);
        }
        mPicassoSet.clear();
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }

    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
    }

    /*
    * 保存bitmap图片
    *
    * @param bitmap
    * @param fileName
    * @return 保存的文件路径
    */
    public String savePicToHomePath(Bitmap bitmap, String fileName) {
        // When the folder is missing and mkdir returns false, the file goes into the DCIM
        // directory instead; mkdir creates only the final path component.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/CYDoctor/");
        if (!file.exists()) {
            boolean mkdir = file.mkdir();
            if (!mkdir) {
                file = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
            }
        }
        file = new File(file, fileName);
        // The download handler treats an empty returned path as a failed save.
        return FileUtils.savePic(bitmap, file);
    }

    /**
     * A fixed zoom ceiling that does not depend on mMaxWidth or mMaxHeight.
     */
    public int getMaxScale() {
        return 8;
    }
}
