/*
 * Image view that stores the URL it should show and accepts loaded bitmaps only for that URL,
 * ignoring null bitmaps. A separate pending flag starts true in every constructor and is cleared
 * only by clearLoadPending.
 */
package me.garsavio.GarsavioDoctor.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import me.garsavio.GarsavioDoctor.image.ImageLoadCallback;

public class WebImageView extends ImageView implements ImageLoadCallback {
    private String url;
    private boolean loadPending;

    public final void onBitmapLoaded(Bitmap bitmap, String url) {
        // A bitmap whose url differs from the stored one, e.g. after setUrl was called again, is
        // ignored.
        if(bitmap != null && url.equals(this.url))
            setImageBitmap(bitmap);
    }

    public final void setUrl(String url)
    {
        this.url = url;
    }

    public final boolean hasUrl()
    {
        // False until setUrl is given a non-null value.
        return url != null;
    }

    public final String getUrl()
    {
        return url;
    }

    public WebImageView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        loadPending = true;
    }

    public WebImageView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        loadPending = true;
    }

    public final boolean isLoadPending() {
        return loadPending;
    }

    public final void clearLoadPending() {
        loadPending = false;
    }

    public WebImageView(Context context)
    {
        super(context);
        loadPending = true;
    }
}
