/*
 * Lets a logged-in user change the nickname used for comments. On create it sets the title,
 * focuses the input and shows the locally stored nickname as a hint. save rejects empty input with
 * a toast; otherwise it disables the button, shows a progress dialog tagged sub and POSTs the new
 * nickname. Each callback closes that dialog and re-enables the button. On server success the
 * activity stores any returned nickname locally, sets RESULT_OK and finishes.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.datamanager.CommentNicknameManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

@ContentView(idStr = "activity_modify_comment_nickname")
@LoginRequired
public class ModCommentNicknameActivity extends CYSupportNetworkActivity {
    /**
     * Reply to the nickname change: success decides whether the screen finishes, msg is shown when
     * it does not, and nick_name is the name to store locally.
     */
    public static class ModNickRequestResult extends JSONableObject {
        private static final long serialVersionUID = -8341210773182317399L;

        @JSONDict(key = "success")
        public boolean mSucc;
        @JSONDict(key = "msg")
        public String mMsg;
        @JSONDict(key = "nick_name")
        public String mNickname;
    }

    @ViewBinding(id = R.id.modnick_button_save)
    protected Button mSave;
    @ViewBinding(id = R.id.modnick_edittext_nick)
    protected TextView mNickname;

    @Override
    protected void onContinueCreate(Bundle savedBundleInstance) {
        super.onContinueCreate(savedBundleInstance);
        this.setTitle(R.string.modnickname_title);
        this.mNickname.requestFocus();
        // The hint shows the current local nickname while the field is empty.
        this.mNickname.setHint(CommentNicknameManager.getInstance().getLocalData());
    }

    @ClickResponder(id = R.id.modnick_button_save)
    public void save(View v) {
        final String nick = this.mNickname.getText().toString();
        // Only an empty string is rejected; the text is not trimmed, so a string of spaces is
        // sent.
        if (TextUtils.isEmpty(nick)) {
            this.showToast(R.string.modnickname_nick_empty_hint);
        } else {
            // Disabling blocks repeat submits until one of the callbacks re-enables the button.
            this.mSave.setEnabled(false);
            this.showDialog(R.string.committing, "sub");
            // The parameter array holds the key nick_name followed by the typed nickname.
            new ObjectRequestOperation("/api/v4/alter_personal_info/", ModNickRequestResult.class, new String[]{"nick_name", nick}, HttpMethod.POST, new NetworkOperation.OperationCallback() {
                @Override
                public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                    ModCommentNicknameActivity.this.dismissDialog("sub");
                    ModNickRequestResult rst = (ModNickRequestResult)result.getData();
                    if(rst.mSucc) {
                        // A successful reply without a nickname leaves the local data unchanged.
                        if (rst.mNickname != null) {
                            CommentNicknameManager.getInstance().setLocalData(rst.mNickname);
                        }
                        // -1 is Activity.RESULT_OK; a returned nickname is saved locally before the
                        // result is returned.
                        ModCommentNicknameActivity.this.setResult(Activity.RESULT_OK);
                        ModCommentNicknameActivity.this.finish();
                    } else {
                        ModCommentNicknameActivity.this.showToast(rst.mMsg);
                    }

                    // Re-enabled after both outcomes, so after a refused change the user can edit
                    // and retry.
                    ModCommentNicknameActivity.this.mSave.setEnabled(true);
                }

                @Override
                public void operationExecutedFailed(NetworkOperation op, Exception e) {
                    ModCommentNicknameActivity.this.mSave.setEnabled(true);
                    ModCommentNicknameActivity.this.dismissDialog("sub");
                    // A null exception gets the generic network error text; otherwise the
                    // exception's own string is shown.
                    if(e == null) {
                        ModCommentNicknameActivity.this.showToast(R.string.default_network_error);
                    } else {
                        ModCommentNicknameActivity.this.showToast(e.toString());
                    }
                }
            }).sendOperation(this.getScheduler());
        }

    }
}
