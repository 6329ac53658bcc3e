/*
 * Renders a shareable Bitmap off-screen from a layout filled with downloaded images and text, and
 * hands it to a ShareImageCreatorListener. getBitmp and getTopicBitmap choose the URLs. A
 * DownLoadShareImageTask fetches them in the background in order. Its main-thread callback
 * inflates a layout, fills it and snapshots it through creatShotView. The finished image is kept
 * in mBitmap, so every later request returns it unchanged until reset() is called. Set the
 * listener before requesting: with none set, results and errors are dropped.
 */
package me.garsavio.cycommon.view;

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

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.base.view.CircleImageView;
import me.garsavio.cycommon.R;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.cyutil.os.AppUtils;

public class ShareImageCreator {

    /**
     * Passed as the type argument of creatShotView: IMG_MINIPROGRAM for the topic and doctor
     * cards, IMG_TIMELINE for the QR layout.
     */
    public static final int IMG_MINIPROGRAM = 1; //小程序
    public static final int IMG_TIMELINE = 2; //朋友圈

    /**
     * Cached result shared by both request methods; while it is non-null, any new request skips
     * downloading, even with different arguments.
     */
    private Bitmap mBitmap;
    private Context context;

    private ShareImageCreatorListener listener;

    public ShareImageCreator(Context context) {
        this.context = context;
    }

    public void reset() {
        this.mBitmap = null;
    }

    public void setListener(ShareImageCreatorListener listener) {
        this.listener = listener;
    }

    /**
     * When imgUrl is non-null it downloads that single image for the doctor card and ignores the
     * QR and background URLs. Otherwise it needs both qrCodeImgUrl and backImgUrl. If imgUrl is
     * null and either of the other two is null, nothing is downloaded and the listener is never
     * called.
     */
    public void getBitmp(final String qrCodeImgUrl
            , final String backImgUrl
            , final String userName
            , String imgUrl
            , String typeStr
            , String address
            , String desc) {
        if (mBitmap != null) {
            if (listener != null) listener.onSuccess(mBitmap);
        }else {
            // typeStr, desc and address are copied into final locals so the anonymous callback can
            // read them.
            if (imgUrl != null) {
                final String[] imgUrlArray = new String[]{imgUrl};
                final String typeSt = typeStr;
                final String desStr = desc;
                final String addStr = address;
                new DownLoadShareImageTask(imgUrlArray,new ShowImageFromNetListener() {
                    @Override
                    public void onSuccess(Bitmap[] bitmaps) {
                        // The task yields one bitmap per URL, so a result of any other length is
                        // reported as an error with a null Error.
                        if (bitmaps.length == imgUrlArray.length) {
                            onDownloadImageSucceed(bitmaps,userName, typeSt,desStr,addStr);
                        }else {
                            onDownloadError(null);
                        }

                    }

                    @Override
                    public void onError(Error error) {
                        onDownloadError(error);
                    }
                }).execute();
            }else if(qrCodeImgUrl != null && backImgUrl != null) {
                // The success path reads the QR code from index 0; the background image at index 1
                // is downloaded but not placed in the layout.
                final String[] imgUrlArray = new String[]{qrCodeImgUrl,backImgUrl};  //1、qrCode，2、backImg
                new DownLoadShareImageTask(imgUrlArray, new ShowImageFromNetListener() {
                    @Override
                    public void onSuccess(Bitmap[] bitmaps) {
                        if (bitmaps.length == imgUrlArray.length) {
                            onDownloadQRImageAndBackImageSucceed(bitmaps);
                        }else {
                            onDownloadError(null);
                        }
                    }

                    @Override
                    public void onError(Error error) {
                        onDownloadError(error);
                    }
                }).execute();
            }

        }

    }

