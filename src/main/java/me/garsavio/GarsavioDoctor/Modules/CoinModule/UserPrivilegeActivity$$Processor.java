/*
 * Binds UserPrivilegeActivity to the activity_my_privilege layout and assigns its seven view
 * fields by id. Unlike the user info binder, it attaches no click listeners.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class UserPrivilegeActivity$$Processor<T extends UserPrivilegeActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return R.layout.activity_my_privilege;
    }

    @Override
    protected void bindViewsInternal(T target) {
        // views
        target.mTvName = (TextView) getView(target, R.id.mytask_tv_name, target.mTvName);
        target.mTvLevel = (TextView) getView(target, R.id.mytask_tv_level, target.mTvLevel);
        target.mTvGrowth = (TextView) getView(target, R.id.mytask_tv_growth, target.mTvGrowth);
        target.mTvDistance = (TextView) getView(target, R.id.mytask_tv_distance, target.mTvDistance);
        target.mTvFraction = (TextView) getView(target, R.id.mytask_tv_fraction, target.mTvFraction);
        // The element with this id in the layout must be an ExperienceBar, or the cast throws
        // ClassCastException.
        target.mEbExperience = (ExperienceBar) getView(target, R.id.mytask_eb_experience, target.mEbExperience);
        target.mLvPrivileges = (ListView) getView(target, R.id.mytask_lv_privileges, target.mLvPrivileges);

    }
}
