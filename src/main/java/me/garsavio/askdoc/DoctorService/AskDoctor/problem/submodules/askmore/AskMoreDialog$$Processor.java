/*
 * Binds AskMoreDialog's views after its layout is inflated. First it attaches click listeners that
 * forward the ask button and the close icon to onClickAsk and onClickClose. Then it looks up each
 * annotated view by resource id and stores it in the matching field. AskMoreDialog.onCreateView
 * gets this processor through ProcessorLookup and calls bindViews right after inflating, so the
 * fields are ready before the dialog uses them.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.askmore;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class AskMoreDialog$$Processor<T extends AskMoreDialog> extends V4FragmentProcessor<T> {
    @Override
    protected void bindViewsInternal(final T viewHolder, View v) {

        // A listener is attached only when getView returns a view, so a layout without this id
        // just leaves the click unwired.
        View mView1 = getView(v, AppResourceIds.IdRes2.dialog_askmore_bt_ask, null);
        if (mView1 != null) {
            mView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.onClickAsk(view);
                }
            });
        }

        View mView2 = getView(v, AppResourceIds.IdRes2.dialog_askmore_iv_close, null);
        if (mView2 != null) {
            mView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.onClickClose(view);
                }
            });
        }
        // The ask button id is looked up a second time to fill mTVAsk, which the dialog enables
        // and relabels. Each field lookup passes the field's current value as the last argument.
        viewHolder.mTVAsk = (TextView) getView(v, AppResourceIds.IdRes2.dialog_askmore_bt_ask, viewHolder.mTVAsk);

        viewHolder.mLVDcotorList = (ListView) getView(v, AppResourceIds.IdRes2.dialog_askmore_lv_doctorlist, viewHolder.mLVDcotorList);

        viewHolder.mLLContainer = (LinearLayout) getView(v, AppResourceIds.IdRes2.dialog_alert_ll_container, viewHolder.mLLContainer);

        viewHolder.mTVTips = (TextView) getView(v, AppResourceIds.IdRes2.dialog_askmore_tv_tips, viewHolder.mTVTips);

        viewHolder.mLLLoading = (LinearLayout) getView(v, AppResourceIds.IdRes2.dialog_askmore_loading, viewHolder.mLLLoading);

        viewHolder.mProgressBar = (ProgressBar) getView(v, AppResourceIds.IdRes2.dialog_askmore_loading_progress, viewHolder.mProgressBar);

        viewHolder.mIVLoadingFail = (ImageView) getView(v, AppResourceIds.IdRes2.dialog_askmore_loading_fail, viewHolder.mIVLoadingFail);

        viewHolder.mTVLoadingFail = (TextView) getView(v, AppResourceIds.IdRes2.dialog_askmore_loading_tip, viewHolder.mTVLoadingFail);

    }

}
