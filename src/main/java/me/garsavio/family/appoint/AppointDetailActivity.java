/*
 * Shows one appointment's detail page in the inherited web view, with a bottom button and an
 * action-bar button whose text and action depend on the status string from the intent. Cancelling
 * an appointment picks a reason from a wheel dialog and sends a blocking request, while cancelling
 * an unpaid one runs a loader and reloads the page on success. Page links are intercepted to end
 * loading, open payment or doctor choice, or hand off to a matching intent. A successful cancel
 * sets RESULT_OK at once, and a successful unpaid cancel sets it on the next back press unless
 * isPush is set.
 */
package me.garsavio.family.appoint;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.family.AppResources;
import me.garsavio.family.offlineclinic.ClinicServicePayActivity;
import me.garsavio.family.offlineclinic.OfflineClinicInfoCreateActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.utils.UrlIntents;
import me.garsavio.widget.widget.wheel.ArrayWheelAdapter;
import me.garsavio.widget.widget.wheel.WheelView;

@ContentView(idStr = "activity_appoint_detail")
public class AppointDetailActivity extends CommonWebViewActivity40 {

    /**
     * Filled from intent extras by the generated processor; updateCancelButtonStatus compares it
     * with fixed Chinese literals, and any other value hides both the bottom button and the
     * navigation button.
     */
    @IntentArgs(key = "h0")
    protected String mStatus;

    /**
     * Defaults to false, so without the k1 extra a back press returns to the caller normally.
     */
    @IntentArgs(key = "k1")
    protected boolean isPush = false;

    @IntentArgs(key = "z0")
    String mAppointId;

    @ViewBinding(idStr = "appoint_detail_button")
    Button mButton;

