/*
 * Shows any view in a focusable popup with a small arrow image that points at a target, either a
 * screen point or an anchor view. Both show methods follow the same order. They detach the arrow,
 * measure the bare content to choose above or below, re-add the arrow on the matching side and
 * measure again. Then they clamp the horizontal offset to the screen and set the arrow's left
 * margin so it lines up with the target.
 */
package me.garsavio.widget.menu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.widget.ResourceIds;
import me.garsavio.widget.popup.PopupUtils;

public class DirectionalPopupMenu {
    private PopupWindow mPopupWindow;
    private LinearLayout mContentView;
    private ImageView mIvDirect;
    /**
     * Five dp in pixels. Half of it pads the wrapper's sides, twice it pads the arrow, and it is
     * the gap used in the above-or-below test.
     */
    private int mDp5;
    /**
     * Screen width, read once at construction; all horizontal clamping uses it.
     */
    private int mScreenWidthPx;

    public DirectionalPopupMenu(@NonNull View contentView) {
        mDp5 = AppUtils.dpToPx(contentView.getContext(), 5.0f);
        mScreenWidthPx = contentView.getContext().getResources().getDisplayMetrics().widthPixels;

        mContentView = new LinearLayout(contentView.getContext());
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContentView.setPadding(mDp5 / 2, 0, mDp5 / 2, 0);

        mContentView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mIvDirect = new ImageView(contentView.getContext());
        mIvDirect.setPadding(mDp5 * 2, 0, mDp5 * 2, 0);

        mPopupWindow = new PopupWindow(mContentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // A non-null background, even an empty one, lets outside touches dismiss the popup
        // together with setOutsideTouchable.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable((Bitmap) null));
        mPopupWindow.setOutsideTouchable(true);
    }

    /**
     * isUp means the popup sits above the target, so a down-pointing arrow is appended below the
     * content; otherwise an up-pointing arrow goes first. Fresh layout params reset any left
     * margin from an earlier show. The arrow must already be detached, since addView rejects a
     * view that still has a parent.
     */
    protected void addDirectImageView(boolean isUp) {
        mIvDirect.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (isUp) {
            mIvDirect.setImageResource(ResourceIds.Drawable2.icon_popup_expend_menu_direct_down);
            mContentView.addView(mIvDirect);
        } else {
            mIvDirect.setImageResource(ResourceIds.Drawable2.icon_popup_expend_menu_direct_up);
            mContentView.addView(mIvDirect, 0);
        }
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public DirectionalPopupMenu setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mPopupWindow.setOnDismissListener(listener);
        return this;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public void showAtLocation(Activity activity, Point location) {
        if (activity == null || location == null) {
            return;
        }

        int xoff = 0;
        int yoff = 0;

        // The first measure excludes the arrow and only decides the side; measure(0, 0) asks for
        // the unspecified natural size. The arrow of an earlier show is taken out first.
        mContentView.removeView(mIvDirect);
        mContentView.measure(0, 0);
        mIvDirect.measure(0, 0);
        // Above is chosen only when the point leaves room above it for the content, the gap and
        // the arrow.
        boolean isArrowUp = location.y > (mContentView.getMeasuredHeight() + mDp5 + mIvDirect.getMeasuredHeight());
        addDirectImageView(isArrowUp);

        mContentView.measure(0, 0);
        // The popup's left goes to 0 if the content is wider than the screen or the point is
        // within half a width of the left edge. It is right-aligned if the point is near the right
        // edge, and centred on the point otherwise. E.g. with screen 1080 and width 400, x=500
        // gives 300 and x=1000 gives 680.
        if (mScreenWidthPx >= mContentView.getMeasuredWidth()) {
            if (mContentView.getMeasuredWidth() / 2 <= location.x) {
                if ((mContentView.getMeasuredWidth() / 2 + 1) > (mScreenWidthPx - location.x)) {
                    xoff = mScreenWidthPx - mContentView.getMeasuredWidth();
                } else {
                    xoff = location.x - mContentView.getMeasuredWidth() / 2;
                }
            }
        }
        yoff = location.y;

        // The popup's bottom sits at the point when there is room above; otherwise its top starts
        // at the point.
        if (yoff > mContentView.getMeasuredHeight()) {
            yoff -= mContentView.getMeasuredHeight();
        }

        // arrow
        if (mIvDirect.getMeasuredWidth() / 2 < (location.x - xoff)) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIvDirect.getLayoutParams();
            if ((mIvDirect.getMeasuredWidth() / 2) > (mScreenWidthPx - location.x)) {
                lp.leftMargin = mScreenWidthPx - xoff - mIvDirect.getMeasuredWidth();
            } else {
                lp.leftMargin = location.x - xoff - mIvDirect.getMeasuredWidth() / 2;
            }
            mIvDirect.setLayoutParams(lp);
        }

        // NO_GRAVITY on the root view makes xoff and yoff window coordinates.
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView().getRootView(), Gravity.NO_GRAVITY, xoff, yoff);
    }

    /**
     * Targets the centre of the anchor's visible rect. Returns without showing if the anchor is
     * hidden or fully clipped.
     */
    public void showAsDropDown(View anchor) {
        if (anchor == null || !anchor.isShown()) {
            return;
        }
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        if (rect.isEmpty()) {
            return;
        }
        int x = rect.left;
        int y = rect.top;
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;

        int xoff = 0;
        int yoff = 0;

        mContentView.removeView(mIvDirect);
        mContentView.measure(0, 0);
        mIvDirect.measure(0, 0);
        boolean isArrowUp = y > (mContentView.getMeasuredHeight() + mDp5 + mIvDirect.getMeasuredHeight());
        addDirectImageView(isArrowUp);
        mContentView.measure(0, 0);
        // xoff is relative to the anchor's left, so -x reaches the screen's left edge and (width -
        // contentWidth) / 2 centres over the anchor. E.g. anchor left 100, width 200 and content
        // 300 give xoff -50, so the popup spans 50 to 350.
        if (mScreenWidthPx >= mContentView.getMeasuredWidth()) {
            if (mContentView.getMeasuredWidth() / 2 <= (x + width / 2)) {
                if ((mContentView.getMeasuredWidth() / 2 + 1) > (mScreenWidthPx - x - width / 2)) {
                    xoff = mScreenWidthPx - mContentView.getMeasuredWidth() - x;
                } else {
                    xoff = (width - mContentView.getMeasuredWidth()) / 2;
                }
            } else {
                xoff = -x;
            }
        } else {
            xoff = -x;
        }
        // When there is room above, yoff lifts the popup by the anchor height plus its own height;
        // otherwise it stays 0.
        if (y > mContentView.getMeasuredHeight()) {
            yoff = -height - mContentView.getMeasuredHeight();
        }

        // arrow
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIvDirect.getLayoutParams();
        // Centres the arrow on the anchor. With the example above and a 60px arrow, 100 + 50 - 30
        // = 120, so the arrow's centre lands at 50 + 120 + 30 = 200.
        lp.leftMargin = (width / 2) - xoff - mIvDirect.getMeasuredWidth() / 2;
        mIvDirect.setLayoutParams(lp);

        PopupUtils.showPopupWindow(mPopupWindow, anchor, xoff, yoff);
    }
}
