/*
 * Shows a title-less search dialog at the top of the screen with one text field, the soft keyboard
 * forced open and an optional caller-supplied hint. An editor action listener is attached with
 * this fragment. startSearch reads the field and passes only non-empty text to the listener
 * registered through setSearchDialogListener. That listener must be set before any non-empty
 * search runs.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.Experts.SearchPage;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import me.garsavio.askdoc.IdRes;
import me.garsavio.askdoc.LayoutRes;
import me.garsavio.askdoc.StyleRes;

public class SearchDialogFragment extends DialogFragment {
    private EditText mTextContent;
    private SearchDialogListener mSearchDialogListener;
	private String mSearchHint = null;

	/**
	 * A null or empty hint leaves the layout's own hint in place (see the check in onCreateView).
	 */
	public SearchDialogFragment(String mSearchHint) {
		this.mSearchHint = mSearchHint;
	}

	/**
	 * Package-private. Empty input is ignored and the dialog stays open; otherwise the dialog is
	 * dismissed first and then the listener gets the text.
	 */
	final void startSearch() {
        String textContent = mTextContent.getText().toString();
        if (!TextUtils.isEmpty(textContent)) {
            dismiss();
            mSearchDialogListener.startSearch(textContent);
        }
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, StyleRes.cyDialogTheme_Fix);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window gravity pins the dialog to the top edge, centred horizontally, and the next call
        // makes it full width and only as tall as its content.
        getDialog().getWindow().setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Shows the keyboard as soon as the dialog opens, so the user can type at once.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        View rootView = inflater.inflate(LayoutRes.dialog_experts_search, container);
        mTextContent = (EditText)rootView.findViewById(IdRes.experts_search_text_content);
        if (!TextUtils.isEmpty(mSearchHint)) {
        	mTextContent.setHint(mSearchHint);
        }
        mTextContent.setOnEditorActionListener(new SearchEditorActionListener(this));
        return rootView;
    }

    public void setSearchDialogListener(SearchDialogListener listener) {
        mSearchDialogListener = listener;
    }
}
