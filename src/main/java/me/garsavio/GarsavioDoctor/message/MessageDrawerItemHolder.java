/*
 * Shows one MessageInfo as a row in the message drawer and handles taps on that row. setData keeps
 * the context (cast to FragmentActivity) and the item in fields, colors the title by its viewed
 * flag, and builds a subtitle from a type-specific label and the formatted message time. The one
 * click listener reads those same fields: for some types it sends a local broadcast, then it
 * queues a text recolor, marks the message viewed in MessageDataStore, and calls gotoByType.
 * gotoByType dispatches on the type string to open a screen, start a download or fall back to
 * MessageUtils.openUrlJump. setData must run before any click, because the listener relies on
 * mActivity and mInfo.
 */
package me.garsavio.GarsavioDoctor.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.garsavio.GarsavioDoctor.Activities.TransferActivity;
import me.garsavio.GarsavioDoctor.Activities.UserCenter.InviteUserActivity;
import me.garsavio.GarsavioDoctor.Modules.ReplyBoard.ReplyBoardTabActivity;
import me.garsavio.GarsavioDoctor.Modules.healthplan.activities.HealthPlanSubscriptionActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AddReg.AddRegStatusActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.MineProblemDetailActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemRefundDetailActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.StartAskFamousActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.SuggestionActivity;
import me.garsavio.askdoc.DoctorService.HospitalGuide.HospGuideProblemDetailActivity;
import me.garsavio.askdoc.DoctorService.PhoneService.FastPhoneServiceDetailActivity;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneServiceDetailActivity;
import me.garsavio.askdoc.DoctorService.ProblemReview.ProblemReviewActivity;
import me.garsavio.askdoc.DoctorService.Reassess.ReassessLauncher;
import me.garsavio.askdoc.DoctorService.Topic.TopicRepliesActivity;
import me.garsavio.askdoc.DoctorService.video.VideoServiceAssessActivity;
import me.garsavio.askdoc.DoctorService.video.VideoServiceDetailActivity;
import me.garsavio.assistant.activity.HealthStatisticActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.cyutil.os.DateTimeUtils;
import me.garsavio.ehr.EHRMainActivity;
import me.garsavio.ehr.emr.EHRHistoryDetailActivity;
import me.garsavio.family.appoint.AppointDetailActivity;
import me.garsavio.family.referral.OnlineReferralDetailActivity;
import me.garsavio.family.vip.VipPayActivity;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.live.LiveNavigation;
import me.garsavio.media.news.NewsDetailActivity;
import me.garsavio.model.data.message.MessageDataStore;
import me.garsavio.model.data.usercenter.MessageInfo;
import me.garsavio.model.utils.ApkUpdateDownloader;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.payment.activity.RechargeActivity;

/**
 * Typed on MessageInfo: getViewLayout names the row layout and setData fills that row for each
 * item it is given.
 */
public class MessageDrawerItemHolder extends G7ViewHolder<MessageInfo> {
    @ViewBinding(id = R.id.message_item_container_ll)
    LinearLayout mContainer;
    @ViewBinding(id = R.id.message_item_subtitle_tv)
    TextView mSubtitleView;
    @ViewBinding(id = R.id.message_item_title_tv)
    TextView mTitleView;

    /**
     * Both fields are written in setData and read later by mOnClick; when the holder is bound to
     * another item they are overwritten, so a tap always acts on the item bound last.
     */
    private FragmentActivity mActivity;
    private MessageInfo mInfo;

