/*
 * Serializable holder whose single public field, url, callers read and write directly.
 */
package me.garsavio.cycommon.bean;

import java.io.Serializable;

/**
 * 描述： 数据模型
 */
public class WebData implements Serializable {

    public String url;
}
