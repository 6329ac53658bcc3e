/*
 * Shows one video consultation order. initView starts a fetch for mServiceId, and the child
 * loading fragment shows progress, or an error with a retry. On success renderView fills in the
 * status banner, both participants, three label/value rows, a refund notice and two buttons, all
 * chosen by mDetail.status. The button handlers read the same status to open the assessment,
 * problem detail, doctor home or doctor list screens, or to confirm and send a cancellation. After
 * a cancellation or a successful assessment the fragment broadcasts a history refresh and finishes
 * the host activity. mDetail is the shared state: it stays null until the first successful load,
 * and both click handlers return early while it is null.
 */
package me.garsavio.askdoc.DoctorService.video;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.VideoProblemDetailActivity;
import me.garsavio.askdoc.DoctorService.DoctorList.ConsultPriceViewHolder;
import me.garsavio.askdoc.DoctorService.DoctorList.DoctorListActivity;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.user.User;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

/**
 * 视频订单详情页
 */
@ContentView(idStr = "fragment_video_service_result")
public class VideoServiceDetailFragment extends CYDoctorNetworkFragment {

    /**
     * Order id read from the extra "z0" and sent with every detail request; it is null if the
     * extra was not supplied.
     */
    @IntentArgs(key = "z0")
    protected String mServiceId;

    @IntentArgs(key = "is_from_video")
    protected boolean mFromVideoingFlag = false;

    // 服务状态
    @ViewBinding(idStr = "video_service_detail_textview_status")
    public TextView mStatusTextView;

    // 服务状态描述
    @ViewBinding(idStr = "video_service_detail_textview_status_detail")
    public TextView mStatusDetailTextView;

    // 状态栏
    @ViewBinding(idStr = "video_service_detail_layout_status")
    public View mStatusLayout;

    // 第一列左侧
    @ViewBinding(idStr = "video_service_detail_textview_1_left")
    public TextView mLeftTextView1;
    // 第二列左侧
    @ViewBinding(idStr = "video_service_detail_textview_2_left")
    public TextView mLeftTextView2;
    // 第三列左侧
    @ViewBinding(idStr = "video_service_detail_textview_3_left")
    public TextView mLeftTextView3;

    // 第一列右侧
    @ViewBinding(idStr = "video_service_detail_textview_1_right")
    public TextView mRightTextView1;
    // 第二列右侧
    @ViewBinding(idStr = "video_service_detail_textview_2_right")
    public TextView mRightTextView2;
    // 第三列右侧
    @ViewBinding(idStr = "video_service_detail_textview_3_right")
    public TextView mRightTextView3;

    // 退款提示
    @ViewBinding(idStr = "video_service_detail_textview_return_payment")
    public TextView mReturnPaymentTextView;

    // 用户头像
    @ViewBinding(idStr = "video_service_detail_imageview_user_portrait")
    public WebImageView mUserPortraitIImageView;

    // 医生头像
    @ViewBinding(idStr = "video_service_detail_imageview_doc_portrait")
    public WebImageView mDocPortraitIImageView;

    // 用户名字
    @ViewBinding(idStr = "video_service_detail_textview_user_name")
    public TextView mUserNameTextView;

    // 医生名字
    @ViewBinding(idStr = "video_service_detail_textview_doc_name")
    public TextView mDocNameTextView;

    // 上方按钮
    @ViewBinding(idStr = "video_service_detail_button_up")
    public Button mUpButton;

    // 下方按钮
    @ViewBinding(idStr = "video_service_detail_button_down")
    public Button mDownButton;

    /**
     * Set on each successful load and read by every status helper, so those helpers are only safe
     * to call after a load has succeeded.
     */
    private VideoServiceDetail mDetail;

    /**
     * Filled lazily by getLoadingFragment.
     */
    private GarsavioLoadingFragment mLoadingFragment;

