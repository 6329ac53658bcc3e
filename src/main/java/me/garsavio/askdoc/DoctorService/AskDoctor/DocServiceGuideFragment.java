/*
 * Shows a full-screen, untitled guide dialog about the doctor service. Its margin view is sized
 * through BitmapSpliceUtils, and its acknowledge button gets a NotedClickListener holding this
 * fragment.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import me.garsavio.askdoc.IdRes;
import me.garsavio.askdoc.LayoutRes;
import me.garsavio.askdoc.StyleRes;
import me.garsavio.base.image.BitmapSpliceUtils;

public class DocServiceGuideFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the dialog title and applies the fixed dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, StyleRes.cyDialogTheme_Fix);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
        // The window is stretched to MATCH_PARENT in both directions here, because the dialog and
        // its window exist by the time onCreateView runs.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width= WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        
        View contentView = inflater.inflate(LayoutRes.dialog_doc_service_guide, null);
        BitmapSpliceUtils.adjustHeight(contentView.findViewById(IdRes.dialog_doc_service_guide_v_margin), 320, 105);
        contentView.findViewById(IdRes.guide_b_noted).setOnClickListener(new NotedClickListener(this));

        return contentView;
    }
}
