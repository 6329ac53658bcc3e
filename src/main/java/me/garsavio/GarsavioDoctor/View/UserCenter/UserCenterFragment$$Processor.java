/*
 * Connects the user-center layout to UserCenterFragment. It looks up views by id in the inflated
 * layout and attaches click listeners that call the fragment's @ClickResponder methods. It assigns
 * each @ViewBinding field, cast to that field's declared type. It also lists the broadcast actions
 * the fragment answers and sends each received intent to the matching @BroadcastResponder method,
 * with the fragment's activity as the context. Ids, action strings and method names here repeat
 * the fragment's annotations, so the two must be kept in step.
 */
package me.garsavio.GarsavioDoctor.View.UserCenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

/**
 * T is bounded by UserCenterFragment, so every listener and field assignment below can reach the
 * fragment's protected and package-private members from this same package.
 */
public class UserCenterFragment$$Processor<T extends UserCenterFragment> extends V4FragmentProcessor<T> {



	/**
	 * Works in two passes: click listeners first, then field assignments. Each listener block is
	 * wrapped in its own braces so the local v can be reused without clashing.
	 */
	@SuppressWarnings("all")
	@Override
	protected void bindViewsInternal(final T fragment, View view) {
		{
			// The third argument is null here, so an id missing from the layout gives a null v.
			// The null check then skips the listener, and that row is simply not clickable.
			View v = getView(view, R.id.main_menu_login_portrait_rl, null);
			if ( v!= null) {
				// The listener closes over the final fragment parameter and passes the clicked
				// view straight to the fragment's handler.
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clicked) {
						fragment.onClickUserModule(clicked);
					}
				});

			}
		}

		{
			// The logged-out portrait row calls onClickLoginButton, while the logged-in row above
			// calls onClickUserModule.
			View v = getView(view, R.id.main_menu_logout_portrait_rl, null);
			if ( v!= null) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clicked) {
						fragment.onClickLoginButton(clicked);
					}
				});

			}
		}

		{
			View v = getView(view, R.id.main_menu_coin_shop_rl, null);
			if ( v!= null) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clicked) {
						fragment.onClickCoinShop(clicked);
					}
				});

			}
		}

		{
			View v = getView(view, R.id.account_balance_layout, null);
			if ( v!= null) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clicked) {
						fragment.onClickRecharge(clicked);
					}
				});

			}
		}

		{
			View v = getView(view, R.id.main_menu_recommend_tv, null);
			if ( v!= null) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clicked) {
						fragment.onClickRecommend(clicked);
					}
				});

			}
		}

		{
			View v = getView(view, R.id.main_menu_setting_tv, null);
			if ( v!= null) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clicked) {
						fragment.onClickSetting(clicked);
					}
				});

			}
		}

		{
			View v = getView(view, R.id.main_menu_news_collection_tv, null);
			if ( v!= null) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clicked) {
						fragment.onClickCollect(clicked);
					}
				});

			}
		}

		{
			View v = getView(view, R.id.main_menu_help_and_feedback, null);
			if ( v!= null) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clicked) {
						fragment.onClickSuggestion(clicked);
					}
				});

			}
		}

		{
			View v = getView(view, R.id.main_menu_tv_family_privilege, null);
			if ( v!= null) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clicked) {
						fragment.onClickPrivilege(clicked);
					}
				});

			}
		}

		{
			View v = getView(view, R.id.main_menu_tv_blood_pressure, null);
			if ( v!= null) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clicked) {
						fragment.onClickBloodPressure(clicked);
					}
				});

			}
		}

		{
			View v = getView(view, R.id.main_menu_green_vip, null);
			if ( v!= null) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clicked) {
						fragment.onClickGreenVip(clicked);
					}
				});

			}
		}

		{
			View v = getView(view, R.id.main_menu_tv_ehr, null);
			if ( v!= null) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clicked) {
						fragment.onClickEHR(clicked);
					}
				});

			}
		}

		{
			View v = getView(view, R.id.usercenter_tv_my_live, null);
			if ( v!= null) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clicked) {
						fragment.onMyLiveClick(clicked);
					}
				});

			}
		}

		{
			View v = getView(view, R.id.account_coupons_layout, null);
			if ( v!= null) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clicked) {
						fragment.onClickCoupon(clicked);
					}
				});

			}
		}

		{
			View v = getView(view, R.id.account_coin_layout, null);
			if ( v!= null) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clicked) {
						fragment.onClickCoin(clicked);
					}
				});

			}
		}

		{
			View v = getView(view, R.id.user_center_message_layout, null);
			if ( v!= null) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clicked) {
						fragment.onMessageCenterClick(clicked);
					}
				});

			}
		}

		{
			// The sign view gets a listener here and is also stored in mTvSign further down, so
			// both refer to the same widget.
			View v = getView(view, R.id.user_drawer_sign, null);
			if ( v!= null) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clicked) {
						fragment.onDailySign(clicked);
					}
				});

			}
		}

		// Field binding passes the field's current value as the third argument of getView. The
		// cast must match the widget type in the layout, or binding throws ClassCastException when
		// the view is created.
		fragment.mScrollView = (ScrollView) getView(view, R.id.user_center_scrollview,  fragment.mScrollView);

		fragment.mPortraitLogoutView = (ImageView) getView(view, R.id.main_menu_logout_portrait_iv,  fragment.mPortraitLogoutView);

		// The same row that received the onClickUserModule listener is also kept as
		// mPortraitLoginView for show/hide logic.
		fragment.mPortraitLoginView = (RelativeLayout) getView(view, R.id.main_menu_login_portrait_rl,  fragment.mPortraitLoginView);

		fragment.mTvSign = (TextView) getView(view, R.id.user_drawer_sign,  fragment.mTvSign);

		fragment.mLoginLayout = (RelativeLayout) getView(view, R.id.main_menu_logout_portrait_rl,  fragment.mLoginLayout);

		fragment.mCoinTextView = (TextView) getView(view, R.id.user_drawer_tv_coin,  fragment.mCoinTextView);

		fragment.myCoinRedDot = (ImageView) getView(view, R.id.user_center_my_coin_red_dot,  fragment.myCoinRedDot);

		fragment.mNickNameView = (TextView) getView(view, R.id.user_drawer_username_tv,  fragment.mNickNameView);

		fragment.green_vip_header = (ImageView) getView(view, R.id.img_green_vip_header,  fragment.green_vip_header);

		fragment.mPortraitView = (WebImageView) getView(view, R.id.user_drawer_portrait_wiv,  fragment.mPortraitView);

		fragment.mPrivilegeViewLayout = (TextView) getView(view, R.id.main_menu_tv_family_privilege,  fragment.mPrivilegeViewLayout);

		fragment.myCouponsNum = (TextView) getView(view, R.id.account_coupons_tv,  fragment.myCouponsNum);

		fragment.myCouponsRedDot = (ImageView) getView(view, R.id.user_center_my_coupons_red_dot,  fragment.myCouponsRedDot);

		fragment.mBalanceRedDot = (ImageView) getView(view, R.id.user_center_account_red_dot,  fragment.mBalanceRedDot);

		// mMyLiveView is declared as a plain View, so no cast is applied.
		fragment.mMyLiveView = getView(view, R.id.usercenter_tv_my_live,  fragment.mMyLiveView);

		fragment.mBalanceTv = (TextView) getView(view, R.id.account_balance_tv,  fragment.mBalanceTv);

		fragment.mMessageBadgeTv = (TextView) getView(view, R.id.user_center_message_badge_tv,  fragment.mMessageBadgeTv);

		fragment.mCoinShopIntroTv = (TextView) getView(view, R.id.coin_shop_activity_intro_tv,  fragment.mCoinShopIntroTv);

		fragment.bloodPressureManager = (TextView) getView(view, R.id.main_menu_tv_blood_pressure,  fragment.bloodPressureManager);

		fragment.greenvip = (TextView) getView(view, R.id.main_menu_green_vip,  fragment.greenvip);

	}



	@Override
	protected String[] getBroadcastActions(T fragment) {
		// These three strings must match the case labels in onReceiveBroadcastInternal. An action
		// listed here with no case is received and then ignored by the default branch.
		return new String[]{ 
			"me.garsavio.GarsavioIntent.ACTION_HIDE_FEEDBACK_BADGE",
			"me.garsavio.GarsavioIntent.ACTION_ACTIONBAR_BADGE",
			"login_out",
		};
	}

	@Override
	public void onReceiveBroadcastInternal(T fragment, Intent intent) {
				String action = intent.getAction();
				// Switching on a String compares with equals(), so each label must match the
				// action text exactly, including case.
				switch (action) { 
				case "me.garsavio.GarsavioIntent.ACTION_HIDE_FEEDBACK_BADGE" : 
					// Each handler receives fragment.getActivity() as its context, not the context
					// the broadcast arrived on.
					fragment.onFeedbackMessageClicked(fragment.getActivity(),intent);
				break;
				case "me.garsavio.GarsavioIntent.ACTION_ACTIONBAR_BADGE" : 
					fragment.onMessageBadge(fragment.getActivity(),intent);
				break;
				case "login_out" : 
					fragment.onLoginOut(fragment.getActivity(),intent);
				break;
				// Any other action is dropped silently.
				default:
				break;
				}
	}

	@Override
	protected int layoutResource(T fragment,Context context) {
		// Returns the same layout that the fragment names in @ContentView.
		return R.layout.layout_usercenter;
	}
}