    /**
     * Request code for the assessment screen; onActivityResult ignores any other code.
     */
    static final int REQUEST_CODE_SERVICE_ASSESS = 261;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        getActivity().setTitle(AppResourceIds.StringRes2.video_consultation);
        // Retry repeats the same request for the same mServiceId.
        getLoadingFragment().setCallback(new GarsavioLoadingFragment.RetryCallback() {
            @Override
            public void onRetryClicked() {
                getDataFromRemote();
            }
        });
        this.getDataFromRemote();
    }

    private void getDataFromRemote() {
        this.getLoadingFragment().showLoading();
        this.getScheduler().sendOperation(new VideoDetailOperation(new OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, OperationResult result) {
                // A missing result or missing data goes down the failure path, so the user sees
                // the error view instead of an empty page.
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(operation, null);
                } else {
                    getLoadingFragment().hide();
                    mDetail = (VideoServiceDetail) result.getData();
                    // resetStatus runs before rendering, so every status check below sees the
                    // status as it stands afterwards.
                    mDetail.resetStatus();
                    renderView(mDetail);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                getLoadingFragment()
                        .showError(getString(AppResourceIds.StringRes2.listview_load_data_failed_and_retry),
                                AppResourceIds.DrawableRes2.icon_load_error);
            }

        }, mServiceId));
    }

    /**
     * The title and doctor fields are read from the parameter in one place and from mDetail in
     * another; both point to the same object on the success path.
     */
    private void setInfo(VideoServiceDetail detail) {
        Activity activity = getActivity();
        if (detail.doctor != null) {
            activity.setTitle(getString(AppResourceIds.StringRes2.video_service_title, detail.doctor.name));
        }
        // Green background for completed and subscribed orders, gray for all other statuses.
        mStatusLayout.setBackgroundResource(getStatusBackgroundColor());
        mStatusTextView.setText(getStatusStr());
        mStatusDetailTextView.setText(getStatusDetailStr());
        // The user side comes from the locally stored User, not from the order detail.
        User user = User.getUser(activity.getApplicationContext());
        mUserPortraitIImageView.setImageURL(user.getPortraitUrl(), activity);
        // Falls back to the username when the display name is empty.
        if (!TextUtils.isEmpty(user.getDisplayName())) {
            mUserNameTextView.setText(user.getDisplayName());
        } else {
            mUserNameTextView.setText(user.getUsername());
        }

        if (mDetail.doctor != null) {
            mDocPortraitIImageView.setImageURL(mDetail.doctor.image, activity);
            mDocNameTextView.setText(mDetail.doctor.name);
        }

        // Row 1 always shows the inquiry time; renderView chooses the labels and fills rows 2 and
        // 3.
        mRightTextView1.setText(mDetail.inquiryTime);
    }

    private void renderView(VideoServiceDetail videoServiceDetail) {
        View view = this.getCachedContentView();
        FragmentActivity activity = getActivity();
        // The response can arrive after the fragment has been detached or its view dropped;
        // rendering then would touch missing views.
        if (view == null || activity == null) {
            return;
        }
        this.setInfo(videoServiceDetail);
        // Booking statuses show booking labels and the booked cost, for example a cancelled order
        // with cost 30 shows "30元". Every other status shows the real cost.
        if ("subscribed".equals(mDetail.status)
                || "cancelled".equals(mDetail.status)
                || "declined".equals(mDetail.status)) {   // 预约中/已取消/已拒绝
            mLeftTextView1.setText("预约时间: ");
            mLeftTextView2.setText("预约时长: ");
            mLeftTextView3.setText("预约金额: ");
            mRightTextView3.setText(String.format("%s元", mDetail.cost));
        } else { // 正常
            mLeftTextView1.setText("发起时间: ");
            mLeftTextView2.setText("视频时长: ");
            mLeftTextView3.setText("消费金额: ");
            mRightTextView3.setText(String.format("%s元", mDetail.realCost));
        }
        mRightTextView2.setText(mDetail.duration);

        // The refund notice appears only for declined or cancelled orders: yellow text for
        // cancelled, green for declined. The up button is hidden in both cases.
        if ("declined".equals(mDetail.status) || "cancelled".equals(mDetail.status)) {
            mReturnPaymentTextView.setVisibility(View.VISIBLE);
            if ("cancelled".equals(mDetail.status)) {
                mReturnPaymentTextView.setText(AppResourceIds.StringRes2.video_cancel_return_payment);
                mReturnPaymentTextView
                        .setTextColor(this.getActivity().getResources().getColor(AppResourceIds.ColorRes2.text_yellow));
            } else {
                mReturnPaymentTextView.setText(AppResourceIds.StringRes2.video_return_payment);
                mReturnPaymentTextView
                        .setTextColor(this.getActivity().getResources().getColor(AppResourceIds.ColorRes2.text_green_2));
            }
            mUpButton.setVisibility(View.GONE);
        } else {
            mReturnPaymentTextView.setVisibility(View.GONE);
            mUpButton.setVisibility(View.VISIBLE);
        }
        // This check overrides the branch above, so the up button stays visible only for completed
        // orders that need an assessment.
        if (mDetail.needAssess && TextUtils.equals(mDetail.status, "completed")) {
            mUpButton.setText(getUpButtonStr());
        } else {
            mUpButton.setVisibility(View.GONE);
        }

        // The down button is kept only for subscribed orders, where its label is the cancel text;
        // it is hidden for every other status.
        if (TextUtils.equals(mDetail.status, "subscribed")) {
            mDownButton.setText(getDownButtonStr());
        } else {
            mDownButton.setVisibility(View.GONE);
        }

        // The root view is revealed only after every field has been filled.
        view.setVisibility(View.VISIBLE);
    }


    private int getStatusBackgroundColor() {
        return "completed".equals(mDetail.status) || "subscribed".equals(mDetail.status) ?
                AppResourceIds.ColorRes2.button_bkg_green_solid_normal : AppResourceIds.ColorRes2.text_gray_3;
    }

    private String getStatusStr() {
        // A switch on a String throws NullPointerException when the status is null; an unknown
        // status gives null text.
        switch (mDetail.status) {
            case "completed":
                return "通话完成";
            case "subscribed":
                return "预约完成";
            case "failed":
                return "未接通";
            case "declined":
                return "医生拒绝";
            case "no_cost":
                return "未扣费";
            case "cancelled":
                return "预约已取消";
            default:
                return null;
        }
    }

    private String getStatusDetailStr() {

        switch (mDetail.status) {
            case "completed":
                if (mDetail.doctor == null || TextUtils.isEmpty(mDetail.doctor.name)) {
                    return "您的视频咨询已经结束" + (mDetail.needAssess ? ",请评价我们的服务" : "");
                }
                // The doctor name is substituted at %s, and the assessment prompt is added only
                // when needAssess is true.
                return String.format("您和%s医生的视频已经结束" + (mDetail.needAssess ? ",请评价我们的服务" : ""), mDetail.doctor.name);
            case "subscribed":
                return "请在预约时间等待电话,确保视频可接通";
            case "failed":
                // Direct calls suggest trying again later; other orders point to the support phone
                // line.
                if (mDetail.isDirect) {
                    return "请稍后再次尝试接通";
                } else {
                    return "您可以通过客服电话重新确认 400-555-0100";
                }
            case "declined":
                return "拒绝原因：" + mDetail.reject_reason;
            case "no_cost":
                return "此次时间不足1分钟，未产生费用";
            case "cancelled":
                return "您取消了此次的视频咨询";
            default:
                return null;
        }
    }

    /**
     * Declined and cancelled fall through to default and get null.
     */
    private String getUpButtonStr() {
        switch (mDetail.status) {
            case "completed":
                return "去评价";
            case "failed":
                if (mDetail.isDirect) {
                    return "重新发起视频";
                } else {
                    return "查看其他医生";
                }
            case "no_cost":
                return "重新发起视频";

            case "declined":
            case "cancelled":

            default:
                return null;
        }
    }

    private String getDownButtonStr() {
        switch (mDetail.status) {
            case "completed":
                return "查看图文问诊";
            case "subscribed":
                return "取消预约";

            case "failed":
            case "no_cost":
            case "declined":
            case "cancelled":
                return "查看病情描述";

            default:
                return null;
        }
    }

    @ClickResponder(idStr = "video_service_detail_button_up")
    protected void onUpButtonClick(View view) {
        if (mDetail == null) {
            return;
        }
        // completed opens the assessment and subscribed opens the problem detail. A failed direct
        // call and a no_cost order both restart the video; a failed call that was not direct opens
        // the doctor list with the price view holder class as an extra.
        switch (mDetail.status) {
            case "completed":
                this.assessService();
                break;
            case "subscribed":
                this.gotoProblemDetail();
                break;
            case "failed":
                if (mDetail.isDirect) {
                    this.restartVideo();
                } else {
                    NV.o(getActivity(), DoctorListActivity.class,
                            "view_holder_class", ConsultPriceViewHolder.class);
                }

                break;
            case "no_cost":
                this.restartVideo();
                break;
            case "declined":
            case "cancelled":
            default:
                return;
        }
    }


    /**
     * Passes the order's problemId under "f1", along with flags for a phone ask and for an entry
     * from the video history.
     */
    private void gotoProblemDetail() {
        NV.o(this, VideoProblemDetailActivity.class, "is_phone_ask", Boolean.valueOf(true), "f1",
                mDetail.problemId, "VIDEO.ARG_FORM_VIDEO_HISTORY_FLAG", true);
    }

    private void restartVideo() {
        // Needs mDetail.doctor to be non-null, otherwise reading its id throws.
        NV.o(this, ClinicDoctorHomeActivity.class, "arg_service_type", "video", "f4",
                mDetail.doctor.id);
    }

    private void showCancelDidalog() {
        new CYAlertDialogFragment().setTitle("提示").setMessage("您确定要取消预约么?").setButtons("确定", "取消")
                .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which 0 only closes the dialog; which 1 closes it and then sends the
                        // cancellation. Both use the same "cancel" tag that show() registers.
                        switch (which) {
                            case 0: {
                                dismissDialog("cancel");
                                return;
                            }
                            case 1: {
                                dismissDialog("cancel");
                                cancelAppoint();
                                return;
                            }
                        }

                    }

                }).show(getChildFragmentManager(), "cancel");
    }

    private void cancelAppoint() {

        // The blocking send is tied to the activity; failures are handled by the inherited
        // ToastFailureCallback, and the success override calls super first.
        this.getScheduler().sendBlockOperation(getActivity(), new VideoCancelRequest(new ToastFailureCallback(
                getActivity()) {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, OperationResult result) {
                super.operationExecutedSuccess(op, result);
                showToast("取消预约成功");
                Looper mainLooper = Looper.getMainLooper();
                Handler uiHandler = new Handler(mainLooper);
                // The finishing work is posted to the main looper so it runs on the UI thread
                // whichever thread delivered the callback.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        FragmentActivity activity = getActivity();
                        // Only a VideoServiceDetailActivity host is refreshed and closed; with any
                        // other host the user sees only the toast. mRedirectOnFinish is cleared
                        // before finish() is called.
                        if (activity instanceof VideoServiceDetailActivity) {
                            broadcastRefreshServiceList(activity);
                            VideoServiceDetailActivity chattingActivity = (VideoServiceDetailActivity) activity;
                            chattingActivity.mRedirectOnFinish = false;
                            chattingActivity.finish();
                        }
                    }
                });
            }
        }, mDetail.videoId));
    }

    private void broadcastRefreshServiceList(Context context) {
        Intent chooseIntent = NV
                .buildIntent(context, "me.garsavio.GarsavioIntent.ACTION_CHOOSE_HISTORY_SERVICE",
                        "Arg.ARG_HISTORY_SERVICE_TYPE", "video");
        // A local broadcast with history type "video", so only receivers inside this app get the
        // refresh.
        LocalBroadcastManager.getInstance(context).sendBroadcast(chooseIntent);
    }

    private void assessService() {
        // Sends the doctor's id, name, title, image and specialty plus the videoId to the
        // assessment screen; mDetail.doctor must be non-null.
        NV.or(this, REQUEST_CODE_SERVICE_ASSESS, VideoServiceAssessActivity.class, "f4",
                mDetail.doctor.id, "z0", mDetail.videoId, "f5", mDetail.doctor.name, "g0", mDetail.doctor.title, "g8",
                mDetail.doctor.image, "z13", mDetail.doctor.goodAt);
    }

    @ClickResponder(idStr = "video_service_detail_button_down")
    protected void onDownButtonClick(View view) {
        if (mDetail == null) {
            return;
        }
        // completed and the four ended statuses open the problem detail; subscribed asks for
        // confirmation before cancelling.
        switch (mDetail.status) {
            case "completed":
                this.gotoProblemDetail();
                return;
            case "subscribed":
                this.showCancelDidalog();
                return;
            case "failed":

            case "no_cost":

            case "declined":

            case "cancelled":
                this.gotoProblemDetail();
                return;
            default:
                return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SERVICE_ASSESS:
                break;

            default:
                return;
        }
        try {
            FragmentActivity activity = getActivity();
            // On RESULT_OK the host is finished, and the history refresh and "action_acess_ok"
            // broadcasts are sent. Any exception along the way is printed and swallowed.
            if (resultCode == Activity.RESULT_OK) {
                VideoServiceDetailFragment.this.getActivity().finish();
                broadcastRefreshServiceList(getActivity());
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("action_acess_ok"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected GarsavioLoadingFragment getLoadingFragment() {
        // If no fragment with that id exists, the result is null and is not cached, so the next
        // call searches again.
        if (this.mLoadingFragment == null) {
            this.mLoadingFragment = (GarsavioLoadingFragment) this.getChildFragmentManager()
                    .findFragmentById(AppResourceIds.IdRes2.fragment_loading);
        }

        return this.mLoadingFragment;
    }

}
