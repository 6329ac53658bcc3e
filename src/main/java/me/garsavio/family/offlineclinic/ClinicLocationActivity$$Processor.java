/*
 * Prepares a ClinicLocationActivity: it supplies the layout, assigns the four view fields by id,
 * and reads the reset flag from the launching extras. Each getView call passes the field's current
 * value along with the id. Extras parsing keeps the field's existing value when the key is absent.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ClinicLocationActivity$$Processor<T extends ClinicLocationActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T target, Context context) {
   return AppResources.Layout2.activity_clinic_location;
    }

    @Override
    protected void bindViewsInternal(final T target) {
        target.mLocationTv = (TextView) getView(target, me.garsavio.family.AppResources.IdRes2.activity_clinic_location_current, target.mLocationTv);
        target.mLocationTipTv = (TextView) getView(target, me.garsavio.family.AppResources.IdRes2.activity_clinic_location_tip, target.mLocationTipTv);
        target.mNoClinicTv = (TextView) getView(target, me.garsavio.family.AppResources.IdRes2.activity_clinic_location_no_tip, target.mNoClinicTv);
        target.mGridView = (GridView) getView(target, me.garsavio.family.AppResources.IdRes2.activity_clinic_location_gv, target.mGridView);

    }

    @Override
    protected void parseExtrasInternal(final T target, Bundle extras) {
        // With no extras, mIsResetCity keeps its declared default of false.
        if (extras == null) return;
        target.mIsResetCity = extras.getBoolean("clinic_location_flag", target.mIsResetCity);
    }

}
