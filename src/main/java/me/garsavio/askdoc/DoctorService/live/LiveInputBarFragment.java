/*
 * Provides the input bar of a live tab: a text field whose hint shows who is being replied to, an
 * image button that opens a photo chooser, and a voice button that toggles an audio recorder. It
 * takes its event bus from a LiveDetailActivity host in onAttach, registers in onCreate and
 * unregisters in onDestroy. Through the bus it receives reply and hide-keyboard events, and it
 * posts a banner event when recording starts. Image and voice actions first require a logged-in
 * user who is not gagged.
 */
package me.garsavio.askdoc.DoctorService.live;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.audiorecord.AudioRecordFragment;
import me.garsavio.askdoc.DoctorService.live.model.LiveMessage;
import me.garsavio.base.activity.CYDoctorActivity40;
import me.garsavio.base.dialog.ChoosePhotoDialogFragment;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.user.User;

@ContentView(idStr = "fragment_live_input_bar")
public class LiveInputBarFragment extends CYDoctorNetworkFragment {

	public static final String ARG_HIDE_VOICE = "ARG_HIDE_VOICE";

	@ViewBinding(idStr = "frag_live_inputbar_iv_img")
	protected ImageView mIVImage;

	@ViewBinding(idStr = "frag_live_inputbar_iv_voice")
	protected ImageView mIVVoice;

	@ViewBinding(idStr = "frag_live_inputbar_et")
	protected EditText mEditText;

	@IntentArgs(key = ARG_HIDE_VOICE)
	protected boolean mHideVoice;

	protected LiveEventBus mEventBus;

	/**
	 * Identifies the tab this bar belongs to; reply events for other tabs are ignored.
	 */
	@IntentArgs(key = "f0")
	protected String mTabID;
	protected boolean mIsGaged = false;

	public void setTabID(String id) {
		mTabID = id;
	}

	public void setGaged(boolean isGaged) {
		this.mIsGaged = isGaged;
	}

	/**
	 * Arguments are stored under the same keys the parsing side reads back.
	 */
	public static LiveInputBarFragment newInstance(boolean hideVoice, String tabId) {
		LiveInputBarFragment fragment = new LiveInputBarFragment();

		Bundle bundle = new Bundle();
		bundle.putBoolean(ARG_HIDE_VOICE, hideVoice);
		bundle.putString("f0", tabId);
		fragment.setArguments(bundle);

		return fragment;
	}

	LiveMessage mReplyToMsg;

	public LiveMessage getReplyToMsg() {
		return mReplyToMsg;
	}

