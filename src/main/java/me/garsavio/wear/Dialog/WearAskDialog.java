/*
 * Collects a question's text, the asker's sex and age in a dialog, checks them, and submits a
 * problem-creation request for the type and record ids the dialog was built with. The two-argument
 * constructor stores the ids in the arguments and onCreate reads them back, so they survive the
 * system rebuilding the dialog. onCreateView binds the annotated views and attaches the click
 * listeners, each of which receives this dialog. onCommit either sends a logged-out user to login
 * or validates the input and hands the request to the host activity's scheduler. onSuccess then
 * opens the new problem.
 */
package me.garsavio.wear.Dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.model.user.User;
import me.garsavio.wear.WearLayoutIds;
import me.garsavio.wear.WearStrings;
import me.garsavio.wear.WearStyleIds;
import me.garsavio.wear.request.CreateProblemRequest;

public class WearAskDialog extends DialogFragment {

    @ViewBinding(idStr = "wear_ask_edittext_content")
    EditText mContentEdit;
    @ViewBinding(idStr = "wear_ask_button_male")
    TextView mMaleButton;
    @ViewBinding(idStr = "wear_ask_button_female")
    TextView mFemaleButton;
    @ViewBinding(idStr = "wear_ask_edittext_age")
    TextView mAgeEdit;
    @ViewBinding(idStr = "wear_ask_button_ok")
    TextView mOkButton;
    @ViewBinding(idStr = "wear_ask_button_cancel")
    TextView mCancelButton;

    /**
     * Null means no sex has been chosen yet. onCommit refuses to submit while it is null, and
     * createFreeProblem unboxes it, which would throw on null.
     */
    Boolean mIsMale;
    /**
     * The last toast shown, kept so the next one can cancel it.
     */
    private Toast mToast;
    private int mTypeId;
    private int mRecordId;

    /**
     * For the system to rebuild the dialog; onCreate takes the ids back from the arguments.
     */
    public WearAskDialog() {
    }

    /**
     * The ids go into both the fields and the arguments bundle. The fields serve this instance,
     * and the bundle serves a rebuilt one.
     */
    public WearAskDialog(int typeId, int recordId) {
        super();
        mTypeId = typeId;
        mRecordId = recordId;
        Bundle args = new Bundle();
        args.putInt("typeId", typeId);
        args.putInt("recordId", recordId);
        setArguments(args);
    }

    private void createFreeProblem(String initText) {
        ProblemSubmitCallback callback = new ProblemSubmitCallback(this);
        String age = mAgeEdit.getText().toString().trim();
        // The sex is sent as one of two fixed strings chosen by mIsMale. The age is sent as
        // trimmed text with no numeric check.
        CreateProblemRequest request = new CreateProblemRequest(mTypeId,
                mRecordId, initText, mIsMale ? "男" : "女", age, callback);

        // This cast requires the host to be a CYSupportNetworkActivity. The blocking send shows
        // the given progress text while the request runs.
        CYSupportNetworkActivity activity = (CYSupportNetworkActivity) getActivity();
        activity.getScheduler().sendBlockOperation(getActivity(),
                request, "正在提交问题");
    }

    private void initView() {
        mMaleButton.setOnClickListener(new MaleButtonClickListener(this));
        mFemaleButton.setOnClickListener(new FemaleButtonClickListener(this));
        mCancelButton.setOnClickListener(new CancelButtonClickListener(this));
        mOkButton.setOnClickListener(new OkButtonClickListener(this));
    }

    final void onCommit() {
        // A logged-out user is sent to login, and nothing is validated or submitted.
        if (!User.getUser(getActivity().getApplicationContext())
                .isLoggedIn()) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
        } else {
            // The checks run in order and stop at the first failure with a toast: empty text, text
            // shorter than 10 characters after trimming, no sex chosen, then empty age. For
            // example, "  headache " trims to 8 characters and gets the short-input message.
            String content = mContentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showToast(getString(WearStrings.problem_init_input_empty_msg));
                return;
            }

            if (content.length() < 10) {
                showToast(getString(WearStrings.problem_init_input_short_msg));
                return;
            }

            if (mIsMale == null) {
                showToast(getString(WearStrings.problem_init_no_sex));
                return;
            }

            if (TextUtils.isEmpty(mAgeEdit.getText().toString().trim())) {
                showToast(getString(WearStrings.problem_init_no_age));
                return;
            }
            createFreeProblem(content);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog's window exists by this point. It is stretched to full width, while its
        // height follows the content.
        Window window = getDialog().getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int theme = WearStyleIds.cyDialogTheme;
        // Style and theme must be set in onCreate, before the dialog is built.
        setStyle(STYLE_NO_TITLE, theme);

        setCancelable(true);

        // Arguments are null when the no-argument constructor is used without setArguments, and
        // then both ids stay 0.
        if (getArguments() != null) {
            mTypeId = getArguments().getInt("typeId");
            mRecordId = getArguments().getInt("recordId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(
                WearLayoutIds.dialog_wear_ask_doctor,
                null);

        // The annotated fields are filled here, and this must happen before initView uses them.
        ViewBinder.bindView(view, this);

        initView();
        return view;
    }

    /**
     * The stack is cleared back to MY_GARSAVIO, then history and the new problem are pushed, so Back
     * goes problem, history, MY_GARSAVIO.
     */
    public void onSuccess(String id) {
        NV.of(getActivity(), Intent.FLAG_ACTIVITY_CLEAR_TOP,
                "me.garsavio.GarsavioIntent.MY_GARSAVIO");
        NV.o(getActivity(), "me.garsavio.GarsavioIntent.PROBLEM_HISTORY");
        NV.o(getActivity(),
                "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM",
                "f1",
                id,
                "h0", 1);
    }

    protected void showToast(String msg) {
        // Cancelling the previous toast keeps quick repeated failures from queuing messages.
        if (mToast != null) {
            mToast.cancel();
        }

        mToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }
}
