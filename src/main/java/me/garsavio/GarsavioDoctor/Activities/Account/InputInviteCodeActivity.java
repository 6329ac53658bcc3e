/*
 * Screen for entering an invite code: submit rejects an empty code, shows a progress dialog and
 * sends the code through the scheduler, while the skip and submit buttons route through listener
 * objects.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.m.b.eu;

public class InputInviteCodeActivity extends CYSupportNetworkActivity {
    private static final int LOADING_DIALOG = 298;

    final void submitCode() {
        String invite_code = ((EditText) findViewById(R.id.invite_code)).getText().toString();
        if (TextUtils.isEmpty(invite_code)) {
            Toast.makeText(this, R.string.invite_code_empty, 0).show();
            return;
        }
        // Legacy dialog id, which onCreateDialog maps to a progress dialog; any other id falls
        // through to super.
        showDialog(LOADING_DIALOG);
        getScheduler().sendOperation(new eu(invite_code, new q(this)));
    }

    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // The layout is set here rather than by annotation, so the findViewById calls below must
        // come after it.
        setContentView(R.layout.input_invite_code_view);
        setTitle("输入邀请码");
        findViewById(R.id.skip).setOnClickListener(new o(this));
        findViewById(R.id.submit).setOnClickListener(new p(this));
    }

    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case LOADING_DIALOG /*298*/:
                dialog = me.garsavio.base.utils.DialogUtils.createProgressDialog(this, getString(R.string.committing), null);
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }
}
