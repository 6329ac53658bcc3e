/*
 * A fragment that runs AMap location updates while its host is started and announces a fix as a
 * local broadcast. setup attaches an instance to a FragmentManager, found again by its class-name
 * tag. onStart checks the fine-location permission, builds the client lazily and registers a
 * listener; onStop destroys the client. Once a non-null location has been broadcast under
 * ACTION_LOCATION_CHANGED, the client is destroyed until the next start.
 */
package me.garsavio.cyutil.garsavio;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.Locale;

import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.cyutil.os.AppUtils;

/**
 * 定位类
 */
public class Locator extends G7Fragment {
    public static final String ACTION_LOCATION_CHANGED = "me.garsavio.cyutil.garsavio.Locator.LOCATION_CHANGED";
    private static final String TAG = "DEBUG-DEV: " + Locator.class.getSimpleName();
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * 设定一个Fragment用来进行定位
     */
    public static Locator setup(FragmentManager fm) {
        String tag = Locator.class.getName();
        Locator locator = (Locator) fm.findFragmentByTag(tag);
        if (locator == null) {
            locator = new Locator();
            // commitAllowingStateLoss lets this run even after the host has saved its state; the
            // tag lookup above returns an already added instance instead of creating another.
            fm.beginTransaction().add(locator, tag).commitAllowingStateLoss();
        }
        return locator;
    }

    /**
     * 获取高德地图定位client
     */
    public AMapLocationClient getLocationClient(Context context) {
        return getLocationClient(context, false);
    }

    /**
     * 获取高德地图定位client
     */
    public AMapLocationClient getLocationClient(Context context, boolean isGotEverBefore) {
        // Options are set only when the client is first built, so isGotEverBefore has no effect
        // while a client exists. False selects battery-saving mode and true selects high-accuracy
        // mode; both request address lookup and continuous updates every 180000 ms, three minutes.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(context.getApplicationContext());
            mLocationOption = new AMapLocationClientOption();
            if (!isGotEverBefore) {
                //设置定位模式为低功耗模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
                //设置定位地址
                mLocationOption.setNeedAddress(true);
            } else {
                //设置定位模式为高精度模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位地址
                mLocationOption.setNeedAddress(true);
            }
            //设置是否需要单次定位
            mLocationOption.setOnceLocation(false);
            //设置定位间隔
            mLocationOption.setInterval(180000L);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
        }
        return mLocationClient;
    }

    @Override
    public void onStart() {
        super.onStart();
        startLocation(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        stopLocation();
    }

    /**
     * 开始定位, 定位成功后发送广播并关闭定位
     */
    private void startLocation(final Context context) {
        //先检查是否有权限
        String permission = android.Manifest.permission.ACCESS_FINE_LOCATION;
        boolean hasPermission = AppUtils.hasPermission(getActivity().getApplicationContext(), permission);
        if (!hasPermission) {
            // Without the permission, a toast is shown and any existing client is destroyed
            // instead of started.
            showToast("您没有为春雨医生开启定位权限，请到权限管理中进行设置");
            stopLocation();
            return;
        }

        getLocationClient(context).setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                //将默认语言设置为中文
                Locale.setDefault(Locale.CHINA);
                if (getActivity() == null || amapLocation == null) {
                    return;
                }
                try {
                    // The location is stored under its runtime class name, so receivers read it
                    // with BroadcastUtils.getBroadcastData using that class.
                    BroadcastUtils.sendBroadcast(getActivity().getApplicationContext(), ACTION_LOCATION_CHANGED, amapLocation);
                    stopLocation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        getLocationClient(context).startLocation();
    }

    /**
     * 关闭定位
     */
    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            // Nulling both fields makes the next getLocationClient call build a fresh client with
            // fresh options.
            mLocationClient = null;
            mLocationOption = null;
        }
    }
}
