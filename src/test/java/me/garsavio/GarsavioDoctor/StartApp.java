package me.garsavio.GarsavioDoctor;

import android.app.Activity;

import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.model.app.GarsavioApp;

/**
 * Stands in, for the start command and the start test, for the app's own Application class
 * GarsavioDoctorApp, which is not in the build yet (README): it does the part of that class's
 * start that the splash needs, with the same answers.
 */
public class StartApp extends GarsavioApp {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContextUtil.initApp(this);
    }

    @Override
    public int appId() {
        return 0;
    }

    @Override
    public void exitApp() {
    }

    @Override
    public void lazyInit() {
        DeviceInfo.getInstance(this).lazyInit();
    }

    @Override
    public boolean isMainActivity(Activity activity) {
        return false;
    }

    @Override
    public boolean isTelecomVip() {
        return false;
    }

    @Override
    public boolean showUnicomVip() {
        return true;
    }
}
