/*
 * Connects UserCenterActivity to its layout. layoutResource names activity_user_center, and
 * bindViewsInternal attaches click listeners that forward to onProfileClicked, onTasksClicked and
 * onMarketClicked, then assigns the activity's nine view fields by resource id. Each listener is
 * attached only when its view is found. The market view receives both a listener and the mLLMarket
 * field.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class UserCenterActivity$$Processor<T extends UserCenterActivity>
    extends ActivityProcessor<T>
{
    @Override
    protected void bindViewsInternal(final T activity)
    {
        android.view.View view = this.getView(activity, R.id.mytask_rl_profile, null);
        if (view != null)
        {
            view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        activity.onProfileClicked(view);
                    }
                }
            );
        }
        // The same local variable is reused for each click target in turn.
        view = this.getView(activity, R.id.mytask_v_tasks, null);
        if (view != null)
        {
            view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        activity.onTasksClicked(view);
                    }
                }
            );
        }
        view = this.getView(activity, R.id.mytask_v_market, null);
        if (view != null)
        {
            view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        activity.onMarketClicked(view);
                    }
                }
            );
        }
        // Each lookup passes the field's current value into getView and casts the result to the
        // field's declared type. mVBadge and mMarketDivider stay plain View, so they need no cast.
        activity.mIvPhoto = (me.garsavio.base.image.WebImageView) this.getView(activity, R.id.mytask_iv_photo, activity.mIvPhoto);
        activity.mTvName = (android.widget.TextView) this.getView(activity, R.id.mytask_tv_name, activity.mTvName);
        activity.mTvPhone = (android.widget.TextView) this.getView(activity, R.id.mytask_tv_phone_num, activity.mTvPhone);
        activity.mTvLevel = (android.widget.TextView) this.getView(activity, R.id.mytask_tv_level, activity.mTvLevel);
        activity.mTvCoin = (android.widget.TextView) this.getView(activity, R.id.mytask_tv_coin_num, activity.mTvCoin);
        activity.mVBadge = this.getView(activity, R.id.mytask_v_badge, activity.mVBadge);
        activity.mLLMarket = (android.widget.LinearLayout) this.getView(activity, R.id.mytask_v_market, activity.mLLMarket);
        activity.mMarketDivider = this.getView(activity, R.id.mytask_v_market_divider, activity.mMarketDivider);
        activity.mTVMarket = (android.widget.TextView) this.getView(activity, R.id.mytask_v_market_title, activity.mTVMarket);
    }

    @Override
    protected int layoutResource(T activity, android.content.Context context)
    {
        return R.layout.activity_user_center;
    }
}
