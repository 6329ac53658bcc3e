/*
 * Shows or creates the user's own question. Pending posts are kept in mLocalPosts, and displayed
 * or failed ones in mSyncedPosts; both are drawn as trailing adapter groups. Sending goes through
 * postContent, which uploads any media without a remote URI first and then commits a create or
 * append operation, depending on whether a problem id exists. Failed posts are saved as JSON in
 * shared preferences under the problem id and are removed as they are read back. The bottom frame
 * switches between the input bar, the closed notice and the pay button by problem status, and
 * while the fragment is resumed a proximity sensor toggles the speakerphone.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.garsavio.GarsavioDoctor.Activities.Account.RegisterSelectionActivity;
import me.garsavio.GarsavioDoctor.Activities.Payment.ClinicAskAppendPayActivity;
import me.garsavio.GarsavioDoctor.Activities.UserCenter.ProblemAssessActivity;
import me.garsavio.GarsavioDoctor.Activities.UserCenter.Profile.PatientProfileEditActivity40;
import me.garsavio.GarsavioDoctor.Debug.DebugMineProblemDetailActivity;
import me.garsavio.GarsavioDoctor.Dialog.AlertDialogFragment;
import me.garsavio.GarsavioDoctor.Dialog.ChoiceDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.at;
import me.garsavio.GarsavioDoctor.View.RecordButton;
import me.garsavio.GarsavioDoctor.d.ab;
import me.garsavio.GarsavioDoctor.d.ap;
import me.garsavio.GarsavioDoctor.d.aw;
import me.garsavio.GarsavioDoctor.l.ai;
import me.garsavio.GarsavioDoctor.l.m;
import me.garsavio.GarsavioDoctor.l.q;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(id = R.layout.fragment_my_problem_detail)
@LoginRequired(entry = RegisterSelectionActivity.class)
@URLRegister(url = "garsavio://problem/mine/")
public class MyProblemDetailFragment extends ProblemDetailFragment {
	/**
	 * Both trailing groups show the same header; updateContentList tells them apart by the group
	 * ids below, not by title.
	 */
	private static final String SYNC_POST_TITLE = "刚刚";
	private static final String LOCAL_POST_TITLE = "刚刚";

	/**
	 * The preferences file name comes from the class's simple name, so renaming the class would
	 * leave previously saved unposted posts unread.
	 */
	private static final String SHARE_PREF_PREFIX = MyProblemDetailFragment.class.getSimpleName();
	private static final String SHARE_PREF_UNPOST_PROBLEMS = SHARE_PREF_PREFIX + "_unpost_problems";

	/**
	 * Used as adapter group tags so updateContentList can find and strip its own groups before
	 * re-adding them.
	 */
	private static final int SYNCED_GROUP_ID = 2;
	private static final int LOCAL_GROUP_ID = 1;

    private static final String DIALOG_TAG_CHOOSE_PHOTO = "choose_photo";
	/**
	 * checkFirstTextPost rejects a first text shorter than this, so 9 characters fail and 10 pass.
	 */
	private static final int CONTENT_LENGTH_THRESHOLD = 10;
	@ViewBinding(id = R.id.myproblem_button_keyboard)
	private ImageButton mKeyboardBtn;
	@ViewBinding(id = R.id.myproblem_edittext_content)
	EditText mEditText;
	@ViewBinding(id = R.id.myproblem_button_microphone)
	private ImageButton mMicrophoneBtn;
	@ViewBinding(id = R.id.myproblem_button_record)
	private RecordButton mRecordBtn;
	@ViewBinding(id = R.id.myproblem_button_send)
	Button mSendBtn;

	@ViewBinding(id = R.id.myproblem_layout_post_bar)
	private View mPostBar;

	@ViewBinding(id = R.id.myproblem_textview_alert)
	TextView mAlertTextView;

	@IntentArgs(key = "f2")
	private int mClinicId;

	/**
	 * Posts waiting to be sent, shared with the commit callbacks; postContent and
	 * saveUnpostProblem cast every entry to ab, so only ab instances may be added.
	 */
	protected ArrayList<ap> mLocalPosts = new ArrayList<ap>();
	/**
	 * Displayed posts, including failed ones flagged unsynchronized; the failure paths move
	 * pending posts here, and Repost moves them back.
	 */
	protected ArrayList<ap> mSyncedPosts = new ArrayList<ap>();


	private me.garsavio.GarsavioDoctor.d.ad mSelectedPatient;

	private View mAssessView = null;

	private View mReferenceView = null;

    @ViewBinding(id = R.id.myproblem_layout_bottom_bar)
    private FrameLayout mBottomFrame;
	@ViewBinding(id = R.id.myproblem_textview_problem_closed)
	private TextView mClosedText;
	@ViewBinding(id = R.id.myproblem_button_ask_to_pay)
	private Button mPayBtn;

	private String mExceedFreeLimitStr = null;

	/**
	 * Starts at -1 until parseExtras or parseProblemDetail sets it; 0 and 8 put the fragment in
	 * compose mode, where refresh and loadDataList are disabled.
	 */
	int mProblemStatus = -1;

	private Uri mPhotoUri = null;

    @IntentArgs(key = "f1")
	private String mProblemId;

	@ViewBinding(id = R.id.myproblem_layout_patient_profile)
	private View mProfileLayout = null;
	@ViewBinding(id = R.id.myproblem_button_patient_profile_ok)
	private Button mSequenceProfileBtn;
	
	int mInteractiveCount;
	String mInteractiveString;

	AudioManager mAudioManager;
	Sensor mProximitySensor;
	private SensorManager mSensorManager;
	private SensorEventListener mSensorEventListener;

	/**
	 * Incremented after each local post is built, so posts made by this fragment instance get
	 * distinct ids counting up from 0.
	 */
	private int mLocalPostId;

    private String mImageTitle;

    private String mSearchKey;

    Drawable mDrawableWarning, mDrawableMark;

    /**
     * Long clicks are ignored (false lets the list handle them) while no patient is chosen and the
     * profile prompt is showing. Otherwise, an ab post with status 119 offers a resend, and an aw
     * post is opened.
     */
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			if (mSelectedPatient == null &&
					mProfileLayout.getVisibility() == View.VISIBLE)
				return false;

			final ap content = (ap) mAdapter
					.getItem(position);
			if (content instanceof ab) {
				if (((ab) content).getStatus() == 119) {
					showRepostDialog(content);
				}
			} else if (content instanceof aw) {
				viewProblemPost(content);
			}

			return true;
		}
	};

    /**
     * mSyncedPosts is replaced by the stored unposted posts. Because loadUnpostProblem deletes the
     * stored entry, the posts persist only if saveUnpostProblem later writes them back.
     */
    @Override
	protected void parseProblemDetail(me.garsavio.GarsavioDoctor.d.ai problemDetail) {
		super.parseProblemDetail(problemDetail);
		mExceedFreeLimitStr = problemDetail.getExceedLimitStr();
		mSyncedPosts = loadUnpostProblem();
		mInteractiveCount = problemDetail.getInteractiveCount();
		mInteractiveString = problemDetail.getInteractiveString();
		mProblemStatus = problemDetail.getProblemStatus();
		// The profile prompt stays visible only when the problem has neither patient metadata nor
		// a doctor reply.
		if (problemDetail.hasPatientMeta() || hasDoctorReply())
			mProfileLayout.setVisibility(View.GONE);
		else
			mProfileLayout.setVisibility(View.VISIBLE);
		mEditText.clearFocus();
	}

	/**
	 * A missing h0 argument defaults the status to 0 (compose mode); with no arguments at all, the
	 * status stays -1 and mSearchKey stays null.
	 */
	@Override
	protected void parseExtras() {
		super.parseExtras();
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey("h0"))
				mProblemStatus = args.getInt("h0");
			else
				mProblemStatus = 0;
			mSearchKey = args.getString("z7");
		}
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		mDrawableWarning = getResources().getDrawable(R.drawable.myproblem_icon_bubble_warning);
		mDrawableMark = getResources().getDrawable(R.drawable.myproblem_icon_bubble_mark);
		mProfileLayout.setVisibility(View.GONE);
		mRecordBtn.setIndicatior((ViewGroup)view.findViewById(R.id.myproblem_layout_indicator));
		mRecordBtn.setRecordListener(new RecordButton.RecordListener() {
			@Override
			public void onRecordSuccess(int duration, String fileName) {
				finishAddAudio(fileName, duration);
			}

			@Override
			public void onBeginRecord() {
			}
		});
		getListView().setOnItemLongClickListener(mOnItemLongClickListener);

		// Touching the list drops edit focus, which hides the keyboard through the focus listener;
		// returning false leaves scrolling and clicks to the list.
		getListView().setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
					mEditText.clearFocus();
				}
				return false;
			}

		});
		mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					at.showIME(mEditText);
				} else
					at.hideSoftInput(mEditText);
			}
		});
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Keeps the send and microphone buttons exclusive: non-empty text shows send, and
			// empty text shows the microphone.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (mSendBtn != null && mMicrophoneBtn != null) {
					mSendBtn
							.setVisibility(s.toString().isEmpty() ? View.GONE : View.VISIBLE);

					mMicrophoneBtn.setVisibility(!s.toString().isEmpty() ? View.GONE
							: View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// A prefilled search key becomes the draft, and any stored unposted posts for this problem
		// id are discarded.
		if (mSearchKey != null) {
			mEditText.setText(mSearchKey);
			clearUnpostProblem(getProblemId());
		} else
			mEditText.setText("");

		// Compose-mode setup (status 0 or 8): no pull-to-refresh, the bottom panel is shown at
		// once and the editor gets focus.
		if (mProblemStatus == 0 ||
				mProblemStatus == 8) {
			getListView().setRefreshEnabled(false);
			setBottomPanel();
			mEditText.requestFocus();
			updateContentList();
			setPatientProfile();
		}
		else {
			mEditText.clearFocus();
		}

		getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		((me.garsavio.GarsavioDoctor.a.v) mAdapter).setOnWariningButtonClickListener(new ListItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				ap post = (ap)mAdapter.getItem(position);
				showRepostDialog(post);

			}
		});
		// Acts only when the last adapter item has content type 68, passing that post's URL to
		// doSearch.
		mActionBar.setNaviBtn("相关内容", null, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ap post = (ap) mAdapter.getItem(mAdapter.getCount() - 1);
				if (post.getContentType() == 68)
					doSearch(((me.garsavio.GarsavioDoctor.d.ac)post).getUrl());
			}
		});

		if (isNewProblem())
			getCYDoctorActivity().setTitle("提出问题");
		else
			getCYDoctorActivity().setTitle("提问详情");

		mAudioManager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
		mSensorManager = (SensorManager)getActivity().getSystemService(Context.SENSOR_SERVICE);
		mProximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		// A reading of 0 on a sensor whose maximum range is at least 1 turns the speakerphone off,
		// routing audio to the earpiece. For example, 0 with a maximum of 5 turns it off, and 5
		// turns it on.
		mSensorEventListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent event) {
				if (event.values[0] == 0 && mProximitySensor.getMaximumRange() >= 1)
					mAudioManager.setSpeakerphoneOn(false);
				else
					mAudioManager.setSpeakerphoneOn(true);
			}
			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};

		// The check is true when unposted posts are stored under this problem id;
		// loadUnpostProblem removes the stored entry as it reads it.
		if (isNewProblem() && !loadUnpostProblem().isEmpty()) {
			setAlertText("上次问题未成功，可以进行重发或删除", mDrawableWarning);
			mAlertTextView.setVisibility(View.VISIBLE);
			mSyncedPosts.addAll(loadUnpostProblem());
			updateContentList();
		}

	}

	private void setAlertText(String text, Drawable icon) {
		setAlertText(text, icon, null);
	}

	private void setAlertText(int resId, Drawable icon) {
		setAlertText(getString(resId), icon);
	}

	/**
	 * A listener adds a trailing arrow and becomes the click handler; with a null listener, no
	 * arrow is drawn and any earlier click listener is not cleared.
	 */
	private void setAlertText(String text, Drawable icon, View.OnClickListener listener) {
		mAlertTextView.setText(text);
		Drawable nextArrow = null;
		if (listener != null) {
			nextArrow = getResources().getDrawable(R.drawable.next);
			mAlertTextView.setOnClickListener(listener);
		}
		mAlertTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, nextArrow, null);
	}

    /**
     * The frame fades in only on its first reveal. Footers are first set from the doctor reply and
     * status; then exactly one child is chosen: the post bar for status 0, the closed notice for
     * 7, otherwise the pay button when a free-limit message exists, else the post bar. The default
     * branch overrides the footer choices made earlier.
     */
    @Override
    protected void setBottomPanel() {
        if (mBottomFrame.getVisibility() != View.VISIBLE) {
            mBottomFrame.setVisibility(View.VISIBLE);
            mBottomFrame.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                    android.R.anim.fade_in));
        }

		if (hasDoctorReply() && mProblemStatus != 7)
			showAssessView(true);
		else
			showAssessView(false);

		if (hasDoctorReply() && TextUtils.isEmpty(mExceedFreeLimitStr))
			showReferenceView(true);
		else
			showReferenceView(false);

        View focusView;
		switch (mProblemStatus) {
		case 0:
			focusView = mPostBar;
			break;
		case 7:
			focusView = mClosedText;
			break;
        default: {
            if (!TextUtils.isEmpty(mExceedFreeLimitStr)) {
                focusView = mPayBtn;
                showAssessView(true);
                showReferenceView(false);
            } else {
                focusView = mPostBar;
                showAssessView(hasDoctorReply());
                showReferenceView(hasDoctorReply());
            }
            break;
        }
		}
		// Clearing before adding keeps the chosen view as the frame's only child, so repeated
		// calls don't stack views.
		focusView.setVisibility(View.VISIBLE);
		mBottomFrame.removeAllViews();
		mBottomFrame.addView(focusView);
        mBottomFrame.invalidate();
	}

    /**
     * Request code 85 is matched in onActivityResult to handle a picked image.
     */
    protected void selectPhoto() {
        me.garsavio.GarsavioDoctor.Utility.v.choosePhoto(getActivity(), 85);
    }

    public void startAddImage() {
        ChoiceDialogFragment dialog = new ChoiceDialogFragment();
        dialog.setTitle("上传照片")
                .addButton(R.drawable.myproblem_dialog_icon_camera, "拍照")
                .addButton(R.drawable.myproblem_dialog_icon_album, "从相册中选取")
                .setOnButtonClickListener(new ChoiceDialogFragment.ButtonClickListener(){
                    @Override
                    public void onButtonClick(int index) {
                        switch (index) {
                            case 0:
                                takePhoto();
                                break;
                            case 1:
                                selectPhoto();
                                break;
                        }
                    }
                });
        showDialog(dialog, DIALOG_TAG_CHOOSE_PHOTO);
    }

	@ClickResponder(idStr={"myproblem_button_camara"})
	protected void onCaramaClicked(View v) {
		startAddImage();
	}

    /**
     * The URI is kept because the camera result may come back without data; for request 80,
     * onActivityResult falls back to it.
     */
    protected void takePhoto() {
        mPhotoUri = null;
        try {
            mPhotoUri = Uri.fromFile(me.garsavio.GarsavioDoctor.Utility.l.getTempImageFile());
        } catch (Exception e){
        }
        me.garsavio.GarsavioDoctor.Utility.v.takePhoto(getActivity(), 80, mPhotoUri);
    }

    /**
     * Both photo sources go through ConfirmPhotoActivity (request 256), and only a non-null,
     * non-empty confirmed URI creates an image post. Request 144 stores the chosen patient, 288
     * clears the free-limit message after payment, and 261 sets status 7, which shows the closed
     * notice.
     */
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri uri;
		if (resultCode == Activity.RESULT_OK &&
                requestCode == 85) {
			uri = data.getData();
			Intent intent = new Intent(getActivity(), ConfirmPhotoActivity.class);
			intent.setData(uri);
			startActivityForResult(intent, 256);
		}
		else if (resultCode == Activity.RESULT_OK &&
                requestCode == 80) {
			uri = data != null ? data.getData() : null;
			if (uri == null) {
				uri = mPhotoUri;
            }
			Intent intent = new Intent(getActivity(), ConfirmPhotoActivity.class);
			intent.setData(uri);
			startActivityForResult(intent, 256);
		}
		else if (resultCode == Activity.RESULT_OK &&
                requestCode == 256) {
			uri = data.getData();
			if (uri == null || uri.equals(Uri.EMPTY))
				Toast.makeText(getActivity(), R.string.save_image_fail, Toast.LENGTH_LONG).show();
			else
				finishAddImage(uri);
		}
        else if (resultCode == Activity.RESULT_OK &&
                requestCode == 144) {
            mSelectedPatient = (me.garsavio.GarsavioDoctor.d.ad)data.getSerializableExtra("m8");
            showPatientInfo();
            mSequenceProfileBtn.setVisibility(View.VISIBLE);
            setPatientProfile();
		}
        else if (requestCode == 288) {
            if (resultCode == Activity.RESULT_OK) {
                mExceedFreeLimitStr = null;
                setBottomPanel();
            }
        }
        else if (requestCode == 261) {
			if (resultCode == Activity.RESULT_OK) {
				mProblemStatus = 7;
				setBottomPanel();
			}
		}
		else
			super.onActivityResult(requestCode, resultCode, data);
	}

	final boolean isNewProblem() {
		return TextUtils.isEmpty(getProblemId());
	}

	/**
	 * With no cached profiles, hides the prompt, fetches them remotely and calls itself again from
	 * the callback, whatever the result code; an empty cached list changes the prompt text to the
	 * add-patient string.
	 */
	final void setPatientProfile() {
		ArrayList<me.garsavio.GarsavioDoctor.d.ad> patientProfile = (ArrayList<me.garsavio.GarsavioDoctor.d.ad>)
                (me.garsavio.GarsavioDoctor.f.u.getInstance()).getLocalData();
		if (patientProfile == null) {
			mProfileLayout.setVisibility(View.GONE);
            me.garsavio.GarsavioDoctor.f.u.getInstance().getRemoteData(getActivity(),
				new me.garsavio.GarsavioDoctor.f.u.GetPatientProfileListCallback() {
				@Override
				public void onPatientProfileListReceived(int cRet, String errStr) {
					setPatientProfile();
				}
			});
		}
		else {
			mProfileLayout.setVisibility(View.VISIBLE);
			if (patientProfile.size() == 0)
				((TextView)mProfileLayout.findViewById(R.id.myproblem_textview_patient_profile)).setText(R.string.add_patient);
		}
	}

    private void showPatientInfo() {
        if (mSelectedPatient != null)
            ((TextView) mProfileLayout.findViewById(R.id.myproblem_textview_patient_profile)).setText(mSelectedPatient.getPatientName()
                    + ",  " + mSelectedPatient.getGender() + ",  " + mSelectedPatient.getPatientAge());
    }

    /**
     * Opens the profile editor only when the cached list exists and is empty; otherwise the click
     * does nothing.
     */
    @ClickResponder(idStr={"myproblem_layout_patient_profile"})
	protected void onProfileLayoutClick(View v) {
		ArrayList<me.garsavio.GarsavioDoctor.d.ad> profiles = (ArrayList<me.garsavio.GarsavioDoctor.d.ad>)
                (me.garsavio.GarsavioDoctor.f.u.getInstance()).getLocalData();
		if (profiles == null || profiles.size() > 0)
			return;
		NV.or(this, 144,
                PatientProfileEditActivity40.class);
	}

    @ClickResponder(idStr={"myproblem_button_ask_to_pay"})
	protected void onPayBtnClicked(View v) {
        NV.or(
                this,
                288,
                ClinicAskAppendPayActivity.class,
                "f2", mProblemDetail.getClinicId(),
                "f1", getProblemId(),
                "g9", 6
        );

	}

	@ClickResponder(idStr={"myproblem_button_microphone"})
	protected void onMicrophoneClicked(View v) {
		mEditText.clearFocus();
		at.hideSoftInput(getActivity());
		mMicrophoneBtn.setVisibility(View.INVISIBLE);
		mSendBtn.setVisibility(View.GONE);
		mKeyboardBtn.setVisibility(View.VISIBLE);
		mRecordBtn.setVisibility(View.VISIBLE);
		mEditText.setVisibility(View.INVISIBLE);
	}

	@ClickResponder(idStr={"myproblem_button_keyboard"})
	protected void onKeyboardBtnClicked(View v) {
		mKeyboardBtn.setVisibility(View.INVISIBLE);
		mMicrophoneBtn.setVisibility(View.VISIBLE);
		mEditText.setVisibility(View.VISIBLE);
		mRecordBtn.setVisibility(View.INVISIBLE);
		mEditText.requestFocus();
	}

	/**
	 * ab posts get a confirm dialog whose OK button resends; aw posts are opened directly, and
	 * other types are ignored.
	 */
	final void showRepostDialog(final ap content) {
		if (content instanceof ab) {
			final AlertDialogFragment dialog = new AlertDialogFragment();
			dialog.setTitle(getString(R.string.myproblem_resend))
					.setMessage(getString(R.string.myproblem_confirm_resend))
					.setButtons(getString(R.string.myproblem_resend), getString(R.string.cancel))
					.setOnButtonClickListener(new AlertDialogFragment.ButtonClickListener() {
						@Override
						public void onButtonClick(int index) {
							if ((index == AlertDialogFragment.BUTTON_OK)) {
								Repost(content);
						}
						dialog.dismiss();
					}
			});
				dialog.show(
						getActivity().getSupportFragmentManager(), "");
		} else if (content instanceof aw) {
			viewProblemPost(content);
		}
	}

	/**
	 * Moves the post from the synced group back to pending, then sends every pending post
	 * together.
	 */
	final void Repost(ap post) {
		mSyncedPosts.remove(post);
		mLocalPosts.add(post);
		updateContentList();
		postContent();
	}

	/**
	 * An empty problem id creates a new problem from the clinic id, the chosen patient and the
	 * pending posts; otherwise the posts are appended to the existing problem. Each case uses its
	 * own callback subclass.
	 */
	final void commitProblems() {
        ai op;
		if (TextUtils.isEmpty(getProblemId())) {
			op = new me.garsavio.GarsavioDoctor.l.c.e(
                    "", getClinicId(), mSelectedPatient, "n",
                    mLocalPosts,
                    new MyProblemDetailFragment$CreateNewProblemCallback(MyProblemDetailFragment.this));
		} else {

			op = new me.garsavio.GarsavioDoctor.l.c.b_2(
                    getProblemId(),
                    mLocalPosts,
                    mSelectedPatient,
                    new MyProblemDetailFragment$AppendProblemCallback(MyProblemDetailFragment.this));
        }

		getScheduler().sendOperation(op);
	}

	private void uploadMedia(List<q> medias) {
		m.uploadMedia(medias,
			new m.UploadMediaCallback() {
				@Override
				public void onStart() {
				}

				// Matches each uploaded result to pending posts by local media path and records
				// its remote URI; commitProblems then runs once for all of them.
				@Override
				public void onSuccess(ArrayList<q> results) {
					for (q result : results) {
						String filePath = result.getMediaPath();
						for (int i = 0; i < mLocalPosts.size(); i++) {
							ap item = mLocalPosts.get(i);
							if (item instanceof ab &&
								((ab)item).getMediaURI().equals(filePath)) {
								((ab)item).setRemoteURI(result.getMediaUri());
								((ab)item).setStatus(49);
							}
						}
					}
					commitProblems();
				}


				// Every pending post is marked failed (status 119, unsynchronized), moved to the
				// synced list and persisted, as in the commit callback's failure path.
				@Override
				public void onFailed(int ret, String msg) {
					for (ap content : mLocalPosts) {
						((ab)content).setStatus(119);
						((ab)content).setSynchronized(false);
						mSyncedPosts.add(content);
					}
					mLocalPosts.clear();
					updateContentList();
					saveUnpostProblem();
				}
			}, getActivity());
	}

	/**
	 * In status 0, valid when text lengths total more than 10 or any type 119 or 67 post exists;
	 * texts of 4 and 7 characters give 11, which is valid. Other statuses are always valid.
	 */
	@Deprecated
	private boolean isContentValid() {
        if (mProblemStatus == 0) {
            int length = 0;
            boolean isMediaLegal = false;
            for (int i = 0; i < mLocalPosts.size(); i++) {
                ab post = (ab) mLocalPosts.get(i);
                if (post.getContentType() == 119 ||
                        post.getContentType() == 67) {
                    isMediaLegal = true;
                } else {
                    length += post.getContent().length();
                }
            }

            return (length > CONTENT_LENGTH_THRESHOLD || isMediaLegal);
        }

        return true;
	}

	/**
	 * Reads the status from mProblemDetail rather than mProblemStatus; for a problem that already
	 * has an id, this always returns true.
	 */
	private boolean checkFirstTextPost(ap post) {
		if (isNewProblem() && (
				mProblemDetail.getProblemStatus() == 0 ||
						mProblemDetail.getProblemStatus() == 8)
			) {
			if (post.getContent().length() < CONTENT_LENGTH_THRESHOLD)
				return false;
		}
		return true;
	}

	/**
	 * Sets every pending post to status 49, then queues type 119 or 67 posts with no remote URI
	 * for upload; a resent post that kept its remote URI skips upload. Upload success leads to
	 * commitProblems; with nothing to upload, it commits at once.
	 */
	private void postContent() {
		ArrayList<q> needUpMedias = new ArrayList<q>();
		for (int i = 0; i < mLocalPosts.size(); i++) {
			ab post = (ab)mLocalPosts.get(i);
			post.setStatus(49);
			if (post.getContentType() == 119 ||
                    post.getContentType() == 67) {
				if (TextUtils.isEmpty(post.getRemoteURI())) {
					needUpMedias.add(
                            new q(post.getMediaURI(), post.getContentType()));
				}
			}
		}

		if (needUpMedias.size() > 0) {
			uploadMedia(needUpMedias);
		} else {
			commitProblems();
		}
		updateContentList();
	}

	/**
	 * Formatting with a fixed locale keeps the duration a plain decimal string on every device.
	 */
	final void finishAddAudio(String filePath, int duration) {
		ab localPost = ab.LocalProblemAudioPost(String.format(Locale.CHINA, "%d", duration), filePath, mLocalPostId);
		localPost.setSynchronized(true);
		mLocalPostId++;
		mLocalPosts.add(localPost);
		updateContentList();
		postContent();
	}

    /**
     * For a new problem or status 8, the image stays pending with a prompt; it is sent with the
     * next text post, because finishAddText sends all pending posts.
     */
    private void finishAddImage(Uri uri) {
        ab localPost = ab.LocalProblemImagePost(mImageTitle, me.garsavio.GarsavioDoctor.Utility.r.imageUri2Path(getActivity(), uri), mLocalPostId);
        localPost.setSynchronized(true);
        mLocalPostId++;
        mLocalPosts.add(localPost);
        updateContentList();
        if (isNewProblem() || mProblemStatus == 8) {
            setAlertText(R.string.myproblem_desc_for_image, mDrawableWarning);
            mAlertTextView.setVisibility(View.VISIBLE);
        }
        else {
            postContent();
        }
    }

	public void finishAddText(String content) {
		ab localPost = ab.LocaltProblemTextPost(content, mLocalPostId);
		localPost.setSynchronized(true);
		mLocalPostId++;
		mLocalPosts.add(localPost);
		updateContentList();
		postContent();
	}

	/**
	 * After the base list is rebuilt, the loop strips up to two trailing groups tagged 1 or 2,
	 * then re-adds the current synced and local groups, so repeated calls don't duplicate them.
	 * The list scrolls to the last item, and the nav button shows only when items exist.
	 */
	@Override
	protected void updateContentList() {
		super.updateContentList();
		me.garsavio.GarsavioDoctor.a.v adapter = (me.garsavio.GarsavioDoctor.a.v) mAdapter;

		for (int i = 0; i < 2; i++) {
			int groupsCount = adapter.getGroupCount();
			if (groupsCount > 0) {
				Object tag = adapter.getGroupTag(groupsCount - 1);
				if (tag != null && tag instanceof Integer) {
					int tagInt = ((Integer) tag).intValue();
					if (tagInt == SYNCED_GROUP_ID ||
						tagInt == LOCAL_GROUP_ID) {
						adapter.removeGroupAt(groupsCount - 1);
					}
				}
			}
		}

		if (mSyncedPosts.size() > 0)
			adapter.addGroup(SYNC_POST_TITLE, "", mSyncedPosts, SYNCED_GROUP_ID);

		if (mLocalPosts.size() > 0)
			adapter.addGroup(LOCAL_POST_TITLE, "", mLocalPosts, LOCAL_GROUP_ID);

		if (adapter.getCount() > 0) {
			getListView().setAdapter(mAdapter);
			getListView().setSelection(adapter.getCount() - 1);
            mActionBar.showNaviBtn(true);
		} else
            mActionBar.showNaviBtn(false);
	}

	@Override
	protected String getProblemId() {
		return mProblemId;
	}

	protected int getClinicId() {
		return mClinicId;
	}

	/**
	 * Shows the stay-or-drop dialog and returns true only if a pending post has content type 67;
	 * the cancel button finishes the activity. A false result means no dialog was shown.
	 */
	public boolean alertUnpostProblem() {
		if (mLocalPosts.size() > 0) {
			for (ap post : mLocalPosts) {
				if (post.getContentType() == 67) {
					final AlertDialogFragment dialog = new AlertDialogFragment();
					dialog.setTitle(getString(R.string.myproblem_has_unsent_post_title))
							.setMessage(getString(R.string.myproblem_has_unsent_post_msg))
							.setButtons(getString(R.string.myproblem_stay_here), getString(R.string.myproblem_drop_post))
							.setOnButtonClickListener(new AlertDialogFragment.ButtonClickListener() {
								@Override
								public void onButtonClick(int index) {
									dialog.dismiss();
									if ((index == AlertDialogFragment.BUTTON_CANCEL))
										getActivity().finish();
								}
							});

					showDialog(dialog, "");
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Writes unsynchronized ab posts from the synced list plus every pending post as one JSON
	 * array under the problem id, replacing earlier contents; an empty array is still written. A
	 * post that fails to serialize is skipped.
	 */
	final void saveUnpostProblem() {
		JSONArray items = new JSONArray();
		for (ap post : mSyncedPosts) {
			if (post instanceof ab) {
				ab localPost = (ab)post;
				if (!localPost.isSynchronized()) {
					try {
						items.put(localPost2JSONObject(localPost));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		for (ap post : mLocalPosts) {
			ab localPost = (ab)post;
			try {
				items.put(localPost2JSONObject(localPost));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		SharedPreferences pref = getActivity().getSharedPreferences(SHARE_PREF_UNPOST_PROBLEMS, 0);
		pref.edit().putString(getProblemId(), items.toString()).commit();
	}

	final void clearUnpostProblem(String problemId) {
		getActivity().getSharedPreferences(SHARE_PREF_UNPOST_PROBLEMS,
			0).edit().remove(problemId).commit();
	}

	/**
	 * A read-once load: the stored entry is removed as soon as it is found. A malformed element is
	 * skipped while the rest still load, and a malformed array yields an empty list.
	 */
	private ArrayList<ap> loadUnpostProblem() {
		ArrayList<ap> posts = new ArrayList<ap>();
		SharedPreferences pref = getActivity().getSharedPreferences(
				SHARE_PREF_UNPOST_PROBLEMS, 0);
		String dataString = pref.getString(getProblemId(), null);
		if (dataString != null) {
			pref.edit().remove(getProblemId()).commit();
			try {
				JSONArray items = new JSONArray(dataString);
				for (int i = 0; i < items.length(); i++) {
					try {
						posts.add(jsonObject2LocalPost(items.getJSONObject(i)));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return posts;
	}

	private JSONObject localPost2JSONObject(ab post) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("content", post.getContent());
		obj.put("user_type", post.getUserType());
		obj.put("content_type", post.getContentType());
		obj.put("media_uri", post.getMediaURI());
		obj.put("formatted_content", post.getFormattedContent());
		obj.put("status", post.getStatus());
		obj.put("post_id", post.getPostId());
		obj.put("remote_uri", post.getRemoteURI());
		obj.put("is_synchronized", post.isSynchronized());
		return obj;
	}

	/**
	 * Uses the same keys as localPost2JSONObject. user_type, content_type, post_id and
	 * is_synchronized use the strict getters, so if one is missing that post is dropped; the other
	 * fields fall back to defaults.
	 */
	private ab jsonObject2LocalPost(JSONObject obj) throws JSONException {
		ab post = new ab();
		post.setContent(obj.optString("content"));
		post.setUserType(obj.getInt("user_type"));
		post.setContentType(obj.getInt("content_type"));
		post.setMediaURI(obj.optString("media_uri"));
		post.setFormattedContent(obj.optString("formatted_content"));
		post.setStatus(obj.optInt("status"));
		post.setPostId(obj.getInt("post_id"));
		post.setRemoteURI(obj.optString("remote_uri"));
		post.setSynchronized(obj.getBoolean("is_synchronized"));
		return post;
	}

	protected View getReferenceView() {
		if (mReferenceView == null) {
			mReferenceView = getActivity().getLayoutInflater().inflate(
					R.layout.view_my_problem_reference_footer, null);
		}
		return mReferenceView;
	}

	protected View getAssessView() {
		if (mAssessView == null) {
			mAssessView = getActivity().getLayoutInflater().inflate(
					R.layout.view_my_problem_assess_footer, null);
			mAssessView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ap post = (ap) mAdapter
							.getItem(mAdapter.getCount() - 1);
					if (post.getContentType() == 68)
						doSearch(((me.garsavio.GarsavioDoctor.d.ac) post).getUrl());
				}
			});
		}
		return mAssessView;
	}

	/**
	 * A null field means no footer is attached. Hiding removes the footer and nulls the field, so
	 * the next show inflates and adds a fresh view.
	 */
	protected void showAssessView(boolean show) {
		if (show) {
			if (mAssessView == null)
				getListView().addFooterView(getAssessView());
		}
		else if (mAssessView != null) {
			getListView().removeFooterView(mAssessView);
			mAssessView = null;
		}
	}

	private void showReferenceView(boolean show) {
		if (show) {
			if (mReferenceView == null) {
				getListView().addFooterView(getReferenceView());
			}
		}
		else if (mReferenceView != null) {
			getListView().removeFooterView(mReferenceView);
			mReferenceView = null;
		}
	}

	/**
	 * In compose mode (status 0 or 8), nothing is loaded.
	 */
	@Override
	protected void loadDataList(boolean hiddenProgress, boolean loadFromNet) {
		if (mProblemStatus == 0
                || mProblemStatus == 8)
			return;
		super.loadDataList(hiddenProgress, loadFromNet);
	}

	/**
	 * Empty text is ignored. A first text that is too short keeps the draft and shows a warning
	 * instead of posting.
	 */
	@ClickResponder(idStr={"myproblem_button_send"})
	protected void onSendButtonClicked(View v) {
		String content = mEditText.getText().toString();
		if (!content.isEmpty()) {
			ab post = ab
                    .LocaltProblemTextPost(content, mLocalPostId);
			if (checkFirstTextPost(post)) {
				finishAddText(content);
				at.hideSoftInput(getActivity());
				mAlertTextView.setVisibility(View.GONE);

				mEditText.setText("");
				mEditText.clearFocus();
			}
			else {
				setAlertText(R.string.myproblem_alert_content_too_short, mDrawableWarning);
				mAlertTextView.setVisibility(View.VISIBLE);
				me.garsavio.GarsavioDoctor.Utility.u.logFlurry("AskUsageAlert", "type", "text_short");
			}
		}
	}
	@ClickResponder(idStr={"myproblem_button_assess"})
	protected void gotoComment(View v) {
		NV.or(this,
				261,
                ProblemAssessActivity.class,
				"f1",
				mProblemDetail.getProblemId(),
				"hp14",
				mProblemDetail.getProblemTitle(),
				"f4",
				mProblemDetail.getDoctorId(),
				"f5",
				mProblemDetail.getDoctorName());
	}

	/**
	 * Hides the confirm button, then posts gender and age as text only for an existing problem
	 * whose detail status is neither 0 nor 8 and whose list is not empty.
	 */
	@ClickResponder(idStr={"myproblem_button_patient_profile_ok"})
	protected void onSubmitProfile(View v) {
        mSequenceProfileBtn.setVisibility(View.GONE);
		if (isNewProblem() ||
                mProblemDetail.getProblemStatus() == 8 ||
				mProblemDetail.getProblemStatus() == 0 ||
				mAdapter.getCount() == 0)
			return;
		String content = mSelectedPatient.getGender() +
                ",  " + mSelectedPatient.getPatientAge();
		finishAddText(content);
		mProfileLayout.setVisibility(View.GONE);
	}

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.mine_problem_detail_361, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_test)
            NV.o(this,
                    DebugMineProblemDetailActivity.class,
                    "f1",
                    getProblemId());
        return super.onOptionsItemSelected(item);
    }

 /**
  * Removes the listener registered in onResume, so the sensor stops reporting while the fragment
  * is paused.
  */
 @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(mSensorEventListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        mSensorManager.registerListener(mSensorEventListener, mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
}
