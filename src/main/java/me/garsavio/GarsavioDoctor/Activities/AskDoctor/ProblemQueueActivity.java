/*
 * Shows where a queued question stands in the wait and offers ways to speed it up. Each onResume
 * sends a blocking detail request, and renderView turns the response into header, footer and
 * button labels, gold balance and price, and an optional countdown. The once button either runs a
 * free acceleration or opens the pay screen, the VIP button opens the VIP intro, and the gold
 * button either spends gold or shows a dialog on how to earn it. The pay and VIP screens both
 * start with request code 789, and an OK result from either replaces this screen with
 * ProblemAccelerateActivity.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.garsavio.GarsavioDoctor.Activities.Account.RegisterSelectionActivity;
import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Activities.MainActivity2;
import me.garsavio.GarsavioDoctor.Activities.Payment.ClinicTextAskPayActivity;
import me.garsavio.GarsavioDoctor.Activities.UserCenter.Vip.VipIntroActivity;
import me.garsavio.GarsavioDoctor.Dialog.ProblemQueueDialogFragment;
import me.garsavio.GarsavioDoctor.Modules.AskDoctor.History.ProblemHistoryTabActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.l.b.cf;
import me.garsavio.GarsavioDoctor.l.b.cg;
import me.garsavio.GarsavioDoctor.l.b.eb;
import me.garsavio.GarsavioDoctor.l.b.eq;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;

@LoginRequired(entry = RegisterSelectionActivity.class)
@ContentView(id = R.layout.activity_problem_queue)
public class ProblemQueueActivity extends CYSupportNetworkActivity {

	/**
	 * Identifies the queued problem in every request this screen sends, and is passed on to the
	 * pay screen under the same key.
	 */
	@IntentArgs(key = "hp19")
	String mQueuedProblemId;
	@IntentArgs(key = "z7")
	private String mSearchKey = "";
	
	int mGoldNum = 0;

	/**
	 * Keeps 200 until renderView copies the server's goldPrice, so a gold click before the first
	 * response compares against 200.
	 */
	private int mGoldPrice = 200;
	
	@IntentArgs(key = "hp16")
	private int mExceedLimit;
	
	@ViewBinding(id = R.id.content)
	private View mContentView;

	@ViewBinding(id = R.id.problemqueue_tv_header)
	private TextView mHeaderView;

	@ViewBinding(id = R.id.problemqueue_tv_subheader)
	private TextView mSubheaderView;

	@ViewBinding(id = R.id.problemqueue_tv_footer)
	private TextView mFooterView;

	@ViewBinding(id = R.id.problemqueue_layout_nextdate)
	private View mNextDateLayout;

	@ViewBinding(id = R.id.problemqueue_tv_nextdate_day)
	private TextView mNextDateDayView;

	@ViewBinding(id = R.id.problemqueue_tv_nextdate_dayinweek)
	private TextView mNextDateDayInWeekView;

	@ViewBinding(id = R.id.problemqueue_tv_nextdate_date)
	private TextView mNextDateDateView;

	@ViewBinding(id = R.id.problemqueue_layout_timer)
	private View mTimerLayout;

	@ViewBinding(id = R.id.problemqueue_btn_once)
	private Button mOnceBtn;

	@ViewBinding(id = R.id.problemqueue_btn_vip)
	private Button mVipBtn;

	@ViewBinding(id = R.id.problemqueue_btn_accelerate_with_gold)
	private Button mAccelerateButton;

	@IntentArgs(key="hp15")
	private int mIsCurrent;
	@ViewBinding(id = R.id.problemqueue_tv_timer_hour)
	TextView mTimerHourView;

	@ViewBinding(id = R.id.problemqueue_tv_timer_minute)
	TextView mTimerMinuteView;

	@ViewBinding(id = R.id.problemqueue_tv_timer_second)
	TextView mTimerSecondView;

	/**
	 * At most one countdown runs: renderWaitingTime cancels the old one before starting another,
	 * and onStop cancels it and drops it.
	 */
	protected CountDownTimer mTimer;

	private void freeAccelerate() {

		bn callback = new bn(this);
		eb operation = new eb(mQueuedProblemId, callback);
		// Blocking operation with a progress message; bn receives the result.
		getScheduler().sendBlockOperation(this, operation, "正在为您免费加速");
	}

	private void getDetail() {
		bi callback = new bi(this, getApplication());
		cf operation = new cf(mQueuedProblemId, mIsCurrent, mExceedLimit, callback);
		// Sends the intent's current and limit flags with the id; the empty string gives no
		// progress message.
		getScheduler().sendBlockOperation(this, operation, "");
	}

	final void getInvitePageArgs() {
		bl callback = new bl(this, this);
		me.garsavio.GarsavioDoctor.Modules.CoinModule.t operation = new me.garsavio.GarsavioDoctor.Modules.CoinModule.t(callback);
		getScheduler().sendBlockOperation(this, operation, getString(R.string.mytask_loading_wx_sms));
	}

	private void goldAccelerate() {
		// For id "123" the path becomes "/api/v4/queued_problem/123/gold_accelerate"; the result
		// is parsed as QueuedProblemAccelerateWithGoldResult and handed to bm.
		String url = String.format(Locale.getDefault(), "/api/v4/queued_problem/%s/gold_accelerate", mQueuedProblemId);
		eq operation = new eq(url, QueuedProblemAccelerateWithGoldResult.class, new bm(this));
		this.getScheduler().sendBlockOperation(this, operation, "正在提交");
	}

	@ClickResponder(idStr = "problemqueue_btn_accelerate_with_gold")
	private void onAccelerateWithGoldBtnClicked(View v) {
		String prompt=String.format(Locale.getDefault(), "加速需%d金币，当前有%d金币",mGoldPrice,mGoldNum);
		// mGoldPrice is taken from responseData.goldPrice in renderView, the same price the button
		// label shows.
		if(mGoldNum >= mGoldPrice){
			goldAccelerate();
		}else{
			ProblemQueueDialogFragment dialogFragment = new ProblemQueueDialogFragment();
			dialogFragment.setMessage(getString(R.string.problemqueue_wingold_how));
			dialogFragment.setTitle(prompt);
			dialogFragment.addButton(R.drawable.choice_dialog_horizontal_app,
					getString(R.string.problemqueue_wingold_app));
			dialogFragment.addButton(R.drawable.choice_dialog_horizontal_invite,
					getString(R.string.problemqueue_wingold_invite));
			dialogFragment.addButton(R.drawable.choice_dialog_horizontal_task,
					getString(R.string.problemqueue_wingold_task));
			dialogFragment.setShowCancel(true);
			// The three added buttons are handled by bk; the cancel button is shown as well.
			dialogFragment.setOnButtonClickListener(new bk(this));
			showDialog(dialogFragment, "");
		}
	}

	@ClickResponder(idStr = "problemqueue_btn_once")
	private void onOnceBtnClicked(View view) {
		// The tag is set only by renderView, true when free acceleration is offered. Before the
		// first response it is null, so a click goes to the pay screen.
		boolean isFree = false;
		if (view.getTag() != null) {
			isFree = (Boolean) view.getTag();
		}
		if (isFree) {
			freeAccelerate();
		} else {
			// Request code 789 lets onActivityResult recognise the return; "hp21" is sent as
			// false.
			NV.or(this, 789, ClinicTextAskPayActivity.class,
					"hp19", mQueuedProblemId,
					"z7", mSearchKey,
					"hp21", false);
		}
	}

	@ClickResponder(idStr = "problemqueue_btn_vip")
	private void onOpenVipClicked(View v) {
		// Shares request code 789 with the pay screen, so a successful VIP purchase also ends in
		// ProblemAccelerateActivity.
		NV.or(this, 789, VipIntroActivity.class,
				"hw26", 1, "goto_usercenter", false);
	}

	private void renderNextDate(String nextDate) {
		mNextDateLayout.setVisibility(View.VISIBLE);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = dateFormat.parse(nextDate);
		} catch (ParseException e) {
			e.printStackTrace();
			return;
		}

		mNextDateDayView.setText("" + date.getDate());
		String day = (date.getDay() == 0) ? "天" : ("" + date.getDay());
		mNextDateDayInWeekView.setText("星期" + day);
		mNextDateDateView
				.setText(String.format("%s月%s日", date.getMonth() + 1, date.getDate()));
	}

	final void renderView(cg responseData) {

		mGoldNum = responseData.mGoldNum;
		mGoldPrice = responseData.goldPrice;
		// Limit layout: chosen when the intent marks the problem as over the limit or the server
		// reports it is not current. It shows the limit day, hides the subheader, clears the
		// footer and starts no countdown.
		if (mExceedLimit == 1 || responseData.isCurrent == 0) {
			mHeaderView.setText(String.format(getString(R.string.problemqueue_header_limit), responseData.limitDay));
			this.mHeaderView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.problem_queue_icon_limit, 0, 0);
			mSubheaderView.setVisibility(View.GONE);
			this.mOnceBtn.setText(String.format(getString(R.string.problemqueue_btn_once_limit),
					responseData.acceleratePrice));
			this.mVipBtn.setText(String.format(getString(R.string.problemqueue_btn_vip_limit), responseData.vipPrice));

			if (mGoldNum >= responseData.goldPrice) {
				mAccelerateButton.setText(getString(R.string.problemqueue_btn_ask_with_gold, responseData.goldPrice));
			} else {
				mAccelerateButton.setText(R.string.problemqueue_btn_ask_win_gold);
			}
			this.mFooterView.setText("");
		} else {
			mSubheaderView.setText(String.format(getString(R.string.problemqueue_subheader),
					responseData.docNum));
			mSubheaderView.setVisibility(View.VISIBLE);
			this.mHeaderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.problem_queue_icon_ok, 0, 0, 0);
			String footer = getString(R.string.problemqueue_footer,
					responseData.waitingNum, responseData.accelerateNum);
			this.mFooterView.setText(Html.fromHtml(footer));
			this.mHeaderView.setText(R.string.problemqueue_header_cur);
			this.mOnceBtn.setText(String.format(getString(R.string.problemqueue_btn_once_cur),
					responseData.acceleratePrice));
			this.mVipBtn.setText(String.format(getString(R.string.problemqueue_btn_vip), responseData.vipPrice));

			if (mGoldNum >= responseData.goldPrice) {
				mAccelerateButton.setText(getString(R.string.problemqueue_btn_accelerate_with_gold,
						responseData.goldPrice));
			} else {
				mAccelerateButton.setText(R.string.problemqueue_btn_accelerate_win_gold);
			}
			if (!TextUtils.isEmpty(responseData.waitingTime)) {
				renderWaitingTime(responseData.waitingTime);
			}
		}

		// Runs after both layouts and overrides their once-button text when free acceleration is
		// offered; the gold and VIP buttons are then hidden.
		if (responseData.canFreeAccelerate) {
			this.mOnceBtn.setTag(true);
			this.mOnceBtn.setText(R.string.problemqueue_btn_once_free);
			mAccelerateButton.setVisibility(View.GONE);
			mVipBtn.setVisibility(View.GONE);
		} else {
			this.mOnceBtn.setTag(false);
			mAccelerateButton.setVisibility(View.VISIBLE);
			mVipBtn.setVisibility(View.VISIBLE);
		}
		// The content was hidden in onContinueCreate so the unfilled labels stay out of view until
		// now.
		this.mContentView.setVisibility(View.VISIBLE);

	}

	private void renderWaitingTime(String waitingTime) {
		// Made visible before the format check, so a string without exactly three colon-separated
		// parts leaves the layout shown with no timer running.
		mTimerLayout.setVisibility(View.VISIBLE);
		String[] s = waitingTime.split(":");
		if (s.length != 3) {
			return;
		}
		int hour = Integer.parseInt(s[0]);
		int minute = Integer.parseInt(s[1]);
		int second = Integer.parseInt(s[2]);

		// Example: "01:02:03" gives 3600 + 120 + 3 = 3723 seconds, then 3,723,000 milliseconds for
		// bj. A part that is not an integer makes parseInt throw NumberFormatException.
		int seconds = hour * 3600 + minute * 60 + second;
		seconds *= 1000;

		if (mTimer != null) {
			mTimer.cancel();
		}

		mTimer = new bj(this, seconds);
		mTimer.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK; the "f1" extra from the returned intent is passed to
		// ProblemAccelerateActivity.
		if (789 == requestCode && resultCode == -1 && data != null) {
			this.finish();
			NV.o(this, ProblemAccelerateActivity.class, "f1", data.getStringExtra("f1"));
		}
	}

	@Override
	public void onBackPressed() {
		// Clears the back stack down to MainActivity2 and then opens the history tabs above it, so
		// back lands on the history list and not on whatever screen came before.
		NV.of(this, Intent.FLAG_ACTIVITY_CLEAR_TOP, MainActivity2.class);
		NV.o(this, ProblemHistoryTabActivity.class);
		finish();
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		setTitle(R.string.problemqueue_title);
		this.mContentView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the data and the countdown are refreshed after returning from
		// the pay, VIP or dialog screens.
		getDetail();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mTimer != null) {
			mTimer.cancel();
			// Set to null so renderWaitingTime does not cancel a timer that has already been
			// stopped.
			mTimer = null;
		}
	}
}
