/*
 * A clickable text span that draws in a set colour, red with underline by default. When tapped, it
 * hands its URL and the text it was built with to a listener.
 */
package me.garsavio.cyutil.garsavio;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickableUrlSpan extends ClickableSpan {
    private String mUrlStr;
    private String mPlainText;
    private int mTagColor = Color.RED;
    private boolean mUnderLine = true;
    public OnUrlClickListener mListener;

    public ClickableUrlSpan(String urlStr, CharSequence text, OnUrlClickListener listener) {
        mUrlStr = urlStr;
        // The text is turned into a String here and later passed to the listener as its title
        // argument.
        mPlainText = text.toString();
        mListener = listener;
    }

    public ClickableUrlSpan(String urlStr, CharSequence text, OnUrlClickListener listener, int urlColor, boolean underLine) {
        this(urlStr, text, listener);
        mTagColor = urlColor;
        mUnderLine = underLine;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) {
            mListener.onClickUrl(mUrlStr, mPlainText);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Colour and underline are set after super, so they override the default link styling.
        super.updateDrawState(ds);
        ds.setColor(mTagColor);
        ds.setUnderlineText(mUnderLine);
    }

    public interface OnUrlClickListener {
        void onClickUrl(String urlStr, String title);
    }
}
