/*
 * Shows and edits one health-record profile inside EHRMainActivity. onCreate finds the record by
 * the activity's id, and onViewCreated binds the views, fills them from the record, then attaches
 * the click handlers. Each cell opens a number picker, a date dialog or a choice dialog, and its
 * callback writes both the label and the matching ProfileRecord field and sets mChanged. Some
 * choice dialogs are shared by several cells, so each click installs its own listener (and range)
 * before showing. onStart reloads and redraws the record and clears mChanged, and onStop saves and
 * broadcasts only when something was edited since then.
 */
package me.garsavio.ehr.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;

import me.garsavio.base.dialog.NumberPickerDialog;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.base.utils.SoftKeyboardHelper;
import me.garsavio.cyutil.os.DateTimeUtils;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.EHRFormUtils;
import me.garsavio.ehr.EHRMainActivity;
import me.garsavio.ehr.widget.EHRChoiceDialog;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.widget.dialog.date.DateScrollerDialog;
import me.garsavio.widget.dialog.date.DateScrollerListener;

/**
 * 我的档案Fragment
 */
@ContentView(idStr = "fragment_ehr_profile")
public class EHRProfileFragment extends CYDoctorFragment {
	/**
	 * Height is shown as whole centimetres, e.g. 170 gives "170cm"; weight keeps one decimal, e.g.
	 * 60.0 gives "60.0kg".
	 */
	private static final String PATTERN_HEIGHT = "%dcm";
	private static final String PATTERN_WEIGHT = "%.1fkg";

	// 基本信息
	protected ProfileRecord mProfileRecord = null;

    private TextView mHeightView;

	private TextView mWeightView;

	private TextView mMarriageView;

	private TextView mHasAllergyView;

	private EditText mAllergyHistoryView;

	// 妇科特征
	private ViewGroup mFemalePartLayout;

	private TextView mLastMensesView;

	private TextView mMensesCycleView;

	private TextView mMensesDurationView;

	private TextView mHasChildView;

	private TextView mParturitionView;

	private View mParturitionLayout;

	private TextView mPregnantView;

	private ViewGroup mDueDateLayout;

	private TextView mDueDateView;

	/**
	 * Used only by the marriage cell, which sets its texts and listener on every click.
	 */
	private EHRChoiceDialog mEHRChoiceDialog = new EHRChoiceDialog();
	/**
	 * Shared by the allergy, has-child and pregnant cells; texts and values are fixed once in
	 * onCreate, and each cell installs its own listener right before showing, so an answer never
	 * reaches another cell's callback.
	 */
	private EHRChoiceDialog mYesNoChoiceDialog = new EHRChoiceDialog();
	/**
	 * Shared by the menses cycle and duration cells.
	 */
	private EHRChoiceDialog mNumChoiceDialog = new EHRChoiceDialog();

	/**
	 * Set by every edit callback and by the allergy TextWatcher, and cleared in onStart and after
	 * a save; onStop writes the record only while it is true.
	 */
	private boolean mChanged = false;
	/**
	 * Replaced in onCreate by the host activity's id, which keys the record lookup in onCreate and
	 * in onStart.
	 */
	private int mEHRId = -2;

	/**
	 * Millis last picked in this fragment's date dialogs; -1, or any value not above zero, means
	 * nothing has been picked yet, so the dialog falls back to the stored date text.
	 */
	private long mLastMensesTime = -1;
	private long mLastParturitionTime = -1;
	private long mLastDueTime = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mYesNoChoiceDialog.setTexts("是", "否");
		// Checks elsewhere compare against 1 for the affirmative case, e.g. isAllergic == 1 shows
		// the allergy history row.
		mYesNoChoiceDialog.setValues(1, 0);

		// The host must be EHRMainActivity, or this cast throws ClassCastException.
		EHRMainActivity activity = (EHRMainActivity) getActivity();
		mEHRId = activity.mEhrId;
		// May be null, in which case updateViewByRecord returns early and leaves the views as laid
		// out.
		mProfileRecord = ProfileRecordManager.getInstance().getProfileRecordById(mEHRId);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		
		mHeightView = (TextView) v.findViewById(AppResources.Id.ehr_profile_tv_height);
		mWeightView = (TextView) v.findViewById(AppResources.Id.ehr_profile_tv_weight);

