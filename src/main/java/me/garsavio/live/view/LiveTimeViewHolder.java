/*
 * Shows a time entry by reusing the home item layout; the view-count text shows timeStr instead.
 */
package me.garsavio.live.view;

import android.content.Context;

import me.garsavio.live.AppResources;
import me.garsavio.live.model.LiveItem;

public class LiveTimeViewHolder extends LiveItemViewHolder {
    @Override
    public int getViewLayout(LiveItem liveItem) {
        return AppResources.LayoutRes2.live_home_item;
    }

    @Override
    public void setData(Context context, LiveItem timeItem) {
        super.setData(context, timeItem);
        // Clears any drawables the shared layout puts beside that text.
        mViewNumView.setCompoundDrawables(null, null, null, null);
        mViewNumView.setText(timeItem.timeStr);
    }

}
