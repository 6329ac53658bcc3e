package me.garsavio.flutter.bridge.specs;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Describes an action button: its label, type, icon, the callback to run, and extra data.
 */
public class BridgeActionButtonSpec implements Serializable {

    /**
     * 标题
     */
    public String title;

    /**
     * 类型
     */
    public String type;

    /**
     * 图标
     */
    public String icon;

    /**
     * 回调
     */
    public BridgeCallbackSpec callback;

    /**
     * 数据
     */
    public JSONObject data;
}
