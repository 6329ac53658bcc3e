/*
 * Sizes an image view so its height follows the drawable's aspect ratio at whatever width the
 * parent offers; with no drawable, the measurement from ImageView stands.
 */
package me.garsavio.GarsavioDoctor.Modules.Wear.Widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ImageViewFitX extends ImageView
{
    public ImageViewFitX(Context context)
    {
        super(context);
    }
    
    public ImageViewFitX(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public ImageViewFitX(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        if (drawable != null)
        {
            int drawableHeight = drawable.getIntrinsicHeight();
            int drawableWidth = drawable.getIntrinsicWidth();
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Integer math: a 200x100 drawable at width 600 gives 100 * 600 / 200 = 300. A zero
            // intrinsic width gives height 0 rather than dividing by zero.
            int height = drawableWidth == 0 ? 0 : (drawableHeight * width / drawableWidth);
            setMeasuredDimension(width, height);
        }
    }
}
