/*
 * Builds a doctor's clinic home page. loadDoctorInfo creates a DoctorModel for mDoctorId and
 * starts requests for topics, personal doctor service types and the home detail. loadViews then
 * fills the header, statistics, thanks wall, ratings, lessons, service grid and tags from that
 * model. updateServiceAction picks which of six services fills the large recommendation card,
 * reorders the other service cells and stores the chosen cell id as the card's tag for onClick.
 * Service taps go through showPayDialog to showPurchase, which puts a ClinicDoctorPayFragment
 * tagged TAG_PURCHASE into an overlay that onCancelPurchase and backPressHandled hide.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.FamousDoctor.FamousDocNewsListActivity;
import me.garsavio.askdoc.DoctorService.ServicePay.ClinicDoctorPayFragment;
import me.garsavio.askdoc.DoctorService.ThankDoctor.ThankDoctorActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.docservice.model.doctor.DoctorModel;
import me.garsavio.docservice.model.doctor.home.ClinicDoctorHomeDetail;
import me.garsavio.docservice.model.doctor.topic.TopicDetail;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.user.User;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.utils.EventLogger;
import me.garsavio.widget.widget.AutoFeedLineLayout;

/**
 * ContentView names the layout that the companion processor resolves by name. The fragment
 * implements GarsavioLoadingFragment.Callback through onRetryClicked.
 */
@ContentView(idStr = "fragment_clinic_doctor_home")
public class ClinicDoctorHomeFragment extends CYDoctorNetworkFragment implements GarsavioLoadingFragment.Callback {
    /**
     * Intent extras read in onActivityCreated. The mere presence of TAG_FROM marks the page as
     * opened from a referral list, and TAG_POSITION gives the list position that loadDoctorDetail
     * adds to the detail request.
     */
    public final static String TAG_FROM = "from";
    public final static String TAG_POSITION = "position";

    /**
     * Filled from the f4 extra or setDoctorId. loadDoctorInfo builds the DoctorModel from it, and
     * it also goes into the special-service URL, event parameters and several navigation extras.
     */
    @IntentArgs(key = "f4")
    protected String mDoctorId;

    /**
     * Used only in the toast shown when a tapped service is not open.
     */
    @IntentArgs(key = "f5")
    protected String mDoctorName;
    /**
     * Optional; when non-empty, loadDoctorDetail adds it as query_id to the detail request.
     */
    private String mQueryId;

    @ViewBinding(idStr = "doctor_home_webimageview_avatar")
    protected RoundedImageView mAvatarView;

    @ViewBinding(idStr = "doctor_home_textview_name")
    protected TextView mDocNameView;

    @ViewBinding(idStr = "special_service_iv")
    protected ImageView mSpecialServiceView;

    @ViewBinding(idStr = "doctor_home_is_arbiter")
    protected TextView mDocArbterView;

    @ViewBinding(idStr = "doctor_home_textview_title")
    protected TextView mDocTitleView;

    @ViewBinding(idStr = "doctor_home_textview_hospital")
    protected TextView mHospitalView;

    @ViewBinding(idStr = "clinic_doctor_home_tv_intro")
    protected TextView mTVGoodAt;

    @ViewBinding(idStr = "clinic_home_thank_layout")
    protected LinearLayout mThankListLayout;

    @ViewBinding(idStr = "clinic_home_assess_layout")
    protected LinearLayout mAssessListLayout;

    @ViewBinding(idStr = "clinic_doc_home_assess_layout")
    protected LinearLayout mDocAssessListLayout;

    @ViewBinding(idStr = "clinic_doc_home_assess_tv_detail")
    protected TextView mAssessTitleView;

    @ViewBinding(idStr = "clinic_doc_home_thank_layout")
    protected LinearLayout mDocThanksListLayout;

    @ViewBinding(idStr = "clinic_doc_home_lesson_layout")
    protected LinearLayout mLessonBarLayout;

    @ViewBinding(idStr = "clinic_home_lesson_layout")
    protected LinearLayout mLessonLayout;

    @ViewBinding(idStr = "clinic_doc_home_thank_tv_detail")
    protected TextView mThankTitleView;

    @ViewBinding(idStr = "clinic_home_ll_topic_root")
    LinearLayout mTopicRoot;

    @ViewBinding(idStr = "clinic_home_ll_topic_container")
    LinearLayout mTopicContainer;

    @ViewBinding(idStr = "doc_home_tag_ll")
    LinearLayout mLLTag;
    @ViewBinding(idStr = "doc_home_tag_ll_goodat")
    LinearLayout mLLGoodAt;

    @ViewBinding(idStr = "doc_home_tag_afll_goodat")
    AutoFeedLineLayout mAfllGoodAt;

    @ViewBinding(idStr = "doc_home_tag_ll_assess")
    LinearLayout mLLAssess;
    @ViewBinding(idStr = "doc_home_tag_afll_assess")
    AutoFeedLineLayout mAfllAssess;

    @ViewBinding(idStr = "doctor_home_rl_purchase")
    RelativeLayout mRLPurchase;
    /**
     * Read by setTopicViews; null or empty hides the whole topic section.
     */
    ArrayList<TopicDetail> mTopics;

    @ViewBinding(idStr = "doc_recommend_service_tv_title")
    TextView mRecommendServiceTitle;
    @ViewBinding(idStr = "doc_recommend_service_iv_icon")
    TextView mRecommendServiceIcon;
    @ViewBinding(idStr = "doc_recommend_service_tv_price")
    TextView mRecommendServicePrice;
    @ViewBinding(idStr = "doc_recommend_service_purchase_num")
    TextView mRecommendServicePurchaseNum;
    @ViewBinding(idStr = "recommend_service_container")
    LinearLayout mRecommendServiceContainer;

    /**
     * Set from the launching intent in onActivityCreated. The position defaults to 0 when TAG_FROM
     * is present but TAG_POSITION is not, and stays -1 otherwise. Only loadDoctorDetail reads
     * them.
     */
    boolean fromGoodDoctorFragment = false;
    int fromGoodDoctorFragmentPosition = -1;

    /**
     * A service type string such as graph or video. When set, loadViews opens its purchase panel
     * once and then clears it, so a later loadViews does not reopen it.
     */
    private String mServiceType;
    private static final String TAG_PURCHASE = "tag_purchase";

    /**
     * At most this many service cells go into the first row; adjustServiceOrder sends every
     * further cell to the second row.
     */
    private int DOCTOR_SERVICE_COLUMN_NUMS = 3;

    /**
     * Null until loadDoctorInfo runs. The topic and detail loaders guard against null, but
     * loadViews and the click handlers dereference it directly.
     */
    DoctorModel mDoctor = null;

    /**
     * Must be called before loadDoctorInfo, which builds the DoctorModel from the id held at that
     * moment.
     */
    public void setDoctorId(String docId) {
        mDoctorId = docId;
    }

    public void setDoctorName(String name) {
        mDoctorName = name;
    }

    /**
     * Consumed by the next loadViews, which opens the purchase panel for this type after the
     * service grid is laid out.
     */
    public void setServiceType(String serviceType) {
        mServiceType = serviceType;
    }

    /**
     * Filled by setOfflineClinicPrice from the first clinic_appointment address with a
     * non-negative price. updateServiceAction treats an open offline clinic as enabling
     * appointments and prefers its price, and showPayDialog reads the price for register_apply.
     * Only that method assigns them, and only to open and a price.
     */
    private boolean mIsOfflineClinicOpen = false;
    private int mOfflineClinicPrice = -1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        EventLogger.getInstance(getActivity()).addEvent("医生个人主页");

        // Registers this fragment as the loading fragment's Callback. getLoadingFragment finds it
        // by container id, so the loading fragment has to be attached by now.
        getLoadingFragment().setCallback(this);

