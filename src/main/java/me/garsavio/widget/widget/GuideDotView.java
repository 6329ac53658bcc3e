/*
 * Draws a horizontal row of dotNum circles whose diameter equals the view height, spread from the
 * left edge to the right edge. The dot at index position gets the selected color and every other
 * dot the unselected color, so a position outside 0..dotNum-1 selects none. setPosition and
 * setDotNum redraw at once, while the color setters only store a resource id that is read on the
 * next draw.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.View;
import me.garsavio.widget.ResourceIds;

public class GuideDotView extends View{

	 private int dotNum = 3;
	 private int position = 0;
	 private Paint paint=new Paint(); 

	 @ColorRes
	 private int mSelectedColor = ResourceIds.Color2.A1;

	 @ColorRes
	 private int mUnSelectedColor = ResourceIds.Color2.dot;

	 public GuideDotView(Context context) {  
		 super(context); 
	 }  

	 public GuideDotView(Context context, AttributeSet attrs, int defStyle) {  
		 super(context, attrs, defStyle);  
	}  

	 public GuideDotView(Context context, AttributeSet attrs) {  
		 super(context, attrs);  
	}  

	public void setPosition(int position){  
		this.position = position;  
		invalidate();  
	} 

	public void setDotNum(int num) {
		dotNum = num;
		invalidate();
	}

	@Override  
	protected void onDraw(Canvas canvas) {  
		super.onDraw(canvas);  
		int radius = getHeight()/2; 

		//点间的距离  
		int space = (getWidth()-2*radius);  
		// With more than one dot, the gap between centers divides the width left after one
		// diameter, e.g. width 100, height 20 and 3 dots give radius 10, space 40 and centers at
		// 10, 50, 90. A single dot sits at x = radius.
		if(dotNum > 1) {
			space = (getWidth()-2*radius)/(dotNum - 1);  
		}
		paint.setAntiAlias(true);//抗锯齿   
		for(int i = 0; i < dotNum; i++) {  
			if(i == position)  
				paint.setColor(this.getResources().getColor(mSelectedColor));  
			else  
				paint.setColor(this.getResources().getColor(mUnSelectedColor));  

			canvas.drawCircle(radius+i*space, radius, radius, paint);  
		}  
	}  
	
	public void setSelectedColor(@ColorRes int color)  {
		mSelectedColor = color;
	}
	
	public void setUnSelectedColor(@ColorRes int color) {
		mUnSelectedColor = color;
	}
}
