/*
 * Text field that hands each key event to an optional listener before the input method handles it,
 * then always runs the normal pre-IME handling.
 */
package me.garsavio.GarsavioDoctor.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class CaptureBackKeyEditText extends EditText {
    /**
     * Null until setBackKeyListener is called; it receives every key, not only back.
     */
    private android.view.View.OnKeyListener keyListener;

    public final void setBackKeyListener(final android.view.View.OnKeyListener listener) {
        keyListener = listener;
    }

    public boolean onKeyPreIme(int i, KeyEvent keyevent)
    {
        if(keyListener != null)
            keyListener.onKey(this, i, keyevent);
        return super.onKeyPreIme(i, keyevent);
    }

    public CaptureBackKeyEditText(Context context)
    {
        super(context);
    }

    public CaptureBackKeyEditText(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    public CaptureBackKeyEditText(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
    }
}
