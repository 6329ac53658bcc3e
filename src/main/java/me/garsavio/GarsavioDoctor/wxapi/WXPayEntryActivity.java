/*
 * Receives payment results from the WeChat Open SDK and relays them inside the app: each incoming
 * intent goes to IWXAPI.handleIntent, which calls back onReq or onResp. onResp turns a pay
 * response into a local broadcast and then closes the activity, so its empty layout is only shown
 * briefly.
 */
package me.garsavio.GarsavioDoctor.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.weixinhelper.WeixinHelper;

public class WXPayEntryActivity extends FragmentActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_view);

        wxApi = WXAPIFactory.createWXAPI(this, WeixinHelper.getWXId(this), true);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override   
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest result when the running activity is
        // reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        PayResp payResp = (PayResp) resp;
        if (payResp != null && resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("me.garsavio.Common.Modules.Payment.GarsavioPayment.ACTION_PAYMENT_RESULT");
            // The success flag is true only when errCode is 0; the order id is read from extData.
            intent.putExtra("me.garsavio.Common.Modules.Payment.GarsavioPayment.KEY_PAYMENT_RESULT", payResp.errCode == 0);
            intent.putExtra("me.garsavio.Common.Modules.Payment.GarsavioPayment.KEY_ORDER_ID", payResp.extData);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        // finish runs for every response, including non-pay ones, so the empty screen never stays
        // open.
        finish();
    }
}
