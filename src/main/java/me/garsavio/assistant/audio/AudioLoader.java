/*
 * Downloads audio to a local file path and measures how long local audio files play. loadAudio
 * fails at once on an empty path, succeeds at once when a non-empty file already exists there, and
 * otherwise queues a FileDownloadOperation on the shared scheduler, which then reports to the same
 * callback. The duration helpers share one static MediaPlayer that getMediaPlayer reuses through
 * reset and releaseMediaPlayer frees. getAudioSecondsWithUrl maps a URL to its file under the temp
 * audio directory, then measures that file and releases the player.
 */
package me.garsavio.assistant.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.FileDownloadOperation;

/**
 * 语音加载器
 */
public class AudioLoader {

	/**
	 * Created on the first sharedInstance call; later calls return this same object whatever
	 * context they pass.
	 */
	protected static AudioLoader sAudioLoader;

	protected OperationScheduler mScheduler = null;
	
	protected AudioLoader(Context context) {
		// Only the application context is handed to the scheduler, not the caller's context.
		mScheduler = new OperationScheduler(context.getApplicationContext());
	}

	public static AudioLoader sharedInstance(Context context) {
		if (sAudioLoader == null) {
    		sAudioLoader = new AudioLoader(context);
    	}
    	return sAudioLoader;
	}


	public void loadAudio(String url, String filePath, NetworkOperation.OperationCallback callback) {

		if (TextUtils.isEmpty(filePath)) {
			// Both callback arguments are null here and on the early-success path below.
			callback.operationExecutedFailed(null, null);
			return;
		}
		File file = new File(filePath);
		// A zero-length file counts as absent, so it is downloaded again rather than reported as
		// loaded.
		if (file.exists() && file.length() > 0) {
			callback.operationExecutedSuccess(null, null);
			return;
		}
		FileDownloadOperation downloader = new FileDownloadOperation(url, filePath, 0, callback);
		downloader.sendOperation(mScheduler);
	}

	/**
	 * 根据音频文件的路径获取该文件的长度
	 * 
	 * @param path
	 *            文件的路径
	 * @return 音频文件的时长（秒）
	 */
	public static int getAudioSeconds(String path) {
		// The shared player is left allocated after use; the caller must call releaseMediaPlayer,
		// as getAudioSecondsWithUrl does.
		MediaPlayer mp = getMediaPlayer();

		// Stays -1 if any of the caught exceptions is thrown.
		int seconds = -1;
		try {
			mp.setDataSource(path);
			mp.prepare();
			double second = mp.getDuration() / (double) 1000;
			// Rounds up to whole seconds, e.g. 2300 ms gives 2.3 and then 3, while exactly 2000 ms
			// gives 2.
			seconds = (int) Math.ceil(second);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return seconds;
	}

	/**
	 * 获取URL下已保存的音频文件的长度
	 * 
	 * @param url
	 *            文件的网络路径
	 * @return 音频文件的时长（秒）
	 */
	public static int getAudioSecondsWithUrl(String url) {
		
		String strPath = getAudioFileName(url);
		
		int seconds = -1;
		File file = new File(strPath);
		// A missing file returns -1 without touching the player.
		if (file.exists()) {
			seconds = getAudioSeconds(strPath);
			releaseMediaPlayer();
		}

		return seconds;
	}
	
	public static String getAudioFileName(String url) {
		
		String fileName = NetworkConfig.getLocalMediaFileName(url);
		File file = new File(FileUtils.getTempAudioPath(), fileName);
		return file.getAbsolutePath();
	}

	/**
	 * Shared by every duration lookup; access goes through the two synchronized methods below.
	 */
	static private MediaPlayer sPlayer = null; // 加载音频的MediaPlayer
	
	static synchronized private MediaPlayer getMediaPlayer() {
		
		if (sPlayer != null) {
			// reset returns a used player to its idle state so setDataSource can be called on it
			// again.
			sPlayer.reset();
		} else {
			sPlayer = new MediaPlayer();
		}
		
		return sPlayer;
	}
	
	static synchronized public void releaseMediaPlayer() {
		
		if (sPlayer != null) {
			sPlayer.release();
			sPlayer = null;
		}
	}
}