    /**
     * A single listener instance per holder, attached to mContainer on every bind instead of being
     * recreated each time.
     */
    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only graph rows with both problemId and doctorName, or hospital_guide rows with a
            // problemId, send the replied broadcast. Here type is dereferenced without a null
            // check.
            if ((mInfo.type.equals("graph") && mInfo.extraInfo != null
                    && !TextUtils.isEmpty(mInfo.extraInfo.problemId)
                    && !TextUtils.isEmpty(mInfo.extraInfo.doctorName))
                    || (mInfo.type.equals("hospital_guide") && mInfo.extraInfo != null
                    && !TextUtils.isEmpty(mInfo.extraInfo.problemId))) {
                Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_DOC_REPLIED_MSG_CLICKED");
                // Carries this class's toString(), "class
                // me.garsavio.GarsavioDoctor.message.MessageDrawerItemHolder", so receivers can tell
                // who sent it.
                intent.putExtra("SEND_INTENT_CLASS", MessageDrawerItemHolder.class.toString());
                if (mInfo.type.equals("graph")) {
                    intent.putExtra("problem_id", mInfo.extraInfo.problemId);
                    intent.putExtra("SERVICE_TYPE", "graph");
                } else if (mInfo.type.equals("hospital_guide")) {
                    intent.putExtra("problem_id", mInfo.extraInfo.problemId);
                    intent.putExtra("SERVICE_TYPE", "hospital_guide");
                }
                android.support.v4.content.LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
            } else if (mInfo.type.equals("feedback")) {
                android.support.v4.content.LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent(
                        "me.garsavio.GarsavioIntent.ACTION_HIDE_FEEDBACK_BADGE"));
            }
            // 更改Item文字颜色
            mSubtitleView.post(new Runnable() {
                public void run() {
                    mSubtitleView.setTextColor(mActivity.getResources().getColor(R.color.A4));
                    mSubtitleView.invalidate();
                }
            });
            // 更改Item文字颜色
            mTitleView.post(new Runnable() {
                public void run() {
                    mTitleView.setTextColor(mActivity.getResources().getColor(R.color.A4));
                    mTitleView.invalidate();
                }
            });
            // 更改视图状态
            if (updateViewState(mInfo.id, mActivity)) {
                mInfo.isViewed = 1;
            }
            // 跳转
            gotoByType();
        }
    };

    @Override
    protected void setData(Context context, final MessageInfo info) {
        mContainer.setOnClickListener(mOnClick);
        // Returning false leaves the long press unconsumed, so the event falls through to any
        // other long-press handling.
        mContainer.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View v){
                return false;
            }
        });

        // The caller must pass a FragmentActivity; any other Context fails this cast with a
        // ClassCastException.
        mActivity = (android.support.v4.app.FragmentActivity)context;
        mInfo = info;

        // Sets Title Text
        mTitleView.setText(info.content);

        // isViewed equal to 0 picks color A2 for the title; any other value, not only 1, picks A4.
        if(info.isViewed == 0){
            mTitleView.setTextColor(context.getResources().getColor(R.color.A2));
        }else{
            mTitleView.setTextColor(context.getResources().getColor(R.color.A4));
        }

        if (info.isViewed == 1) {
            mSubtitleView.setTextColor(context.getResources().getColor(R.color.A4));
        } else {
            mSubtitleView.setTextColor(context.getResources().getColor(R.color.A4));
        }

        // The time must match the "yyyy-MM-dd HH:mm:ss" pattern; on a ParseException date stays
        // null and timeDisplay stays empty, so the row still renders, just without a time.
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(info.time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String timeDisplay = "";
        if (date != null) {
            timeDisplay = DateTimeUtils.getDisplayedTimestamp3(date.getTime());
        }
        // set text
        if (info.type.equals("graph")
                || (info.type.equals("refund") && !TextUtils.isEmpty(info.extraInfo.problemId))) {
            mSubtitleView.setText(context.getString(R.string.text_problem) + " · " + timeDisplay);
        } else if (info.type.equals("register")) {
            mSubtitleView.setText(context.getString(R.string.message_reserve) + " · " + timeDisplay);
        } else if (info.type.equals("tel") || info.type.equals("fast_phone")) {
            mSubtitleView.setText(context.getString(R.string.my_clinic_orders) + " · " + timeDisplay);
        } else {
            mSubtitleView.setText(timeDisplay);
        }

    }

    /**
     * Reports whether MessageDataStore updated more than zero rows for this id; the initial false
     * is always overwritten by that comparison.
     */
    private boolean updateViewState(int id, Context context){
        boolean isViewed = false;
        isViewed = MessageDataStore.getInstance(context).updateViewState(id) > 0;
        return isViewed;
    }

    // 点击后的跳转，type
    private void gotoByType() {
        // Returns early when no item has been bound yet, so a click before setData opens nothing.
        if (mInfo == null) return;

        String type = mInfo.type;

        // A famous-doctor graph that has not been asked yet opens the ask screen; any other graph
        // with extraInfo opens the problem detail; a graph with null extraInfo opens nothing.
        if (type.equals("graph")) {
            if (mInfo.extraInfo != null && mInfo.extraInfo.isFamousDocGraph == true && mInfo.extraInfo.hasAsked == false) {
                NV.o(mActivity, StartAskFamousActivity.class, "f1", mInfo.extraInfo.problemId);
            } else if (mInfo.extraInfo != null) {
                NV.o(mActivity, MineProblemDetailActivity.class,
                        "f1", mInfo.extraInfo.problemId, "h0", 1);
            }
        } else if (type.equals("register")) {
            NV.o(mActivity, AddRegStatusActivity.class, "add_reg_id", mInfo.extraInfo.registerId);
        } else if (type.equals("tel")) {
            NV.o(mActivity, PhoneServiceDetailActivity.class,
                    "h18", mInfo.extraInfo.orderId, "is_from_list", true);
        } else if (type.equals("fast_phone")) {
            NV.o(mActivity, FastPhoneServiceDetailActivity.class, "h18", mInfo.extraInfo.orderId);
        } else if (type.equals("news")) {
            // The news id is parsed to an int here; a value that is not numeric throws
            // NumberFormatException out of the click handler.
            NV.o(mActivity, NewsDetailActivity.class, "z0", Integer.parseInt(mInfo.extraInfo.newsId));
        } else if (type.equals("doctor_topic")) {
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing ClinicDoctorHomeActivity instance
            // to the front instead of stacking a new one.
            NV.of(mActivity, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    , ClinicDoctorHomeActivity.class,
                    "f4", mInfo.extraInfo.doctorId,
                    "f5", mInfo.extraInfo.doctorName);
        } else if ("topic_detail".equals(type)) {
            NV.o(mActivity, TopicRepliesActivity.class, "topic_id", mInfo.extraInfo.topicId);
        } else if (type.equals("comment")) {
            NV.o(mActivity, ReplyBoardTabActivity.class);
        } else if (type.equals("refund")) {
            // Refunds are routed in a fixed priority: status "wr" first, then referralId, then
            // problemId, and otherwise the recharge screen. For example, an item with status "wr"
            // and a referralId takes the first branch and never reaches the referral screen.
            if (!TextUtils.isEmpty(mInfo.extraInfo.status) && mInfo.extraInfo.status.equals("wr")) {
                NV.of(
                        mActivity,
                        Intent.FLAG_ACTIVITY_NEW_TASK,
                        "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM",
                        "f1", mInfo.extraInfo.problemId);
            } else if (!TextUtils.isEmpty(mInfo.extraInfo.referralId)) {
                // 网络会诊退款
                NV.o(mActivity, OnlineReferralDetailActivity.class, "z0", mInfo.extraInfo.referralId);
            } else if (!TextUtils.isEmpty(mInfo.extraInfo.problemId)) {
                // 问诊类退款
                NV.o(mActivity, ProblemRefundDetailActivity.class, "f1", mInfo.extraInfo.problemId);
            } else {
                NV.o(mActivity, RechargeActivity.class);
            }
        } else if (type.equals("ad") || type.equals("recommend_h5")) {
            // Both "ad" and "recommend_h5" open the same web view with the item's url and ask it
            // to set its title automatically.
            NV.o(mActivity, CommonWebViewActivity40.class, "z5", mInfo.extraInfo.url,
                    "ARG_AUTO_SET_TITLE", Boolean.valueOf(true));
        } else if (type.equals("new_version")) {
            // The downloader is built on the application context rather than on the activity.
            new ApkUpdateDownloader(mActivity.getApplicationContext()).download();
        } else if (type.equals("reassess") || "recheckup_adv_by_sys".equals(type)) {
            ReassessLauncher.gotoReassess(mActivity, mInfo.extraInfo.problemId);
        } else if (type.equals("review")) {
            NV.o(mActivity, ProblemReviewActivity.class, "f1", mInfo.extraInfo.problemId);
        } else if (type.equals("message")) {
            // 普通消息不跳转
        } else if (type.equals("assess")) {
            // Returns without navigating unless the doctor object and its id, name, title and
            // image are all non-empty; goodAt and videoId are passed along unchecked.
            if (mInfo.extraInfo.doctor == null
                    || TextUtils.isEmpty(mInfo.extraInfo.doctor.id)
                    || TextUtils.isEmpty(mInfo.extraInfo.doctor.name)
                    || TextUtils.isEmpty(mInfo.extraInfo.doctor.title)
                    || TextUtils.isEmpty(mInfo.extraInfo.doctor.image)) {
                return;
            }
            NV.o(mActivity, VideoServiceAssessActivity.class,
                    "f4", mInfo.extraInfo.doctor.id, "z0",
                    mInfo.extraInfo.videoId, "f5", mInfo.extraInfo.doctor.name,
                    "g0", mInfo.extraInfo.doctor.title, "g8",
                    mInfo.extraInfo.doctor.image,
                    "z13", mInfo.extraInfo.doctor.goodAt);
        } else if (type.equals("video")) {
            // A video item opens its detail screen only when extraInfo exists and videoId is
            // non-empty; otherwise the click only recolors and marks the row.
            if (mInfo.extraInfo == null || TextUtils.isEmpty(mInfo.extraInfo.videoId)) {
                return;
            }
            NV.o(mActivity, VideoServiceDetailActivity.class, "z0", mInfo.extraInfo.videoId);
        } else if (type.equals("medical_history")) {
            NV.o(mActivity, EHRHistoryDetailActivity.class, "uid", Integer.valueOf(mInfo.extraInfo.ehrId));
        } else if (type.equals("emr")) {
            // "emr" ignores extraInfo entirely and always opens EHRMainActivity with "f0" set to
            // 2.
            NV.o(mActivity, EHRMainActivity.class, "f0", 2);
        } else if (type.equals("follow_problem")) {
            // Both doctorId and noticeId must be non-empty before the follow-problem action is
            // started.
            if (mInfo.extraInfo != null && !TextUtils.isEmpty(mInfo.extraInfo.doctorId) && !TextUtils.isEmpty(mInfo.extraInfo.noticeId)) {
                NV.o(mActivity, "me.garsavio.GarsavioIntent.ACTION_FOLLOW_PROBLEM",
                        "follow_problem_notice_id", mInfo.extraInfo.noticeId, "f4", mInfo.extraInfo.doctorId);
            }
        } else if (type.equals("clinic_appointment")) {
            // The appointment screen opens only when url, status and appointmentId are all
            // present.
            if (mInfo.extraInfo != null && !TextUtils.isEmpty(mInfo.extraInfo.url)
                    && !TextUtils.isEmpty(mInfo.extraInfo.status) && !TextUtils.isEmpty(mInfo.extraInfo.appointmentId)) {
                NV.o(mActivity, AppointDetailActivity.class,
                        "h0", mInfo.extraInfo.status,
                        "z0", mInfo.extraInfo.appointmentId,
                        "z5", mInfo.extraInfo.url);
            }
        } else if (type.equals("hospital_guide")) {
            if (mInfo.extraInfo != null && !TextUtils.isEmpty(mInfo.extraInfo.problemId)) {
                NV.o(mActivity, HospGuideProblemDetailActivity.class, "f1", mInfo.extraInfo.problemId);
            }
        } else if (type.equals("personal_doctor")) {
            // Needs doctorId and personalSubType. Subtype "quanke" goes to VipPayActivity, and
            // only when serviceType is set; any other subtype starts the subdoc-pay action with
            // doctorId and the subtype.
            if (mInfo.extraInfo != null && !TextUtils.isEmpty(mInfo.extraInfo.doctorId) && !TextUtils.isEmpty(mInfo.extraInfo.personalSubType)) {
                if ("quanke".equals(mInfo.extraInfo.personalSubType)) {
                    if (!TextUtils.isEmpty(mInfo.extraInfo.serviceType)) {
                        NV.o(mActivity, VipPayActivity.class, "z13", mInfo.extraInfo.serviceType);
                    }
                } else {
                    NV.o(mActivity, "me.garsavio.GarsavioIntent.ACTION_VIEW_SUBDOC_PAY",
                            "f4", mInfo.extraInfo.doctorId, "z4", mInfo.extraInfo.personalSubType);
                }
            }
        } else if (type.equals("vertical_list")) {
            NV.o(mActivity, "me.garsavio.GarsavioIntent.ACTION_PURCHASE_ENTRY");
        } else if (type.equals("vertical_info")) {
            // verticalType is appended as-is to a relative path, so a verticalType of "x" sends
            // "/personal_doctor/vertical_service/user_get_detail/?vertical_type=x".
            if (mInfo.extraInfo != null && !TextUtils.isEmpty(mInfo.extraInfo.verticalType)) {
                NV.o(mActivity, "me.garsavio.GarsavioIntent.ACTION_PURCHASE_ENTRY",
                        "z5", "/personal_doctor/vertical_service/user_get_detail/?vertical_type=" + mInfo.extraInfo.verticalType);
            }
        } else if (type.equals("feedback")) {
            NV.o(mActivity, SuggestionActivity.class);
        } else if (type.equals("health_program_ad") && !TextUtils.isEmpty(mInfo.extraInfo.url)) {
            NV.o(mActivity, HealthPlanSubscriptionActivity.class,
                    "z5", mInfo.extraInfo.url, "ARG_AUTO_SET_TITLE", true);
        } else if (type.equals("pedometer")) {
            NV.o(mActivity, HealthStatisticActivity.class);
        } else if (type.equals("invite_user")) {
            NV.o(mActivity, InviteUserActivity.class);
        } else if (type.equals("limit_buy")) {
            // String.format writes a null doctorId as the text "null" in the query string.
            String url = String.format("/webapp/hospital_select/limit_buy/?doctor_id=%s",
                    mInfo.extraInfo.doctorId);
            NV.o(mActivity, CommonWebViewActivity40.class, "z5", url,
                    "ARG_AUTO_SET_TITLE", true);
        } else if ("recheckup_adv_by_doc".equals(type)) {
            // Opens the doctor home page as a re-checkup for a graph service, passing doctorId,
            // doctorName and problemId together.
            NV.o(mActivity, ClinicDoctorHomeActivity.class,
                    "arg_service_type", "graph",
                    "f4", mInfo.extraInfo.doctorId,
                    "f5", mInfo.extraInfo.doctorName,
                    "fc", mInfo.extraInfo.problemId,
                    "is_re_checkup", true);
        } else if ("live_room".equals(type)) {
            // Live-room navigation is handed off to LiveNavigation with the live type, room id and
            // lecture id.
            LiveNavigation.gotoLiveActivity(
                    mActivity, mInfo.extraInfo.liveType, mInfo.extraInfo.roomId, mInfo.extraInfo.lectureId);
        } else if ("special_service".equals(type)) {
            if (!TextUtils.isEmpty(mInfo.extraInfo.url)) {
                NV.o(mActivity, CommonWebViewActivity40.class, "z5", mInfo.extraInfo.url,
                        "ARG_AUTO_SET_TITLE", true);
            }
        } else if ("coupon".equals(type)) {
            // The coupon list action is started with the constant 1041 under "activity_from"; no
            // item data is passed.
            NV
                    .o(mActivity, "me.garsavio.GarsavioIntent.ACTION_COUPONS_LIST", "activity_from", 1041);
        } else if ("gold_notice".equals(type)) {
            // The transfer screen gets the item url and TransferActivity.MY_COIN, and the tracker
            // event is recorded after navigation has been requested.
            NV.o(mActivity, TransferActivity.class, "z5", mInfo.extraInfo.url,
                    "z4", TransferActivity.MY_COIN);
            EventTracker.getInstance(mActivity).addEvent("MsgCenterGoldOverdueClick");
        } else {
            // Every type not matched above, including "health_program_ad" without a url, is handed
            // to MessageUtils.openUrlJump with the whole item.
            MessageUtils.openUrlJump(mActivity, mInfo);
        }
    }

    @Override
    public int getViewLayout(MessageInfo item){
        return R.layout.cell_message_drawer_item;
    }
}