    /**
     * Same caching and download flow as getBitmp for one topic image; a null url starts no
     * download and triggers no callback.
     */
    public void getTopicBitmap(String url,String des,String name) {
        if (mBitmap != null) {
            if (listener != null) listener.onSuccess(mBitmap);
        }else{
            if (url != null) {
                final String[] imgUrlArray = new String[]{url};
                final String desStr = des;
                final String nameStr = name;
                new DownLoadShareImageTask(imgUrlArray,new ShowImageFromNetListener() {
                    @Override
                    public void onSuccess(Bitmap[] bitmaps) {
                        if (bitmaps.length == imgUrlArray.length) {
                            onDownloadTopicSucceed(bitmaps,desStr,nameStr);
                        }else {
                            onDownloadError(null);
                        }

                    }

                    @Override
                    public void onError(Error error) {
                        onDownloadError(error);
                    }
                }).execute();
            }
        }
    }


    /**
     * The layout is inflated with no parent and never attached to a window; it is measured and
     * drawn only inside creatShotView, here at 211 by 169 dp.
     */
    private void  onDownloadTopicSucceed(Bitmap[] bitmaps,String des,String name) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View toInflate = inflater.inflate(
                R.layout.layout_share_topic_bitmap, null);

        RoundedImageView ivHsImg = (RoundedImageView) toInflate.findViewById(R.id.iv_img_doctor); //首图
        TextView tvDesTopic = (TextView) toInflate.findViewById(R.id.tv_des_topic);
        TextView tvNameDpctor = (TextView) toInflate.findViewById(R.id.tv_doctor_name);
        ImageView ivShareBgDefault = (ImageView) toInflate.findViewById(R.id.iv_share_bg_default);

        ivHsImg.setImageBitmap(bitmaps[0]);

        tvDesTopic.setText(des);

        tvNameDpctor.setText(name);


        // TextUtils.isEmpty is true for both null and "", so des = "" shows the default background
        // image.
        if (TextUtils.isEmpty(des)){
            ivShareBgDefault.setVisibility(View.VISIBLE);
        }else {
            ivShareBgDefault.setVisibility(View.GONE);
        }

        // Sizes are given in dp and converted to pixels. The result is cached in mBitmap even when
        // it is null because the drawing cache could not be built.
        mBitmap = creatShotView(toInflate,(int)AppUtils.dpToPx(context, 211),(int)AppUtils.dpToPx(context, 169),IMG_MINIPROGRAM);

