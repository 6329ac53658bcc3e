/*
 * A white text view, hidden when built, that shows "call " plus the call id on showStat and hides
 * again on hideStat. isShow reports whether it is visible.
 */
package me.garsavio.askdoc.DoctorService.video;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * The call's statistics layer over the video: the call id it reports on.
 */
public class VideoStatistics extends TextView {
    /**
     * Static, so every instance shares it, and the last one built sets the id that any of them
     * shows.
     */
    public static int mCallId;

    public VideoStatistics(Context context, int callId) {
        super(context);
        mCallId = callId;
        setTextColor(Color.WHITE);
        setVisibility(View.GONE);
    }

    public boolean isShow() {
        return getVisibility() == View.VISIBLE;
    }

    public void showStat() {
        setText("call " + mCallId);
        setVisibility(View.VISIBLE);
    }

    public void hideStat() {
        setVisibility(View.GONE);
    }
}
