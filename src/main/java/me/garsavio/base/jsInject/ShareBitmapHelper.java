/*
 * Builds share-card bitmaps by downloading one image off the main thread, binding it with text
 * into an inflated layout and rendering that layout offscreen. Each public entry method starts an
 * ImageDownloadTask whose callback, run on the UI thread, hands the images to a layout-specific
 * builder. The builder sizes the view through creatShotView, stores the result in mBitmap and
 * passes it to the listener. While mBitmap is set, both entry methods return it without
 * downloading, whatever their arguments, until reset clears it. Download failures reach the
 * listener's onError, usually with a null Error.
 */
package me.garsavio.base.jsInject;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import me.garsavio.base.AppResources;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.base.view.CircleImageView;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.model.app.GarsavioApp;

public class ShareBitmapHelper {
    /**
     * Passed as the type argument of creatShotView, where both values currently lead to identical
     * EXACTLY measure specs.
     */
    public static final int IMG_MINIPROGRAM = 1;
    public static final int IMG_TIMELINE = 2;
    private Context context;
    private ShareBitmapListener mListener;
    /**
     * Cache shared by getBitmp and getTopicBitmap; it is not keyed by URL or text, so call reset
     * before building a card with different content.
     */
    private Bitmap mBitmap;
    public ShareBitmapHelper(Context mContext) {
        context = mContext;
    }
    public void reset(){
        mBitmap = null;
    }
    public void setListener(ShareBitmapListener listener) {
        mListener = listener;
    }

    /**
     * userImg takes precedence: if it is non-null only that image is downloaded and the doctor
     * card is built. Otherwise the QR card is built when qrImgUrl and bgUrl are both non-null, but
     * bgUrl is only tested for null and never loaded. If none of these cases apply, the listener
     * is never called.
     */
    public void getBitmp(final String qrImgUrl, final String bgUrl, final String userName, final String userImg, final String userType, final String userAddress, final String description){
        if(mBitmap != null){
            if (mListener != null){
                mListener.onSuccess(mBitmap);
            }
        }else{
            if (userImg != null){
                String[] urls = new String[]{userImg};
                new ImageDownloadTask(urls, new DownloadCallback() {
                    @Override
                    public void onSuccess(Bitmap[] bms) {
                        // Exactly one URL was requested, so any other length is reported as an
                        // error.
                        if (bms.length == 1){
                            onDownloadImageSucceed(bms, userName, userType, description, userAddress);
                        }else{
                            onDownloadError(null);
                        }
                    }
                    @Override
                    public void onError(Error error){
                        onDownloadError(error);
                    }
                }).execute();
            }else{
                if (qrImgUrl != null && bgUrl != null){
                    String[] urls = new String[]{qrImgUrl};
                    new ImageDownloadTask(urls, new DownloadCallback() {
                        @Override
                        public void onSuccess(Bitmap[] bms) {
                            if (bms.length == 1){
                                onDownloadQRImageAndBackImageSucceed(bms);
                            }else{
                                onDownloadError(null);
                            }
                        }
                        @Override
                        public void onError(Error error){
                            onDownloadError(error);
                        }
                    }).execute();
                }
            }
        }

    }

    /**
     * With a null img nothing is downloaded and the listener receives no callback at all.
     */
    public void getTopicBitmap(final String img, final String description, final String doctorName){
        if(mBitmap != null){
            if (mListener != null){
                mListener.onSuccess(mBitmap);
            }
        }else{
            if (img != null){
                String[] urls = new String[]{img};
                new ImageDownloadTask(urls, new DownloadCallback() {
                    @Override
                    public void onSuccess(Bitmap[] bms) {
                        if (bms.length == 1){
                            onDownloadTopicSucceed(bms, description, doctorName);
                        }else{
                            onDownloadError(null);
                        }
                    }
                    @Override
                    public void onError(Error error){
                        onDownloadError(error);
                    }
                }).execute();
            }
        }

    }

    /**
     * Lays out the topic card at 211 by 169 dp, converted to pixels by AppUtils.dpToPx, with the
     * downloaded image in the rounded view.
     */
    private void onDownloadTopicSucceed(Bitmap[] bitmaps, String desciption, String doctorName) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(AppResources.LayoutRes2.layout_share_topic_bitmap, null);
        RoundedImageView mPicImageView = (RoundedImageView)v.findViewById(AppResources.IdRes2.iv_img_doctor);
        TextView mDesTextView = (TextView)v.findViewById(AppResources.IdRes2.tv_des_topic);
        TextView mNameTextView = (TextView)v.findViewById(AppResources.IdRes2.tv_doctor_name);
        ImageView mDefaultBg = (ImageView)v.findViewById(AppResources.IdRes2.iv_share_bg_default);

        mPicImageView.setImageBitmap(bitmaps[0]);
        mDesTextView.setText(desciption);
        mNameTextView.setText(doctorName);

