package me.garsavio.GarsavioDoctor.Modules.CoinModule.DownloadApps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.garsavio.GarsavioDoctor.Dialog.CYDialogFragment;
import me.garsavio.GarsavioDoctor.R;

/**
 * 下载应用提示窗
 */
public class DownloadAppHintDialogFragment extends CYDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style must be set in onCreate, before the dialog is built, so that STYLE_NO_TITLE
        // takes effect.
        this.setStyle(STYLE_NO_TITLE, R.style.cyDialogTheme);
        // Lets the back key cancel the dialog as well as the button.
        this.setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup insertAt, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_download_app_hint, insertAt);

        view.findViewById(R.id.download_app_hint_textview_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return view;
    }
}
