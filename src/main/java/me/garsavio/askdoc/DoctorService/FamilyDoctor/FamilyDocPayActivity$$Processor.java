/*
 * Supplies FamilyDocPayActivity's layout id, looks up its six bound views by id, and copies the
 * "f4" and "f5" extras into its doctor fields. Each view lookup passes the field's current value
 * as the third argument. A null bundle leaves both doctor fields unchanged, and an absent key
 * keeps the current value as its default.
 */
package me.garsavio.askdoc.DoctorService.FamilyDoctor;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class FamilyDocPayActivity$$Processor<T extends FamilyDocPayActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T t, Context context) {
        return AppResourceIds.LayoutRes2.activity_family_doc_pay;
    }

    @Override
    protected void bindViewsInternal(T t) {
        // Each cast requires the id to resolve to the declared view type; a different type throws
        // ClassCastException.
        t.totalMoney = (TextView)getView(t, AppResourceIds.IdRes2.total_money, t.totalMoney);
        t.expireTime = (TextView)getView(t, AppResourceIds.IdRes2.expire_time, t.expireTime);
        t.doctorName = (TextView)getView(t, AppResourceIds.IdRes2.doctor_name, t.doctorName);
        t.discountLevel = (TextView)getView(t, AppResourceIds.IdRes2.discount_level, t.discountLevel);
        t.relativeLayout = (RelativeLayout)getView(t,
                AppResourceIds.IdRes2.family_doc_discount, t.relativeLayout);
        t.mLinearLayout = (LinearLayout)getView(t,
                AppResourceIds.IdRes2.family_doc_pay_layout_container, t.mLinearLayout);
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle bundle) {
        if (bundle == null) return;
        t.mDoctorId = bundle.getString("f4", t.mDoctorId);
        t.mDoctorName = bundle.getString("f5", t.mDoctorName);
    }
}
