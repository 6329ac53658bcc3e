/*
 * Offers one tappable row that asks the server, through MisfitDetailLoader, for the Misfit binding
 * state. Each tap builds a fresh loader and, if the network is up and no request is pending, shows
 * a progress dialog and loads. The status callback clears the dialog and the pending flag, then
 * either reports the binding as finished, opens CommonWebViewActivity40 with the returned url, or
 * shows an error toast.
 */
package me.garsavio.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.assistant.AppResources;
import me.garsavio.assistant.other.model.thirdBind.MisfitDetail;
import me.garsavio.assistant.other.model.thirdBind.MisfitDetailLoader;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkUtils;

@ContentView(idStr = "activity_third_party_device_binding")
public class ThirdPartyDeviceBindingActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "archives_bind_misfit_layout")
    protected RelativeLayout mBindMisfitLayout;
    /**
     * True while a request is outstanding; set just before loadData and cleared on status 3 or 5,
     * so repeated taps in between send nothing.
     */
    private boolean mIsLoading;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(getResources().getString(AppResources.StringRes2.health_archives_third_party_device_binding));
        initView();
    }

    private void initView() {
        mBindMisfitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindMisit();
            }
        });
    }

    private void bindMisit() {
        // The loader and its listener are built on every tap, even when the guard below then skips
        // the load.
        final MisfitDetailLoader bindMisfitDetailLoader = new MisfitDetailLoader(getApplicationContext());
        bindMisfitDetailLoader.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception exception) {
                // Any status other than 3 or 5 leaves the dialog up and mIsLoading true.
                if (status == 3) {
                    dismissProgressDialog();
                    mIsLoading = false;
                    MisfitDetail detail = (MisfitDetail) model.getData();
                    // Only success with isBinding set counts as bound; success without binding
                    // needs a non-empty url, and any other outcome shows the error toast.
                    if (detail.success) {
                        if (detail.isBinding) {
                            showToast(AppResources.StringRes2.health_archives_misfit_bind_finished);
                        } else {
                            if (detail.url != null && detail.url.length() > 0) {
                                jumpToWebForBind(detail.url);
                            } else {
                                showToast(AppResources.StringRes2.health_archives_misfit_bind_error);
                            }
                        }
                    } else {
                        showToast(AppResources.StringRes2.health_archives_misfit_bind_error);
                    }
                } else if (status == 5) {
                    dismissProgressDialog();
                    mIsLoading = false;
                    showToast(AppResources.StringRes2.health_archives_misfit_bind_error);
                }
            }
        });
        // Offline taps only show a toast and leave mIsLoading untouched.
        if (NetworkUtils.getNetworkState(this) == false) {
            showToast(AppResources.StringRes2.network_not_available);
        } else {
            if (mIsLoading == false) {
                mIsLoading = true;
                showProgressDialog(getString(AppResources.StringRes2.health_archives_get_misfit_url));
                bindMisfitDetailLoader.loadData();
            }
        }
    }

    /**
     * Passes the url under key "z5" and a fixed title string under key "z6" to NV.o along with the
     * target activity class.
     */
    private void jumpToWebForBind(String requestUrl) {
        NV.o(ThirdPartyDeviceBindingActivity.this, CommonWebViewActivity40.class,
                "z5", requestUrl,
                "z6", getResources().getString(AppResources.StringRes2.health_archives_third_party_device_binding_for_misfit_title));
    }
}
