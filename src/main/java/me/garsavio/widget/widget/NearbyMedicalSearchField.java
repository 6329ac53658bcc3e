/*
 * An autocomplete text field that takes its key listener for itself and calls it from onKeyPreIme,
 * before the input method sees the key, instead of through the normal View key-listener path. The
 * listener's return value is ignored, so default handling always runs afterwards.
 */
package me.garsavio.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public class NearbyMedicalSearchField extends AutoCompleteTextView {

    private View.OnKeyListener onKeyListener;

    public NearbyMedicalSearchField(Context context, AttributeSet attrs,
            int defStyle) {

        super(context, attrs, defStyle);
    }

    public NearbyMedicalSearchField(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public NearbyMedicalSearchField(Context context) {

        super(context);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        if (onKeyListener != null) {
            onKeyListener.onKey(this, keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public android.view.View.OnKeyListener getOnKeyListener() {

        return onKeyListener;
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener onKeyListener) {

        // The listener is not passed to super, so the usual View key dispatch never calls it.
        this.onKeyListener = onKeyListener;
    }

}
