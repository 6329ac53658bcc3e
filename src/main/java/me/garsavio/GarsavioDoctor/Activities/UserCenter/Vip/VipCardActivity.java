/*
 * Lets a logged-in user redeem a membership card number. On creation the loading view is hidden,
 * and if the user is already a member the input and submit button are replaced by a message.
 * submit sends the trimmed number as a POST to /api/vip/subscribe/card under a progress dialog and
 * hands the number to callback d. updateVipStatus reloads /api/vip/info/ through callback e.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter.Vip;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

@ContentView(id = R.layout.activity_vip_card)
@LoginRequired(entry = GarsavioLoginActivity40.class)
@URLRegister(url = "garsavio://usercenter/vip_card/")
public class VipCardActivity extends CYSupportNetworkActivity {
    @ViewBinding(id = R.id.vipcard_edittext_card_num)
    protected EditText mCardNum;
    @ViewBinding(id = R.id.vipcard_textview_msg)
    protected TextView mHint;
    @ViewBinding(click = "submit", id = R.id.vipcard_button_submit)
    protected View mSubmit;
    protected me.garsavio.GarsavioDoctor.Data40.g.d mVipIntro = null;

    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        setTitle("我的会员卡");
        // Nothing loads on entry, so the loading view would otherwise cover the form.
        getLoadingFragment().hide();
        if (me.garsavio.GarsavioDoctor.r.a_2.getUser(this).isVip()) {
            showMsgView("您现在已经是会员\n建议会员到期后再使用会员卡");
        }
    }

    /**
     * Hides the form for the rest of the activity's life, since nothing shown here makes the input
     * or button visible again.
     */
    public void showMsgView(String str) {
        this.mCardNum.setVisibility(8);
        this.mSubmit.setVisibility(8);
        this.mHint.setVisibility(0);
        this.mHint.setText(str);
    }

    public void submit(View view) {
        // Whitespace is trimmed first, so an all-space entry is rejected like an empty one.
        String trim = this.mCardNum.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            showToast("请输入春雨会员卡号");
            return;
        }
        // Parameters are passed as alternating key and value pairs.
        String[] params = new String[]{"card_num", trim};
        showDialog("正在提交", "SUBMITTING");
        new et("/api/vip/subscribe/card", VipCardActivity$VipCardPayResult.class, params, G7HttpMethod.POST, new d(this, trim)).sendOperation(getScheduler());
    }

    protected void updateVipStatus() {
        new et("/api/vip/info/", me.garsavio.GarsavioDoctor.Data40.g.a_2.class, new String[0], G7HttpMethod.GET, new e(this, getApplication())).sendOperation(getScheduler());
    }
}
