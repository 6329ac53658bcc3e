/*
 * Shows a centered dialog for a run of days at 5000 steps. It highlights each reached day up to
 * mDayOf5000, lets the user claim a coin reward and shares a screenshot of the content area. The
 * host calls setData before showing, because onCreateView reads the day count in initViews and
 * stores today's date as the shown date in preferences. Claiming goes through takeGold. A
 * logged-out user sets mAutoTakeCoin, so onResume claims once they come back logged in. The
 * network scheduler is built lazily on the first claim and destroyed with the fragment.
 */
package me.garsavio.pedometer.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.GarsavioDoctor.Activities.Account.DAULoginActivity;
import me.garsavio.base.sns.SNSSimpleDialogFragment;
import me.garsavio.library.image.ImageUtils;
import me.garsavio.library.utils.DateUtils;
import me.garsavio.library.utils.ScreenShotUtils;
import me.garsavio.model.data.CoinTask;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.user.User;
import me.garsavio.pedometer.DrawableRes;
import me.garsavio.pedometer.IdRes;
import me.garsavio.pedometer.LayoutRes;
import me.garsavio.pedometer.PedometerColors;
import me.garsavio.pedometer.StringRes;

public class StepCounter5000Dialog extends SNSSimpleDialogFragment {

	@ViewBinding(idStr = "step_counter_record_text_view_days")
	private TextView mDayText;

	@ViewBinding(idStr = "step_counter_record_image_view_23")
	private ImageView mImage23;

	@ViewBinding(idStr = "step_counter_record_image_view_34")
	private ImageView mImage34;

	@ViewBinding(idStr = "step_counter_record_image_view_45")
	private ImageView mImage45;

	@ViewBinding(idStr = "step_counter_record_text_view_day2")
	private TextView mTextDay2;

	@ViewBinding(idStr = "step_counter_record_text_view_day3")
	private TextView mTextDay3;

	@ViewBinding(idStr = "step_counter_record_text_view_day4")
	private TextView mTextDay4;

	@ViewBinding(idStr = "step_counter_record_text_view_day5")
	private TextView mTextDay5;

	@ViewBinding(idStr = "step_counter_record_text_view_banner")
	private TextView mTextBanner;

	@ViewBinding(idStr = "step_counter_record_text_view_take")
	TextView mTextTake;

	@ViewBinding(idStr = "stepcounter_record_layout_share")
	private View mLayoutShare;

	@ViewBinding(idStr = "step_counter_record_relativelayout_content")
	protected View mContentLayout;

	protected OperationScheduler scheduler;

	/**
	 * Day count in the run. initViews treats 2 to 5 as highlight levels, and share swaps the
	 * banner only at 5.
	 */
	protected int mDayOf5000 = 1;

	/**
	 * Set when claiming had to wait for login. onResume clears it before it claims, so a return
	 * claims at most once.
	 */
	private boolean mAutoTakeCoin = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		getDialog().getWindow().setGravity(Gravity.CENTER);

		View root = inflater.inflate(LayoutRes.dialog_step_counter_5000_steps, container);
		ViewBinder.bindView(root, this);
		ClickUtils.p(root, this);

		initViews();

		// Runs on every view creation, so recreating the dialog rewrites today's date under this
		// key.
		PreferenceUtils.setTo(getActivity(),
				"StepCounterManager", "me.garsavio.model.app.PK.KEY_STEP_COUNTER_5000_SHOWN_DATE",
				DateUtils.getServerStrYMD(Calendar.getInstance()));

