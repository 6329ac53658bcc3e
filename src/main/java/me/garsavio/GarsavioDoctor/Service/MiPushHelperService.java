/*
 * Drives the MiPush setup steps as a polling service. Three preference flags record init, alias
 * and topic subscription. doMyJob stops the service once all three are true, and otherwise starts
 * a MiPushAliasTask with this service. resetAllSteps clears the flags so the steps run again. The
 * alias and the news topic both come from the MD5 of the device id.
 */
package me.garsavio.GarsavioDoctor.Service;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushClient;

import me.garsavio.G7Annotation.Service.ServiceRegister;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.base.service.GarsavioPollingService;
import me.garsavio.utils.encryption.Md5Utils;
import me.garsavio.cyutil.os.LogUtils2;
import me.garsavio.utils.general.DeviceInfo;

@ServiceRegister(id = "replies_push")
public class MiPushHelperService extends GarsavioPollingService {
    public static final String TOPIC_NEWS_PREFIX = "cy_news_";


    /**
     * 5000 ms, the length of a pause for sleep.
     */
    private static final long INTERVAL_SLEEP = 5 * 1000;
    private static final long INTERVAL_RESTART = 15;
    /**
     * The number of news topic groups a device is spread across.
     */
    private static final long NEWS_GROUP = 120;


    public static void resetAllSteps(Context activity) {
        PreferenceUtils.set(activity, "me.garsavio.model.app.PK.KEY_MIPUSH_INIT", false,
                "me.garsavio.model.app.PK.KEY_MIPUSH_SET_ALIAS", false, "me.garsavio.model.app.PK.KEY_MIPUSH_SUBSCRIBE", false);
    }

    /**
     * An interruption is logged and swallowed, so the pause may end early without the caller
     * knowing.
     */
    final void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doMyJob(Intent intent) {
        LogUtils2.debug("doMyJob");

        if(isAllStepsDone()) {
            stopSelf();
            return;
        }

        LogUtils2.debug("execute me.garsavio.model.service");
        new MiPushAliasTask(this).execute();
    }

    @Override
    protected int getRequestCode() {
        return 100;
    }

    /**
     * True only when all three flags are set; a missing flag counts as false.
     */
    public boolean isAllStepsDone() {
        return PreferenceUtils.get(this.getApplicationContext(), "me.garsavio.model.app.PK.KEY_MIPUSH_INIT", false)
                && PreferenceUtils.get(this.getApplicationContext(), "me.garsavio.model.app.PK.KEY_MIPUSH_SET_ALIAS", false)
                && PreferenceUtils.get(this.getApplicationContext(), "me.garsavio.model.app.PK.KEY_MIPUSH_SUBSCRIBE", false);
    }

    public void setAlias(Context activity) {
        // The MD5 of the device id keeps the alias stable for one device.
        String alias = Md5Utils.encodeMD5String(DeviceInfo.getInstance(activity).getDeviceId());

        MiPushClient.setAlias(activity, alias, null);
        LogUtils2.debug("alias: " + alias);
    }

    public void subscribeNews(Context activity) {
        String topic = buildNewsTopicName(activity);
        MiPushClient.subscribe(activity, topic, null);
        LogUtils2.debug("subscribe topic: " + topic);
    }

    private String buildNewsTopicName(Context activity) {
        // 计算 hash，生成 group name：
        String alias = Md5Utils.encodeMD5String(DeviceInfo.getInstance(activity).getDeviceId());
        int hash = Math.abs(alias.hashCode());
        // For a non-negative hash, the group falls in 0..119. For example, a hash of 1000 gives
        // 1000 % 120 = 40, so the topic is "cy_news_40".
        long group = hash % NEWS_GROUP;

        return TOPIC_NEWS_PREFIX + group;
    }
}
