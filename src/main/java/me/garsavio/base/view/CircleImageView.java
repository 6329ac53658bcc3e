/*
 * Draws the image clipped to a circle inscribed in the measured view, on top of a white disc
 * slightly larger than that circle, so a thin white ring shows around it. Each onDraw rebuilds the
 * clip path from the current size, then draws the white disc, applies the clip, fills the clip
 * white and draws the ImageView content, in that order.
 */
package me.garsavio.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {

	public PaintFlagsDrawFilter mPaintFlagsDrawFilter;
	Path path;
	Paint paint;

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleImageView(Context context) {
		super(context);
		init();
	}

	public void init() {
		mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0,
	            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setColor(0xffffffff);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Both sizes are reduced by 3 px before the centre and radius are taken. For example, a
		// 100x100 view gives 97x97, so the image circle is centred at 48.5 with radius 48.5 and
		// spans 0 to 97. The white disc has radius 50 and spans -1.5 to 98.5.
		float height = getMeasuredHeight() - 3.0f;
        float width = getMeasuredWidth() - 3.0f;

		// The path is created on the first draw and rebuilt on each draw to match the current size.
		if (path == null) {
			path = new Path();
		}
		path.reset();
		path.addCircle(width / 2, height / 2, (float) Math.min(width / 2, height / 2.0), Path.Direction.CCW);
		path.close();
		canvas.drawCircle(width / 2, height / 2, 1.5f
				+ Math.min(width / 2, height / 2), paint);
		int saveCount = canvas.getSaveCount();
		canvas.save();
		canvas.setDrawFilter(mPaintFlagsDrawFilter);
		// Before API 26, REPLACE discards any clip already on the canvas; from API 26, the plain
		// call intersects with it.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			canvas.clipPath(path, Region.Op.REPLACE);
		} else {
			canvas.clipPath(path);
		}
		canvas.setDrawFilter(mPaintFlagsDrawFilter);
		canvas.drawColor(0xffffffff);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}

}
