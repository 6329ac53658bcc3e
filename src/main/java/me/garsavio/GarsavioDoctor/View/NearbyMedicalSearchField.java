/*
 * Autocomplete field that reports each key event to its stored listener before the input method
 * gets it, then continues with the default pre-IME handling.
 */
package me.garsavio.GarsavioDoctor.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

public class NearbyMedicalSearchField extends AutoCompleteTextView {

    private OnKeyListener keyListener;

    public boolean onKeyPreIme(int i, KeyEvent keyevent)
    {
        if(keyListener != null)
            keyListener.onKey(this, i, keyevent);
        return super.onKeyPreIme(i, keyevent);
    }

    /**
     * Overrides the View setter without calling super, so the listener is kept here and called
     * only from onKeyPreIme, and its return value never stops the event.
     */
    public void setOnKeyListener(OnKeyListener onkeylistener)
    {
        keyListener = onkeylistener;
    }

    public NearbyMedicalSearchField(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
    }

    public NearbyMedicalSearchField(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    public NearbyMedicalSearchField(Context context)
    {
        super(context);
    }
}
