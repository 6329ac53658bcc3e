/*
 * Draws a circle outline with a tick inside, animating the tick once begin() is called and drawing
 * it whole once finish() is called. begin and finish only set flags; onDraw advances the two tick
 * strokes by 2 px per frame and asks for another frame, so the drawing speed follows the frame
 * rate. Before begin it redraws every 100 ms, waiting for a flag.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.widget.ResourceIds;

public class DrawTickView extends View {

	public DrawTickView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public DrawTickView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public DrawTickView(Context context) {
		super(context);
	}

	
	public boolean begin;
	public boolean finish;
	private int line1_x = 0;
	private int line1_y = 0;
	private int line2_x = 0;
	private int line2_y = 0;
	
	@Override
	protected void onDraw(Canvas canvas) {
		// A new Paint is built on every frame.
		Paint paint = new Paint();
		paint.setColor(getResources().getColor(ResourceIds.Color2.A1));
		paint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
		int center_x = getWidth()/2;
		int center_y = getHeight()/2;
		int start_x = center_x - getWidth()/6;
		// center_y is the tick's vertical base.
		int radius = getWidth()/2 - 5;
		canvas.drawCircle(center_x, center_y, radius, paint);
		
		paint.setStrokeWidth(AppUtils.dpToPx(getContext(), 2.5f));
		if(finish) {
			// Example: width 140 gives radius 65, temp 18 and start_x 47; the first stroke drops
			// 18 px at 45 degrees, the second rises 32 px up and right.
			int temp = radius*2/7;
			canvas.drawLine(start_x, center_y, start_x + temp, center_y + temp, paint);
			canvas.drawLine(start_x + temp, center_y + temp, start_x + temp + radius/2, center_y + temp - radius/2, paint);
		}else if(begin) {
			// The first stroke grows 2 px per axis each frame up to radius*2/7.
			if(line1_x < radius*2/7) {
				line1_x += 2;
				line1_y += 2;
			}
			canvas.drawLine(start_x, center_y, start_x + line1_x, center_y + line1_y, paint);
			
			// Runs once: the second stroke starts at the first stroke's end, which is pushed 1 px
			// further.
			if(line1_x >= radius*2/7 && (!mStartSecondFlag)) {
				mStartSecondFlag = true;
				line2_x = line1_x;
				line2_y = line1_y;
				line1_x = line1_x + 1;
				line1_y = line1_y + 1;
			}
			
			// The second stroke climbs up and right until its x passes radius*2/7 + radius/2.
			if (line1_x >= radius * 2/7 && line2_x <= radius*2/7 + radius/2) {
				line2_x += 2;
				line2_y -= 2;
			}
			canvas.drawLine(start_x + line1_x, center_y + line1_y, start_x + line2_x, center_y + line2_y, paint);
			// While begun and not finished it keeps asking for frames, even after both strokes
			// reach full length.
			postInvalidate();
		}else {
			// Polls every 100 ms until begin or finish is set.
			postInvalidateDelayed(100);
		}
	}
	
	public void begin() {
		begin = true;
	}
	
	public void finish() {
		finish = true;
	}
	
	private boolean mStartSecondFlag = false;
}
