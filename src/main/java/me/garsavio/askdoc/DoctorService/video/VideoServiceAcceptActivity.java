/*
 * Runs the incoming video-call screen. On creation it lights the screen over the lock screen,
 * shows both parties' names and portraits, rings, vibrates, starts a 60-second answer timer and
 * registers receivers for phone calls, headset changes and a local call-ended broadcast. The
 * screen is left through accept, which needs camera and microphone permission and hands the call
 * extras to VideoServiceLiveActivity. It is also left through hang-up, timeout, an incoming phone
 * call or the call-ended broadcast, each of which reports or reacts to the end of the call.
 * onDestroy restores the keyguard and stops the sound, vibration, timer and receivers.
 */
package me.garsavio.askdoc.DoctorService.video;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.cyutil.os.PermissionUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "fragment_video_service_accept")
public class VideoServiceAcceptActivity extends CYSupportNetworkActivity {
	
	/**
	 * Set when the headset receiver is registered, and used by that receiver to switch the
	 * speakerphone.
	 */
	private AudioManager mAudioManager;
	@ViewBinding(idStr = "video_service_accept_btn_accept")
	protected Button mAcceptBtn;
	
	@ViewBinding(idStr = "video_service_accept_btn_hangup")
	protected Button mHangupBtn;
	
	@ViewBinding(idStr = "video_service_accept_textview_user_name")
	protected TextView mUserName;
	
	@ViewBinding(idStr = "video_service_accept_textview_doc_name")
	protected TextView mDocName;
	
	@ViewBinding(idStr = "video_service_accept_imageview_user_portrait")
	protected RoundedImageView mUserIcon;
	
	@ViewBinding(idStr = "video_service_accept_imageview_doc_portrait")
	protected RoundedImageView mDocIcon;
	
	
	@IntentArgs(key = "extra_video")
	protected boolean mIsVideo;
	
	@IntentArgs(key = "extra_number")
	protected String number;
	
	@IntentArgs(key = "extra_call_id")
	protected int mCallId;
	private Vibrator mVib;
	
	@IntentArgs(key = "mtc_user_data")
	protected VideoLiveInfo mVideoLiveInfo;
	/**
	 * Points at the live screen from onContinueCreate until onDestroy, so instance() returns null
	 * when no such screen exists.
	 */
	private static VideoServiceAcceptActivity sInstance;
	private MediaPlayer mMediaPlayer;
	private CountDownTimer mVideoCountDown;
	private PhoneStateReceiver mBroadcastReceiverMgr;
	private VideoTermedReceiver mVideoTermedReceiver;
	private HeadsetPlugReceiver mHeadsetPlugReceiver = null;
	/**
	 * Time of the last click that isFastDoubleClick let through. Because it starts at 0, the first
	 * click always passes.
	 */
	private long mLastClickTime;
	/**
	 * Kept so that onDestroy can re-enable the keyguard that creation disabled.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock;
	/**
	 * Local broadcast action that makes this screen close and open the call detail.
	 */
	public static final String ACTION_VIDEO_TERMED = "action_video_termed";
	public static final String HEADSET_ACTION = "android.intent.action.HEADSET_PLUG";
	
	@ClickResponder(idStr = "video_service_accept_btn_accept")
	protected void accept(View v) {
		boolean hasPermission = PermissionUtils.isPermissionValid(this, Manifest.permission.CAMERA);
		hasPermission = hasPermission
				&& PermissionUtils.isPermissionValid(this, Manifest.permission.RECORD_AUDIO);
		if (hasPermission){
			doWith();
		} else {
			requestPermissions(6, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
		}
	}

	@Override
	public void onPermission(int requestCode, boolean granted, boolean hasAlwaysDeny, String[] permissions) {
		// Any other outcome, including other request codes, shows the tip for the first listed
		// permission when one is given.
		super.onPermission(requestCode, granted, hasAlwaysDeny, permissions);
		if (6 == requestCode && granted) {
			doWith();
		} else if (permissions != null && permissions.length > 0){
			showToast(PermissionUtils.getPermissionTip(this, permissions[0]));
		}
	}

	public static VideoServiceAcceptActivity instance() {
		return sInstance;
	}

	@ClickResponder(idStr = "video_service_accept_btn_hangup")
	protected void hangup(View v) {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
		}
		finish();

		JfVideoManager.termed(mCallId,getString(AppResourceIds.StringRes2.video_hangup_tip));
	}
	
