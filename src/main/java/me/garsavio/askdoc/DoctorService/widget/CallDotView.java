/*
 * Draws a row of dots along the top of the view, and while the status is connecting it highlights
 * one dot that steps one place per interval and wraps at the ends. setStatus defers update() with
 * post. update() queues one reused runnable after mDuration ms, and that runnable moves the
 * highlight, redraws, and queues itself again for as long as the status stays connecting.
 * mHasRunnable keeps at most one step queued. The three-argument constructor reads dot count,
 * colours, direction, interval, starting status and radius from XML attributes.
 */
package me.garsavio.askdoc.DoctorService.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.cyutil.os.AppUtils;

public class CallDotView extends View {

    /**
     * Drawing highlights only when the status equals STATUS_CONNECTING, so any other value draws
     * like STATUS_STOP.
     */
    public static final int STATUS_STOP = 0;
    public static final int STATUS_CONNECTING = 1;

    private int mDotNum = 3; // 圆点数量
    private int mStatus = STATUS_STOP; // 当前状态
    private int mSpecialIndex = 0; // 高亮圆点下标
    private Paint mPaint = new Paint(); // paint
    private int mNormalColor = Color.GRAY; // 默认圆点颜色
    private int mSpecialColor = Color.GREEN; // 高亮圆点颜色
    private boolean mIsToRight = true; // 高亮点移动方向（是否向右）
    /**
     * Delay in milliseconds between highlight steps, passed to postDelayed.
     */
    private int mDuration = 1000; // 状态轮询间隔
    private Runnable mUpdateRunnable;
    /**
     * True while mUpdateRunnable is queued; update() checks it so repeated calls never queue a
     * second step chain.
     */
    private boolean mHasRunnable;
    /**
     * The 6 px default is kept only by the one-argument constructor; the attribute constructor
     * falls back to 5dp instead.
     */
    private float mRadius = 6; // 半径

    public CallDotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads no attributes, so every field keeps its initial value.
     */
    public CallDotView(Context context) {
        super(context);
    }

    public CallDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, AppResourceIds.styleable.CallDotView, defStyleAttr, 0);
        setDotNum(a.getInt(AppResourceIds.styleable.CallDotView_dotNum, mDotNum));
        mNormalColor = a.getColor(AppResourceIds.styleable.CallDotView_normalColor, mNormalColor);
        mSpecialColor = a.getColor(AppResourceIds.styleable.CallDotView_specialColor, mSpecialColor);
        // A direction attribute of 0 (or none) moves the highlight rightwards; any other value
        // moves it leftwards.
        mIsToRight = a.getInt(AppResourceIds.styleable.CallDotView_direction, 0) == 0;
        mDuration = a.getInt(AppResourceIds.styleable.CallDotView_duration, mDuration);
        // Read after dot count and direction because setStatus uses both to pick the starting dot;
        // the default STATUS_STOP matches the field and changes nothing.
        setStatus(a.getInt(AppResourceIds.styleable.CallDotView_status, mStatus));
        mRadius = a.getDimension(AppResourceIds.styleable.CallDotView_radius, AppUtils.dpToPx(context, 5));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: width 100, radius 6, three dots gives (100 + 12) / 4 = 28, so centres fall at
        // 22, 50 and 78. The cast applies to mRadius before doubling.
        int space = (getWidth() + (int) mRadius * 2) / (mDotNum + 1);
        mPaint.setAntiAlias(true);
        for (int i = 0; i < mDotNum; i++) {
            mPaint.setColor(mStatus == STATUS_CONNECTING && i == mSpecialIndex
                    ? mSpecialColor
                    : mNormalColor);
            // The y centre equals the radius, so the dots touch the top edge.
            canvas.drawCircle(space * (i + 1) - mRadius, mRadius, mRadius, mPaint);
        }
    }

    private void update() {
        if (mUpdateRunnable == null) {
            mUpdateRunnable = new Runnable() {
                @Override
                public void run() {
                    // Cleared first so the update() call below is allowed to queue the next step;
                    // once the status leaves connecting the chain stops here.
                    mHasRunnable = false;
                    if (mStatus == STATUS_CONNECTING) {
                        updateSpecialIndex();
                        postInvalidate();
                        update();
                    }
                }
            };
        }
        if (!mHasRunnable) {
            postDelayed(mUpdateRunnable, mDuration);
            mHasRunnable = true;
        }
    }

    private void updateSpecialIndex() {
        if (mIsToRight) {
            // With three dots rightwards the index goes 0, 1, 2, 0. Leftwards adds mDotNum - 1
            // instead of subtracting 1, which keeps the modulo operand non-negative: 0, 2, 1, 0.
            mSpecialIndex = (mSpecialIndex + 1) % mDotNum;
        } else {
            mSpecialIndex = (mSpecialIndex + mDotNum - 1) % mDotNum;
        }
    }

    public int getDotNum() {
        return mDotNum;
    }

    public void setDotNum(int num) {
        mDotNum = num;
        // postInvalidate lets this be called off the UI thread.
        postInvalidate();
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        if (mStatus != status) {
            // The start index is reset only when leaving STOP: dot 0 for rightwards, the last dot
            // for leftwards. Switching between other statuses keeps the current index.
            if (mStatus == STATUS_STOP) {
                mSpecialIndex = mIsToRight ? 0 : mDotNum - 1;
            }
            mStatus = status;
            post(new Runnable() {
                @Override
                public void run() {
                    update();
                }
            });
        }
    }
}
