/*
 * Supplies the intro screen's layout id, copies three intent extras into the activity's annotated
 * fields and binds its views, mirroring the activity's @ContentView, @IntentArgs, @ViewBinding and
 * @ClickResponder annotations. Each extra read falls back to the field's current value, so a
 * missing key leaves that field unchanged. The doctor header's click listener forwards to the
 * activity's gotoDoctorDetail, and the remaining lookups assign view fields the activity later
 * reads in refreshView and initListView.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.widget.widget.AutoFeedLineLayout;

public class OfflineClinicAppointIntroActivity$$Processor<T extends OfflineClinicAppointIntroActivity>
        extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        return AppResources.Layout2.activity_offline_clinic_appoint_intro;
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle extras) {
        // With no bundle at all, the three fields keep their current values.
        if (extras == null) return;
        activity.mClinicDoctorId = extras.getString("clinic_doctor_id", activity.mClinicDoctorId);
        // The "k1" value is later passed on unchanged when the activity opens the info creation
        // screen.
        activity.mFrom = extras.getInt("k1", activity.mFrom);
        activity.mRecommedDoctorId = extras.getString("recommend_doctor_id", activity.mRecommedDoctorId);
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        View view;

        // The click target is looked up with null as the third argument and only gets a listener
        // when the lookup returns a view.
        view = getView(activity, AppResources.IdRes2.expert_index_info, null);
        if (view != null) view.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                activity.gotoDoctorDetail(view);
            }
        });

        // Each cast must match the view class in the layout, or a ClassCastException is thrown
        // here.
        activity.mScrollView =
            (ScrollView) getView(activity, AppResources.IdRes2.expert_index_scrollview, activity.mScrollView);
        activity.mDocImageView =
            (RoundedImageView) getView(activity, AppResources.IdRes2.expert_index_portrait, activity.mDocImageView);
        activity.mDocDetailNameView =
            (TextView) getView(activity, AppResources.IdRes2.expert_index_name, activity.mDocDetailNameView);
        activity.mDocTittle =
            (TextView) getView(activity, AppResources.IdRes2.expert_index_title, activity.mDocTittle);
        activity.mDocExpertise =
            (TextView) getView(activity, AppResources.IdRes2.expert_index_expertise, activity.mDocExpertise);
        activity.mTVTag =
            (TextView) getView(activity, AppResources.IdRes2.expert_index_tag, activity.mTVTag);
        activity.mGoodAtLayout =
            (LinearLayout) getView(activity, AppResources.IdRes2.expert_index_good_at_layout, activity.mGoodAtLayout);
        activity.mGoodAtView =
            (AutoFeedLineLayout) getView(activity, AppResources.IdRes2.expert_index_good_at, activity.mGoodAtView);
        activity.mListView =
            (ListView) getView(activity, AppResources.IdRes2.expert_index_appointment_list, activity.mListView);
        activity.mEmptyView =
            (ImageView) getView(activity, AppResources.IdRes2.expert_index_appointment_list_empty_view, activity.mEmptyView);
    }

}
