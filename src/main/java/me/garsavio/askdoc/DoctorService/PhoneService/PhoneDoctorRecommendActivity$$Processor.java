/*
 * Connects the doctor recommendation screen to the activity processor's hooks. It supplies the
 * layout, fills the screen's view fields from their resource ids, and subscribes to one refresh
 * action, routing that broadcast to the screen's selection handler. It also copies the order id
 * from the launch extras.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class PhoneDoctorRecommendActivity$$Processor<T extends PhoneDoctorRecommendActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return me.garsavio.askdoc.AppResourceIds.LayoutRes2.activity_phone_doctor_recommend;
    }

    @Override
    protected void bindViewsInternal(T target) {
        // Each getView call gets the field's current value along with the id; results for the
        // list, button and header are cast to the narrower types those fields declare.
        target.mEmptyLayout = getView(target, me.garsavio.askdoc.AppResourceIds.IdRes2.phone_recommend_doc_empty_layout, target.mEmptyLayout);
        target.mUnEmptyLayout = getView(target, me.garsavio.askdoc.AppResourceIds.IdRes2.phone_recommend_doc_un_empty_layout, target.mUnEmptyLayout);
        target.mDoctorListView = (ListView) getView(target, me.garsavio.askdoc.AppResourceIds.IdRes2.phone_recommend_doc_list_view, target.mDoctorListView);
        target.mSubmitButton = (TextView) getView(target, me.garsavio.askdoc.AppResourceIds.IdRes2.phone_recommend_doc_submit, target.mSubmitButton);
        target.mHeadTipView = (TextView) getView(target, me.garsavio.askdoc.AppResourceIds.IdRes2.phone_recommend_doc_list_head, target.mHeadTipView);
    }

    @Override
    protected String[] getBroadcastActions(T target) {
        return new String[]{"me.garsavio.GarsavioIntent.ACTION_REFRESH_PHONE_DOCTOR_RECOMMEND_LIST"};
    }

    @Override
    public void onReceiveBroadcastInternal(T target, Intent intent) {
        String action = intent.getAction();
        // The hash switch narrows the action, and equals then confirms the exact string before the
        // screen's onSelectedItem runs; any other action is ignored.
        switch (action.hashCode()) {
            case 216322429:
                if (action.equals("me.garsavio.GarsavioIntent.ACTION_REFRESH_PHONE_DOCTOR_RECOMMEND_LIST")) {
                    target.onSelectedItem(target, intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle extras) {
        // Without extras the order id is left untouched; with extras the field's current value is
        // the fallback when the key is absent.
        if (extras == null) return;
        target.mOrderId = (java.lang.String) extras.getString("h14", target.mOrderId);
    }
}