    private CancelAppointDialog mDialog;
    /**
     * Set after a successful unpaid cancel and read only in onBackPressed, so the result is
     * reported when the user leaves.
     */
    private boolean isCancelPaySuccess;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(AppResources.StringRes2.appoint_detail);
        updateCancelButtonStatus();
    }

    /**
     * The two checks are independent: the bottom button depends only on "未就诊", the action-bar
     * button on "待预约" or "待支付", and both "未就诊" and "待预约" open the same reason dialog.
     */
    private void updateCancelButtonStatus() {
        if ("未就诊".equals(mStatus)) {
            mButton.setText(getString(AppResources.StringRes2.cancel_appoint));
            mButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showCancelAppointDialog();
                }
            });
            mButton.setVisibility(View.VISIBLE);
        } else {
            mButton.setVisibility(View.GONE);
        }
        if ("待预约".equals(mStatus)) {
            getCYSupportActionBar().setNaviBtn(getString(AppResources.StringRes2.cancel_appoint), 0, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showCancelAppointDialog();
                }
            });
        } else if ("待支付".equals(mStatus)) {
            getCYSupportActionBar().setNaviBtn(getString(AppResources.StringRes2.cancel_pay_for_appoint), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    cancelPay();
                }
            });
        } else if (getCYSupportActionBar().getNaviButton() != null) {
            getCYSupportActionBar().getNaviButton().setVisibility(View.GONE);
        }
    }

    /**
     * Reports back through the loader's status listener: status 3 reads the result and status 5
     * counts as failure, while other statuses are ignored and leave the progress dialog showing.
     */
    private void cancelPay() {
        AppointCancelUnpaidLoader loader = new AppointCancelUnpaidLoader(getApplicationContext(), mAppointId);
        loader.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {

            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception e) {
                if (status == 3) {
                    dismissProgressDialog();
                    CommonPostResult result = (CommonPostResult) model.getData();
                    // On success the navigation button is hidden and the page reloads from mUrl so
                    // it shows the new state.
                    if (result != null && result.isSuccess) {
                        isCancelPaySuccess = true;
                        getCYSupportActionBar().getNaviButton().setVisibility(View.GONE);
                        mWebViewFragment.loadUrl(mUrl);
                    } else {
                        // A missing result passes null, which makes cancelPayFail fall back to the
                        // generic failure text.
                        cancelPayFail(result == null ? null : result.errMsg);
                    }
                } else if (status == 5) {
                    cancelPayFail(null);
                }
            }
        });
        showProgressDialog(getString(AppResources.StringRes2.cancel_pay_for_appoint_failed));
        loader.loadData();
    }

    private void cancelPayFail(String msg) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        } else {
            showToast(AppResources.StringRes2.cancel_pay_for_appoint_failed);
        }
    }

    /**
     * Builds a bottom dialog with a wheel of reasons from the appoint_cancel_reason array, and the
     * chosen text, not its index, is sent to cancelAppoint.
     */
    public void showCancelAppointDialog() {
        final String[] jeansArray = getResources().getStringArray(AppResources.ArrayRes.appoint_cancel_reason);
        final String title = getResources().getString(AppResources.StringRes2.appoint_cancel_reason);
        LayoutInflater li = LayoutInflater.from(getApplicationContext());
        View dialogView = li.inflate(AppResources.Layout2.view_appoint_reason, null);

        TextView titleTextView = (TextView) dialogView.findViewById(AppResources.IdRes2.seek_title);
        titleTextView.setText(title);
        final WheelView wheel = (WheelView) dialogView.findViewById(AppResources.IdRes2.wheelContent);
        wheel.setVisibleItems(5); // Number of items
        wheel.setAdapter(new ArrayWheelAdapter<String>(jeansArray));
        wheel.setCurrentItem(1);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        final Dialog dialog = new AlertDialog.Builder(AppointDetailActivity.this).create();
        // lp.width is set to the full display width in pixels, so the dialog spans the screen at
        // the bottom.
        int dialogWidth = dm.widthPixels;
        dialog.show();
        Window window = dialog.getWindow();
        // 设置宽度
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = dialogWidth;
        window.setContentView(dialogView);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(android.R.style.Animation_Dialog); // 添加动画
        dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog

        // Text size follows the pixel width: a 480 px screen gets 20, a 1080 px screen gets 50,
        // and a 720 px screen gets 35.
        if (dialogWidth < 500) {
            wheel.setTextSize(20);
        } else if (dialogWidth > 1000) {
            wheel.setTextSize(50);
        } else {
            wheel.setTextSize(35);
        }

        Button finish = (Button) dialogView.findViewById(AppResources.IdRes2.finish);
        finish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentItem indexes jeansArray, the same array the adapter shows, so the
                // reason sent matches the visible row.
                cancelAppoint(jeansArray[wheel.getCurrentItem()]);
                dialog.dismiss();
            }
        });

        Button cancel = (Button) dialogView.findViewById(AppResources.IdRes2.cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sent as a blocking operation; the inherited failure callback handles errors, and a success
     * without data is routed to that same failure path.
     */
    private void cancelAppoint(String cancelReason) {
        ToastFailureCallback callback = new ToastFailureCallback(this) {

            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                if (result != null && result.getData() != null) {
                    CommonPostResult rst = (CommonPostResult) result.getData();
                    // A refusal from the server shows errMsg and keeps the page open, while
                    // success sets RESULT_OK and closes it.
                    if (rst.isSuccess) {
                        showToast(getString(AppResources.StringRes2.cancel_appoint_success));
                        backToRefresh();
                        finish();
                    } else {
                        showToast(rst.errMsg);
                    }
                } else
                    operationExecutedFailed(operation, null);
            }
        };
        getScheduler().sendBlockOperation(this, new CancelAppointRequest(callback, mAppointId, cancelReason));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The page signals its own load with this custom-scheme URL, which only ends the loading
        // state.
        Matcher matchs = Pattern.compile("garsavio://DOMContentLoaded").matcher(url);
        if (matchs.find()) {
            getWebViewFragment().showLoading(false);
            return true;
        } else if (Pattern.compile("/webapp/offline_clinic/go_to_pay").matcher(url).find()) {
            gotoPay(url);
            return true;
        } else if (Pattern.compile("/webapp/choose_doctor").matcher(url).find()) {
            Uri uri = Uri.parse(url);

            // The transfer clinic number, the appointment id and the current page URL are passed
            // to the doctor list, and a missing query parameter comes back as null.
            final String transferNo = uri.getQueryParameter("transfer_clinic_no");
            NV.o(this, AppointDoctorListActivity.class,
                    "f2", transferNo,
                    "z0", mAppointId, "z5", mUrl);
            return true;
        } else {
            Intent intent = UrlIntents.getIntentFromURL(this, url);
            if (intent != null) {
                startActivity(intent);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Copies doctor_name, address and date from the query string into a PayParam and opens payment
     * with the appointment id, leaving this page open.
     */
    private void gotoPay(String url) {
        Uri uri = Uri.parse(url);
        OfflineClinicInfoCreateActivity.PayParam param = new OfflineClinicInfoCreateActivity.PayParam();
        param.doctorName = uri.getQueryParameter("doctor_name");
        param.address = uri.getQueryParameter("address");
        param.date = uri.getQueryParameter("date");

        NV.o(this, ClinicServicePayActivity.class, "z0", mAppointId
                , "z13", param);
    }

    @Override
    public void onBackPressed() {
        // A page opened with isPush skips the result and the cancel-pay check, starting the
        // ACTION_MY_SERVICE target before finishing.
        if (isPush) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE");
            finish();
        } else {
            // Sets RESULT_OK before the default back handling finishes the activity, so the caller
            // sees it.
            if (isCancelPaySuccess) {
                backToRefresh();
            }
            super.onBackPressed();
        }
    }

    private void backToRefresh() {
        setResult(Activity.RESULT_OK);
    }
}
