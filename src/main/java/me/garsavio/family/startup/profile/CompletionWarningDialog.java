/*
 * Builds a two-button warning in onAttach from string resources. The positive button is routed to
 * the attached activity, used as a ContinueSaveListener.
 */
package me.garsavio.family.startup.profile;

import android.app.Activity;
import android.content.DialogInterface;

import me.garsavio.family.R;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

/**
 * Warns that the health condition is not filled in far enough; "continue" saves it anyway through
 * the activity's ContinueSaveListener.
 */
public class CompletionWarningDialog extends CYAlertDialogFragment {

    public interface ContinueSaveListener {
        void continueSave();
    }

    private ContinueSaveListener mListener;

    public CompletionWarningDialog() {
        super();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // ContinueSaveListener.
        mListener = (ContinueSaveListener) activity;
        // Title, message and buttons are set in onAttach because their strings come from the
        // activity.
        setTitle(activity.getString(R.string.family_completion_warning_title));
        setMessage(activity.getString(R.string.family_completion_warning_message));
        setButtons(activity.getString(R.string.family_completion_warning_continue), activity.getString(R.string.family_completion_warning_fill));
        setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button has an action here; any other button does only what the
                // base dialog does.
                if (which == POSITIVE_BUTTON) {
                    mListener.continueSave();
                }
            }
        });
    }
}