		mMarriageView = (TextView) v.findViewById(AppResources.Id.ehr_profile_tv_marriage);
		mHasAllergyView = (TextView) v.findViewById(AppResources.Id.ehr_profile_tv_allergy);
		mAllergyHistoryView = (EditText) v.findViewById(AppResources.Id.ehr_profile_et_allergy_history);

		mFemalePartLayout = (ViewGroup) v.findViewById(AppResources.Id.ehr_profile_layout_female_part);
		mLastMensesView = (TextView) v.findViewById(AppResources.Id.ehr_profile_tv_last_menses);
		mMensesCycleView =  (TextView) v.findViewById(AppResources.Id.ehr_profile_tv_menses_cycle);
		mMensesDurationView =  (TextView) v.findViewById(AppResources.Id.ehr_profile_tv_menses_duration);
		mHasChildView = (TextView) v.findViewById(AppResources.Id.ehr_profile_tv_has_child);
		mParturitionView = (TextView) v.findViewById(AppResources.Id.ehr_profile_tv_parturition);
		mParturitionLayout = v.findViewById(AppResources.Id.ehr_profile_layout_parturition);
		mPregnantView = (TextView) v.findViewById(AppResources.Id.ehr_profile_tv_pregnant);
		mDueDateLayout =  (ViewGroup) v.findViewById(AppResources.Id.ehr_profile_layout_due_date);
		mDueDateView = (TextView) v.findViewById(AppResources.Id.ehr_profile_tv_due_date);

		// The views are filled before setListeners attaches the TextWatcher, so filling the
		// allergy text here does not mark the record as changed.
		updateViewByRecord(mProfileRecord);

