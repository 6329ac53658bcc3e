/*
 * Shows remote images in an ImageView through the app's Glide setup, with an optional default
 * image and error resource. setImageURL first shows the current default, then picks a Glide
 * transform from the view's scale type. It then loads with the default as placeholder. setGifImage
 * loads animated GIFs without those steps. The default is held as either a Bitmap or a resource
 * id, never both, since each setter clears the other. Exceptions during load setup are caught and
 * passed to reportError instead of propagating.
 */
package me.garsavio.cycommon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;

import java.util.HashMap;

import me.garsavio.cycommon.third.glide.GlideApp;
import me.garsavio.cycommon.third.glide.GlideRequest;

public class WebImageView extends ImageView {

    public WebImageView(Context context) {
        super(context);
    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageURL(String url, Context context) {
        setImageURL(url, context, null);
    }

    public void setImageURL(String url, Context context, RequestListener<Drawable> listener) {
        try {
            // Shows the default at once, so the previous image is replaced before the new load
            // starts.
            resetDefault();

            if (TextUtils.isEmpty(url)) {
                // Clearing cancels any pending load into this view that could otherwise arrive
                // later; it can also blank the view, so the default is applied again.
                GlideApp.with(context).clear(this);
                resetDefault();
                return;
            }
            GlideRequest<Drawable> request = GlideApp.with(context).load(url);
            if (listener != null) {
                request.listener(listener);
            }

            // FIT_CENTER, FIT_START and FIT_END map to centerInside, FIT_XY gets no transform, and
            // any other type, such as CENTER or MATRIX, gets centerCrop.
            if (getScaleType() == ScaleType.FIT_CENTER
                    || getScaleType() == ScaleType.FIT_START
                    || getScaleType() == ScaleType.FIT_END) {
                request.centerInside();
            } else if (getScaleType() != ScaleType.FIT_XY) {
                request.centerCrop();
            }
            // The Bitmap default is checked first, though the setters keep at most one of the two
            // set.
            if (mDefaultImage != null) {
                request.placeholder(new BitmapDrawable(context.getResources(), mDefaultImage));
            } else if (mDefaultResourceId != null) {
                request.placeholder(mDefaultResourceId);
            }

            if (mErrorResourceId != null) {
                request.error(mErrorResourceId);
            }

            request.into(this);

        } catch (Exception ex) {
            ex.printStackTrace();
            reportError(context, ex);
        }
    }

    void resetDefault() {
        if (mDefaultImage != null) {
            setDefaultImage(mDefaultImage);
        }
        if (mDefaultResourceId != null) {
            setDefaultResourceId(mDefaultResourceId);
        }
    }


    /**
     * Keeps at most the first 200 characters of the exception text, so a 350-character string is
     * cut to characters 0 to 199, stored under the keys type and info.
     */
    private void reportError(Context context, Exception ex) {
        HashMap<String,String> map = new HashMap<>();
        if (!TextUtils.isEmpty(ex.toString())) {
            int max = 200;
            int stringSize = ex.toString().length();
            if (stringSize > max) {
                stringSize = max;
            }
            String info = ex.toString().substring(0, stringSize);
            map.put("type", "Glide");
            map.put("info", info);
        }
    }



    public void setGifImage(String url, Context context) {
        setGifImage(url, context, null);
    }

    public void setGifImage(String url, Context context, RequestListener<GifDrawable> listener) {
        try {
            // An empty url returns without clearing, so the view keeps whatever it showed before.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            GlideRequest<GifDrawable> request = GlideApp.with(context).asGif().load(url);
            if (listener != null) {
                request.listener(listener);
            }
            Log.d("glide-gif: ", url);
            // DATA stores the downloaded source bytes on disk rather than a decoded or transformed
            // result.
            request.diskCacheStrategy(DiskCacheStrategy.DATA).into(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            reportError(context, ex);
        }
    }


    private Bitmap mDefaultImage;

    public Bitmap getDefaultImage() {
        return mDefaultImage;
    }

    /**
     * Displays the bitmap immediately and drops any resource-id default, so resetDefault and the
     * placeholder use this bitmap.
     */
    public void setDefaultImage(Bitmap bitmap) {
        mDefaultImage = bitmap;
        mDefaultResourceId = null;
        setImageBitmap(mDefaultImage);
    }


    private Integer mDefaultResourceId;

    public Integer getDefaultResourceId() {
        return mDefaultResourceId;
    }

    /**
     * Drops any Bitmap default and displays the resource immediately.
     */
    public void setDefaultResourceId(Integer id) {
        mDefaultResourceId = id;
        if (mDefaultImage != null) {
            mDefaultImage = null;
        }
        setImageResource(mDefaultResourceId);
    }


    private Integer mErrorResourceId;

    public void setErrorResourceId(Integer id) {
        mErrorResourceId = id;
    }

}
