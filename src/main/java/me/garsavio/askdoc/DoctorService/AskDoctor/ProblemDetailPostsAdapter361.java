/*
 * Builds the rows of a problem-detail post list: each ProblemPost from the GroupedAdapter base
 * becomes a row whose layout is chosen by its content type and user type, and one extra row after
 * all posts shows a summary card. Callers push the doctor's name, portrait URL, badge flags,
 * summary and link listeners in through the setters, and the row builders read these fields each
 * time a row is bound. Doctor and user rows share one binding path, setViewContent then
 * updateStatus, which renders a text, image or audio bubble; doctor rows then add portrait, badges
 * and a welcome card. AudioEvent posts on the EventBus registered in the constructor redraw the
 * whole list.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import de.greenrobot.event.EventBus;
import me.garsavio.G7Annotation.Adapter.GroupedAdapter;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.base.image.WebImageView;
import me.garsavio.base.utils.ImageUrlHelper;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.cyutil.garsavio.HtmlSpanHelper;
import me.garsavio.cyutil.garsavio.listener.TagClickListener;
import me.garsavio.cyutil.garsavio.DensityUtil;
import me.garsavio.ehr.EhrManager;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemSubModules.ProblemAudioHelper;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.model.data.ProblemDetail;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.utils.EventLogger;

public final class ProblemDetailPostsAdapter361 extends GroupedAdapter<ProblemPost> {
    String mDoctorId;
    String mDoctorName;
    EventBus mEventBus;
    String mProblemId;
    /**
     * Source of the trailing summary row; null makes getSummaryView return an empty placeholder
     * instead.
     */
    private ProblemDetail.ProblemSummary mSummary;
    private TagClickListener mTagClickListener;
    private TagClickListener mTelRecommendTagListener;
    /**
     * Last empty view built while mSummary was null; getView compares against it to know the
     * summary row still needs a real build.
     */
    private View mSummaryViewPlaceHolder;
    /**
     * Cached summary row, returned for the last position on every call so the card is not rebuilt
     * on each scroll.
     */
    private View mSummaryView;
    /**
     * Together with mIsQuick, decides which badge icons show beside the doctor portrait in doctor
     * rows and in the summary header.
     */
    private boolean mIsGood;
    private boolean mIsQuick;
    private String mDoctorTitle;
    /**
     * Doctor portrait URL shared by coupon, topic, clinic, special-service and doctor rows and by
     * the summary header.
     */
    private String mPortraitUrl;

    /**
     * Starts with no doctor data and no badges, and registers with the bus at once so AudioEvent
     * posts reach onEventMainThread from the first draw.
     */
    public ProblemDetailPostsAdapter361(Context ctx, EventBus ebus) {
        super(ctx);

        mPortraitUrl = null;
        mDoctorName = null;
        mDoctorTitle = null;
        mDoctorId = null;

        mIsGood = false;
        mIsQuick = false;
        mSummary = null;
        mEventBus = ebus;
        mEventBus.register(this);
    }

    public final void setProblemId(String problemId) {
        mProblemId = problemId;
    }

    /**
     * Only affects the summary row while it is still null or the placeholder; once getView has
     * built a real summary view, that view is reused as is.
     */
    public final void setSummary(ProblemDetail.ProblemSummary summary) {
        mSummary = summary;
    }

    /**
     * Receives link taps inside content-type 529 recommendation rows.
     */
    public final void setTelRecommendTagListener(TagClickListener tagClickListener) {
        mTelRecommendTagListener = tagClickListener;
    }

    public final void setPortraitImageUrl(String portraitImageUrl) {
        mPortraitUrl = portraitImageUrl;
    }

    public final void setDoctorName(String doctorName) {
        mDoctorName = doctorName;
    }

    public final void setDoctorTitle(String doctorTitle) {
        mDoctorTitle = doctorTitle;
    }

    public final void setDoctorId(String doctorId) {
        mDoctorId = doctorId;
    }

    public final void setIsGood(boolean isGood) {
        mIsGood = isGood;
    }

    public final void setIsQuick(boolean isQuick) {
        mIsQuick = isQuick;
    }

    /**
     * Receives link taps inside text bubbles built by updateContentView.
     */
    public final void setOnLinkedTagClickListener(TagClickListener clickListener) {
        mTagClickListener = clickListener;
    }

    @Override
    public final int getCount() {
        // Example: if the base count is 3, this returns 4 and position 3 becomes the summary row;
        // a base count of 0 returns 0, so an empty list shows no summary either.
        int count = getUnfoldedSize();
        // one extra row at the end for the summary view
        if (count > 0) {
            count++;
        }
        return count;
    }

    private int getUnfoldedSize() {
        return super.getCount();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        new StringBuilder().append(position);

        // The last position is always the summary row, so the base adapter never sees it.
        if (position == getCount() - 1) {
            // Rebuilds only while nothing real has been built yet, so setting a summary after the
            // first draw replaces the placeholder on the next bind.
            if (mSummaryView == null || mSummaryView == mSummaryViewPlaceHolder) {
                mSummaryView = getSummaryView();
            }
            view = mSummaryView;
        } else {
            view = super.getView(position, convertView, parent);
        }
        return view;
    }

    @Override
    public final View getItemView(ProblemPost post, View convertView, ViewGroup parent) {
        View view = null;
        int contentType = post.getContentType();
        // Content type 529 is checked before the user type, so such posts get the recommendation
        // row whoever sent them.
        if (post.getContentType() == 529) {
            view = getTelRecommendView(post, convertView, parent);
        } else if (post.getUserType() == 67) {
            if (contentType == 530) {
                view = getCouponDoctorView(post, convertView, parent);
            } else if (contentType == 531) {
                view = getTopicView(post, convertView, parent);
            } else if (contentType == 532) {
                view = getBuyDrugsView(post, convertView, parent);
            } else if (contentType == 533) {
                view = getRewardView(post, convertView, parent);
            } else if (contentType == 534) {
                view = getClinicAppointView(post, convertView, parent);
            } else if (contentType == 535) {
                view = getSpecailServiceView(post, convertView, parent);
            } else {
                view = getDoctorItemView(post, convertView, parent);
            }
        } else if (post.getUserType() == 49) {
            view = getUserItemView(post, convertView, parent);
        } else if (post.getUserType() != 49) {
            view = getAssessItemView(post, convertView, parent);
        }

        return view;
    }

    /**
     * Adds the portrait, badge icons and content layout that only doctor rows have; setDoctorInfo
     * reads them after setViewContent has used the inherited fields.
     */
    private final class DoctorViewHolder extends PostViewHolder {
        public ImageView iconBottom;
        public ImageView iconTop;
        public RoundedImageView portrait;
        public View portraitArea;
        public LinearLayout contentLayout;

        private DoctorViewHolder() {
            super();
        }
    }

    /**
     * Filled by annotation binding instead of findViewById, so each idStr must name a view in the
     * special-service layout.
     */
    public static class SpecailServiceViewHolder {
        @ViewBinding(idStr = "problem_item_tv_service_title")
        public TextView mTVTitle;
        @ViewBinding(idStr = "problem_item_tv_service_name")
        public TextView mTVName;
        @ViewBinding(idStr = "problem_item_portrait")
        public RoundedImageView mRIVPortrait;


        /**
         * Binds the annotated fields from root through the processor that ProcessorLookup returns
         * for this class.
         */
        public SpecailServiceViewHolder (View root) {
            ((GeneralProcessor) ProcessorLookup.adaptProcessor(getClass())).bindViews(this, root);
        }
    }

    /**
     * Views shared by doctor and user bubbles; setViewContent casts any row tag to this type, so
     * both row kinds store a subclass of it as the tag.
     */
    private class PostViewHolder {
        public ProblemBubbleLayout bubbleLayout;
        public TextView contentView;
        public ProgressBar progressBar;
        public TextView reaskTimeView;
        public TextView secondView;
        public WebImageView imageView;
        public ImageView warningIcon;
        public FrameLayout imageLayout;
        public ImageView voiceIcon;

        private PostViewHolder() {
        }
    }

    /**
     * Bound by hand in getTopicView and kept as the topic row's tag.
     */
    private final class TopicViewHolder {
        public TextView digestView;
        public RoundedImageView mRIVPortrait;
        public TextView mTVTitle;

        private TopicViewHolder() {
        }
    }

    /**
     * Adds no fields; getUserItemView fills the inherited reaskTimeView, which doctor rows leave
     * null.
     */
    private final class UserViewHolder extends PostViewHolder {
        private UserViewHolder() {

        }
    }

    /**
     * Inflates a fresh row on every call and ignores convertView; the post content becomes the
     * coupon title beside the doctor portrait, which falls back to doctor_pic.
     */
    private View getCouponDoctorView(ProblemPost post, View convertView, ViewGroup parent) {
        View view = getInflater().inflate(AppResourceIds.LayoutRes.problem_doc_post_conpon_view, parent, false);

        TextView couponTitle = (TextView) view.findViewById(AppResourceIds.IdRes.post_coupon_title);
        RoundedImageView riv = (RoundedImageView) view.findViewById(AppResourceIds.IdRes.problem_item_portrait);

        couponTitle.setText(post.getContent());
        riv.setDefaultResourceId(AppResourceIds.DrawableRes.doctor_pic);
        riv.setImageURL(mPortraitUrl, getContext().getApplicationContext());
        return view;
    }

    private View getTelRecommendView(ProblemPost post, View convertView, ViewGroup parent) {
        View view = null;

        if (post.getContentType() != 529) {
            view = getInflater().inflate(AppResourceIds.LayoutRes.empty_view, parent, false);
        } else {
            // convertView is reused only when its id is the recommendation layout's root id; any
            // other recycled row gets a fresh layout.
            if (convertView == null || convertView.getId() != AppResourceIds.IdRes.tel_recommend_ll_root) {
                view = getInflater().inflate(AppResourceIds.LayoutRes.layout_tel_recommend, parent, false);
            } else {
                view = convertView;
            }
            TextView tvContent = (TextView) view.findViewById(AppResourceIds.IdRes.tel_recommend_tv_content);
            // The spanned text is built once and cached on the post, so later binds skip the HTML
            // parse; links use the recommendation listener and the action bar colour.
            if (TextUtils.isEmpty(post.getFormattedContent())) {
                post.setFormattedContent(HtmlSpanHelper.setURLSpan(Html.fromHtml(post.getContent()), mTelRecommendTagListener, getContext().getResources().getColor(AppResourceIds.ColorRes.action_bar_bg), false));
            }
            // Without LinkMovementMethod the URL spans would be drawn but would not receive taps.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(post.getFormattedContent());
        }
        return view;
    }

    private View getAssessItemView(ProblemPost post, View convertView, ViewGroup parent) {
        View view = null;

        // A new empty view is inflated unless convertView already is one and the post's user type
        // is 119; in both cases the row shows nothing.
        if (convertView == null || convertView.getId() != AppResourceIds.IdRes.empty_view || post.getUserType() != 119) {
            view = getInflater().inflate(AppResourceIds.LayoutRes.empty_view, parent, false);
        } else {
            view = convertView;
        }
        return view;
    }

    private View getTopicView(ProblemPost post, View convertView, ViewGroup parent) {
        View view = null;
        TopicViewHolder viewHolder;
        // Reuses the holder stored as tag only when the recycled view carries the topic row id;
        // otherwise a new layout and holder are created and linked through setTag.
        if (convertView != null && convertView.getId() == AppResourceIds.IdRes.problem_item_doc_topic_post) {
            viewHolder = (TopicViewHolder) convertView.getTag();
            view = convertView;
        } else {
            viewHolder = new TopicViewHolder();
            view = getInflater().inflate(AppResourceIds.LayoutRes.problem_doc_topic_post_list_view, parent, false);
            viewHolder.mRIVPortrait = (RoundedImageView) view.findViewById(AppResourceIds.IdRes.problem_item_portrait);
            viewHolder.mTVTitle = (TextView) view.findViewById(AppResourceIds.IdRes.problem_item_tv_topic_title);
            viewHolder.digestView = (TextView) view.findViewById(AppResourceIds.IdRes.problem_item_tv_topic_digest);
            view.setTag(viewHolder);
        }
        viewHolder.mRIVPortrait.setDefaultResourceId(AppResourceIds.DrawableRes.doctor_pic);
        viewHolder.mRIVPortrait.setImageURL(mPortraitUrl, getContext().getApplicationContext());
        viewHolder.mRIVPortrait.setOnClickListener(new TopicPortraitClickListener(this));
        // The title is hidden (8 is GONE) when empty and shown again (0 is VISIBLE) otherwise, so
        // a recycled row never keeps an old title.
        if (TextUtils.isEmpty(post.mTitle)) {
            viewHolder.mTVTitle.setVisibility(8);
        } else {
            viewHolder.mTVTitle.setText(post.mTitle);
            viewHolder.mTVTitle.setVisibility(0);
        }
        viewHolder.digestView.setText(post.mTopicDigest);
        return view;
    }

    /**
     * Always inflates a fresh row, ignoring convertView, and shows the post content as plain text.
     */
    private View getBuyDrugsView(ProblemPost post, View convertView, ViewGroup parent) {

        View view = getInflater().inflate(AppResourceIds.LayoutRes.probelm_doc_ad_post_list_view, parent, false);

        TextView tvAd = (TextView) view.findViewById(AppResourceIds.IdRes.problem_item_ad_tv);
        tvAd.setText(post.getContent());
        return view;
    }

    private View getRewardView(ProblemPost post, View convertView, ViewGroup parent) {
        View view = getInflater().inflate(AppResourceIds.LayoutRes.problem_doc_post_reward_view, parent, false);
        TextView mRewardTV = (TextView) view.findViewById(AppResourceIds.IdRes.problem_reward_tv);
        // Post content is parsed as HTML so markup in the reward text is rendered.
        mRewardTV.setText(Html.fromHtml(post.getContent()));
        return view;
    }

    /**
     * Fields are filled through ViewBinding in the constructor, so the holder is ready right after
     * construction.
     */
    public static class ClinicAppointViewHolder {
        @ViewBinding(idStr="problem_item_portrait")
        public RoundedImageView mRIVPortrait;
        @ViewBinding(idStr="problem_item_wiv_clinic_appoint")
        public WebImageView mWebImageView;
        @ViewBinding(idStr="problem_item_tv_appoint_title")
        public TextView mTVTitle;
        @ViewBinding(idStr="problem_item_tv_appoint_tips")
        public TextView mTVTips;


        public ClinicAppointViewHolder(View root) {
            ((GeneralProcessor) ProcessorLookup.adaptProcessor(getClass())).bindViews(this, root);
        }
    }

    private View getClinicAppointView(ProblemPost post, View convertView, ViewGroup parent) {
        View view = null;
        ClinicAppointViewHolder viewHolder;
        // Recycled rows are reused only when their id matches the clinic layout root; a new row
        // builds its holder from the inflated view and stores it as the tag.
        if (convertView != null && convertView.getId() == AppResourceIds.IdRes.problem_item_doc_appoint_post) {
            viewHolder = (ClinicAppointViewHolder) convertView.getTag();
            view = convertView;
        } else {
            view = getInflater().inflate(AppResourceIds.LayoutRes.problem_doc_post_clinic_appoint_view, parent, false);
            viewHolder = new ClinicAppointViewHolder(view);
            view.setTag(viewHolder);
        }
        viewHolder.mRIVPortrait.setDefaultResourceId(AppResourceIds.DrawableRes.doctor_pic);
        // The URL is loaded only when present; otherwise the default resource set just before
        // stays visible, both for the portrait and for the media image below.
        if (!TextUtils.isEmpty(mPortraitUrl)) {
            viewHolder.mRIVPortrait.setImageURL(mPortraitUrl, getContext().getApplicationContext());
        }
        viewHolder.mWebImageView.setDefaultResourceId(AppResourceIds.DrawableRes.icon_problem_doc_post_clinic_appoint);
        if (!TextUtils.isEmpty(post.getMediaURI())) {
            viewHolder.mWebImageView.setImageURL(post.getMediaURI(), getContext().getApplicationContext());
        }

        // Title comes from the post's mTitle field, tips from its content.
        viewHolder.mTVTitle.setText(post.mTitle);
        viewHolder.mTVTips.setText(post.getContent());
        return view;
    }

    private View getSpecailServiceView(ProblemPost post, View convertView, ViewGroup parent) {
        View view = null;
        SpecailServiceViewHolder viewHolder;
        // Same reuse rule as the clinic row, keyed on the special-service layout's root id.
        if (convertView != null && convertView.getId() == AppResourceIds.IdRes.problem_item_doc_specail_service_post) {
            viewHolder = (SpecailServiceViewHolder) convertView.getTag();
            view = convertView;
        } else {
            view = getInflater().inflate(AppResourceIds.LayoutRes.problem_doc_post_specail_service_view, parent, false);
            viewHolder = new SpecailServiceViewHolder(view);
            view.setTag(viewHolder);
        }


        // The portrait falls back to doctor_pic and loads mPortraitUrl only when it is non-empty.
        viewHolder.mRIVPortrait.setDefaultResourceId(AppResourceIds.DrawableRes.doctor_pic);
        if (!TextUtils.isEmpty(mPortraitUrl)) {
            viewHolder.mRIVPortrait.setImageURL(mPortraitUrl, getContext().getApplicationContext());
        }

        viewHolder.mTVTitle.setText(post.mServiceTitle);
        viewHolder.mTVName.setText(post.mServiceName);
        return view;
    }

    private View getDoctorItemView(ProblemPost post, View convertView, ViewGroup parent) {
        DoctorViewHolder viewHolder;
        View view = null;
        // A recycled view is reused only if its id is the doctor row id and the post's user type
        // is 67; otherwise a new layout and holder are built, and the holder is stored as the tag
        // that setViewContent and setDoctorInfo read.
        if (convertView == null || convertView.getId() != AppResourceIds.IdRes.problem_item_doc_post || post.getUserType() != 67) {
            view = getInflater().inflate(AppResourceIds.LayoutRes.problem_doc_post_list_view, parent, false);
            viewHolder = new DoctorViewHolder();

            viewHolder.imageLayout = (FrameLayout) view.findViewById(AppResourceIds.IdRes.problem_item_layout_image);
            viewHolder.imageView = (WebImageView) view.findViewById(AppResourceIds.IdRes.problem_item_iv_image_content);
            viewHolder.bubbleLayout = (ProblemBubbleLayout) view.findViewById(AppResourceIds.IdRes.problem_item_layout_content);
            viewHolder.contentView = (TextView) view.findViewById(AppResourceIds.IdRes.problem_item_tv_content);
            viewHolder.secondView = (TextView) view.findViewById(AppResourceIds.IdRes.problem_item_tv_second);
            viewHolder.voiceIcon = (ImageView) view.findViewById(AppResourceIds.IdRes.problem_item_iv_voice);
            viewHolder.progressBar = (ProgressBar) view.findViewById(AppResourceIds.IdRes.problem_item_pb_loading);
            viewHolder.warningIcon = (ImageView) view.findViewById(AppResourceIds.IdRes.problem_item_iv_warning);
            viewHolder.iconBottom = (ImageView) view.findViewById(AppResourceIds.IdRes.problem_item_doc_icon_bottom);
            viewHolder.iconTop = (ImageView) view.findViewById(AppResourceIds.IdRes.problem_item_doc_icon_top);
            viewHolder.portrait = (RoundedImageView) view.findViewById(AppResourceIds.IdRes.problem_item_portrait);
            viewHolder.portraitArea = view.findViewById(AppResourceIds.IdRes.problem_item_portrait_area);
            viewHolder.contentLayout = (LinearLayout) view.findViewById(AppResourceIds.IdRes.problem_item_tv_content_layout);
            view.setTag(viewHolder);
        } else {
            view = convertView;
        }
        // setViewContent runs first because it resets the shared bubble views; setDoctorInfo then
        // fills the portrait area and setWelcome toggles the welcome card.
        setViewContent(view, post);
        setDoctorInfo(view, post);
        setWelcome(post, view);
        return view;
    }

    private void setWelcome(ProblemPost post, View mRootView) {
        View mWelcomeCard = mRootView.findViewById(AppResourceIds.IdRes.problem_doc_post_list_welcome);

        // Content type 311 shows the welcome card with a click listener; any other type hides it
        // and clears the listener, so a recycled row never keeps a card from an earlier post.
        if(post.getContentType() == 311){

            mWelcomeCard.setOnClickListener(new WelcomeCardClickListener(this));
            mWelcomeCard.setVisibility(View.VISIBLE);
        }else {
            mWelcomeCard.setVisibility(View.GONE);
            mWelcomeCard.setOnClickListener(null);
        }

    }

    /**
     * ctx must be a FragmentActivity because it is cast and handed to EhrManager as its activity;
     * the profile fetch reports to an EhrProfilesCallback that holds both this adapter and ctx.
     */
    final void gotoEHR(Context ctx){

        EventLogger.getInstance(ctx).addEvent("私人医生试用图文问题页—健康档案页");

        EhrProfilesCallback setCallback = new EhrProfilesCallback(this, ctx);
        EhrManager manager = EhrManager.createInstance(new OperationScheduler(ctx));
        manager.setActivity((FragmentActivity) ctx);
        manager.fetchEHRProfiles(setCallback);
    }

    private View getUserItemView(ProblemPost post, View convertView, ViewGroup parent) {
        UserViewHolder viewHolder;
        View view = null;
        // Same reuse rule as the doctor row, keyed on the user row id and user type 49; the new
        // holder also picks up the reask-time view.
        if (convertView == null || convertView.getId() != AppResourceIds.IdRes.problem_item_user_post || post.getUserType() != 49) {
            view = getInflater().inflate(AppResourceIds.LayoutRes.problem_user_post_list_view, parent, false);
            viewHolder = new UserViewHolder();

            viewHolder.imageLayout = (FrameLayout) view.findViewById(AppResourceIds.IdRes.problem_item_layout_image);
            viewHolder.imageView = (WebImageView) view.findViewById(AppResourceIds.IdRes.problem_item_iv_image_content);
            viewHolder.bubbleLayout = (ProblemBubbleLayout) view.findViewById(AppResourceIds.IdRes.problem_item_layout_content);
            viewHolder.contentView = (TextView) view.findViewById(AppResourceIds.IdRes.problem_item_tv_content);
            viewHolder.secondView = (TextView) view.findViewById(AppResourceIds.IdRes.problem_item_tv_second);
            viewHolder.voiceIcon = (ImageView) view.findViewById(AppResourceIds.IdRes.problem_item_iv_voice);
            viewHolder.progressBar = (ProgressBar) view.findViewById(AppResourceIds.IdRes.problem_item_pb_loading);
            viewHolder.warningIcon = (ImageView) view.findViewById(AppResourceIds.IdRes.problem_item_iv_warning);
            viewHolder.reaskTimeView = (TextView) view.findViewById(AppResourceIds.IdRes.problem_user_item_tv_reask_time);
            view.setTag(viewHolder);
        } else {
            view = convertView;
        }
        setViewContent(view, post);
        return view;
    }

    /**
     * Returns an empty placeholder while there is no summary, otherwise a freshly inflated card:
     * header from updateContentSummaryView, then one item view per entry, chosen by the summary's
     * type class.
     */
    private View getSummaryView() {
        View summaryView = mSummaryViewPlaceHolder;
        // The placeholder is kept in mSummaryViewPlaceHolder so getView can tell it apart from a
        // real card and rebuild later.
        if (mSummary == null) {
            mSummaryViewPlaceHolder = getInflater().inflate(AppResourceIds.LayoutRes.empty_view, null, false);
            summaryView = mSummaryViewPlaceHolder;
        } else {
            // Inflated without a parent because the view is cached and returned by getView rather
            // than recycled by the list.
            summaryView = getInflater().inflate(AppResourceIds.LayoutRes.view_problem_summary, null, false);
            final ViewGroup root = (ViewGroup) summaryView.findViewById(AppResourceIds.IdRes.problemsummary_layout_content);
            JSONableObject[] summaryContent = mSummary.getResult();
            updateContentSummaryView(summaryView);
            // The content area is made visible only when there is at least one entry; with a null
            // or empty result only the header is filled.
            if (summaryContent != null && summaryContent.length > 0) {
                root.setVisibility(View.VISIBLE);
                // The type class picks the builder; an unrecognised class adds no items.
                if (mSummary.getTypeClass() == ProblemDetail.DiseaseSummary.class) {
                    ProblemDetail.DiseaseSummary[] summaries = (ProblemDetail.DiseaseSummary[]) summaryContent.clone();
                    setDiseaseSummaryView(summaries, root);
                } else if (mSummary.getTypeClass() == ProblemDetail.NormalSummary.class) {
                    ProblemDetail.NormalSummary[] summaries = (ProblemDetail.NormalSummary[]) summaryContent;
                    setNormalSummaryView(summaries, root);
                } else if (mSummary.getTypeClass() == ProblemDetail.OtherSummary.class) {
                    ProblemDetail.OtherSummary[] summaries = (ProblemDetail.OtherSummary[]) summaryContent;
                    setOtherSummaryView(summaries, root);
                } else if (mSummary.getTypeClass() == ProblemDetail.CheckupSummary.class) {
                    ProblemDetail.CheckupSummary[] summaries = (ProblemDetail.CheckupSummary[]) summaryContent;
                    setCheckupSummaryView(summaries, root);
                }
            }
        }
        return summaryView;
    }

    /**
     * Always sets the description text; the portrait, badges and portrait click listener are set
     * only when a doctor name is known.
     */
    private void updateContentSummaryView(View summaryView) {
        ImageView iv1 = (ImageView) summaryView.findViewById(AppResourceIds.IdRes.problemsummary_icon_bottom);
        ImageView iv2 = (ImageView) summaryView.findViewById(AppResourceIds.IdRes.problemsummary_icon_top);
        RoundedImageView riv = (RoundedImageView) summaryView.findViewById(AppResourceIds.IdRes.problemsummary_iv_portrait);
        View mPortraitArea = (View) summaryView.findViewById(AppResourceIds.IdRes.problemsummary_portrait_area);
        TextView tvSummary = (TextView) summaryView.findViewById(AppResourceIds.IdRes.problemsummary_tv_title);
        tvSummary.setText(mSummary.getDesc());
        if (!TextUtils.isEmpty(mDoctorName)) {
            mPortraitArea.setVisibility(View.VISIBLE);
            // With both flags, quick goes in the bottom icon and good in the top; with one flag
            // that badge takes the bottom icon and the top is cleared and INVISIBLE so the layout
            // keeps its space.
            if (mIsGood && mIsQuick) {
                iv2.setVisibility(View.VISIBLE);
                iv1.setVisibility(View.VISIBLE);
                iv1.setImageResource(AppResourceIds.DrawableRes.is_quick);
                iv2.setImageResource(AppResourceIds.DrawableRes.is_good);
            } else if (mIsQuick) {
                iv1.setVisibility(View.VISIBLE);
                iv1.setImageResource(AppResourceIds.DrawableRes.is_quick);
                iv2.setVisibility(View.INVISIBLE);
                iv2.setImageDrawable(null);
            } else if (mIsGood) {
                iv1.setImageResource(AppResourceIds.DrawableRes.is_good);
                iv1.setVisibility(View.VISIBLE);
                iv2.setImageDrawable(null);
                iv2.setVisibility(View.INVISIBLE);
            } else {
                iv1.setImageDrawable(null);
                iv1.setVisibility(View.INVISIBLE);
                iv2.setImageDrawable(null);
                iv2.setVisibility(View.INVISIBLE);
            }
            riv.setImageURL(mPortraitUrl, getContext().getApplicationContext());
            mPortraitArea.setOnClickListener(new SummaryPortraitClickListener(this));
        }
    }

    /**
     * Adds one tappable item per checkup summary to root, in array order.
     */
    private void setCheckupSummaryView(ProblemDetail.CheckupSummary[] summaries, ViewGroup root) {
        for (int i = 0; i < summaries.length; i++) {
            View summaryItemView = LayoutInflater.from(getContext()).inflate(AppResourceIds.LayoutRes.cell_problem_summary, null);
            TextView summaryTitle = (TextView) summaryItemView.findViewById(AppResourceIds.IdRes.problemsummary_textview_content);
            // Example: name "A" and info "B" show as two lines, "A" then "B".
            String content = summaries[i].getName() + "\n" + summaries[i].getInfo();
            summaryTitle.setText(content);

            // The listener receives only the adapter, so each item's summary travels in its view
            // tag.
            summaryItemView.setTag(summaries[i]);
            summaryItemView.setOnClickListener(new CheckupSummaryClickListener(this));
            root.addView(summaryItemView);
        }
    }

    /**
     * Only entries whose own type class is PediaSummary are expanded, through setPediaSummary on
     * their nested result; other entries add nothing.
     */
    private void setOtherSummaryView(ProblemDetail.OtherSummary[] summaries, ViewGroup root) {
        for (int i = 0; i < summaries.length; i++) {
            if (summaries[i].getTypeClass() == ProblemDetail.PediaSummary.class) {
                setPediaSummary(summaries[i].getResult(), root);
            }
        }
    }

    /**
     * Disease summaries go through the same item builder as pedia summaries, which keeps only
     * PediaSummary entries.
     */
    private void setDiseaseSummaryView(ProblemDetail.DiseaseSummary[] summaries, ViewGroup root) {
        setPediaSummary(summaries, root);
    }

    /**
     * One item per entry showing its description; the summary object is stored as the tag for the
     * click listener.
     */
    private void setNormalSummaryView(ProblemDetail.NormalSummary[] summaries, ViewGroup root) {
        for (int i = 0; i < summaries.length; i++) {
            final View summaryItemView = LayoutInflater.from(getContext()).inflate(AppResourceIds.LayoutRes.cell_problem_summary, null);
            final TextView summaryTitle = (TextView) summaryItemView.findViewById(AppResourceIds.IdRes.problemsummary_textview_content);
            NormalSummaryClickListener clickListener = new NormalSummaryClickListener(this);
            summaryTitle.setText(summaries[i].getDesc());
            summaryItemView.setTag(summaries[i]);
            summaryItemView.setOnClickListener(clickListener);
            root.addView(summaryItemView);
        }
    }

    /**
     * Skips entries that are not PediaSummary; each match adds an item titled with getTitle and
     * tagged with the entry itself.
     */
    private void setPediaSummary(JSONableObject[] result, ViewGroup root) {
        for (int i = 0; i < result.length; ++i) {
            if (result[i] instanceof ProblemDetail.PediaSummary) {
                final View summaryItemView = LayoutInflater.from(getContext()).inflate(AppResourceIds.LayoutRes.cell_problem_summary, null);
                final TextView summaryTitle = (TextView) summaryItemView.findViewById(AppResourceIds.IdRes.problemsummary_textview_content);
                PediaSummaryClickListener clickListener = new PediaSummaryClickListener(this);
                summaryTitle.setText(((ProblemDetail.PediaSummary) result[i]).getTitle());
                summaryItemView.setTag(result[i]);
                summaryItemView.setOnClickListener(clickListener);
                root.addView(summaryItemView);
            }
        }
    }

    /**
     * Both doctor and user rows pass through here, so the tag must be a PostViewHolder.
     */
    private void setViewContent(View root, ProblemPost post) {
        PostViewHolder viewHolder = (PostViewHolder) root.getTag();
        // Image and bubble are hidden and the bubble length is zeroed first, because a recycled
        // row may still show the previous post's content.
        viewHolder.imageLayout.setVisibility(View.GONE);
        viewHolder.bubbleLayout.setVisibility(View.GONE);
        viewHolder.bubbleLayout.setBubbleLen(0);
        int type = post.getContentType();
        // Content types 49 and 311 render text, 67 an image and 119 audio; any other type leaves
        // both hidden. The flag is true when the sender's user type is 49.
        if (type == 49 || type == 311) {
            updateContentView(viewHolder, post, post.getUserType() == 49);
        } else if (type == 67) {
            updateImageView(viewHolder, post, post.getUserType() == 49);
        } else if (type == 119) {
            updateAudioView(viewHolder, post, post.getUserType() == 49);
        }
        updateStatus(viewHolder, post);
    }

    /**
     * Both indicators are hidden first; status 49 shows the progress bar, 119 shows the warning
     * icon with the post as tag and a click listener, and any other status shows neither.
     */
    private void updateStatus(PostViewHolder viewHolder, ProblemPost post) {
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.warningIcon.setVisibility(View.GONE);
        switch (post.getStatus()) {
            case 49:
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                return;
            case 119:
                viewHolder.warningIcon.setVisibility(View.VISIBLE);
                viewHolder.warningIcon.setTag(post);
                viewHolder.warningIcon.setOnClickListener(new WarningIconClickListener(this, post));
                return;
            default:
                return;
        }
    }

    /**
     * Returns -1 when the local audio file for the post's media URI does not exist, otherwise the
     * length reported by ProblemAudioHelper.
     */
    private int getAudioSeconds(ProblemPost post) {
        int audioSeconds = -1;
        String localPath = ProblemAudioHelper.getAudioFileName(post.getMediaURI());
        File file = new File(localPath);
        if (!file.exists()) {
            return audioSeconds;
        }
        audioSeconds = ProblemAudioHelper.getAudioSeconds(localPath);
        // The media player used to read the length is released straight away.
        ProblemAudioHelper.releaseMediaPlayer();
        // A negative length is taken as an unreadable file, which is deleted.
        if (audioSeconds < 0) {
            file.delete();
        }
        return audioSeconds;
    }

    /**
     * Shows the text bubble and hides the voice icon and seconds label left from an audio post.
     */
    private void updateContentView(PostViewHolder viewHolder, ProblemPost post, boolean isFromUser) {
        viewHolder.bubbleLayout.setVisibility(View.VISIBLE);
        viewHolder.contentView.setVisibility(View.VISIBLE);
        viewHolder.voiceIcon.setVisibility(View.GONE);
        viewHolder.secondView.setVisibility(View.GONE);
        // Newlines are turned into <br/> before the HTML parse, which would otherwise drop them;
        // the result is cached on the post for later binds.
        if (TextUtils.isEmpty(post.getFormattedContent())) {
            post.setFormattedContent(HtmlSpanHelper.setURLSpan(Html.fromHtml(post.getContent().replaceAll("\n", "<br/>")), mTagClickListener));
        }
        ViewGroup.LayoutParams params = viewHolder.bubbleLayout.getLayoutParams();
        // -2 is WRAP_CONTENT, so the text view sizes itself to the message.
        params.width = -2;
        params.height = -2;
        viewHolder.contentView.setLayoutParams(params);
        viewHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder.contentView.setText(post.getFormattedContent());
    }

    private void updateImageView(PostViewHolder viewHolder, ProblemPost post, boolean isFromUser) {
        viewHolder.imageLayout.setVisibility(View.VISIBLE);
        if (viewHolder.imageView != null) {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Status 65 loads a remote thumbnail: the media URI is turned into an image URL by
            // NetworkConfig, then into a thumbnail URL by ImageUrlHelper.
            if (post.getStatus() == 65) {
                String url;
                viewHolder.imageView.setDefaultResourceId(AppResourceIds.DrawableRes.default_thumb);
                url = NetworkConfig.getMediaImageUrl(post.getMediaURI());
                url = ImageUrlHelper.getInstance().getCommonThumbnailUrl(getContext(), url);
                viewHolder.imageView.setImageURL(url, getContext().getApplicationContext());
            } else {
                // For any other status the thumbnail is built from the media URI by
                // ImageUtils.getThumb with the sizes 300 and 400.
                viewHolder.imageView.setImageBitmap(ImageUtils.getThumb(post.getMediaURI(), 300, 400));
            }
        }
    }

    private void updateAudioView(PostViewHolder viewHolder, ProblemPost post, boolean isFromUser) {
        viewHolder.bubbleLayout.setVisibility(View.VISIBLE);
        viewHolder.contentView.setVisibility(View.GONE);
        viewHolder.voiceIcon.setVisibility(View.VISIBLE);
        // The static icon is shown unless the post is playing and has a positive length; the
        // animated icon is cast to AnimationDrawable and started, so those drawables must be
        // animation lists.
        if (!post.isAudioPlaying() || post.getAudioSeconds() <= 0) {
            viewHolder.bubbleLayout.setPressed(false);
            viewHolder.voiceIcon.setImageResource(isFromUser ? AppResourceIds.DrawableRes.voice_right_3 : AppResourceIds.DrawableRes.voice_left_3);
        } else {
            viewHolder.bubbleLayout.setPressed(true);
            viewHolder.voiceIcon.setImageResource(isFromUser ? AppResourceIds.DrawableRes.voice_anim_right : AppResourceIds.DrawableRes.voice_anim_left);
            ((AnimationDrawable) viewHolder.voiceIcon.getDrawable()).start();
        }
        // Status 49 with a readable local file of positive length is promoted to 65 with its
        // length stored, so the seconds label below shows on this same bind.
        if (post.getStatus() == 49) {
            int audioSeconds = getAudioSeconds(post);
            if (audioSeconds > 0) {
                post.setAudioSeconds(audioSeconds);
                post.setStatus(65);
            }
        }
        if (post.getStatus() == 65) {
            int secondCount = post.getAudioSeconds();
            viewHolder.secondView.setVisibility(View.VISIBLE);
            // Example: 12 seconds shows as 12 followed by two single quotes.
            viewHolder.secondView.setText(secondCount + "''");

            try {
                // The bubble grows with the clip: 12 seconds gives 12 * 2 + 80 = 104 dp, converted
                // to pixels.
                viewHolder.bubbleLayout.setBubbleLen(DensityUtil.dip2px(getContext(), (secondCount * 2) + 80));
                ViewGroup.LayoutParams params = viewHolder.bubbleLayout.getLayoutParams();
                // -1 is MATCH_PARENT, so the content view takes the full width.
                params.width = -1;
                viewHolder.contentView.setLayoutParams(params);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the doctor-only portrait area; it assumes the tag is a DoctorViewHolder, which
     * getDoctorItemView guarantees.
     */
    private void setDoctorInfo(View root, ProblemPost post) {
        DoctorViewHolder viewHolder = (DoctorViewHolder) root.getTag();
        WebImageView riv = viewHolder.portrait;
        View mPortraitArea = viewHolder.portraitArea;
        ImageView iv1 = viewHolder.iconTop;
        ImageView iv2 = viewHolder.iconBottom;
        // System posts always show the flowers icon in the portrait area, whatever the doctor
        // name, and the portrait area gets no click listener.
        if (post.isSystemPost()) {
            viewHolder.portraitArea.setVisibility(View.VISIBLE);
            riv.setImageResource(AppResourceIds.DrawableRes.icon_flowers);
            riv.setImageURL("", getContext().getApplicationContext());
            mPortraitArea.setOnClickListener(null);
        } else if (TextUtils.isEmpty(mDoctorName) || post.isSystemPost()) {
            viewHolder.portraitArea.setVisibility(View.GONE);
        } else {
            viewHolder.portraitArea.setVisibility(View.VISIBLE);
            // Same badge rule as the summary header: both flags put quick in the bottom icon and
            // good in the top, and a single flag uses the bottom icon while the top is cleared and
            // INVISIBLE.
            if (mIsGood && mIsQuick) {
                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.VISIBLE);
                iv2.setImageResource(AppResourceIds.DrawableRes.is_quick);
                iv1.setImageResource(AppResourceIds.DrawableRes.is_good);
            } else if (mIsQuick) {
                iv2.setVisibility(View.VISIBLE);
                iv2.setImageResource(AppResourceIds.DrawableRes.is_quick);
                iv1.setVisibility(View.INVISIBLE);
                iv1.setImageDrawable(null);
            } else if (mIsGood) {
                iv2.setImageResource(AppResourceIds.DrawableRes.is_good);
                iv2.setVisibility(View.VISIBLE);
                iv1.setImageDrawable(null);
                iv1.setVisibility(View.INVISIBLE);
            } else {
                iv2.setImageDrawable(null);
                iv2.setVisibility(View.INVISIBLE);
                iv1.setImageDrawable(null);
                iv1.setVisibility(View.INVISIBLE);
            }
            riv.setDefaultResourceId(AppResourceIds.DrawableRes.doctor_pic);
            riv.setImageURL(mPortraitUrl, getContext().getApplicationContext());
            mPortraitArea.setOnClickListener(new DoctorPortraitClickListener(this));
        }
    }

    @Override
    protected final View getTitleView(String title, View convertView, ViewGroup parent) {
        View titleView = null;
        // A null or empty title yields no title view at all.
        if (title == null || title.length() == 0) {
            return titleView;
        }
        TextView titleTv;
        // Any recycled convertView is assumed to be a title view and its group_title text is
        // overwritten.
        if (convertView != null) {
            titleView = convertView;
            titleTv = (TextView) convertView.findViewById(AppResourceIds.IdRes.group_title);
        } else {
            titleView = getInflater().inflate(AppResourceIds.LayoutRes.problem_detail_post_group_title, parent, false);
            titleTv = (TextView) titleView.findViewById(AppResourceIds.IdRes.group_title);
        }
        titleTv.setText(title);
        return titleView;
    }

    /**
     * Delivered on the main thread by the bus; redrawing every row updates the voice icons and
     * second counts of all audio posts.
     */
    public final void onEventMainThread(ProblemAudioHelper.AudioEvent event) {
        notifyDataSetChanged();
    }

    public static final class PostWrapper {
        public ProblemPost post;

        public PostWrapper(ProblemPost post) {
            this.post = post;
        }
    }
}
