/*
 * Scheduler for plugin operations. pluginSendOperation logs and forwards to sendOperation,
 * returning its int result unchanged.
 */
package me.garsavio.base.plugin.network;

import android.content.Context;

import me.garsavio.cycommon.utils.LogUtil;
import me.garsavio.model.network.OperationScheduler;

public class PluginWebOperationScheduler extends OperationScheduler {
    public PluginWebOperationScheduler(Context context) {
        super(context);
    }

    public int pluginSendOperation(PluginWebOperation operation) {
        LogUtil.e("JF", "PluginWebOperationScheduler pluginSendOperation");
        return super.sendOperation(operation);
    }
}
