/*
 * A full-screen, title-less dialog that shows a one-time guide, with a button that hands its click
 * to t.
 */
package me.garsavio.GarsavioDoctor.Modules.DoctorService;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import me.garsavio.GarsavioDoctor.R;

public class DocServiceGuideFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme_Fix);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
        // getDialog() is already available here because DialogFragment creates the dialog before
        // onCreateView; its window is stretched to match the parent in both directions.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        // The layout is inflated with no parent, so its root layout params are not applied; the
        // window sizing above sets the size instead.
        View contentView = inflater.inflate(R.layout.dialog_doc_service_guide, null);
        me.garsavio.GarsavioDoctor.Utility.s.adjustHeight(contentView.findViewById(R.id.dialog_doc_service_guide_v_margin), 320, 105);
        contentView.findViewById(R.id.guide_b_noted).setOnClickListener(new t(this));

        return contentView;
    }
}
