/*
 * Network operation for plugin requests. Response parsing is re-wrapped so results come back as
 * PluginWebOperationRequestResult. The remaining overrides either return empty values or pass
 * straight through to NetworkOperation.
 */
package me.garsavio.base.plugin.network;

import android.content.Context;

import me.garsavio.cycommon.utils.LogUtil;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationResult;

public class PluginWebOperation extends NetworkOperation {
    public PluginWebOperation() {
        super();
    }

    public PluginWebOperation(PluginWebOperationCallback... pluginCallbacks) {
        super(pluginCallbacks);
    }

    /**
     * Parses with the base class, then copies only the data into a new plugin result. A null parse
     * result stays null.
     */
    public PluginWebOperationRequestResult pluginParseResponseString(Context context, String responseString) {
        // Calls super rather than this, because the override below routes back here; calling this
        // would recurse without end.
        OperationResult res = super.parseResponseString(context, responseString);
        if (res == null){
            return null;
        }
        return new PluginWebOperationRequestResult(res.getData());
    }

    @Override
    public String buildUrlQuery() {
        return null;
    }

    @Override
    protected String[] getPostData() {
        return new String[0];
    }

    @Override
    protected HttpMethod getMethod() {
        return super.getMethod();
    }

    @Override
    protected JSONableObject prepareResultObject() {
        LogUtil.i("JF", "PluginWebOperation prepareResultObject");
        return super.prepareResultObject();
    }

    /**
     * Sends the base class's parse hook through pluginParseResponseString, so the base flow
     * receives the plugin result type.
     */
    @Override
    protected OperationResult parseResponseString(Context context, String responseString) {
        return pluginParseResponseString(context, responseString);
    }

    @Override
    protected int getReadTimeout() {
        return super.getReadTimeout();
    }

    @Override
    protected int getConnectionTimeout() {
        return super.getConnectionTimeout();
    }
}
