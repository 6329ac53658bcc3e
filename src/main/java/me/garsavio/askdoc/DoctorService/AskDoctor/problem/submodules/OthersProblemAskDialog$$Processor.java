/*
 * Copies the dialog's construction arguments into its fields and wires its click handlers and
 * views, so that OthersProblemAskDialog.onCreateView can call bindViews and then parseExtras on
 * the processor it looks up for its class. Each argument key here matches the key that newInstance
 * writes, and a key that is absent leaves the field's current value in place. Clicks on the two
 * option rows go to onClickAskType, clicks on the ask button go to onClickAsk, and the two text
 * views and two image views are stored in the fragment's fields.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.model.ProblemDetail;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class OthersProblemAskDialog$$Processor<T extends OthersProblemAskDialog> extends V4FragmentProcessor<T> {
    @Override
    protected void parseExtrasInternal(T fragment, Bundle extras) {
        // A null bundle leaves every field as it was; for example, a dialog created without
        // setArguments keeps mFromSearch false.
        if (extras != null) {
            fragment.mAskContent = extras.getString("hp12", fragment.mAskContent);
            fragment.mDoctorId = extras.getString("f4", fragment.mDoctorId);
            fragment.mDoctorName = extras.getString("f5", fragment.mDoctorName);
            // The key is checked first so that a missing entry does not overwrite mGraphBuyInfo
            // with null; the cast expects the BottomDetail that newInstance stored with
            // putSerializable.
            if (extras.containsKey("g9")) {
                fragment.mGraphBuyInfo = (ProblemDetail.BottomDetail) extras.get("g9");
            }
            fragment.mFromSearch = extras.getBoolean("k1", fragment.mFromSearch);
        }
    }

    @Override
    protected void bindViewsInternal(final T fragment, View contentView) {
        View container;
        // A listener is attached only when the view is found, so a layout without one of these ids
        // is skipped and no exception is thrown.
        container = getView(contentView, AppResourceIds.IdRes2.dialog_others_pro_rl_graph, null);
        if (container != null) {
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onClickAskType(v);
                }
            });
        }
        View container2 = getView(contentView, AppResourceIds.IdRes2.dialog_others_pro_rl_free, null);
        if (container2 != null) {
            container2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onClickAskType(v);
                }
            });
        }
        View container3 = getView(contentView, AppResourceIds.IdRes2.dialog_others_pro_tv_ask, null);
        if (container3 != null) {
            container3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onClickAsk(v);
                }
            });
        }
        // Each lookup passes the field's existing value as the fallback, so a view that is not
        // found leaves its field unchanged.
        fragment.mTVGraph = (TextView) getView(contentView, AppResourceIds.IdRes2.dialog_others_pro_tv_graph, fragment.mTVGraph);
        fragment.mIVGraph = (ImageView) getView(contentView, AppResourceIds.IdRes2.dialog_others_pro_iv_graph, fragment.mIVGraph);
        fragment.mTVFree = (TextView) getView(contentView, AppResourceIds.IdRes2.dialog_others_pro_tv_free, fragment.mTVFree);
        fragment.mIVFree = (ImageView) getView(contentView, AppResourceIds.IdRes2.dialog_others_pro_iv_free, fragment.mIVFree);
    }
}
