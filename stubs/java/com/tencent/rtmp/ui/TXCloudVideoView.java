// Stand-in for the Tencent cloud live SDK's TXCloudVideoView (com.tencent.rtmp.ui): the view a
// player or pusher draws into. Nothing plays here, so it stays an empty frame; it keeps the render
// settings the app's own LivePublisher gives it.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.rtmp.video.BeautyRenderer;

public class TXCloudVideoView extends FrameLayout {
    private int renderRotation;
    private boolean useBeautyView;
    private BeautyRenderer beautySurfaceView;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
        beautySurfaceView = null;
    }

    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
    }

    public void setUseBeautyView(boolean use) {
        this.useBeautyView = use;
    }

    /** The surface the beauty filter would draw on, made on first use. */
    public BeautyRenderer getBeautySurfaceView() {
        if (beautySurfaceView == null) {
            beautySurfaceView = new BeautyRenderer(getContext());
            addView(beautySurfaceView);
        }
        return beautySurfaceView;
    }

    public void clearLog() {
    }
}
