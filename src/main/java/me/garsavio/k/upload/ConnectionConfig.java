/*
 * Holds process-wide connection and read timeouts in milliseconds as mutable statics, plus a CRLF
 * line separator, for subclasses such as QiniuUploader. Any int is stored unchecked, and each
 * setter changes the value seen by every later reader.
 */
package me.garsavio.k.upload;

public class ConnectionConfig {
    /**
     * 换行符
     **/
    protected static final String LINE_FEED = "\r\n";

    /**
     * 服务器连接超时时长
     **/
    protected static int CONN_TIMEOUT = 3000;
    /**
     * 服务器响应超时时长
     **/
    protected static int READ_TIMEOUT = 60000;

    /**
     * 设置连接主机超时时限，默认为3000ms,单位毫秒。
     */
    public static void setConnTimeout(int conn_timeout) {
        CONN_TIMEOUT = conn_timeout;
    }
    
    public static int getConnTimeout() {
        return CONN_TIMEOUT;
    }

    /**
     * 设置从主机读入数据时的超时时限，默认为60000ms,单位毫秒。
     */
    public static void setReadTimeout(int read_timeout) {
        READ_TIMEOUT = read_timeout;
    }

    public static int getReadTimeout() {
        return READ_TIMEOUT;
    }

}
