/*
 * Serializable callback target; serializing needs the runtime parameters value itself to be
 * Serializable.
 */
package me.garsavio.flutter.bridge.specs;

import java.io.Serializable;

public class BridgeCallbackSpec implements Serializable {

    /**
     * 回调的Source
     */
    public String source;

    /**
     * 回调的方法
     */
    public String method;

    /**
     * 回调的参数
     */
    public Object parameters;

}
