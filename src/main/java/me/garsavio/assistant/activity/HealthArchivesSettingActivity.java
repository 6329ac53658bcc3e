/*
 * Shows and edits the user's health archive (gender, age, height, weight and step target), which
 * ArchivesManager holds, and uploads it when it has changed. On create, the activity either loads
 * the archive from the server and saves it locally before showing it, or uses the local copy,
 * first re-sending that copy if the last upload did not succeed. getArchivesNext fills the text
 * views, takes a string snapshot of the five values, builds the wheel lists and attaches the click
 * handlers. Each edit is written straight into ArchivesManager. On back, checkChange compares the
 * values against the snapshot, and only a difference triggers synchroArchivesData, whose outcome
 * sets the upload flag that the next create reads.
 */
package me.garsavio.assistant.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.assistant.AppResources;
import me.garsavio.assistant.archives.model.ArchivesDetail;
import me.garsavio.assistant.archives.model.GetArchivesModel;
import me.garsavio.assistant.archives.model.UpdateArchivesModel;
import me.garsavio.assistant.local.ArchivesManager;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.dialog.NumberPickerDialog;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.pedometer.remoteviews.BroadcastManager;
import me.garsavio.widget.widget.wheel.ArrayWheelAdapter;
import me.garsavio.widget.widget.wheel.WheelView;

/**
 * 健康档案设置界面
 */
@ContentView(idStr = "activity_health_archives_setting")
public class HealthArchivesSettingActivity extends CYSupportNetworkActivity {

	/**
	 * Used by the weight dialog: 65.5 gives "65.5kg". initUIData instead appends "kg" to the
	 * stored integer.
	 */
	private static final String PATTERN_WEIGHT = "%.1fkg";

	/**
	 * Used by the height dialog: 170 gives "170cm".
	 */
	private static final String PATTERN_HEIGHT = "%dcm";

	/**
	 * These private "assistant" preferences are passed to every ArchivesManager save call in this
	 * class.
	 */
	private SharedPreferences mPref;
	private ArchivesManager mArchivesManager;

	// 保存初始的五项信息参数，方法手动调整按返回键后数据（如过没有实际调整，则无需上传到服务器）
	private String mInitialSex;
	private String mInitialAge;
	private String mInitialHeight;
	private String mInitialWeight;
	private String mInitialStepTarget;

	/**
	 * 性别列表
	 */
	private String[] SEX_LIST;
	/**
	 * 年龄列表
	 */
	private String[] AGE_LIST;

	/**
	 * Holds the latest bottom dialog created by initPopuWindow. The wheel's finish button
	 * dismisses whichever dialog this field holds at that moment.
	 */
	private AlertDialog dialog;

	/**
	 * Screen width in pixels. initPopuWindow sets it, and initOneWheelView reads it right
	 * afterwards to choose the wheel's text size.
	 */
	private int width;

	/**
	 * AGE_LIST holds MinAge through MaxAge, and a stored age maps to wheel index age - MinAge.
	 */
	private static final int MinAge = 2;
	private static final int MaxAge = 99;

	// 性别布局／文本
	@ViewBinding(idStr = "archives_sex_layout")
	protected RelativeLayout mSexLayout;
	@ViewBinding(idStr = "archives_sex_content")
	protected TextView mSexTextView;

	// 年龄布局／文本
	@ViewBinding(idStr = "archives_age_layout")
	protected RelativeLayout mAgeLayout;
	@ViewBinding(idStr = "archives_age_content")
	protected TextView mAgeTextView;

	// 身高布局／文本
	@ViewBinding(idStr = "archives_height_layout")
	protected RelativeLayout mHeightLayout;
	@ViewBinding(idStr = "archives_height_content")
	protected TextView mHeightTextView;

	// 体重布局
	@ViewBinding(idStr = "archives_weight_layout")
	protected RelativeLayout mWeightLayout;
	@ViewBinding(idStr = "archives_weight_content")
	protected TextView mWeightTextView;