	/**
	 * Before the view exists only the field is set, and onViewCreated applies the hint later.
	 */
	public void setReplyToMsg(LiveMessage msg) {
		mReplyToMsg = msg;

		if (mEditText != null) {
			refreshView();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// onAttach runs before onCreate, so the bus is set before the registration below.
		if (activity instanceof LiveDetailActivity) {
			mEventBus = ((LiveDetailActivity) activity).getEventBus();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			mEventBus.register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			mEventBus.unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mIVVoice.setVisibility(mHideVoice ? View.GONE : View.VISIBLE);

		mEditText.setOnEditorActionListener(new EditorActionListener(this));

		refreshView();
	}

	protected void refreshView() {
		// A reply to someone else names the sender in the hint, and a reply to one's own message
		// uses a fixed string. With no reply or no sender info the hint is cleared.
		if (mReplyToMsg != null && mReplyToMsg.senderInfo != null) {
			mEditText
					.setHint(!mReplyToMsg.isMine ? getString(R.string.live_replyto_others,
							mReplyToMsg.senderInfo.mName) : getString(R.string.live_replyto_me));
		} else {
			mEditText.setHint(null);
		}
	}

	public void setHideVoice(boolean hide) {

		// Visibility changes only when the value differs and the view exists; otherwise
		// onViewCreated applies mHideVoice.
		if (mHideVoice != hide && mIVVoice != null) {
			mIVVoice.setVisibility(hide ? View.GONE : View.VISIBLE);
		}

		mHideVoice = hide;
	}

	@ClickResponder(idStr = "frag_live_inputbar_iv_img")
	protected void onClickPickImage(View v) {
		hideSoftKeyBoard();
		// Checks run in order: login, then gag, then a pending reply. An image is refused while a
		// reply is set.
		if (!User.getUser(getAppContext()).isLoggedIn()) {
			NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
			return;
		} else if (mIsGaged) {
			showToast(R.string.live_user_is_gaged);
		} else if (mReplyToMsg != null) {
			showToast(R.string.live_image_cannot_reply);

		} else {
			ChoosePhotoDialogFragment dialogFragment = ChoosePhotoDialogFragment
					.getNewInstance();
			dialogFragment
					.setPhotoCompletedCallback(new PhotoCompletedListener(this));
			dialogFragment.setCancelable(true);
			dialogFragment.show(getActivity().getSupportFragmentManager(), "pick_image");
		}
	}

	@ClickResponder(idStr = "frag_live_inputbar_iv_voice")
	protected void onAudioClick(View v) {
		hideSoftKeyBoard();
		if (!User.getUser(getAppContext()).isLoggedIn()) {
			NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
			return;
		} else if (mIsGaged) {
			showToast(R.string.live_user_is_gaged);
		} else {
			CYDoctorActivity40 activity = getCYDoctorActivity();
			AudioRecordFragment fragment = activity
					.findFragment(AudioRecordFragment.class);

			// The button toggles the recorder. With none present, a new one gets maximum 120,
			// minimum 1 and alert 110, is added to the audio container, and
			// BannerToggleEvent(true) is posted. Otherwise the existing one is removed.
			if (fragment == null) {
				fragment = new AudioRecordFragment();
				fragment.setMaxTime(120);
				fragment.setMinTime(1);
				fragment.setAlertTime(110);
				fragment.setIndicatorView((ViewGroup) getActivity()
						.findViewById(R.id.live_layout_audio_indicator));
				fragment.setCategory(getParentFragment().getClass().getName());

				activity.addFragment(R.id.live_layout_audio_container,
						fragment);
				mEventBus.post(new LiveEvents.BannerToggleEvent(true));
			} else {
				activity.removeFragment(fragment);
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		// A back press closes an open recorder first and is consumed; otherwise it falls through
		// to the base handling.
		return getCYDoctorActivity()
				.removeFragment(AudioRecordFragment.class) ? true
				: super.onBackPressed();
	}

	@Override
	public void onDestroyView() {
		// The recorder is removed with the view unless the activity is finishing.
		if (!getCYDoctorActivity().isFinishing()) {
			getCYDoctorActivity().removeFragment(AudioRecordFragment.class);
		}

		super.onDestroyView();

	}

	public void onEventMainThread(LiveEvents.ReplyEvent event) {
		// TextUtils.equals treats two nulls as equal, so a bar with no tab id answers events that
		// carry none.
		if (TextUtils.equals(event.mTabID, mTabID)) {
			setReplyToMsg(event.mReplyToMsg);
			showSoftKeyBoard();
		}
	}

	public void onEventMainThread(LiveEvents.HideKeyboardEvent event) {
		hideSoftKeyBoard();
	}

	public void hideSoftKeyBoard() {
		// Does nothing while the fragment is detached.
		if (isAdded() && getActivity() != null) {
			AppUtils.hideSoftInput(getActivity());
		}
	}

	public void showSoftKeyBoard() {
		if (isAdded() && getActivity() != null) {
			// The keyboard is shown 100 ms later through a Handler on the calling thread rather
			// than at once.
			Handler mHandler = new Handler();
			mHandler.postDelayed(new ShowKeyboardTask(this), 100);
		}
	}

}
