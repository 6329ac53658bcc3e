/*
 * Serializable description of an action button. JSONObject is not Serializable, so data is
 * transient and carried by custom writeObject/readObject as its JSON string.
 */
package me.garsavio.flutter.bridge.specs;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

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
    public transient JSONObject data;

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // The JSON string follows the default fields, with null written for absent data;
        // readObject must read in this same order.
        out.writeObject(data != null ? data.toString() : null);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String json = (String) in.readObject();
        try {
            data = json != null ? new JSONObject(json) : null;
        } catch (JSONException e) {
            // A stream holding malformed JSON fails as InvalidObjectException rather than yielding
            // a partly built spec.
            throw new InvalidObjectException(e.getMessage());
        }
    }
}
