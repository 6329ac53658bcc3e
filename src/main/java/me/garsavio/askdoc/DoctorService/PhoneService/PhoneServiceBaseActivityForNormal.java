/*
 * Cut-down version of the phone service detail base that binds only the page container and the
 * refresh view; subclasses must look up and fill any other views themselves. It loads data the
 * same way as the full base: on every resume with the page hidden behind a blocking request, and
 * on pull-to-refresh with a plain request. A non-empty result goes to LoadDataOperationSuccess
 * before the page is made visible. Finishing opens the service list at tab 0 unless is_from_list
 * was true, and request 0x105 returning RESULT_OK opens it as well.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.widget.widget.PullToRefreshView;

@ContentView(idStr = "activity_phone_service_detail_for_normal")
public abstract class PhoneServiceBaseActivityForNormal extends CYSupportNetworkActivity {
    @ViewBinding(idStr="phone_service_detail_layout_main")
    protected LinearLayout mMainLayout;

    protected Context mContext;
    @IntentArgs(key = "h18")
    protected String mServiceId;
    @ViewBinding(idStr = "phone_refresh_layout")
    protected PullToRefreshView mRefreshLayout;
    @IntentArgs(key = "is_from_list")
    protected boolean mIsFromList = false;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // Clears the action bar title; subclasses that want a title must set it after calling this
        // super method.
        setTitle("");
        mContext = this.getApplicationContext();

        this.mRefreshLayout.setOnRefreshListener(new PullToRefreshView.OnRefreshListener(){
            @Override
            public void OnRefresh() {
                loadPhoneData(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes back into view, so changes made on screens opened
        // from here appear on return.
        loadPhoneData(false);
    }

    public void loadPhoneData(boolean pullToRefresh) {
        // Hidden only on a normal load; a pull keeps the current content on screen while new data
        // arrives.
        if (!pullToRefresh)
            this.mMainLayout.setVisibility(View.INVISIBLE);

        NetworkOperation op = getLoadDataOperation();

        if (pullToRefresh)
            getScheduler().sendOperation(op);
        else
            getScheduler().sendBlockOperation(this, op,
                    getString(AppResourceIds.StringRes.submitting));
    }

    protected NetworkOperation.OperationCallback getLoadDataOperationCallback(){
        return new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(
                    NetworkOperation op, NetworkOperation.OperationResult result) {
                // An empty response is treated as a failure, so the user gets the failure toast
                // instead of an empty page.
                if(result == null || result.getData() == null){
                    operationExecutedFailed(op, null);
                    return;
                }
                // Success hands over to the subclass before showing the page and stopping the
                // refresh indicator.
                LoadDataOperationSuccess(op, result);
                mMainLayout.setVisibility(View.VISIBLE);
                mRefreshLayout.onRefreshComplete();
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                super.operationExecutedFailed(op, exception);
                mRefreshLayout.onRefreshComplete();
            }
        };
    }

    protected abstract NetworkOperation getLoadDataOperation();

    protected abstract void LoadDataOperationSuccess(
            NetworkOperation op, NetworkOperation.OperationResult result);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to request 0x105 returning RESULT_OK, then always passes the result on to
        // super.
        if (requestCode == 0x105 && resultCode == RESULT_OK) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE",
                    "myservice_tab_index", 0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Runs on every exit path, so leaving a screen that was not opened from the list lands on
        // the service list's first tab.
        if (!mIsFromList) {
            // 非 来自订单列表, 则返回到订单列表
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE",
                    "myservice_tab_index", 0);
        }
        super.finish();
    }
}
