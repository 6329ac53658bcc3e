/*
 * Bottom-anchored, full-width dialog with one text field. The draft text is read from preferences
 * keyed by the class name when the view is built, and written back in onDestroyView, so it is
 * there again on the next open. When the editor action fires, the keyboard is hidden and the
 * caller's listener decides: true dismisses the dialog, false keeps it open. A back press inside
 * the field also dismisses it, and the keyboard is raised 100 ms after the view is built.
 */
package me.garsavio.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.widget.widget.CYEditText;

public class LiveTextInputDialog extends DialogFragment {
    private CYEditText mInputView;
    /**
     * Set by the caller through setListener; while it is null, editor actions return false and the
     * dialog stays open.
     */
    private TextView.OnEditorActionListener mListener;

    public void setListener(TextView.OnEditorActionListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, AppResources.Style.cyDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // Inflating with a null parent ignores the root's XML layout params; onActivityCreated
        // sets the window size instead.
        View view = inflater.inflate(AppResources.LayoutRes2.dialog_live_text_input, null);
        this.mInputView = (CYEditText) view.findViewById(AppResources.IdRes2.live_et_input);
        // The preference key is the runtime class name, so a subclass would keep its own draft.
        String text = PreferenceUtils.getFrom(getActivity(), getClass().getName(), "text", "");
        this.mInputView.setText(text);
        this.mInputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int acionId, KeyEvent event) {
                // The keyboard is hidden before the listener is asked, so it closes even when the
                // listener keeps the dialog open.
                LiveTextInputDialog.this.hideSoftInput(view.getWindowToken());
                if (LiveTextInputDialog.this.mListener == null) {
                    return false;
                }
                boolean ret = LiveTextInputDialog.this.mListener.onEditorAction(view, acionId, event);
                if (ret) {
                    // Only a true result from the listener closes the dialog.
                    LiveTextInputDialog.this.dismiss();
                }
                return ret;
            }
        });
        this.mInputView.setListener(new CYEditText.OnBackPressedListener() {
            @Override
            public void onBackPressed() {
                LiveTextInputDialog.this.dismiss();
            }
        });
        // A Handler created here posts to the thread running onCreateView, so the keyboard call
        // runs there 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.showSoftKeyBoard(LiveTextInputDialog.this.mInputView.getContext(), LiveTextInputDialog.this.mInputView);
            }
        }, 100);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Whatever the field holds, including text already sent, is saved and shown on the next
        // open.
        PreferenceUtils.setTo(getActivity(), getClass().getName(), "text", this.mInputView.getText().toString());
        super.onDestroyView();
    }

    private void hideSoftInput(IBinder windowToken) {
        // A null token means the view has no window, so there is no keyboard to hide.
        if (windowToken != null) {
            ((InputMethodManager) getActivity().getSystemService("input_method")).hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: the window spans the full width and is only
        // as tall as its content.
        params.width = -1;
        params.height = -2;
        getDialog().getWindow().setAttributes(params);
    }
}