        // TextUtils.isEmpty treats both null and "" as empty, so the default background appears
        // whenever there is no description text.
        if (TextUtils.isEmpty(desciption)){
            mDefaultBg.setVisibility(View.VISIBLE);
        }else{
            mDefaultBg.setVisibility(View.GONE);
        }
        mBitmap = creatShotView(v, AppUtils.dpToPx(context, 211.0f), AppUtils.dpToPx(context, 169.0f), IMG_MINIPROGRAM);
        if (mListener != null){
            mListener.onSuccess(mBitmap);
        }
    }

    /**
     * Doctor card, rendered at 150 by 130 dp, with the downloaded avatar and four text fields.
     */
    private void onDownloadImageSucceed(Bitmap[] bs, String userName, String userType, String description, String userAddress) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(AppResources.LayoutRes2.layout_doctor_share_bitmap, null);
        RoundedImageView mPicImageView = (RoundedImageView)v.findViewById(AppResources.IdRes2.iv_doctor_img);
        TextView mNameTextView = (TextView)v.findViewById(AppResources.IdRes2.tv_doctor_name);
        TextView mTypeTextView = (TextView)v.findViewById(AppResources.IdRes2.tv_doctor_type);
        TextView mAddressTextView = (TextView)v.findViewById(AppResources.IdRes2.tv_doctor_address);
        TextView mDesTextView = (TextView)v.findViewById(AppResources.IdRes2.tv_doctor_info);
        mPicImageView.setImageBitmap(bs[0]);
        mNameTextView.setText(userName);
        mTypeTextView.setText(userType);
        mDesTextView.setText(description);
        mAddressTextView.setText(userAddress);
        mBitmap = creatShotView(v, AppUtils.dpToPx(context, 150.0f), AppUtils.dpToPx(context, 130.0f), IMG_MINIPROGRAM);
        if (mListener != null){
            mListener.onSuccess(mBitmap);
        }
    }

    /**
     * Only bs[0], the QR code, is used; the card is rendered at 136 by 150 dp with the
     * IMG_TIMELINE type.
     */
    private void onDownloadQRImageAndBackImageSucceed(Bitmap[] bs) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(AppResources.LayoutRes2.layout_share_miniprogram_bitmap, null);
        CircleImageView qrCodeImageView = (CircleImageView)v.findViewById(AppResources.IdRes2.iv_share_qrcode);
        qrCodeImageView.setImageBitmap(bs[0]);
        mBitmap = creatShotView(v, AppUtils.dpToPx(context, 136.0f), AppUtils.dpToPx(context, 150.0f), IMG_TIMELINE);
        if (mListener != null){
            mListener.onSuccess(mBitmap);
        }

    }

    /**
     * The view was inflated without a parent, so nothing has measured or laid it out. Measuring
     * with EXACTLY forces the given pixel size, for example 211 by 169 dp after conversion, and
     * layout then places it at the origin before the drawing cache is rendered. Callers pass the
     * result straight to onSuccess, so a null from here reaches the listener as a null bitmap.
     */
    public Bitmap creatShotView(View v, int width, int height, int type) {
        v.setDrawingCacheEnabled(true);
        if (type == IMG_MINIPROGRAM){
            v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }else{
            v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        Bitmap bitmap = v.getDrawingCache();
        if (bitmap != null) {
            // getDrawingCache returns a bitmap owned by the view; copying it here lets the
            // returned bitmap outlive the cache once it is disabled. When the cache is null the
            // copy is skipped and caching stays enabled.
            bitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    /**
     * error may be null, as it is for every failure raised by ImageDownloadTask or by an
     * unexpected array length.
     */
    private void onDownloadError(Error error){
        if (mListener != null){
            mListener.onError(error);
        }
    }

    /**
     * Receives either the finished card or a failure signal; onError can be given null.
     */
    public interface ShareBitmapListener{
        void onSuccess(Bitmap bitmap);
        void onError(Error error);
    }
    public interface DownloadCallback{
        void onSuccess(final Bitmap[] bitmaps);
        void onError(Error error);
    }



    /**
     * Inner class, so each task holds a reference to its helper. doInBackground runs on a worker
     * thread, while onPostExecute delivers the result on the UI thread, where the builders inflate
     * views.
     */
    class ImageDownloadTask extends AsyncTask<Void, Integer, Bitmap[]> {

        String[] urls;
        DownloadCallback callback;
        public ImageDownloadTask(String[] urls, DownloadCallback callback) {
            this.urls = urls;
            this.callback = callback;
        }
        @Override
        protected Bitmap[] doInBackground(Void... params) {
            try {
                List<Bitmap> list = new ArrayList<>();
                for (String imgUrl : urls) {
                    // submit().get() blocks the worker until Glide finishes, so the URLs load one
                    // after another. The application context keeps the load independent of any
                    // Activity.
                    list.add(Glide.with(GarsavioApp.getAppContext())
                            .asBitmap()
                            .load(imgUrl)
                            .submit()
                            .get());
                }
                // The array keeps URL order, so bitmaps[0] matches urls[0].
                return list.toArray(new Bitmap[list.size()]);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            // Reached only after an interruption or a failed load; the null return is what
            // onPostExecute treats as failure.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap[] bitmaps) {
            super.onPostExecute(bitmaps);
            // Any failure in doInBackground arrives here as null and is turned into onError(null),
            // so no exception detail reaches the callback.
            if (bitmaps != null) {
                callback.onSuccess(bitmaps);
            } else {
                callback.onError(null);
            }
        }
    }
}
