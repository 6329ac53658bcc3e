/*
 * Shows one online referral, fetched from the server by the id in the z0 extra, and offers only
 * the actions its status allows. The detail is fetched again on every resume, and a successful
 * reply fills the views through initView. A null result or null data goes down the toast
 * callback's failure path. A referral still in to_create can be cancelled from the action bar
 * after a confirm dialog, and a successful cancel fetches the detail again. It can also go on to
 * the doctor list, while created or closed referrals open the linked problem instead.
 */
package me.garsavio.family.referral;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.MineProblemDetailActivity;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.family.R;
import me.garsavio.family.appoint.CommonPostResult;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

import org.json.JSONArray;
import org.json.JSONException;

@ContentView(idStr = "activity_online_referral_detail")
public class OnlineReferralDetailActivity extends CYSupportNetworkActivity {

    /**
     * These fields are filled by the generated processor from the annotations, matching the ids it
     * looks up.
     */
    @ViewBinding(idStr = "online_referral_detail_imageview_status_icon")
    ImageView mStatusIcon;
    @ViewBinding(idStr = "online_referral_detail_textview_status")
    TextView mStatus;
    @ViewBinding(idStr = "online_referral_detail_textview_status_detail")
    TextView mStatusDetail;
    @ViewBinding(idStr = "online_referral_detail_textview_doctor_name")
    TextView mReferralDocName;
    @ViewBinding(idStr = "online_referral_detail_textview_clinic")
    TextView mReferralClinic;
    @ViewBinding(idStr = "online_referral_detail_textview_reason")
    TextView mReferralReason;
    @ViewBinding(idStr = "referral_detail_button")
    Button mReferralButton;
    /**
     * Sent with both the detail fetch and the cancel request, and passed on to the doctor list.
     */
    @IntentArgs(key = "z0")
    String mReferralId;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(getString(R.string.referral_detail));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume makes the status and buttons current again after returning from
        // the doctor list or the problem page.
        getReferralDetail();
    }

    private void getReferralDetail() {

        // Only success is overridden, so errors use ToastFailureCallback's own handling.
        ToastFailureCallback toastFailureCallback = new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                if (null != result && null != result.getData()) {
                    initView((OnlineReferralDetail) result.getData());
                } else {
                    // A reply without data takes the same failure path as a failed request, with
                    // no result object.
                    operationExecutedFailed(operation, null);
                }
            }
        };
        getScheduler().sendBlockOperation(this, new GetOnlineReferralDetailOperation(toastFailureCallback, mReferralId));
    }

    /**
     * initButton runs last and reads the status again to pick both the action-bar link and the
     * button.
     */
    private void initView(@NonNull final OnlineReferralDetail detail) {
        initReferralStatus(detail);
        mReferralDocName.setText(detail.doctorName);
        mReferralClinic.setText(detail.showClinicName);
        mReferralReason.setText(getShowReferralReason(detail));
        initButton(detail);
    }

    /**
     * referralReason is a JSON array whose elements are each parsed as a ProblemPost, and the
     * content of the first one of type text is shown. For example, for an image post followed by a
     * text post with "fever", the result is "fever". A null field, no text post or malformed JSON
     * gives null, and a JSON error is also printed.
     */
    private String getShowReferralReason(@NonNull final OnlineReferralDetail detail) {
        if (detail.referralReason == null) {
            return null;
        } else {
            try {
                JSONArray array = new JSONArray(detail.referralReason);
                for (int i = 0; i < array.length(); i++) {
                    ProblemPost problemPost = new ProblemPost();
                    problemPost.fromJSONString(array.getString(i));

                    if ("text".equals(problemPost.getContentTypeText())) {
                        return problemPost.getContent();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

    }

    /**
     * statusDetail is shown for any status, but the icon, label and colour are set only for the
     * five known values. An unknown status leaves them as the layout or an earlier fetch set them.
     */
    private void initReferralStatus(@NonNull final OnlineReferralDetail detail) {
        mStatusDetail.setText(detail.statusDetail);
        switch (detail.status) {
            case "to_create":
                mStatusIcon.setImageResource(R.drawable.icon_referral_to_create);
                mStatus.setText(R.string.referral_to_select_doctor);
                mStatus.setTextColor(getResources().getColor(R.color.text_blue));
                break;
            case "canceled":
                mStatusIcon.setImageResource(R.drawable.icon_referral_canceled);
                mStatus.setText(R.string.referral_status_canceled);
                mStatus.setTextColor(getResources().getColor(R.color.text_black));
                break;
            case "created":
                mStatusIcon.setImageResource(R.drawable.icon_referral_created);
                mStatus.setText(R.string.referral_status_created);
                mStatus.setTextColor(getResources().getColor(R.color.text_green));
                break;
            // closed is shown exactly like created.
            case "closed":
                mStatusIcon.setImageResource(R.drawable.icon_referral_created);
                mStatus.setText(R.string.referral_status_created);
                mStatus.setTextColor(getResources().getColor(R.color.text_green));
                break;
            case "refused":
                mStatusIcon.setImageResource(R.drawable.icon_referral_canceled);
                mStatus.setText(R.string.referral_status_refused);
                mStatus.setTextColor(getResources().getColor(R.color.text_black));
                break;
            default:
                break;
        }
    }

    private void initButton(@NonNull final OnlineReferralDetail detail) {
        // The cancel link exists only while the referral is in to_create. Because this runs again
        // after each fetch, a referral that has just been cancelled loses the link, and the label
        // and click handler are cleared.
        if ("to_create".equals(detail.status)) {
            getCYSupportActionBar().setNaviBtn(getString(R.string.cancel_referral), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelReferral(detail);
                }
            });
        } else {
            getCYSupportActionBar().setNaviBtn(null, Integer.valueOf(View.GONE), null);
        }

        // to_create goes on to doctor selection with the referral id, clinic name and both clinic
        // numbers. created and closed open the problem by problemId. Other statuses hide the
        // button.
        if ("to_create".equals(detail.status)) {
            mReferralButton.setVisibility(View.VISIBLE);
            mReferralButton.setText(R.string.referral_to_select_doc);
            mReferralButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NV.o(OnlineReferralDetailActivity.this, OnlineReferralDoctorListActivity.class, "z0", mReferralId, "f3", detail.showClinicName, "f2", detail.clinicNo, "second_clinic_no", detail.secondClassCLinicNo);
                }
            });
        } else if ("created".equals(detail.status) || "closed".equals(detail.status)) {
            mReferralButton.setVisibility(View.VISIBLE);
            mReferralButton.setText(R.string.referral_text_ask);
            mReferralButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NV.o(OnlineReferralDetailActivity.this, MineProblemDetailActivity.class, "f1", detail.problemId);
                }
            });
        } else {
            mReferralButton.setVisibility(View.GONE);
        }
    }

    private void cancelReferral(@NonNull final OnlineReferralDetail detail) {
        // A new dialog is built on each tap; its listener dismisses it before acting on the
        // choice.
        final CYAlertDialogFragment dialog = new CYAlertDialogFragment();

        dialog.setTitle(getString(R.string.cancel_referral))
                .setMessage(getString(R.string.cancel_referral_detail))
                .setButtons(getString(R.string.yes), getString(R.string.no))
                .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialog.dismiss();
                        // Only which == 1 sends the cancel request; any other value just closes
                        // the dialog.
                        if (which == 1) {
                            getScheduler().sendBlockOperation(OnlineReferralDetailActivity.this, new CancelOnlineReferralOperation(new ToastFailureCallback(OnlineReferralDetailActivity.this) {
                                @Override
                                public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                                    if (null != result && null != result.getData()) {
                                        final CommonPostResult data = (CommonPostResult) result.getData();
                                        // The server's isSuccess decides the outcome even when the
                                        // request itself succeeded. On success a toast appears and
                                        // the detail is fetched again, so status and buttons
                                        // update; otherwise the server's errMsg is shown.
                                        if (data.isSuccess) {
                                            OnlineReferralDetailActivity.this.showToast(OnlineReferralDetailActivity.this.getString(R.string.cencel_referral_success));
                                            OnlineReferralDetailActivity.this.getReferralDetail();
                                        } else {
                                            OnlineReferralDetailActivity.this.showToast(data.errMsg);
                                        }
                                    } else {
                                        // As in the fetch, a reply with no data is treated as a
                                        // failure.
                                        operationExecutedFailed(operation, null);
                                    }
                                }
                            }, mReferralId));
                        }
                    }
                });
        // The dialog is added to the support fragment manager under the tag "dialog".
        dialog.show(getSupportFragmentManager(), "dialog");
    }
}
