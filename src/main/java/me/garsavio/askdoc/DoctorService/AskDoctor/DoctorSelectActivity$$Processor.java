/*
 * Connects the doctor-selection screen to its layout, views and launch extras. It returns the
 * layout resource, looks up the tips, submit and list views, and sends clicks on the submit view
 * to onClickSubmit. It also copies the intent extras into the activity's fields.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.AskDoctor.Data.DoctorSelectData;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class DoctorSelectActivity$$Processor<T extends DoctorSelectActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T activity, Context context) {
        return R.layout.activity_doctor_select;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        View view;

        // This lookup passes null as the fallback and is used only to attach the click listener,
        // so the submit view is fetched twice.
        view = getView(activity, R.id.doc_select_tv_submit, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onClickSubmit(v);
                }
            });
        }

        activity.mTVTips = (TextView) getView(activity, R.id.doc_select_tv_tips, activity.mTVTips);
        activity.mTVSubmit = (TextView) getView(activity, R.id.doc_select_tv_submit, activity.mTVSubmit);
        activity.mLVDoctor = (ListView) getView(activity, R.id.doc_select_lv_container, activity.mLVDoctor);
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle extras) {
        // With no extras, every field keeps the initializer declared in the activity, such as
        // greenCardVipEnableWay = -1.
        if (extras == null) {
            return;
        }

        // Each getter uses the field's current value as its default, so an absent key leaves that
        // field unchanged.
        activity.mIsAskMore = extras.getBoolean("ARG_IS_ASK_MORE", activity.mIsAskMore);
        activity.mProblemId = extras.getString("f1", activity.mProblemId);
        // The containsKey guard leaves mDocSelectData null when "z13" is absent, and that null
        // makes onContinueCreate load the data from the network.
        if (extras.containsKey("z13")) {
            activity.mDocSelectData = (DoctorSelectData) extras.get("z13");
        }
        activity.mEmergencyFromType = extras.getString("emergency_from_type", activity.mEmergencyFromType);
        activity.isGreenCardVip = extras.getBoolean("ARG_IS_GREEN_CARD_VIP", activity.isGreenCardVip);
        activity.greenCardVipEnableWay = extras.getInt("ARG_GREEN_CARD_VIP_ENABLE_WAY", activity.greenCardVipEnableWay);
    }
}
