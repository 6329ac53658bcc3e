/*
 * Downloads the APK for package "me.garsavio.Pedometer" to a fixed file in the temp download
 * directory. It records progress as a DownloadStatus kept in preferences. The static helpers
 * combine that status, the file's existence and whether the package is installed to pick one step:
 * install the finished file, leave a running download alone, or start this service. Each start
 * command sends the prebuilt DownloadOperation through a lazily created OperationScheduler, with a
 * DownloadRequestCallback as listener.
 */
package me.garsavio.pedometer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

import me.garsavio.g7network.RequestListener;
import me.garsavio.G7Annotation.Service.SV;
import me.garsavio.G7Annotation.Service.ServiceRegister;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.common.image.ImageUtils;
import me.garsavio.cyutil.os.ForegroundChecker;
import me.garsavio.common.utils.DeviceInfo;
import me.garsavio.model.network.operations.DownloadOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.widget.dialog.AlertDialogFragment;

@ServiceRegister(id = "download_pedometer")
public class PedometerDownloadService extends Service {
	/** 命令参数 */
	public static final String APP_DOWNLOAD_MODE = "me.garsavio.pedometer.mode";

	public static final String APP_PACKAGE_NAME = "me.garsavio.Pedometer";
	private static final String TAG = "PedometerDownloadService";
	private static final String APP_CHINESE_NAME = "步数助手";
	private static final String APP_DOWNLOAD_STATUS = "me.garsavio.pedometer.status";
	private static final String APP_DOWNLOAD_URL = "https://pedometer-download.example/download/app/latest/?app=7";

	private DownloadOperation mOperation;
	private OperationScheduler mWebOperationScheduler;
	private RequestListener mRequestCallback = new DownloadRequestCallback(this);


	/**
	 * The order of checks matters. A finished, not yet installed file is installed first. A
	 * running download is not restarted, because setSilenceDownload has an empty body. Only when
	 * neither applies is a new download started.
	 */
	public static void downloadApp(Context context) {
		if (hasDownload(context)) {
			installDownloadApp(context);
		} else if (isDownloading(context)) {
			setSilenceDownload(false);
		} else {
			startService(context);
		}
	}

	@Deprecated
	public static void setSilenceDownload(boolean silence) {
	}

	/**
	 * Starts a background download only when the package is not installed, no download is running,
	 * no finished file exists and the connection type is "wifi". In every other case it does
	 * nothing.
	 */
	public static void downloadAppSilence(Context context) {
		if (!isInstalled(context) && !isDownloading(context)
				&& !hasDownload(context)) {
			DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
			String connectType = deviceInfo.getConnectionType();
			if (connectType.equals("wifi")) {
				startService(context);
			}
		}
	}

	public static boolean fileExists(String path) {
		return new File(path).exists();
	}

	public static String getDownloadAppPath(String pkgName) {
		File temp = ImageUtils.getTempDownloadPath();
		File f = new File(temp, pkgName + ".apk");
		return f.getAbsolutePath();
	}

	public static DownloadStatus getDownloadStatus(Context context) {
		return PreferenceUtils.get(context, APP_DOWNLOAD_STATUS, DownloadStatus.Init);
	}

	public static AlertDialogFragment getInstallAlertDialog(Context context, Intent intent) {
		AlertDialogFragment dialog = new AlertDialogFragment().setTitle("是否安装" + APP_CHINESE_NAME)
				.setButtons("是", "否")
				.setOnButtonClickListener(new InstallDialogClickListener(context, intent));
		return dialog;
	}
	
    /**
     * All three conditions must hold. Once the package is installed, a finished file is no longer
     * reported as a download to install.
     */
    public static boolean hasDownload(Context context) {
    	return getDownloadStatus(context) == DownloadStatus.Finish 
    			&& fileExists(getDownloadAppPath(APP_PACKAGE_NAME))
    			&& !ForegroundChecker.isPkgInstalled(context, APP_PACKAGE_NAME);
    }
    
    static void installDownloadApp(Context context) {
		ForegroundChecker.installApp(context, getDownloadAppPath(APP_PACKAGE_NAME));
    }
    
    public static boolean isDownloading(Context context) {
    	return getDownloadStatus(context) == DownloadStatus.Downloading;
    }
    
    public static boolean isInstalled(Context context) {
    	return ForegroundChecker.isPkgInstalled(context, APP_PACKAGE_NAME);
    }
    
    /**
     * The intent is resolved from the registered id "download_pedometer", with APP_DOWNLOAD_MODE
     * set to false.
     */
    private static void startService(Context aContext) {
        Intent intent = SV.getIntentFromId(aContext.getApplicationContext(), 
        		"download_pedometer", APP_DOWNLOAD_MODE, false);
        aContext.startService(intent);
    }

	/**
	 * The target path and URL are fixed when the instance is built, so every start command reuses
	 * this one operation.
	 */
	public PedometerDownloadService() {
		mOperation = new DownloadOperation(APP_DOWNLOAD_URL, getDownloadAppPath(APP_PACKAGE_NAME),
				2, null);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start command resends the same operation. START_STICKY asks the system to recreate
		// the service if it is killed.
		getWebOperationScheduler().sendOperation(mOperation, mRequestCallback);
		return START_STICKY;
	}

	private OperationScheduler getWebOperationScheduler() {
		if (mWebOperationScheduler == null)
			mWebOperationScheduler = new OperationScheduler(this);
		return mWebOperationScheduler;
	}

	final void setDownloadStatus(DownloadStatus status) {
		PreferenceUtils.set(this, APP_DOWNLOAD_STATUS, status);
	}
}
