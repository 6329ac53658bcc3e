/*
 * Manages downloading and installing a separate pedometer APK. Static helpers decide what to do
 * from three things: a persisted DownloadStatus, the APK file in the temp download directory, and
 * whether the package is installed. downloadApp either installs a finished file or starts this
 * service. The service's onStartCommand sends one download operation with DownloadRequestCallback
 * through a lazily created scheduler. The status lives in preferences through setDownloadStatus,
 * so every caller reads the same value and it survives process restarts.
 */
package me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;

import java.io.File;

import me.garsavio.GarsavioDoctor.Dialog.AlertDialogFragment;
import me.garsavio.GarsavioDoctor.Utility.m;
import me.garsavio.GarsavioDoctor.Utility.w;
import me.garsavio.GarsavioDoctor.m.am;
import me.garsavio.GarsavioDoctor.m.c.x;
import me.garsavio.g7network.RequestListener;
import me.garsavio.G7Annotation.Service.SV;
import me.garsavio.G7Annotation.Service.ServiceRegister;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;

@ServiceRegister(id = "download_pedometer")
public class PedometerDownloadService extends Service
{
    public static final String APP_PACKAGE_NAME = "me.garsavio.Pedometer";
    private static final String APP_CHINESE_NAME = "春雨计步器";
    private static final String APP_DOWNLOAD_URL = "https://downloads.example/download/app/latest/?app=7";
    private static final String APP_DOWNLOAD_STATUS = "me.garsavio.pedometer.status";
    public static final String APP_DOWNLOAD_MODE = "me.garsavio.pedometer.mode";
    private static final String PEDOMETER_PACKAGE_NAME = "me.garsavio.Pedometer";
    private static final String TAG = "PedometerDownloadService";

    private RequestListener mRequestCallback;
    private am mWebOperationScheduler;
    private x mOperation;
    
    public PedometerDownloadService()
    {
        mRequestCallback = new DownloadRequestCallback(this);
        // The operation uses a fixed URL and writes to the temp path named after the package, for
        // example <temp dir>/me.garsavio.Pedometer.apk.
        mOperation = new x(APP_DOWNLOAD_URL, PedometerDownloadService.getDownloadAppPath(APP_PACKAGE_NAME), 2, null);
        
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
 
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // If the APK is already complete the service stops itself without downloading; otherwise
        // each start command sends the same mOperation again.
        if(hasDownload(this))
        {
            this.stopSelf();
        }
        else
        {
            this.getWebOperationScheduler().sendOperation(mOperation, mRequestCallback);
        }
        return START_STICKY;
    }
    

    /**
     * Package-level so the download callback can record progress; the value is persisted under
     * APP_DOWNLOAD_STATUS.
     */
    final void setDownloadStatus(DownloadStatus mode_value)
    {
        PreferenceUtils.set(this, PedometerDownloadService.APP_DOWNLOAD_STATUS, mode_value);
    }
    
    private am getWebOperationScheduler()
    {
        // Created on first use and reused by later start commands.
        if(mWebOperationScheduler == null)
        {
            mWebOperationScheduler = new am(this);
        }
        return mWebOperationScheduler;
    }

    
    
    
    
    // /////////////////////////////////////////////////////////////
    // 以下为静态方法
    // ///////////////////////////////////////////////////////////
    /**
     * 下载计步器
     */
    public static void downloadApp(Context context)
    {
        // A status of Failed or Corrupt makes both hasDownload and isDownloading false, so the
        // service is started again to retry. Only a Downloading status suppresses a new start.
        if(hasDownload(context))
        {
            installDownloadApp(context);
        }
        else
        {
            if(!isDownloading(context))
            {
                startService(context);
            }
        }
    }
    
    static void installDownloadApp(Context context)
    {
        w.installApp(context, getDownloadAppPath(PedometerDownloadService.APP_PACKAGE_NAME));
    }
    
    public static boolean hasDownload(Context context)
    {
        // True only when all three checks pass: the status is none of Downloading, Failed and
        // Corrupt (Init passes), the APK file exists, and the package is not yet installed.
        boolean result = true;
        DownloadStatus status = getDownloadStatus(context);
        boolean notDownloading = status != DownloadStatus.Downloading &&
                status != DownloadStatus.Failed &&
                status != DownloadStatus.Corrupt;

        result = result && notDownloading;

        
        
        String pedometerAbsolutePath = getDownloadAppPath(PedometerDownloadService.APP_PACKAGE_NAME);
        result = result && PedometerDownloadService.fileExists(pedometerAbsolutePath);
        
        
        // Once the app is installed this returns false, so downloadApp will not reinstall it.
        result = result && !w.isPkgInstalled(context, PedometerDownloadService.PEDOMETER_PACKAGE_NAME);
        
        return result;
    }
    
    public static boolean isDownloading(Context context)
    {
        return PedometerDownloadService.getDownloadStatus(context) == DownloadStatus.Downloading;
    }

    /**
     * The context must be a FragmentActivity. When the package has no launch intent, an install
     * dialog is shown and null is returned.
     */
    public static Intent getPedometerIntent(Context context)
    {
        PackageManager pkManager = context.getPackageManager();
        Intent result = pkManager.getLaunchIntentForPackage(PedometerDownloadService.APP_PACKAGE_NAME);
        
        //not installed
        if(result == null)
        {
            getInstallAlertDialog(context).show(((FragmentActivity)context).getSupportFragmentManager(), "");
            result = null;
        }
        return result;
    }

    /**
     * 检查计步器是否已安装
     */
    public static boolean isInstalled(Context context)
    {
        return w.isPkgInstalled(context, PedometerDownloadService.PEDOMETER_PACKAGE_NAME);
    }

    /**
     * 读取下载状态
     */
    public static DownloadStatus getDownloadStatus(Context context)
    {
        // Defaults to Init when nothing has been stored yet.
        return PreferenceUtils.get(context, PedometerDownloadService.APP_DOWNLOAD_STATUS, DownloadStatus.Init);
    }

    public static String getDownloadAppPath(String filename)
    {
        File tempPath = m.getTempDownloadPath();
        File destFile = new File(tempPath, filename + ".apk");
        return destFile.getAbsolutePath();
        
    }
    public static boolean fileExists(String filename)
    {
        File pedometerApp = new File(filename);
        return pedometerApp.exists();
        
    }
    
    private static void startService(Context context)
    {
        // Builds the intent from the application context for the service registered as
        // "download_pedometer".
        Intent intent = SV.getIntentFromId(context.getApplicationContext(), "download_pedometer", APP_DOWNLOAD_MODE, false);
        context.startService(intent);
    }
   
    public static AlertDialogFragment getInstallAlertDialog(Context context)
    {
        AlertDialogFragment confirmBackground = new AlertDialogFragment().setTitle("是否安装春雨计步器").setButtons("是", "否").setOnButtonClickListener(new InstallDialogClickListener(context));
        
        return confirmBackground;
    }
}
