/*
 * Binds OfflineClinicListMainActivity in code, using the ids named in that class's ContentView,
 * IntentArgs, ViewBinding and ClickResponder annotations. It supplies the layout and copies the
 * tab_type extra into mTabType. It routes clicks on the back and location views to onBackClick and
 * onLocationClick, and assigns the view fields the activity uses after creation.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class OfflineClinicListMainActivity$$Processor<T extends OfflineClinicListMainActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return AppResources.Layout2.activity_offline_clinic_list;
    }

    @Override
    protected void parseExtrasInternal(final T activity,Bundle extras) {
        // Without extras, mTabType keeps its current value; that value is also the default when
        // tab_type is absent.
        if (extras == null) {
            return;
        }

        activity.mTabType = extras.getInt("tab_type", activity.mTabType);
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        View view;
        view = getView(activity, AppResources.IdRes2.find_doctor_imageview_back, null);
        // A view that is not found gets no listener, and binding continues.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View p1) {
                    activity.onBackClick(p1);
                }
            });
        }
        view = getView(activity, AppResources.IdRes2.offline_clinic_location, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View p1) {
                    activity.onLocationClick(p1);
                }
            });
        }
        activity.mRadioGroup = (RadioGroup) getView(activity, AppResources.IdRes2.offline_clinic_rg, activity.mRadioGroup);
        activity.mFindClinicRb = (RadioButton) getView(activity, AppResources.IdRes2.offline_clinic_find_clinic_rb, activity.mFindClinicRb);
        activity.mFindExpertRb = (RadioButton) getView(activity, AppResources.IdRes2.offline_clinic_find_expert_rb, activity.mFindExpertRb);
        activity.mSpecialListRb = (RadioButton) getView(activity, AppResources.IdRes2.offline_clinic_list, activity.mSpecialListRb);
        // The location view both carries the click listener above and is held as mLocationTextView
        // to show the city name.
        activity.mLocationTextView = (TextView) getView(activity, AppResources.IdRes2.offline_clinic_location, activity.mLocationTextView);
    }
}
