/*
 * Shows a help dialog about coins in a no-title style with the shared dialog theme, and closes it
 * when its confirm button is tapped.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.askdoc.R;

/**
 * 图文币简介Dialog
 */
public class CoinAskHelpDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root view's own layout parameters from
        // the XML are dropped.
        View root = inflater.inflate(R.layout.dialog_coin_help, null);
        ((TextView)root.findViewById(R.id.dialog_coin_help_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return root;
    }
}
