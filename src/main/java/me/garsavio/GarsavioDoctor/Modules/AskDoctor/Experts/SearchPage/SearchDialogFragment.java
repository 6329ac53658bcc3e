/*
 * Shows a dialog with one text field, pinned to the top of the screen with the soft keyboard held
 * open. When a non-empty keyword is submitted, the dialog closes and passes the keyword to the
 * listener given through setSearchDialogListener. That listener must be set before the dialog is
 * created, because onCreate dismisses a dialog that has none.
 */
package me.garsavio.GarsavioDoctor.Modules.AskDoctor.Experts.SearchPage;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.R;

public class SearchDialogFragment extends DialogFragment {
    private EditText mTextContent;
    private b_2 mSearchDialogListener;
    /**
     * Null keeps whatever hint the layout defines; only a non-empty value replaces it.
     */
    private String mSearchHint = null;

    public SearchDialogFragment() {
    }

    /**
     * The hint is held only in this field, so a fragment the system rebuilds through the
     * no-argument constructor loses it.
     */
    public SearchDialogFragment(String hint){
        this.mSearchHint = hint;
    }


    /**
     * Empty text does nothing, so the dialog stays open and the listener is not called. Otherwise
     * the dialog is dismissed first and the keyword is handed on after that.
     */
    final void startSearch() {
        String keyword = mTextContent.getText().toString();
        if (!TextUtils.isEmpty(keyword)){
            this.dismiss();
            mSearchDialogListener.startSearch(keyword);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme_Fix);
        // A dialog the system re-creates (rotation, restore) has lost its listener, so it closes.
        if (mSearchDialogListener == null) {
            this.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog spans the full width with a content-wrapped height, sits at the top centre,
        // and forces the keyboard open so typing can start at once.
        getDialog().getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        View contentView = inflater.inflate(R.layout.dialog_experts_search, container);
        mTextContent = (EditText)contentView.findViewById(R.id.experts_search_text_content);
        if(!TextUtils.isEmpty(mSearchHint)){
            mTextContent.setHint(mSearchHint);
        }
        // Keyboard editor actions go to a_2, which receives this fragment.
        mTextContent.setOnEditorActionListener(new a_2(this));

        return contentView;
    }

    /**
     * Call this before the dialog is shown; see onCreate.
     */
    public void setSearchDialogListener(b_2 mSearchDialogListener) {
        this.mSearchDialogListener = mSearchDialogListener;
    }
}
