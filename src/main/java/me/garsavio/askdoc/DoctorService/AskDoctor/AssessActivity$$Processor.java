/*
 * Wires an AssessActivity to its layout and launch arguments, so that AssessActivity's annotations
 * take effect. layoutResource supplies the same layout that @ContentView names. bindViewsInternal
 * copies each view into the field whose @ViewBinding id matches. parseExtrasInternal copies each
 * extra into the field whose @IntentArgs key matches. Renaming an id or key on either side means
 * changing it here as well.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class AssessActivity$$Processor<T extends AssessActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(final T activity, final Context context) {
        return AppResourceIds.LayoutRes2.activity_problem_comment;
    }

    /**
     * Each getView call receives the field's current value as its third argument, and the result
     * is cast to the field's declared widget type.
     */
    @Override
    protected void bindViewsInternal(final T activity) {
        View viewWithIdStr = null;

        // shield layout
        viewWithIdStr = getView(activity, AppResourceIds.IdRes2.problem_asess_shield_layout, null);
        if (viewWithIdStr != null) {
            viewWithIdStr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onShieldViewClicked(v);
                }
            });
        }

        activity.mLLMain = (LinearLayout) getView(activity, AppResourceIds.IdRes2.problem_assess_ll_main, activity.mLLMain);
        activity.mDocNameView = (TextView) getView(activity, AppResourceIds.IdRes2.problem_asess_tv_doc_name, activity.mDocNameView);
        activity.mDocTitleView = (TextView) getView(activity, AppResourceIds.IdRes2.problem_asess_tv_doc_title, activity.mDocTitleView);
        activity.mDocAvatarView = (RoundedImageView) getView(activity, AppResourceIds.IdRes2.problem_asess_iv_doc_avatar, activity.mDocAvatarView);
        activity.mDocDetailView = (TextView) getView(activity, AppResourceIds.IdRes2.problem_asess_tv_doc_detail, activity.mDocDetailView);
        activity.mBadRadioButton = (RadioButton) getView(activity, AppResourceIds.IdRes2.problem_asess_rbtn_bad, activity.mBadRadioButton);
        activity.mGoodRadioButton = (RadioButton) getView(activity, AppResourceIds.IdRes2.problem_asess_rbtn_good, activity.mGoodRadioButton);
        activity.mBestRadioButton = (RadioButton) getView(activity, AppResourceIds.IdRes2.problem_asess_rbtn_better, activity.mBestRadioButton);
        activity.mAssessDetailLayout = (LinearLayout) getView(activity, AppResourceIds.IdRes2.problem_asess_layout_assess_detail, activity.mAssessDetailLayout);
        activity.mInputTipView = (TextView) getView(activity, AppResourceIds.IdRes2.problem_asess_input_tip, activity.mInputTipView);
        activity.mContentView = (EditText) getView(activity, AppResourceIds.IdRes2.problem_asess_edittext_content, activity.mContentView);
        // The same id is looked up a second time to fill mShieldLayout, whose visibility
        // showButtonChanged switches.
        activity.mShieldLayout = getView(activity, AppResourceIds.IdRes2.problem_asess_shield_layout, activity.mShieldLayout);
        activity.mShieldView = (CheckBox) getView(activity, AppResourceIds.IdRes2.problem_asess_shield_view, activity.mShieldView);
    }

    /**
     * Runs with the launch extras; a null bundle leaves every argument field as it was.
     */
    @Override
    protected void parseExtrasInternal(final T activity, Bundle bundle) {
        if (bundle == null) {
            return;
        }

        // Each getString call uses the field's existing value as the default, so a key missing
        // from the bundle keeps the field's current value instead of overwriting it with null.
        activity.mProblemId = bundle.getString("f1", activity.mProblemId);
        activity.mId = bundle.getString("z0", activity.mId);
        activity.mFromType = bundle.getString("k1", activity.mFromType);
        activity.mDoctorId = bundle.getString("f4", activity.mDoctorId);
        activity.mDoctorName = bundle.getString("f5", activity.mDoctorName);
        activity.mDoctorTitle = bundle.getString("g0", activity.mDoctorTitle);
        activity.mDoctorAvatar = bundle.getString("g8", activity.mDoctorAvatar);
        activity.mDoctorDetail = bundle.getString("z13", activity.mDoctorDetail);
        activity.mQAType = bundle.getString("arg_qa_biz_type", activity.mQAType);

    }
}
