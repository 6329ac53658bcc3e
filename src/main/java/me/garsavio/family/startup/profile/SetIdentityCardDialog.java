/*
 * Dialog that asks for an ID number, checks it with AccountUtils.isIdentityCardValid, and hands it
 * to the host activity through OnIdentityCardSetListener. onAttach binds the host as listener,
 * onCreate removes the title, and onCreateView wires OK and cancel and opens the keyboard on the
 * input field.
 */
package me.garsavio.family.startup.profile;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.family.AppResources;

/**
 * 设置身份证信息Dialog
 */
public class SetIdentityCardDialog extends DialogFragment {
    OnIdentityCardSetListener clickOKListener;

    public interface OnIdentityCardSetListener {
        void setIdentityCard(String identityCardString);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the no-title style takes effect; theme 0
        // keeps the default theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            clickOKListener = (OnIdentityCardSetListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onClickOnListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout2.set_identitycard_dialog, container);
        final Button mButtonOK = (Button) view.findViewById(AppResources.IdRes2.btn_ok);
        Button mButtonCancel = (Button) view.findViewById(AppResources.IdRes2.btn_cancel);
        final EditText identityCardEdit = (EditText) view.findViewById(AppResources.IdRes2.identity_card_textview);
        mButtonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String identityCardString = identityCardEdit.getText().toString().trim();
                // An empty entry is still reported, as "", and closes the dialog; the activity
                // ignores empty values.
                if (identityCardString.equals("")) {
                    clickOKListener.setIdentityCard("");
                    dismiss();
                } else {
                    if (AccountUtils.isIdentityCardValid(identityCardString)) {
                        clickOKListener.setIdentityCard(identityCardString);
                        dismiss();
                    } else {
                        // An invalid number keeps the dialog open with an error toast, so the user
                        // can correct it.
                        final ToastManager toastManager = ToastManager.getInstance(getActivity()
                                .getApplicationContext());
                        toastManager.showToast(AppResources.StringRes2.health_profile_identitycard_error);
                    }
                }

            }
        });

        // Cancel closes without calling the listener, so the activity's ID stays as it was.
        mButtonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Focusing the input and then setting SOFT_INPUT_STATE_VISIBLE on the dialog window makes
        // the keyboard appear with the dialog, ready for typing.
        identityCardEdit.requestFocus();

        //bring up the soft input panel
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return view;
    }

}
