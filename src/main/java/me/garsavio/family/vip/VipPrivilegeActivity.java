/*
 * Shows the VIP privileges web page with an upgrade action-bar button that starts hidden and
 * appears only when the remote UserVipInfo reports canUpgrade. A new intent for this activity
 * marks it paid, reloads the page and rechecks the upgrade state. While the screen is marked paid,
 * the back key passes the user-center action to NV.of with FLAG_ACTIVITY_CLEAR_TOP instead of
 * doing the normal back.
 */
package me.garsavio.family.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.datamanager.CachedDataManager;

public class VipPrivilegeActivity extends CommonWebViewActivity40 {

    @IntentArgs(key = "arg_vip_paid")
    boolean mIsPaid = false;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(AppResources.StringRes2.vip_privilege);
        getCYSupportActionBar().setNaviBtn(getString(AppResources.StringRes2.vip_upgrade), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.o(VipPrivilegeActivity.this, VipUpgradeActivity.class);
            }
        });
        // Stays hidden until the loadVipData callback learns whether an upgrade is allowed.
        getCYSupportActionBar().showNaviBtn(false);
        loadVipData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mIsPaid = true;

        getCYSupportActionBar().showNaviBtn(false);
        getWebViewFragment().getWebView().reload();
        loadVipData();
    }
    private void loadVipData() {
        showProgressDialog("正在加载数据");
        VipInfoManager.getInstance().getRemoteData(this, new CachedDataManager.RemoteDataCallback() {
            @Override
            public void onGetRemoteDataFinish(Object object, Exception e) {
                // The dialog is dismissed on every callback; when the data is null, for example on
                // an error, the button keeps its hidden state.
                dismissProgressDialog();
                if (object != null) {
                    UserVipInfo info = (UserVipInfo) object;
                    getCYSupportActionBar().showNaviBtn(info.canUpgrade);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mIsPaid) {
            NV.of(VipPrivilegeActivity.this, Intent.FLAG_ACTIVITY_CLEAR_TOP, "me.garsavio.GarsavioIntent.ACTION_USERCENTER");
            // Reports RESULT_OK to the caller whenever this screen has been marked paid.
            setResult(RESULT_OK);
            finish();
        }else{
            super.onBackPressed();
        }
    }
}