        // Only the presence of TAG_FROM matters, not its value; getIntExtra falls back to 0 when
        // TAG_POSITION is absent.
        if (getActivity().getIntent().hasExtra(TAG_FROM)) {
            fromGoodDoctorFragment = true;
            fromGoodDoctorFragmentPosition = getActivity().getIntent().getIntExtra(TAG_POSITION, 0);
        }
    }

    /**
     * Entry point for loading. The DoctorModel must exist before the three requests because each
     * loader reads mDoctor, and loadPersonalDocServeTypes uses it without a null check. The action
     * bar title stays blank until loadViews sets the real one.
     */
    public void loadDoctorInfo() {
        mDoctor = new DoctorModel(getActivity(), mDoctorId);
        getGarsavioActionBar().setTitle("");

        loadDoctorTopicRecommend();

        loadPersonalDocServeTypes();

        loadDoctorDetail();
    }

    /**
     * Shows at most the first five topics. With eight topics five cells are added; with none the
     * section is hidden and the container is left untouched.
     */
    final void setTopicViews() {
        if (mTopics == null || mTopics.size() <= 0) {
            mTopicRoot.setVisibility(View.GONE);
        } else {
            mTopicRoot.setVisibility(View.VISIBLE);
            for (int i = 0; i < mTopics.size() && i < 5; i++) {
                TopicDetail topicDetail = mTopics.get(i);
                mTopicContainer.addView(getTopicCell(topicDetail));
            }
        }
    }

    /**
     * Inflates one topic row and fills it with the participant count (through the
     * persons_join_topic format string), the creation date and the title. Tapping the row goes to
     * TopicClickListener. Returns null for a null topic.
     */
    private View getTopicCell(TopicDetail topic) {
        if (topic != null) {
            View topicCell = getActivity().getLayoutInflater().inflate(me.garsavio.askdoc.R.layout.layout_clinic_home_topic_cell, null);

            LinearLayout topicLayout = (LinearLayout) topicCell.findViewById(me.garsavio.askdoc.R.id.clinic_topic_ll_root);
            TextView tvPeopleNum = (TextView) topicCell.findViewById(me.garsavio.askdoc.R.id.clinic_topic_tv_part);
            TextView tvTime = (TextView) topicCell.findViewById(me.garsavio.askdoc.R.id.clinic_topic_tv_date);
            TextView tvBody = (TextView) topicCell.findViewById(me.garsavio.askdoc.R.id.clinic_topic_tv_body);

            topicLayout.setOnClickListener(new TopicClickListener(this, topic));
            tvPeopleNum.setText(String.format(getString(me.garsavio.askdoc.R.string.persons_join_topic), topic.getReplyNum()));
            tvTime.setText(topic.getCreatedDate());
            tvBody.setText(topic.mTitle);
            return topicCell;
        }
        return null;
    }

    /**
     * Skipped while mDoctor is null; the request's callback is a TopicsLoadedCallback bound to
     * this fragment.
     */
    private void loadDoctorTopicRecommend() {
        if(mDoctor!=null){
            mDoctor.updateDoctorTopics(1, new TopicsLoadedCallback(this));
        }
    }

    /**
     * Requested without a callback. showPurchase checks mDoctor.personalDocTypeInfo and calls this
     * again when a personal doctor purchase finds it still null.
     */
    private void loadPersonalDocServeTypes(){
        mDoctor.updatePersonDocTypeInfo(null);
    }

    /**
     * Retries only the home detail request; topics and personal doctor types are not reloaded.
     */
    @Override
    public void onRetryClicked() {
        loadDoctorDetail();
    }

    /**
     * 获得医生主页的相关信息
     */
    protected void loadDoctorDetail() {
        // Builds the query string sent with the detail request. With mQueryId q1, a referral at
        // position 2 and logged-in user 7, it becomes ?query_id=q1&refer=<encoded
        // label>&position=2&user_id=7; with none of these it stays ?. user_id is only added for
        // referrals. The one-argument URLEncoder.encode uses the platform default charset.
        String return_url = "?";
        if (!TextUtils.isEmpty(mQueryId)) {
            return_url += String.format("query_id=%s&", mQueryId);
        }
        if (fromGoodDoctorFragment) {
            return_url += "refer=" + URLEncoder.encode("示例推荐")
                    + "&position=" + fromGoodDoctorFragmentPosition;
            if (User.getUser(getActivity()).isLoggedIn()) {
                return_url += "&user_id=" + User.getUser(getActivity()).getUserId();
            }
        }

        // The progress dialog is shown only when a request is actually sent.
        if(mDoctor!=null){
            showProgressDialog(getString(me.garsavio.askdoc.R.string.loading));
            mDoctor.updateDoctorHomeDetail(return_url, new DetailLoadedCallback(this));
        }
    }

    /**
     * Requires mDoctor.doctorDetail and doctorHomeDetail to be populated, so it can only run after
     * the detail request has returned data. updateServiceAction must run before the pending
     * showPayDialog, because it calls setOfflineClinicPrice, which sets the offline price that
     * showPayDialog checks for appointments.
     */
    protected void loadViews() {
        getLoadingFragment().hide();
        // The title joins doctor name, clinic name and the clinic suffix with no separator.
        getGarsavioActionBar().setTitle(mDoctor.doctorDetail.mDoctorName + mDoctor.doctorDetail.mClinicName + "诊所");
        getGarsavioActionBar().setNaviImgBtnWithoutBackground(me.garsavio.askdoc.R.drawable.share_icon, new ShareClickListener(this));

        setFollowStatus();

        // The image-text cell is made visible whether or not that service is open; when closed,
        // its price text later shows the not-open label.
        findViewById(me.garsavio.askdoc.R.id.doc_service_layout_problem).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mDoctor.doctorDetail.mHospital)) {
            mHospitalView.setText(mDoctor.doctorDetail.mHospital);
        } else {
            mHospitalView.setVisibility(View.GONE);
        }

        mAvatarView.setImageURL(mDoctor.doctorDetail.mAvatar, getActivity());
        mDocNameView.setText(mDoctor.doctorDetail.mDoctorName);

        // Only the exact string 1 shows the arbiter badge. A null flag simply hides it, because
        // equals is called on the literal.
        if ("1".equals(mDoctor.doctorDetail.mIsArbiter)) {
            mDocArbterView.setVisibility(View.VISIBLE);
        } else {
            mDocArbterView.setVisibility(View.GONE);
        }

        mDocTitleView.setText(mDoctor.doctorDetail.mClinicName + "  " + mDoctor.doctorDetail.mTitle);
        mTVGoodAt.setText(mDoctor.doctorDetail.mGoodAt);

        refreshIndexView();

        // Thanks section: hidden for a null or empty list. Otherwise the title shows the total
        // only when it is positive, e.g. thankDocNum 12 gives 心意墙（12） while 0 gives the bare
        // title.
        if (mDoctor.doctorHomeDetail.thankDocList == null || mDoctor.doctorHomeDetail.thankDocList.isEmpty()) {
            mDocThanksListLayout.setVisibility(View.GONE);
        } else {
            mDocThanksListLayout.setVisibility(View.VISIBLE);
            if (mDoctor.doctorHomeDetail.thankDocNum > 0) {
                mThankTitleView.setText(String.format("心意墙（%d）", mDoctor.doctorHomeDetail.thankDocNum));
            } else {
                mThankTitleView.setText("心意墙");
            }
        }

        // Ratings follow the same rule, e.g. assessNum 5 gives 用户评价（5） and 0 gives the plain
        // title.
        if (mDoctor.doctorHomeDetail.assessList == null || mDoctor.doctorHomeDetail.assessList.isEmpty()) {
            mDocAssessListLayout.setVisibility(View.GONE);
        } else {
            mDocAssessListLayout.setVisibility(View.VISIBLE);
            if (mDoctor.doctorHomeDetail.assessNum > 0) {
                mAssessTitleView.setText(String.format("用户评价（%d）", mDoctor.doctorHomeDetail.assessNum));
            } else {
                mAssessTitleView.setText("用户评价");
            }
        }

        // 特色服务的banner
        if (mDoctor.doctorHomeDetail.serviceDetail != null) {
            // When serviceDetail is null the banner keeps the visibility the layout gave it. With
            // a URL, Picasso loads the image asynchronously and ImageUtils.adjustHeight resizes
            // the view.
            String bannerUrl = mDoctor.doctorHomeDetail.serviceDetail.bannerUrl;
            if (!TextUtils.isEmpty(bannerUrl)) {
                mSpecialServiceView.setVisibility(View.VISIBLE);
                Picasso.with(getActivity()).load(bannerUrl).into(mSpecialServiceView);
                ImageUtils.adjustHeight(mSpecialServiceView, 640, 100);
            } else {
                mSpecialServiceView.setVisibility(View.GONE);
            }
        }

        // dynamicThankListLayout always clears its layout, dynamicAssessListLayout clears it only
        // for a non-null list, and dynamicLessonListLayout appends without clearing.
        dynamicAssessListLayout(mDoctor.doctorHomeDetail.assessList, mAssessListLayout);
        dynamicThankListLayout(mDoctor.doctorHomeDetail.thankDocList, mThankListLayout);
        dynamicLessonListLayout(mDoctor.doctorHomeDetail.lessonList, mLessonLayout);

        updateServiceAction();

        if (!TextUtils.isEmpty(mServiceType)) {
            //如果指定了服务类型，自动弹出该服务的购买界面
            showPayDialog(mServiceType);
            mServiceType = null;
        }

        refreshTagView();
    }

    /**
     * Fills the three statistics columns; ids holds one row per column with the title, value and
     * trend views. Fans and replies show a trend badge only when their Boolean trend is non-null:
     * true gives 高 on badge_service and false gives 低 on green_badge_service. The thanks column
     * always hides its trend view. Numbers become text by concatenation with an empty string.
     */
    private void refreshIndexView() {
        int[][] ids = {
                {me.garsavio.askdoc.R.id.clinic_doctor_home_tv_title_0, me.garsavio.askdoc.R.id.clinic_doctor_home_tv_rate_0, me.garsavio.askdoc.R.id.clinic_doctor_home_tv_status_0},
                {me.garsavio.askdoc.R.id.clinic_doctor_home_tv_title_1, me.garsavio.askdoc.R.id.clinic_doctor_home_tv_rate_1, me.garsavio.askdoc.R.id.clinic_doctor_home_tv_status_1},
                {me.garsavio.askdoc.R.id.clinic_doctor_home_tv_title_2, me.garsavio.askdoc.R.id.clinic_doctor_home_tv_rate_2, me.garsavio.askdoc.R.id.clinic_doctor_home_tv_status_2},
        };

        ((TextView) findViewById(ids[0][0])).setText("粉丝数");
        ((TextView) findViewById(ids[0][1])).setText("" + mDoctor.doctorDetail.mFansCount);
        // Boxed so that null can mean no trend. It is unboxed only after the null check, which
        // avoids a NullPointerException.
        Boolean fanUpgrade = mDoctor.doctorDetail.mFansCountTrend;
        TextView fanTrendView = ((TextView) findViewById(ids[0][2]));
        if (fanUpgrade != null) {
            fanTrendView.setVisibility(View.VISIBLE);
            fanTrendView.setText(fanUpgrade ? "高" : "低");
            fanTrendView.setBackgroundResource(fanUpgrade ? me.garsavio.askdoc.R.drawable.badge_service : me.garsavio.askdoc.R.drawable.green_badge_service);
        } else {
            fanTrendView.setVisibility(View.GONE);
        }

        ((TextView) findViewById(ids[1][0])).setText("服务人数");
        ((TextView) findViewById(ids[1][1])).setText("" + mDoctor.doctorDetail.mReplyNum);
        Boolean serveUpgrade = mDoctor.doctorDetail.mReplyNumTrend;
        TextView serveTrendView = ((TextView) findViewById(ids[1][2]));
        if (serveUpgrade != null) {
            serveTrendView.setVisibility(View.VISIBLE);
            serveTrendView.setText(serveUpgrade ? "高" : "低");
            serveTrendView.setBackgroundResource(serveUpgrade ? me.garsavio.askdoc.R.drawable.badge_service : me.garsavio.askdoc.R.drawable.green_badge_service);
        } else {
            serveTrendView.setVisibility(View.GONE);
        }

        ((TextView) findViewById(ids[2][0])).setText("收到心意");
        ((TextView) findViewById(ids[2][1])).setText("" + mDoctor.doctorHomeDetail.thankDocNum);
        findViewById(ids[2][2]).setVisibility(View.GONE);

    }

    /**
     * Scans clinic addresses in order and stops at the first clinic_appointment entry with a
     * non-negative price. For addresses [other 50, clinic_appointment -1, clinic_appointment 80]
     * it sets the flag and price 80. With no detail or no addresses the fields keep their previous
     * values.
     */
    private void setOfflineClinicPrice() {
        if (mDoctor.doctorDetail == null) return;
        if (mDoctor.doctorDetail.mClinicAddresses == null || mDoctor.doctorDetail.mClinicAddresses.size() <= 0) return;

        for (ClinicDoctorDetail.ClinicAddress addr : mDoctor.doctorDetail.mClinicAddresses) {
            if ("clinic_appointment".equals(addr.serviceType) && addr.price >= 0) {
                mIsOfflineClinicOpen = true;
                mOfflineClinicPrice = addr.price;
                break;
            }

        }
    }

    /**
     * True only for exactly one address that is a clinic_appointment with a non-negative price;
     * two such addresses return false. updateServiceAction uses it to retitle the appointment
     * cell, and onClick uses it to open the offline clinic intro instead of the purchase panel.
     */
    private boolean isOnlyOfflineClinicOpen() {
        if (mDoctor.doctorDetail == null || mDoctor.doctorDetail.mClinicAddresses == null) return false;
        if (mDoctor.doctorDetail.mClinicAddresses.size() != 1) return false;
        if (!TextUtils.equals("clinic_appointment", mDoctor.doctorDetail.mClinicAddresses.get(0).serviceType)) return false;
        if (mDoctor.doctorDetail.mClinicAddresses.get(0).price < 0) return false;
        return true;
    }
    /**
     * 根据给出的服务开启状态调整服务的顺序，把开启的服务往前提到前面
     */
    private void adjustServiceOrder(boolean[] enableStates, View[] serviceLayouts, int featureServiceLayoutId) {
        // Rebuilds both rows from scratch: first the enabled services, then the disabled ones,
        // each group in array order, with the first DOCTOR_SERVICE_COLUMN_NUMS cells in the first
        // row. The featured cell is left out of both passes and appended last to the second row.
        // Example with problem off, phone on, hospital off, personal on, add-reg on, video off and
        // phone featured: row one holds personal, add-reg and problem; row two holds hospital,
        // video and the hidden phone cell.
        LinearLayout firstRow = (LinearLayout) findViewById(me.garsavio.askdoc.R.id.doc_service_ll_container_1);
        LinearLayout secondRow = (LinearLayout) findViewById(me.garsavio.askdoc.R.id.doc_service_ll_container_2);
        firstRow.removeAllViews();
        secondRow.removeAllViews();

        // Guards against the two arrays differing in length.
        int serviceTypeCount = Math.min(enableStates.length, serviceLayouts.length);
        int index = 0;
        int featureIndex = 0;
        for (int i = 0; i < serviceTypeCount; i++) {
            if (serviceLayouts[i].getId() == featureServiceLayoutId) {
                featureIndex = i;
            } else if (enableStates[i]) {
                if (index < DOCTOR_SERVICE_COLUMN_NUMS) {
                    firstRow.addView(serviceLayouts[i]);
                } else {
                    secondRow.addView(serviceLayouts[i]);
                }
                index++;
            }
        }

        for (int i = 0; i < serviceTypeCount; i++) {
            if (serviceLayouts[i].getId() == featureServiceLayoutId) {
                featureIndex = i;
            } else if (!enableStates[i]) {
                if (index < DOCTOR_SERVICE_COLUMN_NUMS) {
                    firstRow.addView(serviceLayouts[i]);
                } else {
                    secondRow.addView(serviceLayouts[i]);
                }
                index++;
            }
        }

        // INVISIBLE rather than GONE keeps the grid's slot. The featured service is reached
        // through the recommendation card, whose tag holds its id.
        serviceLayouts[featureIndex].setVisibility(View.INVISIBLE);
        secondRow.addView(serviceLayouts[featureIndex]);
    }

    /**
     * Fills the large recommendation card. priceColor is the service's enabled flag; it drives the
     * price color, the icon's enabled state and, when false, a transparent price background.
     * purchaseNum is formatted through service_purchase_num, and the flag records that a
     * recommendation was placed.
     */
    private void updateRecommendService(String title, String purchaseNum, String priceString, boolean priceColor, int logoRes) {
        mRecommendServiceTitle.setText(title);
        mRecommendServiceIcon.setBackgroundResource(logoRes);
        mRecommendServiceIcon.setEnabled(priceColor);
        mRecommendServicePrice.setText(priceString);
        mRecommendServicePrice.setTextColor(getPriceColor(priceColor));
        if (!priceColor) {
            mRecommendServicePrice.setBackgroundResource(android.R.color.transparent);
        }
        mRecommendServicePurchaseNum.setText(getString(me.garsavio.askdoc.R.string.service_purchase_num, purchaseNum));
        mHaveRecommendService = true;
    }

    /**
     * Checked at the end of updateServiceAction. When no step placed a recommendation, the card
     * falls back to image-text consultation even if that service is closed. Only
     * updateRecommendService sets it, always to true.
     */
    private boolean mHaveRecommendService;

    /**
     * Decides the featured service and fills every service cell. A service is enabled when its
     * detail object exists with a non-negative price; personal doctor uses its isOpen flag, and
     * appointments are also enabled by an open offline clinic. mRecommendService picks one
     * needXFirst flag, and image-text goes first if that service is closed or none is named. Steps
     * run in the order image-text, phone, personal, appointment, video, hospital guide. A flagged,
     * enabled service fills the card; a flagged, closed one fills its own cell and passes the flag
     * on.
     */
    private void updateServiceAction() {

        int featureServiceLayoutId = me.garsavio.askdoc.R.id.doc_service_layout_problem;

        // Must run before the enabled flags are computed, so that an open offline clinic counts
        // towards addRegEnabled.
        setOfflineClinicPrice();
        // 这个字段用来判定哪个服务要排在第一个位置
        String serviceType = mDoctor.doctorDetail.mRecommendService;

        // 图文问诊
        boolean graphEnabled = (mDoctor.doctorDetail.mGraphService != null) && mDoctor.doctorDetail.mGraphService.mPrice >= 0;
        // 电话问诊
        boolean phoneEnabled = (mDoctor.doctorDetail.mTelephoneService != null) && mDoctor.doctorDetail.mTelephoneService.mPricePerMin >= 0;
        // 私人医生
        boolean familyDocEnabled = (mDoctor.doctorDetail.personalDoctor != null) && mDoctor.doctorDetail.personalDoctor.isOpen;
        // 预约看诊
        boolean addRegEnabled = ((mDoctor.doctorDetail.mAddRegService != null) && mDoctor.doctorDetail.mAddRegService.mPrice >= 0) || mIsOfflineClinicOpen;
        // 视频问诊
        boolean videoEnabled = (mDoctor.doctorDetail.mVideoService != null) && mDoctor.doctorDetail.mVideoService.mPrice >= 0;
        // 院后指导
        boolean hospitalGuideEnabled = (mDoctor.doctorDetail.mHospitalService != null) && mDoctor.doctorDetail.mHospitalService.mPrice >= 0;

        String noOpenText = getString(me.garsavio.askdoc.R.string.clinic_home_service_not_open);

        // 当recommendService没有给或者是图文服务，或者推荐的服务没有开启的时候，需要把
        // 图文问诊提到头条
        boolean needGraphFirst = (TextUtils.isEmpty(serviceType) || TextUtils.equals(serviceType,getResources().getString(me.garsavio.askdoc.R.string.doctor_service_graph)));
        boolean needTelephoneFirst = TextUtils.equals(serviceType,getResources().getString(me.garsavio.askdoc.R.string.doctor_service_telephone));
        boolean needFamilyDocFirst = TextUtils.equals(serviceType,getResources().getString(me.garsavio.askdoc.R.string.doctor_service_family_doc));
        boolean needAddRegFirst = TextUtils.equals(serviceType,getResources().getString(me.garsavio.askdoc.R.string.doctor_service_add_hsp_reg));
        boolean needVideoFirst = TextUtils.equals(serviceType,getString(me.garsavio.askdoc.R.string.doctor_service_video));
        boolean needHospitalGuideFirst = TextUtils.equals(serviceType, getString(me.garsavio.askdoc.R.string.doctor_service_hospital_guide));

        // Worked case: mRecommendService names video, video and image-text are closed, and phone
        // is open. needGraphFirst is forced true here. The image-text step then shows the not-open
        // label in its cell and sets needTelephoneFirst, so phone fills the card and its layout
        // becomes the featured id.
        if ((!graphEnabled && needGraphFirst) || (!phoneEnabled && needTelephoneFirst)
                || (!familyDocEnabled && needFamilyDocFirst) || (!addRegEnabled && needAddRegFirst)
                || (!videoEnabled && needVideoFirst) || (!hospitalGuideEnabled && needHospitalGuideFirst)) {
            needGraphFirst = true;
        }

        // Each service's price text is the not-open label when closed, otherwise PriceFormatter
        // output with that service's unit label.
        String graphPrice;
        if (!graphEnabled) {
            graphPrice = noOpenText;
        } else {
            graphPrice = PriceFormatter.formatPrice(mDoctor.doctorDetail.mGraphService.mPrice, "次");
        }

        // Image-text keeps the default featured id doc_service_layout_problem, so no id is
        // assigned in this branch. The cast to ClinicService is needed to read mPurchaseNum and
        // throws if the detail holds another type.
        if (needGraphFirst && graphEnabled) {

            updateRecommendService(getResources().getString(me.garsavio.askdoc.R.string.clinic_home_service_problem),
                    ((ClinicDoctorDetail.ClinicService) mDoctor.doctorDetail.mGraphService).mPurchaseNum,
                    graphPrice, graphEnabled,
                    me.garsavio.askdoc.R.drawable.doc_service_problem_big_bg);
        } else {
            TextView mTVProblemPrice = (TextView) findViewById(me.garsavio.askdoc.R.id.doc_service_tv_problem_price);
            mTVProblemPrice.setText(graphPrice);
            mTVProblemPrice.setTextColor(getPriceColor(graphEnabled));
            findViewById(me.garsavio.askdoc.R.id.doc_service_iv_problem_icon).setEnabled(graphEnabled);
            if (needGraphFirst) {
                needTelephoneFirst = true;
            }
        }

        String phonePrice;
        if (!phoneEnabled) {
            phonePrice = noOpenText;
        } else {
            phonePrice = PriceFormatter.formatPrice(mDoctor.doctorDetail.mTelephoneService.mPricePerMin, "分钟");
        }

        // Phone is priced from mPricePerMin with a per-minute unit; when chosen, its layout
        // replaces the default featured id.
        if (needTelephoneFirst && phoneEnabled) {
            featureServiceLayoutId = me.garsavio.askdoc.R.id.doc_service_layout_phone;
            updateRecommendService(getResources().getString(me.garsavio.askdoc.R.string.clinic_home_service_phone),
                    ((ClinicDoctorDetail.PhoneService) mDoctor.doctorDetail.mTelephoneService).mPurchaseNum,
                    phonePrice, phoneEnabled,
                    me.garsavio.askdoc.R.drawable.doc_service_phone_big_bg);
        } else {
            TextView mTVPhonePrice = (TextView) findViewById(me.garsavio.askdoc.R.id.doc_service_tv_phone_price);
            mTVPhonePrice.setText(phonePrice);
            mTVPhonePrice.setTextColor(getPriceColor(phoneEnabled));
            findViewById(me.garsavio.askdoc.R.id.doc_service_iv_phone_icon).setEnabled(phoneEnabled);
            if (needTelephoneFirst) {
                needFamilyDocFirst = true;
            }
        }

        String familyDocPrice;
        if (!familyDocEnabled) {
            familyDocPrice = noOpenText;
        } else {
            // Personal doctor pricing uses the single-argument formatPrice on priceStr instead of
            // a numeric price and unit.
            familyDocPrice = PriceFormatter.formatPrice(mDoctor.doctorDetail.personalDoctor.priceStr);
        }

        if (needFamilyDocFirst && familyDocEnabled) {
            featureServiceLayoutId = me.garsavio.askdoc.R.id.doc_service_layout_personal;
            updateRecommendService(getResources().getString(me.garsavio.askdoc.R.string.clinic_home_service_personal),
                    ((ClinicDoctorDetail.PersonalDocService) mDoctor.doctorDetail.personalDoctor).mPurchaseNum,
                    familyDocPrice, familyDocEnabled,
                    me.garsavio.askdoc.R.drawable.doc_service_personal_big_bg);
        } else {
            TextView mTVPersonalDocPrice = (TextView) findViewById(me.garsavio.askdoc.R.id.doc_service_tv_personal_price);
            mTVPersonalDocPrice.setText(familyDocPrice);
            mTVPersonalDocPrice.setTextColor(getPriceColor(familyDocEnabled));
            findViewById(me.garsavio.askdoc.R.id.doc_service_iv_personal_icon).setEnabled(familyDocEnabled);
            if (needFamilyDocFirst) {
                needAddRegFirst = true;
            }
        }

        String addRegPrice;
        if (!addRegEnabled) {
            addRegPrice = noOpenText;
        } else {
            // An open offline clinic takes precedence: its price is shown even when mAddRegService
            // has its own non-negative price, and in that case mAddRegService is not read on this
            // line.
            int price = mIsOfflineClinicOpen ? mOfflineClinicPrice : mDoctor.doctorDetail.mAddRegService.mPrice;
            addRegPrice = PriceFormatter.formatPrice(price, "次");
        }

        if (needAddRegFirst && addRegEnabled) {
            featureServiceLayoutId = me.garsavio.askdoc.R.id.doc_service_layout_add_reg;
            updateRecommendService(getResources().getString(me.garsavio.askdoc.R.string.clinic_home_service_add_reg),
                    ((ClinicDoctorDetail.ClinicService) mDoctor.doctorDetail.mAddRegService).mPurchaseNum,
                    addRegPrice, addRegEnabled,
                    me.garsavio.askdoc.R.drawable.doc_service_add_reg_big_bg);
        } else {
            TextView mTVAddRegPrice = (TextView) findViewById(me.garsavio.askdoc.R.id.doc_service_tv_add_reg_price);
            mTVAddRegPrice.setText(addRegPrice);
            mTVAddRegPrice.setTextColor(getPriceColor(addRegEnabled));
            findViewById(me.garsavio.askdoc.R.id.doc_service_iv_add_reg_icon).setEnabled(addRegEnabled);

            // The cell title switches to the clinic appointment wording when the offline clinic is
            // the only address. This happens only when the service stays in the grid rather than
            // the card.
            TextView title = (TextView) this.findViewById(me.garsavio.askdoc.R.id.doc_service_tv_add_reg_title);
            title.setText(isOnlyOfflineClinicOpen() ? me.garsavio.askdoc.R.string.clinic_home_service_garsavio_clinic_appoint : me.garsavio.askdoc.R.string.clinic_home_service_add_reg);

            if (needAddRegFirst) {
                needVideoFirst = true;
            }
        }

        String videoPrice;
        if (!videoEnabled) {
            videoPrice = noOpenText;
        } else {
            videoPrice = PriceFormatter.formatPrice(mDoctor.doctorDetail.mVideoService.mPrice, "分钟");
        }

        if (needVideoFirst && videoEnabled) {
            featureServiceLayoutId = me.garsavio.askdoc.R.id.doc_service_layout_video;
            updateRecommendService(getResources().getString(me.garsavio.askdoc.R.string.clinic_home_service_video),
                    mDoctor.doctorDetail.mVideoService.mPurchaseNum,
                    videoPrice, videoEnabled,
                    me.garsavio.askdoc.R.drawable.doc_service_video_big_bg);
        } else {
            TextView mTVVideoPrice = (TextView) findViewById(me.garsavio.askdoc.R.id.doc_service_tv_video_price);
            mTVVideoPrice.setText(videoPrice);
            mTVVideoPrice.setTextColor(getPriceColor(videoEnabled));
            findViewById(me.garsavio.askdoc.R.id.doc_service_iv_video_icon).setEnabled(videoEnabled);
            if (needVideoFirst) {
                needHospitalGuideFirst = true;
            }
        }

        String hospitalGuidePrice;
        if (!hospitalGuideEnabled) {
            hospitalGuidePrice = noOpenText;
        } else {
            hospitalGuidePrice = PriceFormatter.formatPrice(mDoctor.doctorDetail.mHospitalService.mPrice, "天");
        }

        if (needHospitalGuideFirst && hospitalGuideEnabled) {
            featureServiceLayoutId = me.garsavio.askdoc.R.id.doc_service_layout_hospital_guide;
            updateRecommendService(getResources().getString(me.garsavio.askdoc.R.string.clinic_home_service_hospital_guide),
                    ((ClinicDoctorDetail.HospGuideService) mDoctor.doctorDetail.mHospitalService).mPurchaseNum,
                    hospitalGuidePrice, hospitalGuideEnabled,
                    me.garsavio.askdoc.R.drawable.doc_service_hospital_guide_big_bg);
        } else {
            TextView mTVHospitalGuidePrice = (TextView) findViewById(me.garsavio.askdoc.R.id.doc_service_tv_hospital_guide_price);
            mTVHospitalGuidePrice.setText(hospitalGuidePrice);
            mTVHospitalGuidePrice.setTextColor(getPriceColor(hospitalGuideEnabled));
            findViewById(me.garsavio.askdoc.R.id.doc_service_iv_hospital_guide_icon).setEnabled(hospitalGuideEnabled);
        }

        // Fallback when no step used the card: image-text is shown there with its price or the
        // not-open label, while featureServiceLayoutId keeps its default, the image-text cell.
        if (!mHaveRecommendService) {
            String graphPrices;
            if (!graphEnabled) {
                graphPrices = noOpenText;
            } else {
                graphPrices = PriceFormatter.formatPrice(mDoctor.doctorDetail.mGraphService.mPrice, "次");
            }
            updateRecommendService(getResources().getString(me.garsavio.askdoc.R.string.clinic_home_service_problem),
                    ((ClinicDoctorDetail.ClinicService) mDoctor.doctorDetail.mGraphService).mPurchaseNum,
                    graphPrices, graphEnabled,
                    me.garsavio.askdoc.R.drawable.doc_service_problem_big_bg);
        }

        // onClick reads this tag to treat a card tap as a tap on the featured cell.
        mRecommendServiceContainer.setTag(featureServiceLayoutId);

        // enableStates and serviceLayouts must stay index-aligned; this order sets the display
        // order within the enabled and disabled groups in adjustServiceOrder.
        boolean[] enableStates = { graphEnabled, phoneEnabled, hospitalGuideEnabled, familyDocEnabled, addRegEnabled, videoEnabled };
        View[] serviceLayouts = {
                findViewById(me.garsavio.askdoc.R.id.doc_service_layout_problem),
                findViewById(me.garsavio.askdoc.R.id.doc_service_layout_phone),
                findViewById(me.garsavio.askdoc.R.id.doc_service_layout_hospital_guide),
                findViewById(me.garsavio.askdoc.R.id.doc_service_layout_personal),
                findViewById(me.garsavio.askdoc.R.id.doc_service_layout_add_reg),
                findViewById(me.garsavio.askdoc.R.id.doc_service_layout_video)
        };
        adjustServiceOrder(enableStates, serviceLayouts, featureServiceLayoutId);
    }

    /**
     * text_green_2 for an open service, A5 for a closed one.
     */
    private int getPriceColor(boolean isEnable) {
        int id = isEnable ? me.garsavio.askdoc.R.color.text_green_2 : me.garsavio.askdoc.R.color.A5;
        return getResources().getColor(id);
    }

    @ClickResponder(idStr = "special_service_iv")
    void gotoSpecialService(View v) {
        // Logs the banner tap and opens the doctor's special-service path in the web view activity
        // with ARG_AUTO_SET_TITLE set; doctor id abc gives /api/v8/doctor/abc/special_service/.
        EventLogger.getInstance(getActivity()).addEvent("医生主页-特色服务banner点击");
        NV.o(this, CommonWebViewActivity40.class, "z5", String.format("/api/v8/doctor/%s/special_service/", mDoctorId),
                "ARG_AUTO_SET_TITLE", true);
    }

    @ClickResponder(idStr = "clinic_doc_home_ll_topic_layout")
    void gotoAllDocTopics(View v) {
        // Opens topic_list_url from doctorHomeDetail's H5 map in the web view. Nothing happens
        // when the detail is missing or the URL is empty.
        if (mDoctor.doctorDetail == null || mDoctor.doctorDetail.mH5Urls == null) {
            return;
        }

        String assessUrl = mDoctor.doctorHomeDetail.mH5Urls.get("topic_list_url");
        if (!TextUtils.isEmpty(assessUrl)) {
            NV.o(this, CommonWebViewActivity40.class, "z5", assessUrl,
                    "ARG_AUTO_SET_TITLE", true);
        }
    }

    @ClickResponder(idStr = "clinic_doc_home_lesson_layout")
    void gotoHomeLesson(View v) {
        // Opens the doctor's lesson list, passing the doctor id under f4.
        NV.o(this, FamousDocNewsListActivity.class, "f4", mDoctorId);
    }

    @ClickResponder(idStr = {"doc_service_layout_problem", "doc_service_layout_video", "doc_service_layout_phone", "doc_service_layout_personal", "doc_service_layout_hospital_guide", "doc_service_layout_add_reg", "recommend_service_container"})
    protected void onClick(View v) {
        //Instrumented
        NBSEventTrace.onClickEvent(v);
        // Maps the tapped cell to the type string that showPayDialog expects. For the card, the
        // tag set in updateServiceAction replaces the id, so a card featuring
        // doc_service_layout_phone gives inquiry. Without a tag the id matches no branch, type
        // stays empty, and showPayDialog neither opens a panel nor shows a toast.
        String type = "";
        int id = v.getId();
        if (id == me.garsavio.askdoc.R.id.recommend_service_container && v.getTag() != null) {
            id = (Integer) v.getTag();
        }
        if (id == me.garsavio.askdoc.R.id.doc_service_layout_problem) {
            type = "graph";
        } else if (id == me.garsavio.askdoc.R.id.doc_service_layout_video) {
            type = "video";
        } else if (id == me.garsavio.askdoc.R.id.doc_service_layout_phone) {
            type = "inquiry";
        } else if (id == me.garsavio.askdoc.R.id.doc_service_layout_personal) {
            type = "personal_doc";
        } else if (id == me.garsavio.askdoc.R.id.doc_service_layout_hospital_guide) {
            EventLogger.getInstance(getActivity()).addEvent("院后指导-icon");
            type = "hospital_guide";
        } else if (id == me.garsavio.askdoc.R.id.doc_service_layout_add_reg) {
            // When the offline clinic is the only appointment route, the tap opens the offline
            // clinic intro with the clinic doctor id and skips the purchase panel.
            if (isOnlyOfflineClinicOpen()) {
                NV.o(this, "me.garsavio.GarsavioIntent.ACTION_OFFLINE_CLINIC_INTRO", "clinic_doctor_id", mDoctor.doctorDetail.mClinicDoctorId);
                return;
            }

            type = "register_apply";
        }
        showPayDialog(type);
    }

    /**
     * 点击医生主页上的一个服务项，弹出购买界面的dialog
     * 根据服务是否开启决定是否显示该服务的购买界面
     */
    protected void showPayDialog(String type) {
        // Re-checks whether the service is open from the doctor detail. These checks are not
        // identical to updateServiceAction's: personal doctor needs a non-empty priceStr rather
        // than isOpen, and register_apply needs mAddRegService to exist even when the offline
        // price is set.
        if (mDoctor.doctorDetail == null) {
            return;
        }
        boolean serviceOpen = false;
        String serviceName = null;
        switch (type) {
            case "graph":
                serviceOpen = mDoctor.doctorDetail.mGraphService != null && mDoctor.doctorDetail.mGraphService.mPrice >= 0;
                serviceName = "图文咨询";
                break;
            case "inquiry":
                serviceOpen = mDoctor.doctorDetail.mTelephoneService != null && mDoctor.doctorDetail.mTelephoneService.mPricePerMin >= 0;
                serviceName = "电话咨询";
                break;

            case "personal_doc":
                serviceOpen = mDoctor.doctorDetail.personalDoctor != null && !TextUtils.isEmpty(mDoctor.doctorDetail.personalDoctor.priceStr);
                serviceName = "私人医生";
                break;

            case "register_apply":
                serviceOpen = mDoctor.doctorDetail.mAddRegService != null &&
                        (mDoctor.doctorDetail.mAddRegService.mPrice >= 0 || mOfflineClinicPrice >= 0);
                serviceName = "预约就诊";
                break;
            case "video":
                serviceOpen = mDoctor.doctorDetail.mVideoService != null && mDoctor.doctorDetail.mVideoService.mPrice >= 0;
                serviceName = "视频咨询";
                break;
            case "hospital_guide":
                serviceOpen = mDoctor.doctorDetail.mHospitalService != null && mDoctor.doctorDetail.mHospitalService.mPrice >= 0;
                serviceName = "院后指导";
                break;
        }

        // An open service logs a purchase-panel event, with doctor_id as a parameter except for
        // hospital guide, then shows the panel. A closed one shows a toast naming the doctor and
        // service. An unknown type does neither, because serviceName stays null.
        if (serviceOpen) {
            if (!TextUtils.isEmpty(serviceName)) {
                if ("hospital_guide".equals(type)) {
                    EventLogger.getInstance(getActivity()).addEvent("院后指导-服务弹框");
                } else {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("doctor_id", mDoctorId);
                    if ("register_apply".equals(type)) {
                        EventLogger.getInstance(getActivity()).addEvent("医生主页_加号购买页", params);
                    } else {
                        EventLogger.getInstance(getActivity()).addEvent(String.format("医生主页_%s购买弹窗", serviceName), params);
                    }
                }
            }
            showPurchase(mDoctor.doctorDetail, type);
        } else if (!TextUtils.isEmpty(serviceName)) {
            showToast(String.format("%s医生尚未开通%s服务", mDoctorName, serviceName));
        }
    }

    /**
     * Looks the loading fragment up by its container id; findFragmentById returns null when none
     * is attached there.
     */
    protected GarsavioLoadingFragment getLoadingFragment() {
        return (GarsavioLoadingFragment) getFragmentManager().findFragmentById(me.garsavio.askdoc.R.id.fragment_loading);
    }

    @ClickResponder(idStr = "clinic_doc_home_assess_layout")
    protected void viewRate(View v) {
        // The event is logged before the guard, so every tap is counted even when no page opens.
        // The URL comes from assess_list_url in doctorHomeDetail's H5 map.
        EventLogger.getInstance(getActivity()).addEvent("医生主页_查看全部评价");
        if (mDoctor.doctorDetail == null || mDoctor.doctorDetail.mH5Urls == null) {
            return;
        }

        String assessUrl = mDoctor.doctorHomeDetail.mH5Urls.get("assess_list_url");
        if (!TextUtils.isEmpty(assessUrl)) {
            NV.o(this, CommonWebViewActivity40.class, "z5", assessUrl,
                    "ARG_AUTO_SET_TITLE", true);
        }
    }

    @ClickResponder(idStr = "doctor_home_textview_thanks")
    protected void onThanksClick(View v) {
        // Opens the thank-doctor screen with thank_doc_is_pay true and the doctor id under f4.
        NV.o(this, ThankDoctorActivity.class, "thank_doc_is_pay", true,
                "f4", mDoctorId);
    }

    @ClickResponder(idStr = "clinic_doc_home_thank_layout")
    protected void onThankListClick(View v) {
        // Same pattern as viewRate, using rewards_list_url.
        EventLogger.getInstance(getActivity()).addEvent("医生主页_查看心意墙");
        if (mDoctor.doctorDetail == null || mDoctor.doctorDetail.mH5Urls == null) {
            return;
        }

        String assessUrl = mDoctor.doctorHomeDetail.mH5Urls.get("rewards_list_url");
        if (!TextUtils.isEmpty(assessUrl)) {
            NV.o(this, CommonWebViewActivity40.class, "z5", assessUrl,
                    "ARG_AUTO_SET_TITLE", true);
        }
    }


    @ClickResponder(idStr = "clinic_doctor_home_tv_detail")
    protected void onIntroLLClick(View v) {

        // Opens identify_info_url from the same H5 map; no event is logged here.
        if (mDoctor.doctorDetail == null || mDoctor.doctorDetail.mH5Urls == null) {
            return;
        }

        String identifyInfoUrl = mDoctor.doctorHomeDetail.mH5Urls.get("identify_info_url");
        if (!TextUtils.isEmpty(identifyInfoUrl)) {
            NV.o(this, CommonWebViewActivity40.class, "z5", identifyInfoUrl,
                    "ARG_AUTO_SET_TITLE", true);
        }
    }

    @ClickResponder(idStr = "doctor_home_button_follow")
    protected void onClickFollow(View v) {
        // Guests are sent to the login action. A logged-in user gets a progress dialog while the
        // follow state is toggled to the opposite of mHasFollowed, with a FollowCallback bound to
        // this fragment as the request's callback.
        if (mDoctor.doctorDetail != null) {
            if (!User.getUser(getAppContext()).isLoggedIn()) {
                NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            } else {

                showProgressDialog();
                mDoctor.toggleDoctorFollowStatuse(!mDoctor.doctorDetail.mHasFollowed, new FollowCallback(this));
            }

        }
    }

    /**
     * 添加精选课程
     */
    private void dynamicLessonListLayout(ArrayList<ClinicDoctorHomeDetail.ClinicDoctorLessonItem> list, LinearLayout lessonLayout) {
        // A null list returns before the lesson bar's visibility is touched; an empty list hides
        // the bar. Each item becomes a row whose tap goes to LessonClickListener with the item's
        // newsId, and rows are appended to whatever lessonLayout already holds.
        if (list == null) return;
        for (ClinicDoctorHomeDetail.ClinicDoctorLessonItem docItem : list) {
            View cellView = getActivity().getLayoutInflater()
                    .inflate(me.garsavio.askdoc.R.layout.cell_single_doc_news_list, null);
            TextView tvTitle = (TextView) cellView.findViewById(me.garsavio.askdoc.R.id.cell_famous_doc_news_tv_title);
            TextView tvLike = (TextView) cellView.findViewById(me.garsavio.askdoc.R.id.cell_famous_doc_news_tv_favor);
            TextView tvShare = (TextView) cellView.findViewById(me.garsavio.askdoc.R.id.cell_famous_doc_news_tv_share);
            TextView tvDate = (TextView) cellView.findViewById(me.garsavio.askdoc.R.id.cell_famous_doc_news_tv_create_time);
            View splitLine = cellView.findViewById(me.garsavio.askdoc.R.id.split_line);

            tvTitle.setText(docItem.title);
            tvLike.setText(String.valueOf(docItem.favourNum));
            tvShare.setText(String.valueOf(docItem.shareNum));
            tvDate.setText(docItem.creatTime);
            splitLine.setVisibility(View.VISIBLE);

            final int lessionId = docItem.newsId;
            cellView.setOnClickListener(new LessonClickListener(this, lessionId));
            lessonLayout.addView(cellView);
        }
        if (list.size() == 0) {
            mLessonBarLayout.setVisibility(View.GONE);
        } else {
            mLessonBarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加“心意墙”信息
     */
    private void dynamicThankListLayout(ArrayList<ClinicDoctorHomeDetail.ClinicDoctorThankItem> list, LinearLayout linearlayout) {
        // The layout is cleared first, so calling this again replaces the thanks rows.
        linearlayout.removeAllViews();
        if (list != null) {
            for (ClinicDoctorHomeDetail.ClinicDoctorThankItem thankItem : list) {
                View cellView = getActivity().getLayoutInflater()
                        .inflate(me.garsavio.askdoc.R.layout.cell_clinic_home_thank_doc, null);
                RoundedImageView ivAvatar = (RoundedImageView) cellView.findViewById(me.garsavio.askdoc.R.id.cell_thank_doc_iv_msg_avatar);
                TextView tvUserName = (TextView) cellView.findViewById(me.garsavio.askdoc.R.id.cell_thank_doc_tv_msg_name);
                TextView tvContent = (TextView) cellView.findViewById(me.garsavio.askdoc.R.id.cell_thank_doc_tv_msg_content);
                TextView tvPrice = (TextView) cellView.findViewById(me.garsavio.askdoc.R.id.cell_thank_doc_tv_msg_price);
                TextView tvPriceMore = (TextView) cellView.findViewById(me.garsavio.askdoc.R.id.cell_thank_doc_tv_msg_price_more);

                ivAvatar.setImageURL(thankItem.userImage, getActivity());
                tvUserName.setText(thankItem.userName);
                // Gifts of 37 or more show only the price_more view. Smaller gifts show the price
                // view on an oval whose color getPriceDrawable picks, e.g. 5 gives 5元 on the
                // price_2 color.
                if (thankItem.price >= 37) {
                    tvPrice.setVisibility(View.GONE);
                    tvPriceMore.setVisibility(View.VISIBLE);
                    tvPriceMore.setText(String.format("%d元",thankItem.price));
                } else {
                    tvPrice.setVisibility(View.VISIBLE);
                    tvPriceMore.setVisibility(View.GONE);
                    tvPrice.setText(String.format("%d元",thankItem.price));
                    tvPrice.setBackgroundDrawable(getPriceDrawable(thankItem.price));
                }

                // An empty message falls back to the thank_doctor_user_no_msg text in gray.
                if (TextUtils.isEmpty(thankItem.rewardWords)) {
                    tvContent.setText(getString(me.garsavio.askdoc.R.string.thank_doctor_user_no_msg));
                    tvContent.setTextColor(getResources().getColor(me.garsavio.askdoc.R.color.text_color_gray));
                } else {
                    tvContent.setText(thankItem.rewardWords);
                    tvContent.setTextColor(getResources().getColor(me.garsavio.askdoc.R.color.text_black));
                }

                final String problemId = thankItem.mProblemID;
                cellView.setOnClickListener(new ThankClickListener(this, problemId));
                linearlayout.addView(cellView);
            }
        }
    }

    /**
     * Picks the oval color by price band: below 2 price_1, below 10 price_2, below 20 price_3,
     * else price_4. For example, 15 gives price_3 and 25 gives price_4.
     */
    private Drawable getPriceDrawable(int price) {
        Resources res = getResources();
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        int color = res.getColor(me.garsavio.askdoc.R.color.thank_doc_msg_item_price_4);
        if (price < 2) {
            color = res.getColor(me.garsavio.askdoc.R.color.thank_doc_msg_item_price_1);
        } else if (price < 10) {
            color = res.getColor(me.garsavio.askdoc.R.color.thank_doc_msg_item_price_2);
        } else if (price < 20) {
            color = res.getColor(me.garsavio.askdoc.R.color.thank_doc_msg_item_price_3);
        }
        drawable.getPaint().setColor(color);
        return drawable;
    }

    /**
     * 添加用户评价信息
     */
    protected void dynamicAssessListLayout(ArrayList<ClinicDoctorHomeDetail.ClinicDoctorAssessItem> list, LinearLayout assessListLayout) {
        // A null list leaves the layout as it was. Otherwise the layout is cleared and one row per
        // rating is added; tapping a row goes to AssessClickListener with that item.
        if (list != null) {
            assessListLayout.removeAllViews();
            for (ClinicDoctorHomeDetail.ClinicDoctorAssessItem assessItem : list) {
                View cellView = getActivity().getLayoutInflater()
                        .inflate(me.garsavio.askdoc.R.layout.cell_clinic_home_assess, null);
                TextView tvUserName = (TextView) cellView.findViewById(me.garsavio.askdoc.R.id.doctor_problem_textview_username);
                TextView tvAssessLevel = (TextView) cellView.findViewById(me.garsavio.askdoc.R.id.doctor_problem_tv_assess_level);
                LinearLayout layoutAssessTag = (LinearLayout) cellView.findViewById(me.garsavio.askdoc.R.id.doctor_problem_layout_asses_tag);
                TextView tvRemark = (TextView) cellView.findViewById(me.garsavio.askdoc.R.id.doctor_problem_textview_remark);
                TextView tvAsk = (TextView) cellView.findViewById(me.garsavio.askdoc.R.id.doctor_problem_textview_ask);

                tvAsk.setText("问题: " + assessItem.ask);
                String userNick = assessItem.userName;
                tvUserName.setText(userNick);
                // Only bad, good and best get a label and color; any other level leaves the label
                // empty.
                String assessLevel = assessItem.assessInfo.level;
                if (assessLevel.equals("bad")) {
                    tvAssessLevel.setText("不满意");
                    tvAssessLevel.setTextColor(getResources().getColor(me.garsavio.askdoc.R.color.assess_level_bad_color));
                } else if (assessLevel.equals("good")) {
                    tvAssessLevel.setText("满意");
                    tvAssessLevel.setTextColor(getResources().getColor(me.garsavio.askdoc.R.color.assess_level_good_color));
                } else if (assessLevel.equals("best")) {
                    tvAssessLevel.setText("很满意");
                    tvAssessLevel.setTextColor(getResources().getColor(me.garsavio.askdoc.R.color.assess_level_best_color));
                } else {
                    tvAssessLevel.setText("");
                }

                if (TextUtils.isEmpty(assessItem.assessRemark)) {
                    tvRemark.setVisibility(View.GONE);
                } else {
                    tvRemark.setVisibility(View.VISIBLE);
                    tvRemark.setText(assessItem.assessRemark);
                }

                // The tag container is cleared before filling; dynamicFillAssessTagLayout wraps
                // the tags into rows.
                layoutAssessTag.removeAllViews();
                this.dynamicFillAssessTagLayout(assessItem.assessInfo.assessTagList, layoutAssessTag);

                cellView.setOnClickListener(new AssessClickListener(this, assessItem));

                assessListLayout.addView(cellView);

            }
        }
    }

    /**
     * 根据给定数据，添加评价标签，按屏幕宽度自动换行
     */
    private void dynamicFillAssessTagLayout(ArrayList<String> assessTagList, LinearLayout assessTagLayout) {

        // Wraps tags greedily into horizontal rows. padding is twice dpToPx(15) and is subtracted
        // twice from the screen width; space is twice tagPadding. A tag must be narrower than the
        // remaining width plus one space to fit, and placing it costs its text width plus two
        // spaces. If dpToPx gives 45 and 15 on a 1080 px screen, rows start at 900 and space is
        // 30. Three 200 px tags leave 640, 380, then 120, so a fourth fails the test, the row is
        // added, and the same tag starts a fresh row.
        if (assessTagList != null && assessTagList.size() > 0) {

            int padding = AppUtils.dpToPx(getActivity(), 15.0f) * 2;
            int maxRowWidth = getResources().getDisplayMetrics().widthPixels - padding * 2;
            int tagPadding = AppUtils.dpToPx(getActivity(), 5.0f);
            int space = tagPadding * 2;
            LinearLayout layout = null;
            int rowWidth = 0;
            int index = 0;
            while (index < assessTagList.size()) {
                String tag = assessTagList.get(index);
                if (layout == null) {
                    layout = new LinearLayout(getActivity());
                    layout.setPadding(0, space, 0, 0);
                    rowWidth = maxRowWidth;
                }
                TextView tv = new TextView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, space, 0);
                tv.setLayoutParams(params);
                tv.setPadding(tagPadding, tagPadding, tagPadding, tagPadding);
                tv.setText(tag);
                tv.setTextColor(getResources().getColorStateList(me.garsavio.askdoc.R.color.checkbox_assess_text_color));
                tv.setBackgroundResource(me.garsavio.askdoc.R.drawable.checkbox_assess_bg);
                float width = tv.getPaint().measureText(tag) + space;
                if (rowWidth > width) {
                    rowWidth -= width + space;
                    layout.addView(tv);
                    index++;
                } else {
                    // The unplaced tag is not consumed: index stays put, so the next iteration
                    // opens a new row for it.
                    assessTagLayout.addView(layout);
                    layout = null;
                }
            }
            // Adds the last, partly filled row.
            if (layout != null) {
                assessTagLayout.addView(layout);
            }
        }
    }


    /**
     * Styles the follow button from mHasFollowed. The followed state applies a text appearance,
     * while the other state only sets a text color.
     */
    protected void setFollowStatus() {
        TextView tvFollow = (TextView) findViewById(me.garsavio.askdoc.R.id.doctor_home_button_follow);
        if (mDoctor.doctorDetail.mHasFollowed) {
            tvFollow.setBackgroundResource(me.garsavio.askdoc.R.drawable.button_bkg_gray_40);
            tvFollow.setTextAppearance(getActivity(), me.garsavio.askdoc.R.style.TextAppearance_Large_White);
            tvFollow.setText(me.garsavio.askdoc.R.string.doctor_home_unfollow);
        } else {
            tvFollow.setBackgroundResource(me.garsavio.askdoc.R.drawable.button_bkg_follow);
            tvFollow.setTextColor(getResources().getColor(me.garsavio.askdoc.R.color.button_bkg_green_solid_normal));
            tvFollow.setText(me.garsavio.askdoc.R.string.doctor_follow_add);
        }

    }

    /**
     * update the good-at and impression tag layouts
     */
    private void refreshTagView() {
        // The whole tag block is hidden when both lists are null or empty; otherwise each list
        // shows or hides its own part. Tag views are appended to the AutoFeedLineLayouts without
        // clearing them first.
        if ((mDoctor.doctorDetail.mTags.mImpressionList == null || mDoctor.doctorDetail.mTags.mImpressionList.isEmpty())
                && (mDoctor.doctorDetail.mTags.mGoodAtList == null || mDoctor.doctorDetail.mTags.mGoodAtList.isEmpty())
                ) {
            mLLTag.setVisibility(View.GONE);
            return;
        }
        mLLTag.setVisibility(View.VISIBLE);
        // good-at tag layout
        if (mDoctor.doctorDetail.mTags.mGoodAtList != null && !mDoctor.doctorDetail.mTags.mGoodAtList.isEmpty()) {
            mLLGoodAt.setVisibility(View.VISIBLE);
            for (String tag : mDoctor.doctorDetail.mTags.mGoodAtList) {
                mAfllGoodAt.addView(getTagView(tag));
            }
        } else {
            mLLGoodAt.setVisibility(View.GONE);
        }
        // impression tag layout
        if (mDoctor.doctorDetail.mTags.mImpressionList != null && !mDoctor.doctorDetail.mTags.mImpressionList.isEmpty()) {
            mLLAssess.setVisibility(View.VISIBLE);
            for (String tag : mDoctor.doctorDetail.mTags.mImpressionList) {
                mAfllAssess.addView(getTagView(tag));
            }
        } else {
            mLLAssess.setVisibility(View.GONE);
        }
    }

    /**
     * 生成标签view
     *
     * @param tag 标签内容
     */
    private View getTagView(String tag) {
        // Returns null for an empty tag; otherwise inflates the tag text view with the application
        // context.
        TextView tagTV = null;
        if (!TextUtils.isEmpty(tag)) {
            tagTV = (TextView) LayoutInflater.from(getAppContext()).inflate(me.garsavio.askdoc.R.layout.textview_clinic_doc_home_tag, null);
            ((TextView) tagTV).setText(tag);
        }
        return tagTV;
    }

    @ClickResponder(idStr = "doctor_home_rl_purchase")
    protected void onCancelPurchase(View v) {
        // Hides the overlay and removes the purchase fragment found under TAG_PURCHASE, if there
        // is one.
        mRLPurchase.setVisibility(View.GONE);
        Fragment dialogFragment = getActivity().getSupportFragmentManager().findFragmentByTag(TAG_PURCHASE);
        if (dialogFragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(dialogFragment).commit();
        }
    }


    protected void showPurchase(ClinicDoctorDetail doctorDetail, String type) {
        // Personal doctor purchases need the service type info from loadPersonalDocServeTypes.
        // While it is still null, the user gets the find_pass_fail toast, the info is requested
        // again, and no panel opens.
        if(type.equals("personal_doc")&&mDoctor.personalDocTypeInfo==null){
            showToast(me.garsavio.askdoc.R.string.find_pass_fail);
            loadPersonalDocServeTypes();
            return;
        }

        mRLPurchase.setVisibility(View.VISIBLE);
        // Replacing under TAG_PURCHASE swaps out any earlier panel in doctor_home_fl_purchase, and
        // onCancelPurchase finds the panel again by that tag. The transaction is committed
        // asynchronously through the activity's support fragment manager.
        ClinicDoctorPayFragment dialogFragment = ClinicDoctorPayFragment.newInstance(doctorDetail, type);
        dialogFragment.setIsFromServiceIntro(false);
        if(mDoctor.personalDocTypeInfo!=null){
            dialogFragment.setPDTypeInfo(mDoctor.personalDocTypeInfo);
        }
        dialogFragment.setListener(new PurchaseListener(this));

        getActivity().getSupportFragmentManager().beginTransaction().replace(me.garsavio.askdoc.R.id.doctor_home_fl_purchase, dialogFragment, TAG_PURCHASE).commit();
    }


    /**
     * 当服务列表开着时，按下系统返回键，关闭服务列表
     */
    public boolean backPressHandled() {
        // Hides the overlay and returns true only when it is on screen. Unlike onCancelPurchase,
        // it leaves the purchase fragment in place.
        boolean handled = false;
        if (mRLPurchase.isShown()) {
            mRLPurchase.setVisibility(View.GONE);
            handled = true;
        }
        return handled;
    }

    /**
     * Takes effect on the next loadDoctorDetail call.
     */
    public void setQueryId(String queryId) {
        mQueryId = queryId;
    }


}
