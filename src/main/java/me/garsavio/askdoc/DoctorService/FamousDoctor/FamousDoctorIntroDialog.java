/*
 * Dialog without a title that shows a doctor's intro text, with one button that closes it. show
 * stores the text and then displays the dialog. onCreateView later writes the stored text into the
 * view, so the text has to go through show before the view is created.
 */
package me.garsavio.askdoc.DoctorService.FamousDoctor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;

public class FamousDoctorIntroDialog extends DialogFragment {

    private String mIntro;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, AppResourceIds.StyleRes2.cyDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent; the dialog's window holds the view.
        View fragmentView = inflater.inflate(AppResourceIds.LayoutRes2.dialog_famous_doctor_intro, null);

        // The "known" button only dismisses the dialog.
        fragmentView.findViewById(AppResourceIds.IdRes2.famous_doctor_intro_tv_known).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

        TextView introTextView = (TextView) fragmentView.findViewById(AppResourceIds.IdRes2.famous_doctor_intro_tv_intro);
        introTextView.setText(mIntro);
        return fragmentView;
    }

    public void show(String intro, FragmentManager fragmentManager) {
        mIntro = intro;
        // The tag is the class name, so every instance of this dialog is added under the same tag.
        super.show(fragmentManager, getClass().getName());
    }
}
