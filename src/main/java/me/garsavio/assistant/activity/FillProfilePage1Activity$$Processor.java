/*
 * Wires FillProfilePage1Activity for the ActivityProcessor base. It names the layout and assigns
 * the age gallery, sex radio group and next button fields by resource id. It also copies the "k1"
 * intent extra into mFrom.
 */
package me.garsavio.assistant.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioGroup;

import me.garsavio.assistant.AppResources;
import me.garsavio.ehr.widget.ValueGallery;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class FillProfilePage1Activity$$Processor<T extends FillProfilePage1Activity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T t, Context context)
    {
    	return AppResources.LayoutRes2.activity_ehr_fillprofile_p1;
    }    

    @Override
    protected void bindViewsInternal(T t)
    {
    	t.mAgeGallery = (ValueGallery)getView(t, AppResources.IdRes2.activity_ehr_fillprofile_p1_valuegallery_age, t.mAgeGallery);
    	t.mRGSex = (RadioGroup)getView(t, AppResources.IdRes2.activity_ehr_fillprofile_p1_rg_sex, t.mRGSex);
    	t.mNext = (Button)getView(t, AppResources.IdRes2.activity_ehr_fillprofile_p1_next, t.mNext);
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle bundle)
    {
        // With a null bundle, mFrom stays as it was. A missing "k1" key also keeps the current
        // value, because mFrom is passed as the default.
        if (bundle == null) {
            return;
        }
    	t.mFrom = bundle.getString("k1", t.mFrom);
    }

}
