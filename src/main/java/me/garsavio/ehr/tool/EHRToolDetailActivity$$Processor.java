/*
 * Connects EHRToolDetailActivity to the ActivityProcessor base: it names the layout, binds views
 * and clicks, routes one broadcast, and reads launch extras. bindViewsInternal attaches click
 * listeners that call the activity's forward, backward and view-all handlers, then stores the
 * looked-up views in the activity's fields. getBroadcastActions lists the single action that
 * onReceiveBroadcastInternal routes to onLoginChanged. parseExtrasInternal copies the ehrtype and
 * uid extras.
 */
package me.garsavio.ehr.tool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class EHRToolDetailActivity$$Processor<T extends EHRToolDetailActivity> extends ActivityProcessor<T> {

    protected int layoutResource(T activity, Context context) {
        return AppResources.LayoutRes2.activity_ehr_healthtool;
    }
    
    protected void bindViewsInternal(final T activity) {
        View forwardBtn = getView(activity, AppResources.Id.activity_ehr_healthtool_imgbtn_forward, null);
        // The listener is attached only when the view is found, so a layout without this control
        // simply gets no handler instead of failing.
        if(forwardBtn != null) {
            forwardBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    activity.onForwardArrowClicked(view);
                }
            });
        }
        
        View backwardBtn = getView(activity, AppResources.Id.activity_ehr_healthtool_imgbtn_backward, null);
        if(backwardBtn != null) {
            backwardBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    activity.onBackwardArrowClicked(view);
                }
            });
        }
        
        View viewall = getView(activity, AppResources.Id.activity_ehr_healthtool_viewall, null);
        if(viewall != null) {
            viewall.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    activity.onViewAllClicked(view);
                }
            });
        }
        
        activity.mRLContent = (RelativeLayout) getView(activity, AppResources.Id.activity_ehr_healthtool_rl_content, activity.mRLContent);
        activity.mTvEmpty = (TextView) getView(activity, AppResources.Id.activity_ehr_healthtool_tv_empty, activity.mTvEmpty);
        // The same backward and forward views that received listeners above are looked up again
        // here to fill the activity's fields.
        activity.mBackwardButton = (ImageButton) getView(activity, AppResources.Id.activity_ehr_healthtool_imgbtn_backward, activity.mBackwardButton);
        activity.mForwardButton = (ImageButton) getView(activity, AppResources.Id.activity_ehr_healthtool_imgbtn_forward, activity.mForwardButton);
        activity.mViewPager = (ViewPager) getView(activity, AppResources.Id.activity_ehr_healthtool_viewpager_singledata, activity.mViewPager);
    }
    
    protected String[] getBroadcastActions(T activity) {
        return new String[]{"me.garsavio.ehr_database_login" };
    }
    
    public void onReceiveBroadcastInternal(T activity, Intent intent) {
        String action = intent.getAction();
        // Matching on the hash picks a case cheaply. The equals check then confirms the action,
        // since different strings can share a hash. Any other action falls to default and does
        // nothing.
        switch(action.hashCode()) {
        case -530232297:
            if(action.equals("me.garsavio.ehr_database_login")) {
                activity.onLoginChanged(activity, intent);
            }
            break;
        default:
            break;
        }
    }

    protected void parseExtrasInternal(T activity, Bundle bundle) {
        // With no bundle, the fields keep their declared initial values of -1.
        if(bundle == null)
            return;
        // The field's current value is the default, so a missing key leaves it unchanged instead
        // of resetting it to 0.
        activity.mEHRToolId = bundle.getInt("ehrtype", activity.mEHRToolId);
        activity.mUID = bundle.getLong("uid", activity.mUID);
    }
}