		setListeners(v);
	}

	private void setListeners(View view) {
		view.findViewById(AppResources.Id.ehr_profile_layout_height).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onHeightCellClicked(v);
			}
		});

		view.findViewById(AppResources.Id.ehr_profile_layout_weight).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onWeightCellClicked(v);
			}
		});

		view.findViewById(AppResources.Id.ehr_profile_layout_marriage).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mEHRChoiceDialog.setTexts("未婚", "已婚");
				mEHRChoiceDialog.setListener(new EHRChoiceDialog.OnChoiceListener() {
					
					@Override
					public void onItemClick(String text, int value) {
						mMarriageView.setText(text);
						// The record keeps the chosen label text itself, not the numeric value.
						mProfileRecord.married = text;
						mChanged = true;
					}
				});

				showDialog(mEHRChoiceDialog, "marriage");
			}
		});

		view.findViewById(AppResources.Id.ehr_profile_layout_allergy).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mYesNoChoiceDialog.setListener(new EHRChoiceDialog.OnChoiceListener() {
					
					@Override
					public void onItemClick(String text, int value) {
						mHasAllergyView.setText(text);
						mProfileRecord.isAllergic = value;
						mChanged = true;
						// Shows or hides the allergy history row to match the new answer.
						setAllergyHistory();
					}
				});

				showDialog(mYesNoChoiceDialog, "has_allergy");
			}
		});
		
		//隐藏键盘时，去掉焦点
        SoftKeyboardHelper helper = new SoftKeyboardHelper(this.getActivity());
        // Ties focus of the allergy input to keyboard visibility: it takes focus whenever the soft
        // keyboard opens and loses it when the keyboard closes.
        helper.addSoftKeyboardStateListener(new SoftKeyboardHelper.SoftKeyboardStateListener() {
			
			@Override
			public void onSoftKeyboardOpened(int arg0) {
				mAllergyHistoryView.requestFocus();
			}
			
			@Override
			public void onSoftKeyboardClosed() {
				mAllergyHistoryView.clearFocus();
			}
		});
		
		mAllergyHistoryView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any text change, including the programmatic setText in setAllergyHistory, copies
				// the text into the record and marks it changed.
				mProfileRecord.allergicHistory = s.toString();
				mChanged = true;
				dealWithETGravity();
			}
		});

		view.findViewById(AppResources.Id.ehr_profile_layout_last_menses_time).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Default date precedence: the millis picked earlier in this fragment, else the
				// stored date text parsed to a Calendar, else the current time.
				final Calendar calendar1 = DateTimeUtils.getCalendarFromYMD(mProfileRecord.lastMensesTime);
				Calendar calendar2 = calendar1 == null ? Calendar.getInstance() : calendar1;
				long defaultDate = mLastMensesTime > 0 ? mLastMensesTime : calendar2.getTimeInMillis();
				DateScrollerDialog.showDateDialog(getFragmentManager(), defaultDate, new DateScrollerListener.DateSetListener() {
					
					@Override
					public void onDateSet(DateScrollerDialog dialog, long millis) {
						mLastMensesTime = millis;
						
	                    String text = DateScrollerDialog.getTimeStr(millis);
						mLastMensesView.setText(text);
                        // The record stores the formatted text from getTimeStr, and a later click
                        // with no millis picked parses that text back as its default.
                        mProfileRecord.lastMensesTime = text;
						mChanged = true;
					}
				});
			}
		});

		view.findViewById(AppResources.Id.ehr_profile_layout_menses_cycle).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cycle range is 1 to 99 days; with no stored cycle (0 or less) the picker starts
				// at 27.
				mNumChoiceDialog.setRange(1, 99, "天");
				int defVal = mProfileRecord.mensesCycle > 0 ? mProfileRecord.mensesCycle : 27;
                mNumChoiceDialog.setInitValue(defVal);
				mNumChoiceDialog.setListener(new EHRChoiceDialog.OnChoiceListener() {
					
					@Override
					public void onItemClick(String text, int value) {
						mMensesCycleView.setText(text);
						mProfileRecord.mensesCycle = value;
						mChanged = true;
					}
				});
				
				mNumChoiceDialog.show(getFragmentManager(), DeviceInfo.dip2px(getActivity(), 200));
			}
		});

		view.findViewById(AppResources.Id.ehr_profile_layout_menses_duration).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The range, starting value and listener are reset here, since the dialog is shared.
				mNumChoiceDialog.setRange(1, 20, "天");
				mNumChoiceDialog.setInitValue(mProfileRecord.mensesDuration > 0 ? mProfileRecord.mensesDuration : 1);
				mNumChoiceDialog.setListener(new EHRChoiceDialog.OnChoiceListener() {
					
					@Override
					public void onItemClick(String text, int value) {
						mMensesDurationView.setText(text);
						mProfileRecord.mensesDuration = value;
						mChanged = true;
					}
				});
				
				mNumChoiceDialog.show(getFragmentManager(), DeviceInfo.dip2px(getActivity(), 200));
			}

		});

		view.findViewById(AppResources.Id.ehr_profile_layout_parturition).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same fallback as the menses date: last pick, else the stored parturition text,
				// else now.
				final Calendar calendar1 = DateTimeUtils.getCalendarFromYMD(mProfileRecord.parturitionDate);
				Calendar calendar2 = calendar1 == null ? Calendar.getInstance() : calendar1;
				long defaultDate = mLastParturitionTime > 0 ? mLastParturitionTime : calendar2.getTime().getTime();
				DateScrollerDialog.showDateDialog(getFragmentManager(), defaultDate, new DateScrollerListener.DateSetListener() {
					
					@Override
					public void onDateSet(DateScrollerDialog dialog, long millis) {
						mLastParturitionTime = millis;
						String text = DateScrollerDialog.getTimeStr(millis);
						mParturitionView.setText(text);
                        mProfileRecord.parturitionDate = text;
						mChanged = true;
					}
				});
			}
		});

		view.findViewById(AppResources.Id.ehr_profile_layout_has_child).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mYesNoChoiceDialog.setListener(new EHRChoiceDialog.OnChoiceListener() {
					
					@Override
					public void onItemClick(String text, int value) {
						mHasChildView.setText(text);
						mProfileRecord.hasChild = value;
						// Answering 1 reveals the parturition row with its stored date; any other
						// value hides it.
						setParturitionDateView(mProfileRecord.hasChild);
						mChanged = true;
					}
				});

				showDialog(mYesNoChoiceDialog, "has_child");
			}
		});

		view.findViewById(AppResources.Id.ehr_profile_layout_pregnant).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mYesNoChoiceDialog.setListener(new EHRChoiceDialog.OnChoiceListener() {
					
					@Override
					public void onItemClick(String text, int value) {
						mPregnantView.setText(text);
						mProfileRecord.pregnant = value;
						// Answering 1 reveals the due date row with its stored date; any other
						// value hides it.
						setDueDateView(mProfileRecord.pregnant);
						mChanged = true;
					}
				});

				showDialog(mYesNoChoiceDialog, "pregnant");
			}
		});

		view.findViewById(AppResources.Id.ehr_profile_layout_due_date).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final Calendar calendar1 = DateTimeUtils.getCalendarFromYMD(mProfileRecord.dueDate);
				Calendar calendar2 = calendar1 == null ? Calendar.getInstance() : calendar1;
				final Calendar maxCalendar = Calendar.getInstance();
				final Calendar minCalendar = Calendar.getInstance();
				// Adding zero months leaves the minimum at the current moment, and the maximum is
				// twelve months ahead; both bounds are passed to the date dialog.
				minCalendar.add(Calendar.MONTH, 0);
				maxCalendar.add(Calendar.MONTH, 12);
				long defaultDate = mLastDueTime > 0 ? mLastDueTime : calendar2.getTime().getTime();
				DateScrollerDialog.showDateDialog(getFragmentManager(), defaultDate, minCalendar.getTimeInMillis(),
						maxCalendar.getTimeInMillis(), new DateScrollerListener.DateSetListener() {
					
					@Override
					public void onDateSet(DateScrollerDialog dialog, long millis) {
						mLastDueTime = millis;
                        String text = DateScrollerDialog.getTimeStr(millis);
						mDueDateView.setText(text);
                        mProfileRecord.dueDate = text;
						mChanged = true;
					}
				});
			}
		});
	}
	
	/**
	 * 处理过敏史输入框的重心
	 */
	private void dealWithETGravity() {
		// Text that fits on one line is right-aligned; once it wraps to two or more lines it is
		// left-aligned.
		if (mAllergyHistoryView.getLineCount() <= 1) {
			mAllergyHistoryView.setGravity(Gravity.RIGHT);
		} else {
			mAllergyHistoryView.setGravity(Gravity.LEFT);
		}
	}

	/**
	 * 设置过敏史的文字
	 */
	private void setAllergyHistory() {
		// 设置过敏史的可见性
		if (mProfileRecord.isAllergic == 1) {
			// Refilling the EditText from the record fires the TextWatcher, which sets mChanged
			// and recomputes the gravity.
			findViewById(AppResources.Id.ehr_profile_layout_allergy_history).setVisibility(View.VISIBLE);
            mAllergyHistoryView.setText(mProfileRecord.allergicHistory);
			dealWithETGravity();
		} else {
			findViewById(AppResources.Id.ehr_profile_layout_allergy_history).setVisibility(View.GONE);
		}
	}

	private void setDueDateView(int isPregnant) {
		// Only 1 shows the due date row; 0 or any other value hides it.
		if (isPregnant == 1) {
			mDueDateLayout.setVisibility(View.VISIBLE);
            mDueDateView.setText(mProfileRecord.dueDate);
		} else {
			mDueDateLayout.setVisibility(View.GONE);
		}
	}

	private void setParturitionDateView(int hasChild) {
		if (hasChild == 1) {
			mParturitionLayout.setVisibility(View.VISIBLE);
            mParturitionView.setText(mProfileRecord.parturitionDate);
		} else {
			mParturitionLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart() {
		// Refetches the record by id each time the fragment starts, so the edit callbacks write to
		// this fresh instance.
		mProfileRecord = ProfileRecordManager.getInstance().getProfileRecordById(mEHRId);
		updateViewByRecord(mProfileRecord);
		// Cleared after the redraw because refilling the allergy text fires the TextWatcher, which
		// would otherwise mark an unedited record as changed.
		mChanged = false;

		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();

		// Edits made since the last start are saved when the fragment stops.
		this.saveProfileIfChanged();
	}

	private void saveProfileIfChanged() {
		if (!mChanged) {
			return;
		}

		// The record is marked as not uploaded before it is saved, so the saved copy carries that
		// flag.
		mProfileRecord.uploaded = false;
		mProfileRecord.saveProfile();
		mChanged = false;

		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(GarsavioApp.getAppContext());
		// Announces the save through the local broadcast manager with the "ehrprofiles" action;
		// nothing is sent when mChanged was false.
		localBroadcastManager.sendBroadcast(new Intent("ehrprofiles"));
	}

	protected void onHeightCellClicked(View v) {
		// Picker bounds are "000" to "299", and the start value is the current height padded to
		// three digits, e.g. 5 gives "005".
		NumberPickerDialog heightPicker = new NumberPickerDialog(getActivity(), "", "299", "000", String.format("%03d",
				mProfileRecord.height)) {
			@Override
			public void onOk(String height) {
				// The entered text is parsed as a float and truncated, then checked against 1 to
				// 220; e.g. "250" shows the toast and leaves the label and record unchanged, while
				// "175" becomes "175cm".
				int value = Float.valueOf(height).intValue();
				if (value < 1 || value > 220) {
					EHRProfileFragment.this.showToast("身高应在1-220cm之间");
				} else {
					mHeightView.setText(String.format(PATTERN_HEIGHT, value));
                    mProfileRecord.height = value;
					mChanged = true;
				}
			}
		};

		heightPicker.setTitle(getString(AppResources.StringRes2.height) + "(cm)");
		heightPicker.show();
	}

	protected void onWeightCellClicked(View v) {
		// Bounds are "000.0" to "299.9"; the start value uses %03.1f, e.g. 60.0 gives "60.0"
		// because the text already exceeds width 3.
		NumberPickerDialog heightPicker = new NumberPickerDialog(getActivity(), "", "299.9", "000.0", String.format("%03.1f",
				mProfileRecord.weight)) {
			@Override
			public void onOk(String weight) {
				float value = Float.valueOf(weight);
				// Accepted weights run from 1 to 150 kg; e.g. 160.5 shows the toast, while 62.4 is
				// stored and shown as "62.4kg".
				if (value < 1 || value > 150) {
					EHRProfileFragment.this.showToast("体重应在1-150kg之间");
				} else {
					mWeightView.setText(String.format(PATTERN_WEIGHT, value));
                    mProfileRecord.weight = value;
					mChanged = true;
				}
			}
		};

		heightPicker.setTitle(getString(AppResources.StringRes2.weight) + "(kg)");
		heightPicker.show();
	}

	private void updateViewByRecord(ProfileRecord profileRecord) {
		if (profileRecord == null) {
			return;
		}

        // A height or weight of zero or less leaves its label untouched instead of showing "0cm"
        // or "0.0kg".
        if (profileRecord.height > 0) {
    		mHeightView.setText(String.format(PATTERN_HEIGHT, profileRecord.height));
        }

        if (profileRecord.weight > 0) {
    		mWeightView.setText(String.format(PATTERN_WEIGHT, profileRecord.weight));
        }

		mMarriageView.setText(mProfileRecord.married);
		EHRFormUtils.setYesNoText(mHasAllergyView, mProfileRecord.isAllergic);
		setAllergyHistory();

		// For a male record the whole female section is hidden, and none of its fields are filled.
		if (mProfileRecord.isMale()) {
			mFemalePartLayout.setVisibility(View.GONE);
		} else {
			mFemalePartLayout.setVisibility(View.VISIBLE);
			mLastMensesView.setText(mProfileRecord.lastMensesTime);
			findViewById(AppResources.Id.ehr_profile_layout_about_pregnant).setVisibility(View.VISIBLE);

			EHRFormUtils.setIntText(mMensesCycleView, mProfileRecord.mensesCycle, "天");
			EHRFormUtils.setIntText(mMensesDurationView, mProfileRecord.mensesDuration, "天");
			EHRFormUtils.setYesNoText(mHasChildView, mProfileRecord.hasChild);
			EHRFormUtils.setYesNoText(mPregnantView, mProfileRecord.pregnant);
			// The due date and parturition rows follow the stored pregnant and hasChild flags, the
			// same way the dialog callbacks set them.
			setDueDateView(mProfileRecord.pregnant);
			setParturitionDateView(mProfileRecord.hasChild);
		}
	}
}
