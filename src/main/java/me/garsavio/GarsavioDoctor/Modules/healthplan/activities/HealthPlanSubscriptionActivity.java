/*
 * A login-required web view screen for subscribing to a health plan. parseExtras takes planId and
 * mProgramType from the intent or a deep-link URI, and buildWapUrl builds the detail page path
 * from them. shouldOverrideUrlLoading turns two kinds of page links into native steps: a joined
 * link opens the joined dialogs, and a detail link for "yuer" plans opens
 * HealthPlanDetailActivity. After creation the action bar's image button is hidden until the
 * remote share info arrives, which then shows a share button that opens a share dialog.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Modules.healthplan.dialog.SetBabyBirthDialogFragment;
import me.garsavio.GarsavioDoctor.Modules.healthplan.models.HealthPlanShareInfo;
import me.garsavio.GarsavioDoctor.Modules.healthplan.networkoperations.PlanShareInfoOperation;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.sns.GarsavioShareDialog;
import me.garsavio.base.view.GarsavioActionBar;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.network.NetworkOperation;

@LoginRequired
public class HealthPlanSubscriptionActivity extends CommonWebViewActivity40 {

    @IntentArgs(key = "z0")
    String planId;

    @IntentArgs(key = "z4")
    String mProgramType = "";

    @Override
    protected void parseExtras() {
        // The super call runs first, so values in a deep-link URI override extras already parsed
        // into the fields.
        super.parseExtras();
        Uri uri = getIntent().getData();
        if (uri != null) {
            try {
                // getQueryParameter returns null for a missing parameter, so a URI without
                // plan_type sets mProgramType to null rather than "".
                planId = uri.getQueryParameter("plan_id");
                mProgramType = uri.getQueryParameter("plan_type");
                // Writing the URI values back as extras means later reads of the intent under "z4"
                // and "z0" see the same values as the fields.
                getIntent().putExtra("z4", mProgramType);
                getIntent().putExtra("z0", planId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected String buildWapUrl() {
        // A URL already set is kept; otherwise one is built only if planId is non-empty. With
        // planId "12" and type "yuer" the result is
        // "/product_operation/health_program/12/detail/?plan_type=yuer".
        if (TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(planId)) {
            mUrl = String.format("/product_operation/health_program/%s/detail/?plan_type=%s", planId, mProgramType);
        }

        return mUrl;
    }

    @Override
    public GarsavioActionBar getCYSupportActionBar() {
        // Created lazily, after the custom action bar layout is installed, so the custom view
        // exists before the wrapper binds to it.
        if (mActionBar == null) {
            getSupportActionBar().setCustomView(R.layout.view_action_bar);
            mActionBar = new GarsavioActionBar(this);
        }

        // If the wrapper could not bind its views, the field is cleared and null is returned, so
        // the next call tries to create it again.
        if (!mActionBar.isViewInited()) {
            mActionBar = null;
        }

        return mActionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // isAutoSetTitle is inherited; when it is set, the title is left to the base class.
        if (!isAutoSetTitle) {
            setTitle(R.string.health_plan_subscription_title);
        }

    }

    /**
     * Frameless dialog shown after a plan is joined. One text opens the home screen through the
     * home intent action, and the other just dismisses the dialog.
     */
    public static class JoinedPlanDialog extends DialogFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NO_FRAME, R.style.Widget_Dialog_Theme);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The window is centred and sized to its content, so the dialog does not stretch to
            // the screen width.
            getDialog().getWindow().setGravity(Gravity.CENTER);
            getDialog().getWindow().setWindowAnimations(R.style.Widget_Dialog_Animation);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            View dialogView = View.inflate(getActivity(), R.layout.joined_plan_dialog, container);

            ((TextView) dialogView.findViewById(R.id.go_to_main_page)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_HOME");
                }
            });

            ((TextView) dialogView.findViewById(R.id.joined_plan_tv_i_know)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            return dialogView;
        }
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // The joined check comes first, so a URL matching both patterns is handled as joined.
        // Returning true stops the web view from loading the URL.
        if (url.contains("/health_plan/joined")) {

            // For "yuer" plans the baby's birth date is asked first, and the joined dialog appears
            // only after the user confirms it.
            if ("yuer".equals(mProgramType)) {
                SetBabyBirthDialogFragment babyBirthDialogFragment = new SetBabyBirthDialogFragment();
                babyBirthDialogFragment.setPlanId(planId);
                babyBirthDialogFragment.setConfirmListener(new SetBabyBirthDialogFragment.OnBabyBirthConfirmListener() {
                    @Override
                    public void onBabyBirthConfirm(String birth) {
                        new JoinedPlanDialog().show(getSupportFragmentManager(), "");
                    }
                });
                babyBirthDialogFragment.show(getSupportFragmentManager(), "set_baby_birth");
            } else {
                new JoinedPlanDialog().show(getSupportFragmentManager(), "");
            }
            return true;
        } else if (url.contains("/webapp/healthplan/detail/")) {

            if ("yuer".equals(mProgramType)) {

                Uri uri = Uri.parse(url);
                // Stays -1 when the parameter is missing or not numeric, because Integer.parseInt
                // throws on null or bad text and the exception is caught. For
                // "...detail/?health_plan_subscribe_id=7" it becomes 7.
                int healthPlanSubscribeId = -1;

                if (uri != null) {
                    try {
                        healthPlanSubscribeId = Integer.parseInt(uri.getQueryParameter("health_plan_subscribe_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Without a numeric planId the link is left to the parent.
                int healthPlanId;
                try {
                    healthPlanId = Integer.parseInt(planId);
                } catch (NumberFormatException e) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                NV.o(this, HealthPlanDetailActivity.class,
                        "z4", mProgramType,
                        "health_plan_subscribe_id", healthPlanSubscribeId,
                        "health_plan_id", healthPlanId);

                return true;
            }

        }
        // Detail links for other plan types and all other URLs go to the parent's handling.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // The image button is hidden here and shown again by showShareButton only after share info
        // arrives.
        getCYSupportActionBar().setBackImage(R.drawable.action_bar_back_normal);
        getCYSupportActionBar().showNaviImgBtn(false);
        getShareInfoFromRemote();

    }

    private void getPlanScheduleList() {
        getCYSupportActionBar().setNaviImgBtn2(R.drawable.task_list_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }


    /**
     * Fetches share info for planId with the "subs" argument. A success with no data is sent to
     * the failure callback, which does nothing, so the share button stays hidden.
     */
    private void getShareInfoFromRemote() {
        getScheduler().sendOperation(
                new PlanShareInfoOperation(new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                        if (result != null && result.getData() != null) {
                            HealthPlanShareInfo shareInfo = (HealthPlanShareInfo) result.getData();
                            showShareButton(shareInfo);
                        } else {
                            operationExecutedFailed(operation, null);
                        }
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {

                    }
                }, planId, "subs")

        );
    }

    private void showShareButton(@NonNull final HealthPlanShareInfo shareInfo) {
        getCYSupportActionBar().setNaviImgBtnWithoutBackground(R.drawable.share_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog(shareInfo);
            }
        });

        getCYSupportActionBar().showNaviImgBtn(true);

    }

    /**
     * Offers four share targets with the same description, image and link. The Weibo entry takes
     * no title.
     */
    private void showShareDialog(@NonNull HealthPlanShareInfo shareInfo) {

        GarsavioShareDialog dialog = new GarsavioShareDialog();

        dialog.addWeixinFriendsShare(shareInfo.title, shareInfo.desc, shareInfo.imageUrl, shareInfo.url, null);
        dialog.addWeixinSessionShare(shareInfo.title, shareInfo.desc, shareInfo.imageUrl, shareInfo.url, null);
        dialog.addQZoneShare(shareInfo.title, shareInfo.desc, shareInfo.imageUrl, shareInfo.url, null);
        dialog.addWeiboShare(shareInfo.desc, shareInfo.imageUrl, shareInfo.url, null);
        dialog.show(getSupportFragmentManager(), "share");
    }

    /**
     * The empty body makes base-class calls have no effect here; in this screen the share button
     * is set up by showShareButton.
     */
    @Override
    protected void setShareBtn(boolean active) {
        //override parent
    }
}
