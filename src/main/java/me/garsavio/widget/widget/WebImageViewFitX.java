/*
 * Sizes a web image view so that its width follows the measured width spec and its height keeps
 * the drawable's aspect ratio. autoFit is overridden to return false.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import me.garsavio.base.image.WebImageView;

/**
 * 宽度取测量给定的宽度，高度按图片的宽高比计算
 */
@Deprecated
public class WebImageViewFitX extends WebImageView{
	
	public WebImageViewFitX(Context context) {
		super(context);
	}
	
	public WebImageViewFitX(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public WebImageViewFitX(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// The base pass runs first, so without a drawable its measurement stands unchanged.
		super.onMeasure(widthSpec, heightSpec);
		
		Drawable drawable = getDrawable();
		if (drawable != null) {
			int height = drawable.getIntrinsicHeight();
			int width = drawable.getIntrinsicWidth();
			int widthSize = MeasureSpec.getSize(widthSpec);
			// Example: a 200x100 drawable given a width of 600 gets a height of 600*100/200 = 300.
			// An intrinsic width of 0 gives a height of 0, which avoids dividing by zero.
			int heightSize = width == 0 ? 0 : (widthSize * height / width);
			setMeasuredDimension(widthSize, heightSize);
		}
	}
	
    
    @Override
	protected boolean autoFit() {
		return false;
	}
}
