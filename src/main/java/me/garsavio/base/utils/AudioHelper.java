/*
 * Plays local audio files through one shared MediaPlayer and, when asked, tells the user by toast
 * which output is in use. playAudio prepares asynchronously and starts in onPrepared. With
 * showToast it also watches the proximity sensor to switch the speakerphone and listens for wired
 * and Bluetooth headset changes. The FinishCallback set by playAudio runs once, on completion or
 * on stopPlayer. stopPlayer with showToast removes those listeners and turns the speakerphone back
 * on.
 */
package me.garsavio.base.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import me.garsavio.base.AppResources;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.cyutil.os.AudioUtils;

public class AudioHelper {
	private static AudioHelper audioHelper;

	/**
	 * Created lazily on first call; the method is synchronized so two threads cannot create two
	 * instances through it.
	 */
	public static synchronized AudioHelper getInstance() {
		if (audioHelper == null) {
			audioHelper = new AudioHelper();

		}
		return audioHelper;
	}

	private MediaPlayer mediaPlayer;
	private String audioPath;
	private SensorManager mSensorManager = null;
	private AudioManager mAudioManager = null;
	private SensorEventListener mSensorListener;
	/**
	 * Vertical toast offset in pixels; a value of zero or less is replaced by 100 dp on the next
	 * toast.
	 */
	public int mYOffsetAudioToast;
	private BroadcastReceiver mHeadsetPlugReceiver;
	private FinishCallback finishCallback;

	/**
	 * Last wired headset state seen, used to drop plug broadcasts that only repeat it.
	 */
	private boolean mPreviousWiredHeadsetOn;

	public String getAudioPath() {
		return audioPath;
	}

	public static interface FinishCallback {
		void onFinish();
	}
	
	public AudioHelper() {
		mediaPlayer = new MediaPlayer();
	}

