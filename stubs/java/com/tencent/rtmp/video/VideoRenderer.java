// Stands in for the Tencent live SDK's VideoRenderer (com.tencent.rtmp.video): takes the frames the
// app's own LivePublisher sends to a VideoPusher, as RGBA or in its formats 1 to 3. There is no live
// engine here: the frames are dropped, and a push never connects (the listener hears the disconnect
// event, as with the TXLivePusher stand-in).
package com.tencent.rtmp.video;

public class VideoRenderer {
    public void sendRgbaFrame(byte[] frame, int width, int height) {
    }

    public void sendFormat1Frame(byte[] frame, int width, int height) {
    }

    public void sendFormat2Frame(byte[] frame, int width, int height) {
    }

    public void sendFormat3Frame(byte[] frame, int width, int height) {
    }
}
