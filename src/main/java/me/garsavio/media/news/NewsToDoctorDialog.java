/*
 * Shows a title-less, cancelable dialog with two choices for one doctor. One button passes an
 * action string together with the doctor id to NV.o, and the other passes a different action with
 * no id. The id comes in through getInstance and is read back from the fragment arguments in
 * onCreate.
 */
package me.garsavio.media.news;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.media.MediaResources;

public class NewsToDoctorDialog extends DialogFragment {
    private String mDoctorId;

    /**
     * The id is kept both in the arguments bundle and in the field. The bundle copy is what
     * remains when the system recreates the fragment through its default constructor.
     */
    public static NewsToDoctorDialog getInstance(String doctorId) {
        NewsToDoctorDialog newsToDoctorDialog = new NewsToDoctorDialog();
        Bundle args = new Bundle();
        args.putString("doctorId", doctorId);
        newsToDoctorDialog.setArguments(args);
        newsToDoctorDialog.mDoctorId = doctorId;
        return newsToDoctorDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDoctorId = getArguments().getString("doctorId");
        }
        // setStyle has to run here, before the dialog is built, for the no-title theme to take
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, MediaResources.Resources2.cyDialogTheme);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MediaResources.LayoutRes2.fragment_news_to_doctor, container);
        view.findViewById(MediaResources.IdRes2.news_to_doctor_textview_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME", "f4", mDoctorId);
            }
        });
        view.findViewById(MediaResources.IdRes2.news_to_doctor_textview_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_START_ASK");
            }
        });
        return view;
    }
}