		return root;
	}

	protected void initViews() {
		int textColor = getResources().getColor(PedometerColors.pedometer_theme_color);

		// cases fall through so every day up to the current one is highlighted
		switch (mDayOf5000) {
			// Only day 5 swaps the banner for the take button, so the claim control is shown only
			// on the fifth day.
			case 5:
				mTextBanner.setVisibility(View.INVISIBLE);
				mTextTake.setVisibility(View.VISIBLE);
				mTextDay5.setTextColor(textColor);
				mTextDay5.setBackgroundResource(DrawableRes.pedometer_circle_enable);
			case 4:
				mTextDay4.setTextColor(textColor);
				mTextDay4.setBackgroundResource(DrawableRes.pedometer_circle_enable);

				mImage45.setImageResource(DrawableRes.pedometer_triangle_enable);
			case 3:
				mTextDay3.setTextColor(textColor);
				mTextDay3.setBackgroundResource(DrawableRes.pedometer_circle_enable);

				mImage34.setImageResource(DrawableRes.pedometer_triangle_enable);
			case 2:
				mTextDay2.setTextColor(textColor);
				mTextDay2.setBackgroundResource(DrawableRes.pedometer_circle_enable);

				mImage23.setImageResource(DrawableRes.pedometer_triangle_enable);
			// Values of 1, 0, negatives or above 5 land here directly and leave every circle and
			// arrow as inflated. For example, 3 enters at case 3 and colors days 3 and 2 plus the
			// 3-4 and 2-3 arrows.
			default:
				break;
		}

		mDayText.setText(String.valueOf(mDayOf5000));
	}

	/**
	 * Must be called before the dialog is shown, since initViews reads mDayOf5000 during
	 * onCreateView.
	 */
	public void setData(int days, FragmentActivity parent) {
		setActivity(parent);
		mDayOf5000 = days;
	}

	@ClickResponder(idStr = "step_counter_record_image_view_close")
	public void close(View v) {
		dismiss();
	}

	/**
	 * Builds one scheduler bound to the current activity and reuses it afterwards. onDestroy only
	 * destroys it if this method has run.
	 */
	public OperationScheduler getScheduler() {
		if (scheduler == null) {
			scheduler = new OperationScheduler(getActivity());
		}
		return scheduler;
	}

	@ClickResponder(idStr = "step_counter_record_text_view_take")
	public void takeGold(View v) {
		if (!User.getUser(getActivity()).isLoggedIn()) {
			NV.o(this, DAULoginActivity.class, "z13", getString(StringRes.register_selection_get_coins));
			// The flag is set after the DAULoginActivity call, so onResume claims automatically
			// when the user returns and login succeeded.
			mAutoTakeCoin = true;
		} else {
			takeCoin();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (mAutoTakeCoin && User.getUser(getActivity()).isLoggedIn()) {
			// Cleared before claiming so a later resume does not send the request again.
			mAutoTakeCoin = false;
			takeCoin();
		}
	}

	private void takeCoin() {
		// Disabled before sending so repeated taps cannot start a second claim. Nothing in this
		// class turns it back on.
		mTextTake.setEnabled(false);

		FinishTaskRequest request = new FinishTaskRequest(this, "/api/gold/task/local/finish?name=steps_award", CoinTask.class, new OnlineDoctorsCallback(this));
		// Sent as a blocking operation with a progress message. The request carries this fragment
		// and a callback built with it.
		getScheduler().sendBlockOperation(getActivity(), request, "正在领取金币");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (scheduler != null) {
			scheduler.destroy();
		}
	}

	@ClickResponder(idStr = {"dialog_dau_share_wx", "dialog_dau_share_wx_timeline", "dialog_dau_share_weibo", "dialog_dau_share_qq"})
	public void share(View v) {
		// The share buttons are hidden and, on day 5, the take button is swapped for the
		// completion banner only while the screenshot is taken. Both are restored right after, so
		// the image shows the banner and no controls.
		mLayoutShare.setVisibility(View.GONE);

		if (mDayOf5000 == 5) {
			mTextTake.setVisibility(View.INVISIBLE);
			mTextBanner.setText("连续5天5000步达成");
			mTextBanner.setVisibility(View.VISIBLE);
		}
		Bitmap bm = ScreenShotUtils.takeScreenShot(mActivity, mContentLayout);

		mLayoutShare.setVisibility(View.VISIBLE);
		if (mDayOf5000 == 5) {
			mTextTake.setVisibility(View.VISIBLE);
			mTextBanner.setVisibility(View.INVISIBLE);

		}
		String shareImagePath = ImageUtils.savePic(bm);
		String description = "";
		String shareDay = "";
		// The prefix depends on the day count. 1 gives the single-day wording, and 2 or more gives
		// the consecutive-day wording with the count inserted, e.g. 4 puts 4 into it. 0 or less
		// leaves it empty.
		if (mDayOf5000 == 1) {
			shareDay = "今天";
		} else if (mDayOf5000 > 1) {
			shareDay = "连续第" + mDayOf5000 + "天";
		}

		String shareContent = shareDay + "达到每日行走5000步的目标了 #健步助手#";


		// The first two targets get only the bitmap with empty texts. The other two also get
		// shareContent, and the last one passes the saved file path instead of the bitmap.
		if (v.getId() == IdRes.dialog_dau_share_wx) {
			setWeixinPlatform("", description, bm, "");
			shareToWeixin();
		} else if (v.getId() == IdRes.dialog_dau_share_wx_timeline) {
			setFriendsPlatform("", description, bm, "");
			shareToFriends();
		} else if (v.getId() == IdRes.dialog_dau_share_weibo) {
			setWeiboPlatform(shareContent, bm);
			shareToWeibo();
		} else if (v.getId() == IdRes.dialog_dau_share_qq) {
			setQZonePlatform(shareContent, description, null, null, shareImagePath);
			shareToQZone();
		}
	}

}
