/*
 * Binds the pedometer activity layout to a fragment of type T. layoutResource supplies the layout
 * id, and bindViewsInternal then works on the inflated content view in two passes. The first pass
 * finds six clickable views and sends their clicks to the fragment's handler methods. The second
 * pass looks up each view the fragment keeps and stores it in the matching field. Two ids,
 * gold_shop and gold_content, share one handler, onGoldShopClick.
 */
package me.garsavio.assistant.frag;

import android.content.Context;
import android.view.View;

import me.garsavio.assistant.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

/**
 * The type parameter is bounded by PedometerActiveFragment, so this binder also serves its
 * subclasses.
 */
public class PedometerActiveFragment$$Processor<T extends PedometerActiveFragment> extends V4FragmentProcessor<T>{

@Override
protected int layoutResource(T fragment, Context context) {
// This is the same layout that the fragment names by string in its ContentView annotation.
return AppResources.LayoutRes2.pedometer_active_fragment;
}

@Override
protected void bindViewsInternal(final T fragment, View contentView) {
// One variable is reused for every lookup. Each null check means a layout that lacks an id simply
// gets no listener for it, rather than failing.
View v;
// This id is bound twice: it gets a click listener here and is stored in mGetGold further down.
v = getView(contentView,
AppResources.IdRes2.pedometer_active_everyday_get_gold,
null);
if (v != null) {
v.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
fragment.onGetGoldClick(view);
}
});
}
v = getView(contentView,
AppResources.IdRes2.pedometer_active_5days_get_gold,
null);
if (v != null) {
v.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
fragment.on5DaysGetGoldClick(view);
}
});
}
v = getView(contentView,
AppResources.IdRes2.pedometer_active_detail,
null);
if (v != null) {
v.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
fragment.onDetailClick(view);
}
});
}
v = getView(contentView,
AppResources.IdRes2.pedometer_active_gold_shop,
null);
if (v != null) {
v.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
fragment.onGoldShopClick(view);
}
});
}
// gold_content sends its clicks to the same handler as gold_shop, matching the two ids listed on
// onGoldShopClick.
v = getView(contentView,
AppResources.IdRes2.pedometer_active_gold_content,
null);
if (v != null) {
v.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
fragment.onGoldShopClick(view);
}
});
}
v = getView(contentView,
AppResources.IdRes2.pedometer_active_invite_friends,
null);
if (v != null) {
v.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
fragment.onInviteFriendsClick(view);
}
});
}
// Each lookup passes the field's current value as the third argument, and the result is cast to
// the field's declared type. If the layout has a view of another class at this id, the cast throws
// ClassCastException while binding.
fragment.mActiveTitle = (android.widget.TextView)
getView(contentView,
AppResources.IdRes2.pedometer_active_title,
fragment.mActiveTitle);
fragment.mEveryDayIcon = (me.garsavio.base.image.WebImageView)
getView(contentView,
AppResources.IdRes2.step_activity_every_day_icon,
fragment.mEveryDayIcon);
fragment.mEveryDayTip1 = (android.widget.TextView)
getView(contentView,
AppResources.IdRes2.pedometer_active_everyday_tip1,
fragment.mEveryDayTip1);
fragment.mEveryDayTip2 = (android.widget.TextView)
getView(contentView,
AppResources.IdRes2.pedometer_active_everyday_tip2,
fragment.mEveryDayTip2);
fragment.mGetGold = (android.widget.TextView)
getView(contentView,
AppResources.IdRes2.pedometer_active_everyday_get_gold,
fragment.mGetGold);
fragment.m5DaysIcon = (me.garsavio.base.image.WebImageView)
getView(contentView,
AppResources.IdRes2.step_activity_5day_icon,
fragment.m5DaysIcon);
fragment.m5DaysTip1 = (android.widget.TextView)
getView(contentView,
AppResources.IdRes2.pedometer_active_5days_tip1,
fragment.m5DaysTip1);
fragment.m5DaysTip2 = (android.widget.TextView)
getView(contentView,
AppResources.IdRes2.pedometer_active_5days_tip2,
fragment.m5DaysTip2);
fragment.m5DayGetGold = (android.widget.TextView)
getView(contentView,
AppResources.IdRes2.pedometer_active_5days_get_gold,
fragment.m5DayGetGold);
fragment.mMyGold = (android.widget.TextView)
getView(contentView,
AppResources.IdRes2.pedometer_active_my_gold,
fragment.mMyGold);
fragment.mMoney = (android.widget.TextView)
getView(contentView,
AppResources.IdRes2.pedometer_active_my_money,
fragment.mMoney);
fragment.mGift1 = (me.garsavio.base.image.WebImageView)
getView(contentView,
AppResources.IdRes2.pedometer_active_gift_img1,
fragment.mGift1);
fragment.mGift1Num = (android.widget.TextView)
getView(contentView,
AppResources.IdRes2.pedometer_active_gift_tv1,
fragment.mGift1Num);
fragment.mGift2 = (me.garsavio.base.image.WebImageView)
getView(contentView,
AppResources.IdRes2.pedometer_active_gift_img2,
fragment.mGift2);
fragment.mGift2Num = (android.widget.TextView)
getView(contentView,
AppResources.IdRes2.pedometer_active_gift_tv2,
fragment.mGift2Num);
fragment.mGift3 = (me.garsavio.base.image.WebImageView)
getView(contentView,
AppResources.IdRes2.pedometer_active_gift_img3,
fragment.mGift3);
fragment.mGift3Num = (android.widget.TextView)
getView(contentView,
AppResources.IdRes2.pedometer_active_gift_tv3,
fragment.mGift3Num);
fragment.mGift4 = (me.garsavio.base.image.WebImageView)
getView(contentView,
AppResources.IdRes2.pedometer_active_gift_img4,
fragment.mGift4);
fragment.mGift4Num = (android.widget.TextView)
getView(contentView,
AppResources.IdRes2.pedometer_active_gift_tv4,
fragment.mGift4Num);
// mActiveDetail is a plain View, so no cast is needed. It uses the same id as the detail click
// listener above.
fragment.mActiveDetail = getView(contentView,
AppResources.IdRes2.pedometer_active_detail,
fragment.mActiveDetail);
}

}