        if (listener != null) listener.onSuccess(mBitmap);

    }

    /**
     * bitmaps[0] is the single downloaded head image. The text fields are set as given, null
     * included, and the view is captured at 150 by 130 dp.
     */
    private void onDownloadImageSucceed(Bitmap[] bitmaps,String userName,String typeStr,String desStr,String addStr){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View toInflate = inflater.inflate(
                R.layout.layout_doctor_share_bitmap, null);


        RoundedImageView ivHeadImg = (RoundedImageView) toInflate.findViewById(R.id.iv_doctor_img); //首图
        TextView tvUserName = (TextView) toInflate.findViewById(R.id.tv_doctor_name);
        TextView tvType = (TextView) toInflate.findViewById(R.id.tv_doctor_type);
        TextView tvAddress = (TextView) toInflate.findViewById(R.id.tv_doctor_address);
        TextView tvDes = (TextView) toInflate.findViewById(R.id.tv_doctor_info);

        ivHeadImg.setImageBitmap(bitmaps[0]);

        tvUserName.setText(userName);

        tvType.setText(typeStr);

        tvDes.setText(desStr);

        tvAddress.setText(addStr);

        mBitmap = creatShotView(toInflate,(int)AppUtils.dpToPx(context, 150),(int)AppUtils.dpToPx(context, 130),IMG_MINIPROGRAM);

        if (listener != null) listener.onSuccess(mBitmap);

    }


    /**
     * Only the QR bitmap at index 0 is drawn; the rest of the layout comes from its static
     * resources, captured at 136 by 150 dp.
     */
    private void onDownloadQRImageAndBackImageSucceed(Bitmap[] bitmaps){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View toInflate = inflater.inflate(
                R.layout.layout_share_miniprogram_bitmap, null);

        CircleImageView ivQRCodeImg  = (CircleImageView) toInflate.findViewById(R.id.iv_share_qrcode); //二维码图片

        ivQRCodeImg.setImageBitmap(bitmaps[0]);


        mBitmap = creatShotView(toInflate,(int)AppUtils.dpToPx(context, 136),(int)AppUtils.dpToPx(context, 150),IMG_TIMELINE);

        if (listener != null) listener.onSuccess(mBitmap);

    }


    /**
     * 截图
     *
     * type 1->小程序分享,2->朋友圈分享
     */

    public Bitmap creatShotView(View v, int w, int h,int type) {

        Bitmap bitmap = null;
        v.setDrawingCacheEnabled(true); //解决缓存为空的问题

        // Both branches measure with EXACTLY specs of w and h, so type does not change the result.
        if (type == IMG_MINIPROGRAM) {
            v.measure(View.MeasureSpec.makeMeasureSpec(
                    w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h,
                            View.MeasureSpec.EXACTLY));
        }else  {
            v.measure(View.MeasureSpec.makeMeasureSpec(
                    w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h,
                            View.MeasureSpec.EXACTLY));
        }

        // Laying out at the measured size is needed before buildDrawingCache; an unlaid view has
        // zero size and yields no cache.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache(); //需要调用方法
        bitmap = v.getDrawingCache(); //这就是要保存的bitmap对象了
        if (bitmap != null) {
            // The copy is needed because disabling the drawing cache on the next line destroys the
            // cached bitmap. When the cache is null, caching stays enabled and null is returned.
            bitmap = Bitmap.createBitmap(bitmap);
            v.setDrawingCacheEnabled(false); //缓存完后关闭
        }

        return bitmap;
    }

    //后台依次下载各个地址的图片
    class DownLoadShareImageTask extends AsyncTask<Void,Integer ,Bitmap[]> {
        String[] urls;
        ShowImageFromNetListener mListener;

        public DownLoadShareImageTask(String[] urls,ShowImageFromNetListener listener) {
            this.urls = urls;
            mListener = listener;

        }

        /**
         * Runs on a worker thread. Each Glide submit().get() blocks until that image is decoded,
         * so URLs load one after another and the result keeps array order.
         */
        @Override
        protected Bitmap[] doInBackground(Void... args) {
            Bitmap mBitmap = null;


            try {
                List<Bitmap> bitmapList = new ArrayList<>();
                for (String url : urls) {
                    mBitmap = Glide.with(AppContextUtil.getAppContext())
                                .asBitmap()
                                .load(url)
                                .submit()
                                .get();
                    bitmapList.add(mBitmap);
                }

                return bitmapList.toArray(new Bitmap[bitmapList.size()]);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            // An interruption or a failed load discards images already fetched and returns null,
            // which onPostExecute turns into onError(null).
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap[] bitmaps) {
            super.onPostExecute(bitmaps);
            // Runs on the main thread, so the creator's layout inflation and snapshot happen
            // there.
            if (bitmaps != null) {
                mListener.onSuccess(bitmaps);
            }else {
                mListener.onError(null);
            }


        }
    }

    //下载图片失败
    private void onDownloadError(Error error) {
        // The Error passed in is null for every failure this class reports.
        if (listener != null) {
            listener.onError(error);
        }
    }

    //加载图片成功/失败的回调接口
    public interface ShowImageFromNetListener {
        void onSuccess(Bitmap[] bitmaps);

        void onError(Error error);
    }

    /**
     * onSuccess is called synchronously on the caller's thread when a cached image exists;
     * otherwise it is called on the main thread after download.
     */
    public interface ShareImageCreatorListener {
        void onSuccess(Bitmap mBitmap);
        void onError(Error error);
    }

}
