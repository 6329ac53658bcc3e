/*
 * Wires FamilyDocCardIntroActivity from its annotations. It supplies the layout, connects the
 * recharge view's click to gotoRechargeClick, fills the three bound view fields, and copies the
 * "z13" extra into personInfo.
 */
package me.garsavio.family.purchase;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.base.fragment.CommonWebViewFragment;

/**
 * auto generated file
 */
public class FamilyDocCardIntroActivity$$Processor<T extends FamilyDocCardIntroActivity> extends me.garsavio.g7anno.processor.ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context mContext) {
        return me.garsavio.family.AppResources.Layout2.activity_personal_doc_intro;
    }

    @Override
    protected void bindViewsInternal(final T activity) {

        // bind  click responder 
        View view = getView(activity, me.garsavio.family.AppResources.IdRes2.recharge, null);
        if(view != null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.gotoRechargeClick(v);
                }
            });
        }


        // bind view 
        activity.mRecharge = (TextView)getView(activity, me.garsavio.family.AppResources.IdRes2.recharge, activity.mRecharge);
        activity.mUnrechargeLayout = (LinearLayout)getView(activity, me.garsavio.family.AppResources.IdRes2.un_recharge, activity.mUnrechargeLayout);
        activity.mWebViewFragment = (CommonWebViewFragment)getV4Fragment(activity, me.garsavio.family.AppResources.IdRes2.card_fragment_webview, activity.mWebViewFragment);
    }

    @Override
    protected void parseExtrasInternal(final T activity, Bundle extras) {
        // With no extras, personInfo keeps its null default.
        if(extras == null){
            return;
        }
        String key = null;
        // parse z13
        key = "z13";
        // A missing key leaves personInfo untouched. A present value must be a VipType or the cast
        // throws.
        if(extras.containsKey(key))
        activity.personInfo = (me.garsavio.family.vip.VipTypeList.VipType)extras.get(key);

    }
}