	// 步数目标布局
	@ViewBinding(idStr = "archives_step_target_layout")
	protected RelativeLayout mStepTargetLayout;
	@ViewBinding(idStr = "archives_step_target_content")
	protected TextView mStepTargetTextView;

	// 跳转资讯布局
	@ViewBinding(idStr = "archives_to_news_layout")
	protected RelativeLayout mToNewsLayout;

	/**
	 * Tapping this row opens ThirdPartyDeviceBindingActivity.
	 */
	@ViewBinding(idStr = "archives_thrid_party_device_bind_layout")
	protected RelativeLayout mbindDeviceLayout;

	private static final String URL_FOR_SELF_TEST = "/n_exam/robot/self/robot_test";

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		mPref = getSharedPreferences("assistant", Context.MODE_PRIVATE);
		mArchivesManager = ArchivesManager.getInstance();

		this.setTitle(getResources().getString(
				AppResources.StringRes2.health_archives_setting_title));
		this.getCYSupportActionBar().showBackBtn(true);
		// The action bar back button and the hardware back key both go through backAction, so
		// changes are uploaded on either path.
		this.getCYSupportActionBar().setBackBtnListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						backAction();
					}
				});

		// With no local archive, display waits for the server load. getArchives calls
		// getArchivesNext only after it has saved the result, and finishes the activity on error.
		if (!mArchivesManager.isHasLocalArchives()) {
			getArchives();
		} else {
			// 如果之前档案没有上传，则再上传一次
			if (!mArchivesManager.isArchivesUpload()) {
				// Retries an upload that failed earlier. synchroArchivesDataFail leaves the flag
				// false, so the retry repeats on each create until an upload succeeds.
				synchroArchivesData();
			}
			getArchivesNext();
		}
	}

	// 得到健康档案之后，继续的显示步骤
	private void getArchivesNext() {
		// recordInitialValue must run after the archive is available and before any edit, because
		// checkChange compares against it. initView goes last, so its handlers fire only once
		// initData has built the lists.
		initUIData();
		recordInitialValue();
		initData();
		initView();
	}

	/**
	 * 获得数据，设置初始化的显示界面。
	 */
	private void initUIData() {
		// 设置性别、年龄、身高、体重的数据
		mSexTextView.setText(mArchivesManager.getArchivesGender() == 0 ? "女"
				: "男");
		mAgeTextView
				.setText(String.valueOf(mArchivesManager.getArchivesAge()));
		// Shows the raw stored integers, so 170 becomes "170cm". The dialogs format their results
		// with PATTERN_HEIGHT and PATTERN_WEIGHT instead.
		mHeightTextView.setText(mArchivesManager.getArchivesHeight() + "cm");
		mWeightTextView.setText(mArchivesManager.getArchivesWeight() + "kg");
		// 设置运动目标步数信息
		mStepTargetTextView.setText(String.valueOf(mArchivesManager
				.getArchivesStepTarget()));
	}

	private void recordInitialValue() {
		// The snapshots are strings built from the same getters that checkChange calls later, so
		// they compare equal while the values are untouched.
		mInitialSex = String.valueOf(mArchivesManager.getArchivesGender());
		mInitialAge = String.valueOf(mArchivesManager.getArchivesAge());
		mInitialHeight = String.valueOf(mArchivesManager.getArchivesHeight());
		mInitialWeight = String.valueOf(mArchivesManager.getArchivesWeight());
		mInitialStepTarget = String.valueOf(mArchivesManager
				.getArchivesStepTarget());
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 性别,创建性别显示内容的数据
		getSexList();
		// 年龄，创建年龄显示内容的数据
		getAgeList();
	}

	private void initView() {
		/**
		 * 性别点击上弹性别选择界面
		 */
		mSexLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Passes SEX_LIST with the sex title string. initOneWheelView tells the sex wheel
				// from the age wheel by comparing this title.
				initOneWheelView(SEX_LIST, getApplication().getResources()
						.getString(AppResources.StringRes2.health_archives_sex_setting), mSexTextView);
			}
		});
		/**
		 * 年龄点击上弹年龄选择界面
		 */
		mAgeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				initOneWheelView(AGE_LIST, getApplication().getResources()
						.getString(AppResources.StringRes2.health_archives_age_setting), mAgeTextView);
			}
		});

		/**
		 * 身高点击上弹浮层
		 */
		mHeightLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
                // The picker's bounds are "000" and "299". The current height is zero-padded to
                // three digits, so 75 gives "075".
                NumberPickerDialog numDialog = new NumberPickerDialog(HealthArchivesSettingActivity.this,
                        getString(AppResources.StringRes2.health_archives_height_setting) + "(cm)",
                        "299", "000",
                        String.format("%03d", mArchivesManager.getArchivesHeight())) {
                    @Override
                    public void onOk(String input) {
                        // The input is parsed as a float and then truncated to an int.
                        int newHeight = Float.valueOf(input).intValue();
                        // Only 1 to 220 is accepted, while the picker itself allows up to 299. For
                        // example, 250 shows the tip and leaves the archive unchanged.
                        if (newHeight < 1 || newHeight > 220) {
                            showToast(getResources().getString(AppResources.StringRes2.health_archives_height_setting_tip));
                        } else {
                            mHeightTextView.setText(String.format(PATTERN_HEIGHT, newHeight));
                            mHeightTextView.setTextColor(getResources().getColor(AppResources.ColorRes2.text_black));
                            // Writes straight to ArchivesManager. The new value reaches the server
                            // only when backAction detects the change.
                            mArchivesManager.setArchivesHeight(newHeight);
                        }
                    }
                };
                numDialog.setTitle(getString(AppResources.StringRes2.health_archives_height_setting) + "(cm)");
				numDialog.show();
			}
		});

		/**
		 * 体重点击上弹浮层
		 */
		mWeightLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
                // The picker's bounds are "000.0" and "299.9". "%03.1f" sets a minimum width of 3,
                // so 65 gives "65.0" with no padding.
                NumberPickerDialog weightDialog = new NumberPickerDialog(HealthArchivesSettingActivity.this,
                        getString(AppResources.StringRes2.health_archives_weight_setting) + "(kg)",
                        "299.9",
                        "000.0", String.format("%03.1f", (float) mArchivesManager.getArchivesWeight())) {
                    @Override
                    public void onOk(String input) {
                        float newWeight = Float.valueOf(input);
                        // Only 1 to 150 is accepted.
                        if (newWeight < 1 || newWeight > 150) {
                            showToast(getResources().getString(AppResources.StringRes2.health_archives_weight_setting_tip));
                        } else {
                            mWeightTextView.setText(String.format(PATTERN_WEIGHT, newWeight));
                            mWeightTextView.setTextColor(getResources().getColor(AppResources.ColorRes2.text_black));
                            // The value is stored truncated: 65.7 is shown as "65.7kg" but saved
                            // as 65, so checkChange and the upload both see 65.
                            mArchivesManager.setArchivesWeight((int) newWeight);
                        }
                    }
                };
                weightDialog.setTitle(getString(AppResources.StringRes2.health_archives_weight_setting) + "(kg)");
				weightDialog.show();
			}
		});

		/*
		 * 运动目标布局点击事件, 作用显示当前档案信息, 进入运动目标设置界面
		 */
		mStepTargetLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HealthArchivesSettingActivity.this,
						SportSettingActivity.class);
				// The extras carry the current archive to SportSettingActivity. Request code 1537
				// is matched again in onActivityResult.
				intent.putExtra("k1", "SET_ARCHIVES");
				intent.putExtra("gender", mArchivesManager.getArchivesGender());
				intent.putExtra("age", mArchivesManager.getArchivesAge());
				intent.putExtra("height", mArchivesManager.getArchivesHeight());
				intent.putExtra("weight", mArchivesManager.getArchivesWeight());
				intent.putExtra("step_target",
						mArchivesManager.getArchivesStepTarget());
				startActivityForResult(intent,
						1537);
			}
		});

		// 进入资讯页面
		mToNewsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a fixed news page in CommonWebViewActivity40 with "ARG_AUTO_SET_TITLE" set
				// to true.
				NV.o(HealthArchivesSettingActivity.this, CommonWebViewActivity40.class, "z5",
						"https://app.example/webapp/news/48536/detail/", "ARG_AUTO_SET_TITLE", true);
			}
		});

        // 第三方设备绑定页面
        mbindDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.o(HealthArchivesSettingActivity.this, ThirdPartyDeviceBindingActivity.class);
            }
        });
	}

	private void getArchives() {
		GetArchivesModel getArchivesModel = new GetArchivesModel(getApplicationContext());
		// The listener is attached before the network check, so it is in place when loadData runs.
		getArchivesModel
				.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {

					@Override
					public void onModelStatusChanged(BaseModel model,
                                                     int status, Exception e) {
						// Status 3 reads the ArchivesDetail result, status 5 is treated as a
						// failure, and any other status is ignored. Both handled branches dismiss
						// the progress dialog shown before loadData.
						if (status == 3) {
							dismissProgressDialog();
							ArchivesDetail userInfo = (ArchivesDetail) model
									.getData();
							if (userInfo.success) {
								// Integer.parseInt needs ehrId, age and stepTarget to be integer
								// strings, or it throws. Height, weight and job may be decimals
								// and are truncated, e.g. "170.6" gives 170; empty ones are stored
								// as SportSettingActivity stores them.
								mArchivesManager.saveLocalArchives(mPref, true,
										Integer.parseInt(userInfo.ehrId),
										getResources()
												.getString(
														AppResources.StringRes2.archives_default_name),
										Integer.parseInt("f"
												.equals(userInfo.sex) ? "0" : "1"),
										Integer.parseInt(userInfo.age),
										(int) Double
												.parseDouble(TextUtils.isEmpty(userInfo.height) ? "0" : userInfo.height),
										(int) Double
												.parseDouble(TextUtils.isEmpty(userInfo.weight) ? "0" : userInfo.weight),
										Integer.parseInt(userInfo.stepTarget),
										TextUtils.isEmpty(userInfo.job) ? SportSettingActivity.JOB_DEFAULT_VALUE : (int) Double.parseDouble(userInfo.job));
								// The local save comes first, so getArchivesNext displays and
								// snapshots the server's values.
								getArchivesNext();
							} else {
								getArchivesError(userInfo.errMsg);
							}
						} else if (status == 5) {
							dismissProgressDialog();
							getArchivesError("");
						}
					}
				});
		// When offline, no request is made and getArchivesError closes the screen.
		if (!NetworkUtils.getNetworkState(this)) {
			getArchivesError("");
			return;
		}
		showProgressDialog(getString(AppResources.StringRes2.is_setting_archives));
		getArchivesModel.loadData();
	}

	private void getArchivesError(String message) {
		// An empty message, as passed when offline or on status 5, falls back to the default
		// not-exist string. Every call ends the activity.
		if (TextUtils.isEmpty(message)) {
			showToast(getResources()
					.getString(
							AppResources.StringRes2.health_archives_not_exist_and_load_again));
		} else {
			showToast(message);
		}
		finish();
	}

	/**
	 * 按back键
	 */
	@Override
	public void onBackPressed() {
		backAction();
	}

	private void backAction() {
		// In both branches, finish runs right after synchroArchivesData has started, without
		// waiting for its listener.
		if (checkChange()) {
			synchroArchivesData();
			finish();
		} else { // 如果档案数据没有修改则直接返回到上一界面
			finish();
		}
	}

	private boolean checkChange() {
		// Returns true at the first of the five fields whose current string differs from its
		// snapshot. For example, height changing from 170 to 171 gives true, and five equal values
		// give false.
		if (!mInitialSex.equals(String.valueOf(mArchivesManager
				.getArchivesGender()))) {
			return true;
		}
		if (!mInitialAge.equals(String.valueOf(mArchivesManager
				.getArchivesAge()))) {
			return true;
		}
		if (!mInitialHeight.equals(String.valueOf(mArchivesManager
				.getArchivesHeight()))) {
			return true;
		}
		if (!mInitialWeight.equals(String.valueOf(mArchivesManager
				.getArchivesWeight()))) {
			return true;
		}
		if (!mInitialStepTarget.equals(String.valueOf(mArchivesManager
				.getArchivesStepTarget()))) {
			return true;
		}
		return false;
	}

	private void synchroArchivesData() {
		// Gender 1 maps to "m" and any other value to "f", the reverse of the "f" to 0 mapping in
		// getArchives.
		String gender = mArchivesManager.getArchivesGender() == 1 ? "m" : "f";
		int age = mArchivesManager.getArchivesAge();
		float height = mArchivesManager.getArchivesHeight();
		float weight = mArchivesManager.getArchivesWeight();
		// Job is not edited on this screen; it is taken from the local profile record.
		int job = mArchivesManager.getLocalProfileRecord().job;
		int stepTarget = mArchivesManager.getArchivesStepTarget();
		UpdateArchivesModel updateArchivesModel = new UpdateArchivesModel(
				getApplicationContext(), gender, age, height, weight, job,
				stepTarget);
		updateArchivesModel
				.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
					@Override
					public void onModelStatusChanged(BaseModel model,
                                                     int status, Exception e) {
						if (status == 3) {
							dismissProgressDialog();
							ArchivesDetail userInfo = (ArchivesDetail) model
									.getData();
							if (userInfo.success) {
								// On success the archive is marked uploaded and saved, so the next
								// create skips the retry.
								mArchivesManager.setArchivesUpload(true);
								showToast(getResources()
										.getString(
												AppResources.StringRes2.health_archives_synchro_data_success));
								mArchivesManager
										.saveChangedLocalArchives(mPref);

							} else {
								showToast(getResources()
										.getString(
												AppResources.StringRes2.health_archives_synchro_data_fail));
								synchroArchivesDataFail();
							}
						} else if (status == 5) {
							dismissProgressDialog();
							showToast(getResources()
									.getString(
											AppResources.StringRes2.health_archives_synchro_data_fail));
							synchroArchivesDataFail();
						}
					}
				});
		// Being offline counts as a failed upload: the flag is cleared and the local edits are
		// still saved.
		if (!NetworkUtils.getNetworkState(this)) {
			showToast(getResources()
					.getString(
							AppResources.StringRes2.health_archives_synchro_data_fail));
			synchroArchivesDataFail();
			return;
		}
		showProgressDialog(getString(AppResources.StringRes2.is_setting_archives));
		updateArchivesModel.loadData();
	}

	private void synchroArchivesDataFail() {
		// The edits are kept locally with the upload flag false, which makes onContinueCreate call
		// synchroArchivesData again next time.
		mArchivesManager.setArchivesUpload(false);
		mArchivesManager.saveChangedLocalArchives(mPref);
	}

	private void jumpToUrl(String jumpUrl) {
		NV.o(this, SelfTestForHealthActivity.class, "z5", jumpUrl,
				"ARG_CAN_GO_BACK", true);
	}

	/**
	 * 读取上一个Activity返回的信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results from the step-target screen are used here.
		if (requestCode == 1537
				&& resultCode == RESULT_OK) {
			// The current target is the fallback, so a result without "step_target" leaves both
			// the display and the archive unchanged.
			mStepTargetTextView
					.setText(String.valueOf(data.getIntExtra("step_target",
							mArchivesManager.getArchivesStepTarget())));
			mStepTargetTextView.setTextColor(getResources().getColor(
					AppResources.ColorRes2.text_color_black));
			mArchivesManager.setArchivesStepTarget(data.getIntExtra(
					"step_target", mArchivesManager.getArchivesStepTarget()));
		}
	}

	private void getSexList() {
		SEX_LIST = new String[2];
		// The index order matches the gender codes, 0 for female and 1 for male, so the wheel
		// index is stored directly as the gender.
		SEX_LIST[0] = "女";
		SEX_LIST[1] = "男";
	}

	private void getAgeList() {
		// MaxAge - MinAge + 1 gives 98 entries, "2" through "99". Each entry is the previous one
		// plus one.
		AGE_LIST = new String[MaxAge - MinAge + 1];
		AGE_LIST[0] = String.valueOf(MinAge);
		for (int i = 1; i < AGE_LIST.length; i++) {
			AGE_LIST[i] = String.valueOf(Integer.parseInt(AGE_LIST[i - 1]) + 1);
		}
	}

	/**
	 * 仅仅只穿一个wheel的时候使用
	 *
	 * @param items
	 * @param tips
	 *            标题的提示
	 */
	public void initOneWheelView(final String[] items, final String tips,
			final TextView view) {

		// popupWindow弹出界面
		View oneView = LayoutInflater.from(getApplicationContext()).inflate(
				AppResources.LayoutRes2.seek_dialog_one, null);
		// 设置标题
		TextView title = (TextView) oneView
				.findViewById(AppResources.IdRes2.seek_title);
		title.setText(tips);
		final WheelView wheelView = (WheelView) oneView
				.findViewById(AppResources.IdRes2.wheelContent);
		wheelView.setVisibleItems(5);
		wheelView.setAdapter(new ArrayWheelAdapter<String>(items));
		// The title string decides which value is preselected and which setter the finish button
		// calls. Any other title preselects nothing and only updates the text view.
		if (getResources().getString(
				AppResources.StringRes2.health_archives_sex_setting)
				.equals(tips)) {
			wheelView.setCurrentItem(mArchivesManager.getArchivesGender());
		} else if (getResources().getString(
				AppResources.StringRes2.health_archives_age_setting).equals(
				tips)) {
			// With MinAge 2, an age of 30 gives index 28.
			wheelView.setCurrentItem(mArchivesManager.getArchivesAge()
					- MinAge);
		}
		// 初始化popupWindow
		initPopuWindow(oneView);
		// initPopuWindow must run before this check because it sets width. For example, 720 px
		// gives size 35 and 1080 px gives 50.
		if (width < 500) {
			wheelView.setTextSize(20);
		} else if (width > 1000) {
			wheelView.setTextSize(50);
		} else {
			wheelView.setTextSize(35);
		}

		Button finish = (Button) oneView
				.findViewById(AppResources.IdRes2.finish);
		finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getResources().getString(
						AppResources.StringRes2.health_archives_sex_setting)
						.equals(tips)) {
					mArchivesManager.setArchivesGender(wheelView
							.getCurrentItem());
				} else if (getResources()
						.getString(
								AppResources.StringRes2.health_archives_age_setting)
						.equals(tips)) {
					mArchivesManager.setArchivesAge(Integer
							.parseInt(items[wheelView.getCurrentItem()]));

				}
				// The text view shows the chosen item as it appears in the list, such as "30" or
				// "男".
				view.setText(items[wheelView.getCurrentItem()]);
				view.setTextColor(getResources().getColor(
                        AppResources.ColorRes2.text_black));
				// Dismisses the dialog stored by the most recent initPopuWindow call.
				dialog.dismiss();
			}
		});
	}

	/**
	 * 初始化底部弹出的对话框
	 */
    private void initPopuWindow(View pop) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        dialog = new AlertDialog.Builder(this).create();

        width = dm.widthPixels;
        // The dialog is shown first, and only then is its window content replaced with pop and
        // anchored to the bottom of the screen.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(pop);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(android.R.style.Animation_Dialog);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends an update with a null argument on every destroy, whether or not the archive
        // changed.
        BroadcastManager.getInstance(this).sendUpdate(null);
    }
}
