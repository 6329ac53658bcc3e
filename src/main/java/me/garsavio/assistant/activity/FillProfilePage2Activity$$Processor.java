/*
 * Wires FillProfilePage2Activity for the ActivityProcessor base. It names the layout and assigns
 * the height and weight galleries by resource id. It copies the "gender", "age" and "k1" extras
 * into fields with the same keys.
 */
package me.garsavio.assistant.activity;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.assistant.AppResources;
import me.garsavio.ehr.widget.ValueGallery;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class FillProfilePage2Activity$$Processor<T extends FillProfilePage2Activity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T t, Context context)
    {
    	return AppResources.LayoutRes2.activity_ehr_fillprofile_p2;
    }    

    @Override
    protected void bindViewsInternal(T t)
    {
    	t.mHeightGallery = (ValueGallery)getView(t, AppResources.IdRes2.activity_ehr_fillprofile_p2_valuegallery_height, t.mHeightGallery);
    	t.mWeightGallery = (ValueGallery)getView(t, AppResources.IdRes2.activity_ehr_fillprofile_p2_valuegallery_weight, t.mWeightGallery);
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle bundle)
    {
        // A null bundle leaves every field unchanged. Each read passes the field's current value
        // as the default, so a missing key keeps that value. For example, an absent "age" leaves
        // mAge at 0 unless it was set earlier.
        if (bundle == null) {
            return;
        }
    	t.mGender = bundle.getInt("gender", t.mGender);
    	t.mAge = bundle.getInt("age", t.mAge);
    	t.mFrom = bundle.getString("k1", t.mFrom);
    }

}
