/*
 * Supplies audio files to callers. It reports success at once when a non-empty local copy exists,
 * and otherwise downloads the file through the scheduler held by one lazily created instance.
 */
package me.garsavio.model.network;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import me.garsavio.model.network.weboperations.FileDownloadOperation;

public class AudioLoader {
    protected static AudioLoader sAudioLoader;

	protected OperationScheduler mScheduler = null;

	public static AudioLoader sharedInstance(Context context) {
		if (sAudioLoader == null) {
            sAudioLoader = new AudioLoader(context);
		}
		return sAudioLoader;
	}

	protected AudioLoader(Context context) {
		mScheduler = new OperationScheduler(context.getApplicationContext());
	}

	public void loadAudio(String linkedPath, String localPath, NetworkOperation.OperationCallback callback) {
		// Both immediate paths pass null for the operation and the result, so callbacks must not
		// rely on those arguments.
		if(TextUtils.isEmpty(localPath)){
			callback.operationExecutedFailed(null, null);
			return;
		}
		File fd = new File(localPath);
		if(fd.exists() && fd.length() > 0) {
			callback.operationExecutedSuccess(null, null);
		} else {
			new FileDownloadOperation(linkedPath, localPath, 1, callback).sendOperation(mScheduler);
		}

	}

}
