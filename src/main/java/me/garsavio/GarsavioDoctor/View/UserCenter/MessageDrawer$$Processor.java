/*
 * Wires a MessageDrawer to views in an inflated source view. It first looks up the navigation icon
 * to attach a NaviClickListener that holds both this processor and the target. It then fills the
 * drawer's four bound view fields by id, casting each lookup to that field's type.
 */
package me.garsavio.GarsavioDoctor.View.UserCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.widget.widget.RefreshableListView;

public class MessageDrawer$$Processor<T extends MessageDrawer> extends
        GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T target, View sourceView) {
        View view = getView(sourceView, R.id.menu_message_navi_iv, null);
        if (view != null) {
            view.setOnClickListener(new NaviClickListener(this, target));
        }
        // Each field lookup passes the field's current value as the last argument, where the
        // click-listener lookup above passed null.
        target.mMenuButton = (ImageView) getView(sourceView, R.id.menu_message_navi_iv, target.mMenuButton);
        target.mListView = (RefreshableListView) getView(sourceView, R.id.menu_message_refresh_rlv, target.mListView);
        target.mEmptyView = (TextView) getView(sourceView, R.id.menu_message_empty_tv, target.mEmptyView);
        target.mLoadingView = (RelativeLayout) getView(sourceView, R.id.menu_message_loading_rl, target.mLoadingView);
    }
}
