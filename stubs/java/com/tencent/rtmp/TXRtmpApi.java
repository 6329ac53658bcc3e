// Stand-in for the Tencent cloud live SDK's TXRtmpApi (com.tencent.rtmp), with only the call the
// live screens make: the listener of FLV connections, which nothing here ever opens.
package com.tencent.rtmp;

public final class TXRtmpApi {
    public interface ITXFlvConnectListener {
        void onConnect(boolean connected);
    }

    private static ITXFlvConnectListener sFlvConnectListener;

    private TXRtmpApi() {
    }

    public static synchronized void setTXFlvConnectListener(ITXFlvConnectListener listener) {
        sFlvConnectListener = listener;
    }
}
