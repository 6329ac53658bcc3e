/*
 * Ties a DragBackLayout to an activity's lifecycle. onActivityCreate makes the window translucent
 * and builds the layout. onPostCreate, which runs once the content view is set, moves the decor's
 * content into it. onPostCreate therefore requires onActivityCreate to have run first.
 */
package me.garsavio.widget.widget.dragback;

import android.app.Activity;
import android.view.View;

/**
 * Gives an activity a {@link DragBackLayout}: call onActivityCreate from onCreate and
 * onPostCreate from onPostCreate.
 */
public class DragBackHelper {

    private final Activity mActivity;
    private DragBackLayout mDragBackLayout;

    public DragBackHelper(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreate() {
        DragBackUtil.convertActivityToTranslucent(mActivity);
        mDragBackLayout = new DragBackLayout(mActivity);
    }

    public void onPostCreate() {
        mDragBackLayout.attachToActivity(mActivity);
    }

    public View findViewById(int id) {
        // Returns null until onActivityCreate has built the layout.
        return mDragBackLayout == null ? null : mDragBackLayout.findViewById(id);
    }

    public DragBackLayout getDragBackLayout() {
        return mDragBackLayout;
    }
}
