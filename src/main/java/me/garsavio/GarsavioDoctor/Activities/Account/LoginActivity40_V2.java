/*
 * Adds WeChat login. gotoLoginByWeChat starts WeChat authorization, and the "auth_succeed"
 * broadcast feeds the returned profile into the base login as account type 4.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.BroadcastResponder;

import org.json.JSONObject;

public class LoginActivity40_V2 extends LoginActivity40 {
    public static void gotoLoginByWeChat(Activity activity) {
        IWXAPI api = me.garsavio.GarsavioDoctor.Utility.SNSUtils.w.getWechatAPI(activity);
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state ties the auth reply to this activity instance through its hash code.
            req.state = Integer.toString(activity.hashCode());
            api.sendReq(req);
            return;
        }
        Toast.makeText(activity, R.string.wechat_not_installed, 0).show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Phone binding (39, with any result) and request 21 returning OK both end this screen
        // with OK; the base class passes OK on only for 39.
        if (requestCode == 39 || (resultCode == -1 && requestCode == 21)) {
            setResult(-1);
            finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @BroadcastResponder(action = {"auth_succeed"})
    public void onWeChatAuthSucceeded(Context context, Intent intent) {
        String headUrl = intent.getStringExtra("headimgurl");
        String nickName = intent.getStringExtra("nickname");
        String unionId = intent.getStringExtra("unionId");
        // WeChat logins send the profile as a JSON document in the password field
        login(4, "@wx@" + unionId, "{\"figure\":" + JSONObject.quote(headUrl) + ", \"nickname\":" + JSONObject.quote(nickName) + ", \"access_token\":\"???\", \"sign\":\"\"}", 1, true);
        // These run as soon as the login request is sent, not after it succeeds; the request
        // already holds the "@wx@"-prefixed username, so storing the bare unionId here doesn't
        // change it.
        me.garsavio.GarsavioDoctor.r.a_2 user = me.garsavio.GarsavioDoctor.r.a_2.getUser(this);
        user.setImage(headUrl);
        user.setUsername(unionId);
        user.setDisplayName(nickName);
        user.setNick(nickName);
    }
}