	@Override
	public void onBackPressed() {
		
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		// Clears pending notifications before the screen is built.
		JfVideoManager.cancleAllNotification(getApplicationContext());
		super.onContinueCreate(savedInstanceState);
		setTitle("视频咨询");
		sInstance = this;
	    // A failure to disable the keyguard is only logged; the window flags below still show the
	    // screen over the lock screen and turn it on.
	    try {
	    	KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		    KeyguardManager.KeyguardLock kl = km.newKeyguardLock("Lock");
		    kl.disableKeyguard();
		    mKeyguardLock = kl;
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    if (mVideoLiveInfo != null) {
	    	mUserIcon.setImageURL(mVideoLiveInfo.userImage, this);
	    	mDocIcon.setImageURL(mVideoLiveInfo.docImage, this);
	    }
	    registerReceiverMgr();
	    mVideoTermedReceiver = new VideoTermedReceiver();
	    LocalBroadcastManager.getInstance(this).registerReceiver(mVideoTermedReceiver, new IntentFilter(ACTION_VIDEO_TERMED));
		registerHeadSetPlugReceiver();
	    // Ringtone, vibration and the 60-second timer all start here and are stopped in onDestroy;
	    // accepting the call stops the ringtone at once.
	    startRingtone();
	    vibrate();
	    becomeCountDown();
	    // The reminder is cleared after it is shown, so the call info later handed to the live
	    // screen carries an empty reminder.
	    if (mVideoLiveInfo != null && !TextUtils.isEmpty(mVideoLiveInfo.remindMsg)) {
	    	showToast(mVideoLiveInfo.remindMsg,Toast.LENGTH_LONG);
	    	mVideoLiveInfo.remindMsg = "";
	    }
	    if (mVideoLiveInfo != null) {
	    	mUserName.setText(mVideoLiveInfo.username);
	    	mDocName.setText(mVideoLiveInfo.docName);
	    }

	}
	
	@Override 
	protected void onDestroy() {
		sInstance = null;
		
		// The releases run in order inside one try block, so an exception is logged and every step
		// after it is skipped.
		try {
			if (mKeyguardLock != null) {
				mKeyguardLock.reenableKeyguard();
				mKeyguardLock = null;
			}
			mVideoCountDown.cancel();
			mVideoCountDown = null;
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			mVib.cancel();
			unregisterReceiver(mBroadcastReceiverMgr);
			unregisterReceiver(mHeadsetPlugReceiver);
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mVideoTermedReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.onDestroy();
	}
	
	/**
	 * Plays the default ringtone, falls back to the bundled raw sound when MediaPlayer.create
	 * returns null, and loops until stopped. Any exception is logged and leaves the screen silent.
	 */
	private void startRingtone() {
	    try {
	    	mMediaPlayer = MediaPlayer.create(this, getSystemDefultRingtoneUri());
			if (mMediaPlayer == null) {
				mMediaPlayer = MediaPlayer.create(this, AppResourceIds.RawRes.rain_in_march);
			}
	    	mMediaPlayer.setLooping(true);
	    	mMediaPlayer.start();
	    } catch (IllegalStateException e) {
	    	e.printStackTrace();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	}

	private Uri getSystemDefultRingtoneUri() {
		
		return RingtoneManager.getActualDefaultRingtoneUri(this,
				RingtoneManager.TYPE_RINGTONE);
	}
	
	private void vibrate() {
		// The pattern waits 400 ms, vibrates 500 ms, pauses 100 ms and vibrates 2000 ms. Repeat
		// index 0 restarts it from the beginning until cancel is called.
		mVib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		mVib.vibrate(new long[] {400,500,100,2000} , 0);
	}
	
	class VideoTermedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Shows the hang-up tip, closes the screen and opens the call detail when the call
			// info has a video id.
			if (ACTION_VIDEO_TERMED.equals(action)) {
				showToast(getString(AppResourceIds.StringRes2.video_hangup_tip));
				finish();
				gotoDetail();
			}
		}
	}
	
	private void doWith() {
		// Taps within 1000 ms of the last accepted one are ignored, so the live screen is not
		// launched twice.
		if(isFastDoubleClick(1000)) {
			return;
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
		}

		// The new-task, clear-top and single-top flags start or reuse the live screen. The extras
		// pass on the call data, plus extra_is_call_referin set to true.
		Intent intent = new Intent(this, VideoServiceLiveActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("extra_video", mIsVideo);
		intent.putExtra("extra_call_id", mCallId);
		intent.putExtra("extra_number", number);
		intent.putExtra("extra_is_call_referin", true);
		intent.putExtra("mtc_user_data", mVideoLiveInfo);
		startActivity(intent);
		finish();
	}
	
	private void gotoDetail() {
		// Opens the detail only when the video id is non-empty; is_from_video is true only when
		// isDirect is exactly the string "true".
		if (mVideoLiveInfo != null && !TextUtils.isEmpty(mVideoLiveInfo.videoId)) {
			NV.o(this, VideoServiceDetailActivity.class, 
					"z0", mVideoLiveInfo.videoId,
					"is_from_video",
					"true".equals(mVideoLiveInfo.isDirect));
		}
	}
	
	private void registerHeadSetPlugReceiver() {
		mAudioManager = ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE));
		mHeadsetPlugReceiver = new HeadsetPlugReceiver();
		IntentFilter headSetFilter = new IntentFilter(HEADSET_ACTION);
		registerReceiver(mHeadsetPlugReceiver, headSetFilter);
	}
	