	/**
	 * Releases the player and sets it to null, so the next play creates a new one. When there is
	 * no player it does nothing, not even the finish callback.
	 */
	public void stopPlayer(Context context, boolean showToast) {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			if (showToast) {
				onCloseAudio(context);
			}
			tryRunFinishCallback();
		}
	}

	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	/**
	 * A playing clip is stopped first, which runs the old finish callback before the new one is
	 * stored. A player that exists but is not playing is reset by getMediaPlayer instead. Playback
	 * waits for onPrepared, so this returns before the sound starts.
	 */
	public synchronized void playAudio(final Context context, String fileName, FinishCallback callback,
									   final boolean showToast) {
		if (isPlaying()) {
			stopPlayer(context, showToast);
		}
		mediaPlayer = getMediaPlayer();
		this.audioPath = fileName;
		this.finishCallback = callback;
		try {
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mediaPlayer.start();
					if (showToast) {
						onPlayAudio(context);
					}
				}
			});
			mediaPlayer.setDataSource(fileName);
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
		}

		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				tryRunFinishCallback();
			}
		});
	}

	/**
	 * The callback is cleared after it runs, so one playAudio call fires it at most once even if
	 * completion and stopPlayer both happen.
	 */
	public void tryRunFinishCallback() {
		if (finishCallback != null) {
			finishCallback.onFinish();
			finishCallback = null;
		}
	}

	public String getAudioFileName(String key) {
		String fileName = NetworkConfig.getLocalMediaFileName(key);
		File file = new File(FileUtils.getTempAudioPath(), fileName);
		return file.getAbsolutePath();
	}

	/**
	 * Measures a file by preparing it on the shared player, which getMediaPlayer resets first, so
	 * any playing clip stops. Returns -1 when opening or preparing throws; the stream is closed in
	 * every case.
	 */
	public int getAudioSeconds(String audioFile) {
		MediaPlayer p = getMediaPlayer();
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(audioFile);
			FileDescriptor fd = inputStream.getFD();
			p.setDataSource(fd);
			p.prepare();
			int seconds = AppUtils.getRecordAudioTime(p.getDuration());
			return seconds;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Creates the player once with the error listener and the music stream. Later calls reset the
	 * existing player to idle so a new data source can be set.
	 */
	private synchronized MediaPlayer getMediaPlayer() {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {// 忽略播放错误

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					mediaPlayer.reset();
					return false;
				}
			});
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		} else {
			mediaPlayer.reset();
		}


		return mediaPlayer;
	}

	/**
	 * Unlike stopPlayer, this neither runs the finish callback nor removes the sensor and headset
	 * listeners.
	 */
	public synchronized void releaseMediaPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private void onCloseAudio(Context context) {
		unregitsterAboutAudio(context);
		if (context instanceof Activity) {
			AudioUtils.setUseSpeakerphone((Activity) context, true);
		}
	}

	/**
	 * unregisterReceiver throws when the receiver is not registered with this context, so that
	 * case is caught. The receiver object is kept for reuse.
	 */
	public void unregitsterAboutAudio(Context context) {
		if (mSensorManager != null && mSensorListener != null) {
			mSensorManager.unregisterListener(mSensorListener);
		}

		if (mHeadsetPlugReceiver != null) {
			try {
				context.unregisterReceiver(mHeadsetPlugReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * System services are fetched on the first toast-enabled play and kept. The toast is the
	 * ear_phone message when a headset is connected; otherwise the current speakerphone state
	 * picks speaker_phone or head_phone.
	 */
	private void onPlayAudio(Context context) {
		if (mSensorManager == null) {
			mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		}
		if (mAudioManager == null) {
			mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}

		int toastRes;
		if (isHeadsetOn()) {
			toastRes = AppResources.StringRes2.play_audio_ear_phone;
		} else if (mAudioManager.isSpeakerphoneOn()) {
			toastRes = AppResources.StringRes2.play_audio_speaker_phone;
		} else {
			toastRes = AppResources.StringRes2.play_audio_head_phone;
		}
		showToastAboutAudio(context, toastRes);
		// set proximity change listner to sensor
		registerAudioProximitySensor(context);
		registerAudioReceiver(context);
	}

	private void registerAudioReceiver(final Context context) {
		// Snapshot of the wired state. The sticky ACTION_HEADSET_PLUG broadcast delivered on
		// registration is ignored when it only repeats this state.
		mPreviousWiredHeadsetOn = mAudioManager.isWiredHeadsetOn();
		if (mHeadsetPlugReceiver == null) {
			mHeadsetPlugReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
						// state 1 means plugged in; 0, or -1 for a missing extra, counts as
						// unplugged.
						int state = intent.getIntExtra("state", -1);
						boolean startTag = (state == 1);

						if (mPreviousWiredHeadsetOn == startTag) {
							return;
						} else {
							mPreviousWiredHeadsetOn = startTag;
						}

						if (startTag) {// 耳机插入
							showToastAboutAudio(context, AppResources.StringRes2.play_audio_ear_phone);
						} else if (!isHeadsetOn()) {// 耳机拔出，检测是否有蓝牙耳机连接
							showToastAboutAudio(context, AppResources.StringRes2.play_audio_speaker_phone);
						}

					} else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
						// 蓝牙耳机连接状态发生变化
						int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
						int previousState = intent.getIntExtra(BluetoothHeadset.EXTRA_PREVIOUS_STATE, -1);
						Log.i("qa_sensor", "BluetoothHeadset state: " + state +" , previousState: " + previousState);
						if (state == previousState) {
							return;
						}

						if (state == BluetoothHeadset.STATE_DISCONNECTED
								&& !isHeadsetOn()) {
							showToastAboutAudio(context, AppResources.StringRes2.play_audio_speaker_phone);
						} else if (BluetoothHeadset.STATE_CONNECTED == state) {
							showToastAboutAudio(context, AppResources.StringRes2.play_audio_ear_phone);
						}
					}
				}
			};
		}

		// Unregistering first keeps repeated plays from registering the receiver twice; on the
		// first play it throws and is caught.
		try {
			context.unregisterReceiver(mHeadsetPlugReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		IntentFilter receiverFilter = new IntentFilter();
		receiverFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		receiverFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
		context.registerReceiver(mHeadsetPlugReceiver, receiverFilter);
	}

	private void registerAudioProximitySensor(final Context context) {
		// Without a proximity sensor no automatic switching happens.
		Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		if (sensor == null) {
			return;
		}
		if (mSensorListener == null) {
			final float maxRange = sensor.getMaximumRange();
			mSensorListener = new SensorEventListener() {
				@Override
				public void onSensorChanged(SensorEvent event) {
					ArrayList<Float> floatList = new ArrayList<Float>();
					for (float f : event.values)
						floatList.add(f);
					if (isHeadsetOn()) {
						return;
					}

					float currentDistance = event.values[0]; // 近距离感应器当前值
					boolean isSpeakerPhoneOn = mAudioManager.isSpeakerphoneOn();
					// Readings below the sensor's maximum range count as near. With a maximum of
					// 5.0, a reading of 0.0 turns the speakerphone off if it was on, and 5.0 turns
					// it on if it was off. The toast shows only when the state changes.
					if (Float.compare(currentDistance, maxRange) < 0) {
						if (isSpeakerPhoneOn) {
							showToastAboutAudio(context, AppResources.StringRes2.play_audio_head_phone);
							if (context instanceof Activity) {
								AudioUtils.setUseSpeakerphone((Activity) context, false);
							}
						}
					} else {
						if (!isSpeakerPhoneOn) {
							showToastAboutAudio(context, AppResources.StringRes2.play_audio_speaker_phone);
							if (context instanceof Activity) {
								AudioUtils.setUseSpeakerphone((Activity) context, true);
							}
						}
					}
				}

				@Override
				public void onAccuracyChanged(Sensor sensor, int accuracy) {
				}
			};
		}
		// Unregistering first keeps the listener from being registered twice across plays.
		mSensorManager.unregisterListener(mSensorListener);
		mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
				SensorManager.SENSOR_DELAY_UI);
	}

	/**
	 * True for a wired headset or a connected Bluetooth headset profile. Uses mAudioManager, so it
	 * relies on onPlayAudio having set it.
	 */
	private boolean isHeadsetOn() {
		boolean isBlueTxoothHeadsetOn = false;
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if ((adapter != null) && (adapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_CONNECTED)) {
			isBlueTxoothHeadsetOn = true;
		}
		return mAudioManager.isWiredHeadsetOn() || isBlueTxoothHeadsetOn;
	}

	private void showToastAboutAudio(Context context, int messageToShow) {
		if (mYOffsetAudioToast <= 0) {
			mYOffsetAudioToast = AppUtils.dpToPx(context, 100);
		}
		ToastManager.getInstance(context).showToast(context.getString(messageToShow), Toast.LENGTH_SHORT, Gravity.TOP, 0,
				mYOffsetAudioToast);
	}
}
