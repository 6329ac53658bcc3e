package me.garsavio.GarsavioDoctor.Activities.Account;

import android.view.View;
import android.widget.EditText;

import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@URLRegister(url = "garsavio://register/setpass/")
@ContentView(idStr = "activity_set_password")
public class SetPasswordActivity extends CYSupportNetworkActivity {
    @ViewBinding(idStr = "setpassword_textedit_pass")
    protected EditText mPasswordEdit;

    @ClickResponder(idStr = "setpassword_button_submit")
    protected void onSubmitPassword(View view) {

    }
}