	private void becomeCountDown() {
		// Runs 60 000 ms with 1000 ms ticks, and the ticks do nothing. When it finishes, it
		// reports the call ended with an empty message, opens the detail, shows the no-response
		// tip and closes the screen.
		mVideoCountDown = new CountDownTimer(60 * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				
			}

			@Override
			public void onFinish() {
				JfVideoManager.termed(mCallId, "");
				gotoDetail();
				showToast(getString(AppResourceIds.StringRes2.video_no_respond));
				finish();
			}
		};
		mVideoCountDown.start();
	}
	
	private void registerReceiverMgr() {
		mBroadcastReceiverMgr = new PhoneStateReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		intentFilter.setPriority(100000000);
		registerReceiver(mBroadcastReceiverMgr, intentFilter);
	}
	
	class PhoneStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
			if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
				TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				// Only the ringing state ends the video call; idle and off-hook changes are
				// ignored.
				switch(mTelephonyManager.getCallState()) {
				case TelephonyManager.CALL_STATE_RINGING:
					JfVideoManager.termed(mCallId, "");
					gotoDetail();
					showToast("呼入电话，视频已结束");
					finish();
					break;
				}
			}
		}
	}
	
	/**
	 * Returns true only when the gap since the last accepted click is between 1 and diff-1 ms.
	 * Example with diff 1000: a click at t=5000 after one at t=4700 (gap 300) is rejected and
	 * keeps 4700, while one at t=5800 (gap 1100) passes and records 5800. A zero gap also passes.
	 */
	public boolean isFastDoubleClick(int diff) {
		long time = System.currentTimeMillis();
		long timeD = Math.abs(time - mLastClickTime);
		if (timeD <= 0L || timeD >= diff) {
			mLastClickTime = time;
			return false;
		}
		return true;
	}
	
	public class HeadsetPlugReceiver extends BroadcastReceiver {
		private static final String TAG = "HeadsetPlugReceiver";
		@Override
		public void onReceive(Context context, Intent intent) {
			// State 0 means unplugged, so sound goes to the speakerphone; state 1 means plugged
			// in, so the speakerphone is turned off. Other values are ignored.
			if (intent.hasExtra("state")) {
				if (intent.getIntExtra("state", 0) == 0) {
					mAudioManager.setSpeakerphoneOn(true);
				} else if (intent.getIntExtra("state", 0) == 1) {
					mAudioManager.setSpeakerphoneOn(false);
				}
			}
		}
	}


}
