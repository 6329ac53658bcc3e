/*
 * Shows a doctor's service introduction as a list header above the problem list inherited from
 * ClinicDoctorAskProblemListFragment. setDoctorDetail stores the detail and adds the header built
 * by getHeaderView. getHeaderView inflates the header layout, binds the annotated fields into it
 * through the fragment processor, and fills it through refreshViews. refreshViews in turn calls
 * setFollowStatus, refreshIndexView and refreshTagView. The click handlers open the thanks screen
 * or the identity page, or toggle the follow state through a network operation and patch the fan
 * count in place. mServiceType chooses how the online badge behaves and whether an analytics event
 * is sent.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.ThankDoctor.ThankDoctorActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.docservice.model.doctor.follow.DoctorFollowOperation;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.widget.AutoFeedLineLayout;
import me.garsavio.widget.widget.ListState;

public class ServiceIntroFragment extends ClinicDoctorAskProblemListFragment
{

    @ViewBinding(idStr="doctor_home_webimageview_avatar")
    protected RoundedImageView mAvatarView;
    @ViewBinding(idStr="add_reg_address_container")
    protected LinearLayout mAddressContanier;
    @ViewBinding(idStr="doctor_home_is_arbiter")
    protected TextView mDocArbterView;

    @ViewBinding(idStr="doctor_home_textview_name")
    protected TextView mDocNameView;

    @ViewBinding(idStr="doctor_home_textview_title")
    protected TextView mDocTitleView;

    @ViewBinding(idStr="doctor_home_textview_hospital")
    protected TextView mHospitalView;

    @ViewBinding(idStr="doctor_home_button_follow")
    protected TextView mTVFollow;

    @ViewBinding(idStr="clinic_doctor_home_tv_intro")
    protected TextView mTVGoodAt;

    /**
     * Filled from the "arg_service_type" argument. The values this class compares against are
     * "inquiry", "video" and "graph".
     */
    @IntentArgs(key="arg_service_type")
    protected String mServiceType;

    @ViewBinding(idStr="doctor_home_tv_online")
    protected TextView mTVOnline;

    /**
     * Set only by getHeaderView. refreshIndexView returns early while it is null.
     */
    protected View mHeaderView;
    /**
     * refreshViews, refreshTagView and setFollowStatus dereference this field without a null
     * check, so they require a detail to be set first.
     */
    protected ClinicDoctorDetail mDoctorDetail;
    @ViewBinding(idStr = "doc_home_tag_ll")
    protected LinearLayout mLLTag;
    @ViewBinding(idStr = "doc_home_tag_ll_goodat")
    protected LinearLayout mLLGoodAt;
    @ViewBinding(idStr = "doc_home_tag_afll_goodat")
    protected AutoFeedLineLayout mAfllGoodAt;
    @ViewBinding(idStr = "doc_home_tag_ll_assess")
    protected LinearLayout mLLAssess;
    @ViewBinding(idStr = "doc_home_tag_afll_assess")
    protected AutoFeedLineLayout mAfllAssess;

    /**
     * getHeaderView returns null when the detail or its mHospitalService is null, and that null is
     * what addHeader receives.
     */
    public void setDoctorDetail(ClinicDoctorDetail doctor_detail) {
        this.mDoctorDetail = doctor_detail;
        addHeader(getHeaderView());
    }

    protected View getHeaderView()
    {
        // The mHospitalService check gates the whole header, even though nothing else here reads
        // that field.
        if ((this.mDoctorDetail == null) || (this.mDoctorDetail.mHospitalService == null)) {
            return null;
        }
        // Inflated with a null root, and getActivity() must be non-null, so this can run only
        // while the fragment is attached.
        this.mHeaderView = getActivity().getLayoutInflater().inflate(AppResourceIds.LayoutRes2.layout_service_intro_header, null);
        // Binding has to come before refreshViews, because refreshViews writes through the view
        // fields that this call assigns.
        getFragmentProcessor().bindViews(this, this.mHeaderView);
        refreshViews();
        return this.mHeaderView;
    }

    @Override
    protected NetworkOperation.OperationCallback getWebOperationCallback(int offset) {
        // A positive offset marks a follow-up page request. For example, offset 0 gives paged
        // false and offset 20 gives paged true.
        return new IntroListCallback(offset > 0);
    }

    protected void refreshViews()
    {
        setFollowStatus();
        // An empty or null hospital name hides the row instead of showing blank text.
        if (!TextUtils.isEmpty(this.mDoctorDetail.mHospital))
            this.mHospitalView.setText(this.mDoctorDetail.mHospital);
        else {
            this.mHospitalView.setVisibility(View.GONE);
        }
        this.mAvatarView.setImageURL(this.mDoctorDetail.mAvatar, getActivity());
        this.mDocNameView.setText(this.mDoctorDetail.mDoctorName);
        // mIsArbiter is compared as the string "1". Any other value, including null, hides the
        // arbiter badge.
        if ("1".equals(this.mDoctorDetail.mIsArbiter))
            this.mDocArbterView.setVisibility(View.VISIBLE);
        else {
            this.mDocArbterView.setVisibility(View.GONE);
        }
        // Joins clinic name and title with one space. For example, "Pediatrics" and "Chief" give
        // "Pediatrics Chief". A null part is printed as "null" by string concatenation.
        this.mDocTitleView.setText(this.mDoctorDetail.mClinicName + " " + this.mDoctorDetail.mTitle);

        // For "inquiry", the online badge follows mTelephoneService.mIsAvailable, and
        // mTelephoneService must be non-null. For "video" it is hidden. Any other type leaves the
        // visibility the layout gave it.
        if ("inquiry".equals(this.mServiceType)) {
            this.mTVOnline.setVisibility(this.mDoctorDetail.mTelephoneService.mIsAvailable ? View.VISIBLE : View.GONE);
        } else if ("video".equals(this.mServiceType)) {
            this.mTVOnline.setVisibility(View.GONE);
        }
        this.mTVGoodAt.setText(this.mDoctorDetail.mGoodAt);
        refreshIndexView();
        refreshTagView();
    }

    private void refreshTagView(){
        // The whole tag block is hidden only when both lists are null or empty. mTags itself must
        // be non-null.
        if ((this.mDoctorDetail.mTags.mImpressionList == null || this.mDoctorDetail.mTags.mImpressionList.isEmpty()) && (this.mDoctorDetail.mTags.mGoodAtList == null || this.mDoctorDetail.mTags.mGoodAtList.isEmpty())){
            this.mLLTag.setVisibility(View.GONE);
        } else {
            this.mLLTag.setVisibility(View.VISIBLE);
            if (this.mDoctorDetail.mTags.mGoodAtList != null && !this.mDoctorDetail.mTags.mGoodAtList.isEmpty()) {
                this.mLLGoodAt.setVisibility(View.VISIBLE);
                // Each non-empty string becomes one inflated tag. Empty strings are skipped
                // because getTagView returns null for them. Tags are appended after whatever
                // children the layout already holds.
                for (String goodat : this.mDoctorDetail.mTags.mGoodAtList) {
                    View tagView = getTagView(goodat);
                    if (tagView != null) {
                        this.mAfllGoodAt.addView(tagView);
                    }
                }
            }else {
                this.mLLGoodAt.setVisibility(View.GONE);
            }
            // Impression tags follow the same rules as the good-at tags above, using their own
            // container.
            if (this.mDoctorDetail.mTags.mImpressionList != null && !this.mDoctorDetail.mTags.mImpressionList.isEmpty()) {
                this.mLLAssess.setVisibility(View.VISIBLE);
                for (String assess : this.mDoctorDetail.mTags.mImpressionList) {
                    View tagView = getTagView(assess);
                    if (tagView != null) {
                        this.mAfllAssess.addView(tagView);
                    }
                }
            }else {
                this.mLLAssess.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void countly() {
        // Sends a click event only for the "graph" service type once a detail is loaded.
        // TextUtils.equals tolerates a null mServiceType.
        if (this.mDoctorDetail != null && TextUtils.equals(this.mServiceType, "graph")) {
            EventTracker.createBuilder().clickEvent().pageReadableName("graph_single_buy_page")
                    .clickPosition("QA_click").doctorId(this.mDoctorDetail.mDoctorId).doctorName(this.mDoctorDetail.mDoctorName).build(this.getContext());
        }
    }

    /**
     * Returns null for null or empty text so that callers can skip the tag.
     */
    private View getTagView(String text){
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Activity activity = getActivity();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent; the caller adds it to an AutoFeedLineLayout.
        TextView textTagView = (TextView) inflater.inflate(AppResourceIds.LayoutRes2.textview_clinic_doc_home_tag, null);

        textTagView.setText(text);
        return textTagView;
    }

    private void refreshIndexView()
    {
        if (this.mHeaderView == null) {
            return;
        }
        // One row per statistic, with columns for the title, value and status-badge views. The
        // rows hold fans, replies and thanks, in that order.
        int[][] ids = {
                { AppResourceIds.IdRes2.clinic_doctor_home_tv_title_0, AppResourceIds.IdRes2.clinic_doctor_home_tv_rate_0, AppResourceIds.IdRes2.clinic_doctor_home_tv_status_0 },
                { AppResourceIds.IdRes2.clinic_doctor_home_tv_title_1, AppResourceIds.IdRes2.clinic_doctor_home_tv_rate_1, AppResourceIds.IdRes2.clinic_doctor_home_tv_status_1 },
                { AppResourceIds.IdRes2.clinic_doctor_home_tv_title_2, AppResourceIds.IdRes2.clinic_doctor_home_tv_rate_2, AppResourceIds.IdRes2.clinic_doctor_home_tv_status_2 }
        };
        ((TextView)this.mHeaderView.findViewById(ids[0][0])).setText("粉丝数");
        ((TextView)this.mHeaderView.findViewById(ids[0][1])).setText("" + this.mDoctorDetail.mFansCount);
        // The trend is a nullable Boolean with three states. Null hides the badge. True shows one
        // label on the badge_service background. False shows the other label on the green
        // background.
        Boolean trend = this.mDoctorDetail.mFansCountTrend;
        TextView view = (TextView)this.mHeaderView.findViewById(ids[0][2]);
        if (trend != null) {
            view.setVisibility(View.VISIBLE);
            view.setText(trend ? "高" : "低");
            view.setBackgroundResource(trend ? AppResourceIds.DrawableRes2.badge_service : AppResourceIds.DrawableRes2.green_badge_service);
        } else
            view.setVisibility(View.GONE);
        ((TextView)this.mHeaderView.findViewById(ids[1][0])).setText("服务人数");
        ((TextView)this.mHeaderView.findViewById(ids[1][1])).setText("" + this.mDoctorDetail.mReplyNum);
        // The reply count reuses the same trend logic and the same view variable.
        trend = this.mDoctorDetail.mReplyNumTrend;
        view = (TextView)this.mHeaderView.findViewById(ids[1][2]);
        if (trend != null) {
            view.setVisibility(View.VISIBLE);
            view.setText(trend ? "高" : "低");
            view.setBackgroundResource(trend ? AppResourceIds.DrawableRes2.badge_service : AppResourceIds.DrawableRes2.green_badge_service);
        } else
            view.setVisibility(View.GONE);
        ((TextView)this.mHeaderView.findViewById(ids[2][0])).setText("收到心意");
        ((TextView)this.mHeaderView.findViewById(ids[2][1])).setText("" + this.mDoctorDetail.mThankDocNum);
        // The thanks row never shows a status badge.
        this.mHeaderView.findViewById(ids[2][2]).setVisibility(View.GONE);
    }

    @ClickResponder(idStr="doctor_home_textview_thanks")
    protected void onThanksClick(View v) {
        // Passes the pay flag as true together with the inherited mDoctorId under the key "f4".
        NV.o(getActivity(), ThankDoctorActivity.class, new Object[] { "thank_doc_is_pay", Boolean.valueOf(true), "f4", this.mDoctorId });
    }

    @ClickResponder(idStr="clinic_doctor_home_tv_detail")
    protected void onIntroLLClick(View v) {
        // Does nothing without a detail or its H5 url map.
        if ((this.mDoctorDetail == null) || (this.mDoctorDetail.mH5Urls == null)) {
            return;
        }
        // The web page opens only when the "identify_info_url" entry is non-empty.
        // ARG_AUTO_SET_TITLE lets that screen take its title from the page.
        String url = (String)this.mDoctorDetail.mH5Urls.get("identify_info_url");
        if (!TextUtils.isEmpty(url))
            NV.o(this, CommonWebViewActivity40.class, new Object[] { "z5", url, "ARG_AUTO_SET_TITLE", Boolean.valueOf(true) });
    }

    @ClickResponder(idStr="doctor_home_button_follow")
    protected void onClickFollow(View v)
    {
        // Logged-out users are sent to login and nothing is requested.
        if (!User.getUser(getAppContext()).isLoggedIn()) {
            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            return;
        }
        // Requests the opposite of the current follow state as a blocking operation showing the
        // submitting text. mDoctorDetail must be non-null here.
        getScheduler().sendBlockOperation(getActivity(), new DoctorFollowOperation(this.mDoctorId, !this.mDoctorDetail.mHasFollowed, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                // Local state flips only after the server succeeds. For example, 10 fans becomes
                // 11 on follow and 10 again on a later unfollow.
                ServiceIntroFragment.this.mDoctorDetail.mHasFollowed = (!ServiceIntroFragment.this.mDoctorDetail.mHasFollowed);
                if (ServiceIntroFragment.this.mDoctorDetail.mHasFollowed)
                    ServiceIntroFragment.this.mDoctorDetail.mFansCount += 1;
                else {
                    ServiceIntroFragment.this.mDoctorDetail.mFansCount -= 1;
                }
                EventTracker.getInstance(ServiceIntroFragment.this.getActivity()).addEvent("DocHomePageFollowDoctor",
                        "focus_cancel", ServiceIntroFragment.this.mDoctorDetail.mHasFollowed ? "Focus" : "Cancel");
                ((TextView)ServiceIntroFragment.this.findViewById(AppResourceIds.IdRes2.clinic_doctor_home_tv_rate_0)).setText("" + ServiceIntroFragment.this.mDoctorDetail.mFansCount);
                // Restyles the button from the state that was just flipped.
                ServiceIntroFragment.this.setFollowStatus();
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception ex)
            {
                // On failure the follow state and fan count stay as they were.
                ServiceIntroFragment.this.showToast(AppResourceIds.StringRes2.default_network_error);
            }
        }), getString(AppResourceIds.StringRes2.submitting));
    }

    protected void setFollowStatus()
    {
        // Followed uses a gray background and a white large text appearance with the unfollow
        // label. Not followed uses a green-stroked white background, changes only the text color,
        // and shows the follow label.
        if (this.mDoctorDetail.mHasFollowed) {
            this.mTVFollow.setBackgroundResource(AppResourceIds.DrawableRes2.button_bkg_gray_40);
            this.mTVFollow.setTextAppearance(getActivity(), AppResourceIds.style.TextAppearance_Large_White);
            this.mTVFollow.setText(AppResourceIds.StringRes2.doctor_home_unfollow);
        } else {
            this.mTVFollow.setBackgroundResource(AppResourceIds.DrawableRes2.button_bkg_white_with_green_stroke);
            this.mTVFollow.setTextColor(getResources().getColor(AppResourceIds.ColorRes2.button_bkg_green_solid_normal));
            this.mTVFollow.setText(AppResourceIds.StringRes2.doctor_follow_add);
        }
    }

    // An empty response leaves the list idle instead of being passed on.
    public class IntroListCallback extends RemoteDataList2Fragment.DataResponseCallback
    {
        /**
         * The paged flag is passed straight to DataResponseCallback.
         */
        public IntroListCallback(boolean paged)
        {
            super(paged);
        }

        @Override
        public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
            // A result carrying non-null data is passed to the base handling unchanged.
            if ((result == null) || (result.getData() == null)) {
                ServiceIntroFragment.this.setListStatus(ListState.STATE_IDLE);
                return;
            }
            super.operationExecutedSuccess(op, result);
        }
    }
}
