/*
 * Shows one doctor topic with its reply list. Each page request to
 * /api/v5/doctor_topic/<id>/comments returns both the topic and a page of replies; the success
 * callback rebuilds the list header from the topic and passes only the replies on to the base list
 * fragment. The header is inflated in getListAdapter and kept in mHeaderView. It holds the topic
 * body (plain text with an optional image, or HTML in a WebView whose links and images are routed
 * back into this class), the doctor block, the follow button and the support counter. Doctor id,
 * name and graph state saved while filling the header are later read by click handlers and
 * processUrl. Support and follow changes go through their own network operations and update the
 * header in place.
 */
package me.garsavio.askdoc.DoctorService.Topic;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.ThankDoctor.ThankDoctorActivity;
import me.garsavio.askdoc.DoctorService.Topic.Data.TopicRepliesDetail;
import me.garsavio.askdoc.DoctorService.Topic.Data.TopicReply;
import me.garsavio.askdoc.DoctorService.Topic.Data.TopicShareLoader;
import me.garsavio.askdoc.DoctorService.Topic.ViewHolder.TopicRepliesViewHolder;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.emoji.TopicUtils;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.base.image.WebImageView;
import me.garsavio.base.jsInject.ShareBitmapHelper;
import me.garsavio.base.sns.GarsavioShareDialog;
import me.garsavio.base.sns.ShareHelper;
import me.garsavio.base.utils.WebUtils;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.docservice.model.doctor.follow.DoctorFollowOperation;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.imageviewer.ImageViewPagerActivity;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.TopicDetail;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.dialog.CYAlertDialogFragment;
import me.garsavio.widget.widget.HTML5WebView2;

public class TopicRepliesFragment extends RemoteDataList2Fragment {

    /**
     * Support state of the topic, parsed from JSON keys supported and support_num. Each page load
     * overwrites its fields, and each support response replaces it, so the header counter and the
     * support tap logic read one shared object.
     */
    public static class SupportData extends JSONableObject {
        @JSONDict(key = "supported")
        public boolean mIsSupported = false;
        @JSONDict(key = "support_num")
        private int mSupportNum = 0;
    }

    /**
     * Filled from the topic_id extra by the processor class. It is used in the comments path, the
     * support request, the share loader and the thank-doctor extras.
     */
    @IntentArgs(key = "topic_id")
    protected String mTopicId;

    /**
     * Optional. It is notified when a page arrives and whenever support state is redrawn, and it
     * is handed to the adapter only at the moment getListAdapter builds it.
     */
    private TopicRepliesEventListener mTopicRepliesEventListener;

    /**
     * Starts unsupported with a zero count until the first page load fills it in.
     */
    private SupportData mSupportDetail = new SupportData();
    /**
     * Set by getListAdapter. setTopicDetail, updateSupportDetail and setFollowStatus use it
     * without a null check, so they depend on the adapter having been built first.
     */
    private View mHeaderView;
    /**
     * Created in onViewCreated and used only for follow requests; support requests go through the
     * base class's getScheduler() instead.
     */
    private OperationScheduler mScheduler;

    /**
     * Doctor fields cached by refreshDocDetailHeader. Click handlers read them at click time, so
     * they follow the most recently loaded page.
     */
    private String mDoctorId;
    private String mDoctorName;
    /**
     * True only when the doctor's price is above zero. It stays false until the header is first
     * filled, so buy_graph links are refused before then.
     */
    private boolean mGraphOpen;

    private TopicRepliesActivity.RefreshDoctorCallback mRefreshDoctorCallBack;

    public void setTopicRepliesEventListener(TopicRepliesEventListener topicRepliesEventListener){
        this.mTopicRepliesEventListener = topicRepliesEventListener;
    }

    public void setRefreshDoctorCallBack(TopicRepliesActivity.RefreshDoctorCallback callBack) {
        mRefreshDoctorCallBack = callBack;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only a TopicRepliesActivity host gets to set up its UI on this view; other hosts skip
        // that step.
        if (getActivity() != null && getActivity() instanceof TopicRepliesActivity) {
            TopicRepliesActivity activity = (TopicRepliesActivity) getActivity();
            activity.setupUI(view);
        }

        // Must exist before any follow tap, since toggleDoctorFollowStatus sends through it.
        mScheduler = new OperationScheduler(getAppContext());
        getListView().setDivider(getResources().getDrawable(R.color.A8));
        // Half a dip is converted to pixels, so the divider stays a hairline on any screen
        // density.
        getListView().setDividerHeight(DeviceInfo.dip2px(getContext(), 0.5f));
    }

    /**
     * Fills the header from a loaded page: title, date, body, share button, description link, then
     * the doctor block via refreshDocDetailHeader. It runs for every page fetched, so the header,
     * including any WebView content, is rebuilt each time.
     */
    public void setTopicDetail(final TopicRepliesDetail topicRepliesDetail) {
        final TopicDetail topic = topicRepliesDetail.topic;

        TextView titleView = (TextView) mHeaderView.findViewById(R.id.topic_tv_title);
        // An empty title hides the view rather than leaving a blank line.
        if (!TextUtils.isEmpty(topic.mTitle)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(topic.mTitle);
        } else {
            titleView.setVisibility(View.GONE);
        }

        ((TextView) mHeaderView.findViewById(R.id.topic_tv_time_and_name)).setText(topic.getCreatedDate());

        TextView contentView = (TextView) mHeaderView.findViewById(R.id.topic_textview_content);
        WebImageView imageView = (WebImageView) mHeaderView.findViewById(R.id.topic_imageview);
        HTML5WebView2 webView = (HTML5WebView2) mHeaderView.findViewById(R.id.topic_webview);
        // Content type 2 renders mHtmlContent in the WebView and hides the text and image views.
        // Any other type shows the plain content plus at most one image.
        if (topic.mContentType == 2) {
            contentView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            WebUtils.initWebviewSetting(webView.getSettings());
            // Exposes this fragment to page scripts under the name jsInterface, which makes the
            // @JavascriptInterface method onImageClick callable from the HTML.
            webView.addJavascriptInterface(this, "jsInterface");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // Text zoom is a percentage, so on versions before KitKat the WebView draws text
                // at 35 percent of normal size.
                webView.getSettings().setTextZoom(35);
            }

            webView.setWebViewClient(new WebViewClient() {
                // Image click handlers can only be attached after the page's img elements exist,
                // hence waiting for the page to finish.
                public void onPageFinished(WebView view, String url) {
                    setImagesClickListener(view);
                }

                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    // processUrl returns true on every path, so the WebView itself never follows a
                    // tapped link.
                    return processUrl(webView, url);
                }
            });

            String htmlContent = WebUtils.getHtmlTemplateContent(GarsavioApp.getAppContext(), topic.mHtmlContent, WebUtils.WEB_TEMPLETE_TOPIC_FONT_SIZE);
            // With a null base URL, relative references in the template resolve against
            // about:blank.
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
        } else {
            webView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(topic.getContent());
            if (TextUtils.isEmpty(topic.getImageUrl())) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageURL(topic.getImageUrl(), getAppContext());
                imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // The image viewer gets a one-element list holding the single topic image.
                        ArrayList imageUrls = new ArrayList();
                        imageUrls.add(topic.getImageUrl());
                        NV.o(TopicRepliesFragment.this.getActivity(), ImageViewPagerActivity.class, "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_URLS", imageUrls);
                    }
                });
            }
        }

        // Sharing first renders a bitmap from the doctor avatar, the topic digest and the doctor
        // name. Only a non-null bitmap opens the share dialog, and errors are dropped silently.
        getGarsavioActionBar().setNaviImgBtnWithoutBackground(R.drawable.share_icon, new View.OnClickListener() {
            public void onClick(View v) {
                ShareBitmapHelper bitmapHelper = new ShareBitmapHelper(getActivity());
                bitmapHelper.setListener(new ShareBitmapHelper.ShareBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if(bitmap == null){
                            return;
                        }
                        shareTopic(topicRepliesDetail,bitmap);
                    }

                    @Override
                    public void onError(Error error) {
                    }
                });
                bitmapHelper.getTopicBitmap(topic.getClinicDoctor().mAvatar,topic.digest,topic.getClinicDoctor().mDoctorName);
            }
        });

        // Lets the host refresh its own doctor display from the same topic data.
        if(mRefreshDoctorCallBack != null){
            mRefreshDoctorCallBack.refreshDoctor(topic.getClinicDoctor());
        }

        TextView descriptionView = (TextView) mHeaderView.findViewById(R.id.description);
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.topic_description));
        sb.append(" ");

        // start and end bracket only the appended description string, so just that tail is
        // clickable. For example, a 4-character prefix plus the space gives start 5.
        int start = sb.length();
        sb.append(getString(R.string.description));
        int end = sb.length();

        SpannableString ss = new SpannableString(sb.toString());

        ss.setSpan(new ClickableSpan() {
            public void onClick(View v) {
                new CYAlertDialogFragment().setMessage(TopicRepliesFragment.this.getString(R.string.topic_full_description)).setButtons(TopicRepliesFragment.this.getString(R.string.general_i_know)).show(TopicRepliesFragment.this.getChildFragmentManager(), "description");
            }

            public void updateDrawState(TextPaint paint) {
                // Styles the clickable part with color A1 and no underline instead of the default
                // link look.
                paint.setColor(TopicRepliesFragment.this.getResources().getColor(R.color.A1));
                paint.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        descriptionView.setText(ss);
        // Without LinkMovementMethod the ClickableSpan never receives taps; the transparent
        // highlight hides the tap background.
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        descriptionView.setHighlightColor(Color.TRANSPARENT);
        refreshDocDetailHeader(topicRepliesDetail);
    }

    /**
     * 分享
     *
     * @param topicRepliesDetail
     */
    private void shareTopic(TopicRepliesDetail topicRepliesDetail,Bitmap bitmap) {
        // Builds one payload shared by every share target. The name is "title - doctor name", the
        // title is the start of the content, the thumb is the doctor avatar, and the link is the
        // online host plus /inapp/topic_detail/<id>/.
        final TopicDetail topicDetail = topicRepliesDetail.topic;
        GarsavioShareDialog dialog = new GarsavioShareDialog();
        dialog.setSourcePage(ShareHelper.SharePage.doc_topic);

        String name = String.format("%s - %s", topicDetail.mTitle, topicDetail.getClinicDoctor().mDoctorName);
        String title = topicDetail.getContent();
        // Keeps at most 20 characters: a 35-character body gives its first 20, while a
        // 12-character body is kept whole.
        title = title.substring(0, topicDetail.getContent().length() <= 20?topicDetail.getContent().length():20);
        String thumb = topicDetail.getClinicDoctor().mAvatar;
        StringBuilder url = new StringBuilder(NetworkConfig.getInstance().onlineHost());
        url.append(String.format("/inapp/topic_detail/%s/", topicDetail.getTopicId()));

        me.garsavio.share.callback.ShareCallback callback = new me.garsavio.share.callback.ShareCallback() {
            @Override
            public void onShareReturn() {
                // A completed share starts a TopicShareLoader for this topic; failures are
                // ignored.
                new TopicShareLoader(mTopicId).loadData();
            }

            @Override
            public void onShareFailed(String errMsg) {
            }
        };

        dialog.addQZoneShare(name, title, thumb, url.toString(), callback);
        dialog.addWeixinFriendsShare(name, title, thumb, url.toString(), callback);
        dialog.addQQFriendsShare(name, title, thumb, url.toString(), callback);
        // The mini program target takes no title, its path and app id from the page's
        // miniShareInfo, and the rendered bitmap.
        dialog.addMiniPragram(name,null,url.toString(),topicRepliesDetail.miniShareInfo.mPath,topicRepliesDetail.miniShareInfo.mAppId,callback,bitmap);
        dialog.addWeiboShare(name, thumb, url.toString(), callback);
        // Each platform tap is reported through shareCountly.
        dialog.setShareClickListener(new GarsavioShareDialog.ShareClickListener() {
            @Override
            public void onClick(int platform) {
                shareCountly(platform);
            }
        });

        this.showDialog(dialog, "share_dialog");
    }

    /**
     * Sends an AppClick event tagged with source app and from_type 话题. Platform codes 1 to 6 map
     * to weibo, weixin_friend, weixin_timeline, sms, QQ and QZone; any other code still sends the
     * event, just without click_position.
     */
    private void shareCountly(int platform) {
        Map<String, String> value = new HashMap<>();
        value.put("platform_source", "app");
        value.put("from_type", "话题");
        switch (platform) {
            case 4:
                value.put("click_position", "sms");
                break;
            case 2:
                value.put("click_position", "weixin_friend");
                break;
            case 3:
                value.put("click_position", "weixin_timeline");
                break;
            case 1:
                value.put("click_position", "weibo");
                break;
            case 5:
                value.put("click_position", "QQ");
                break;
            case 6:
                value.put("click_position", "QZone");
                break;
        }

        EventTracker.getInstance(this.getActivity()).
                addEvent("AppClick", value);
    }

    /**
     * 根据链接跳转到相应页面
     *
     * @param webView
     * @param url
     * @return
     */
    private boolean processUrl(WebView webView, String url) {
        // Checks the URL by substring search against three paths in order: thank_doctor,
        // buy_graph, then graph. A match whose doctor_id query parameter is empty falls through to
        // the later checks and finally to the generic web page.
        String url_thank_doc = "/webapp/thank_doctor";
        boolean isThankDoctorUrl = Pattern.compile(url_thank_doc).matcher(url).find();
        if (isThankDoctorUrl) {
            Uri thank_doc_uri = Uri.parse(url);
            String id = thank_doc_uri.getQueryParameter("doctor_id");
            if (!TextUtils.isEmpty(id)) {
                NV.o(this,
                        "me.garsavio.GarsavioIntent.ACTION_THANK_DOCTOR",
                        "f4",
                        id,
                        "thank_doc_is_pay",
                        Boolean.valueOf(true));
                return true;
            }
        }


        String url_doctor_buy_graph = "/webapp/doctor/buy_graph";
        boolean isBuyGraphUrl = Pattern.compile(url_doctor_buy_graph).matcher(url).find();
        if (isBuyGraphUrl) {//跳转到图文咨询
            // When the doctor's graph service is not open, a buy_graph link only shows a toast and
            // returns, even when it carries no doctor_id.
            if (!this.mGraphOpen) {//图文未开通
                showToast(R.string.doctor_home_text_unsupported);
                return true;
            }

            Uri thank_doc_uri = Uri.parse(url);
            String doctorId = thank_doc_uri.getQueryParameter("doctor_id");
            if (!TextUtils.isEmpty(doctorId)) {
                // Passes the cached mDoctorName along with the id taken from the URL.
                NV.o(this,
                        "me.garsavio.GarsavioIntent.ACTION_DOCTOR_BUY_SERVICE",
                        "f4", doctorId,
                        "arg_service_type", "graph",
                        "f5", this.mDoctorName);
                return true;
            }
        }

        String url_doctor_graph = "/webapp/doctor/graph";
        boolean isDoctorGraphUrl = Pattern.compile(url_doctor_graph).matcher(url).find();
        if (isDoctorGraphUrl) {//跳转到医生首页
            Uri thank_doc_uri = Uri.parse(url);
            String id = thank_doc_uri.getQueryParameter("doctor_id");
            if (!TextUtils.isEmpty(id)) {
                NV.o(this,
                        "me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME",
                        "arg_service_type", "graph",
                        "f4", id,
                        "z4", true);
                return true;
            }
        }

        //跳转到web页面
        NV.o(getContext(), CommonWebViewActivity40.class,
                "z5", url,
                "ARG_AUTO_SET_TITLE", Boolean.valueOf(true));
        // Any URL not handled above, including a matched one without doctor_id, is handed to
        // CommonWebViewActivity40 with auto title enabled, while the WebView stays on the topic.
        return true;
    }

    /**
     * webView加载完成后调用，设置所有的<img>标签onclick事件
     *
     * @param webView
     */
    private void setImagesClickListener(WebView webView) {
        // The script walks every img element and sets its onclick to call a page-level
        // onImageClick with the element itself.
        String jsImageClick = "(function() {   var images = document.getElementsByTagName('img');   for (var i = 0; i < images.length; i++) {       images[i].setAttribute('onclick', 'onImageClick(this)');   }})();";

        onJavascript(webView, jsImageClick);
    }

    /**
     * 兼容低版本webView
     *
     * @param webView
     * @param js
     */
    private void onJavascript(WebView webView, String js) {
        // evaluateJavascript only exists from KitKat on; older versions run the script by loading
        // it as a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4版本以上
            webView.evaluateJavascript("javascript:" + js, null);
        } else {
            webView.loadUrl("javascript:" + js);
        }
    }

    //用來刷新doctor detail
    private void refreshDocDetailHeader(TopicRepliesDetail topicRepliesDetail) {
        // Returns early when the header is not inflated yet. When the topic has no doctor, it
        // hides the whole doctor block and leaves the cached doctor fields unchanged.
        TopicDetail topic = topicRepliesDetail.topic;
        ClinicDoctorDetail clinicDoctorDetail = topic.getClinicDoctor();
        if (this.mHeaderView == null) {
            return;
        }

        if (clinicDoctorDetail == null) {
            this.mHeaderView.findViewById(R.id.topic_rl_doc_detail).setVisibility(View.GONE);
            return;
        }

        this.mHeaderView.findViewById(R.id.topic_rl_doc_detail).setVisibility(View.VISIBLE);
        RoundedImageView docImage = (RoundedImageView) this.mHeaderView.findViewById(R.id.topic_iv_doc_image);
        TextView docNameText = (TextView) this.mHeaderView.findViewById(R.id.topic_tv_doc_name);
        TextView docTitleText = (TextView) this.mHeaderView.findViewById(R.id.topic_tv_doc_title);
        TextView docClinicText = (TextView) this.mHeaderView.findViewById(R.id.topic_tv_doc_clinic);
        TextView docHospitalText = (TextView) this.mHeaderView.findViewById(R.id.topic_tv_doc_hospital);
        TextView docFollow = (TextView) this.mHeaderView.findViewById(R.id.topic_tv_follow);
        final TextView supportNum = (TextView) this.mHeaderView.findViewById(R.id.support_num);
        TextView readNum = (TextView) this.mHeaderView.findViewById(R.id.topic_read_num);
        TextView commentNum = (TextView) this.mHeaderView.findViewById(R.id.comment_num);
        TextView originalTV = (TextView) this.mHeaderView.findViewById(R.id.is_original);
        TextView originalAuthor = (TextView) this.mHeaderView.findViewById(R.id.original_author);
        TextView originalContent = (TextView) this.mHeaderView.findViewById(R.id.original_content);
        View originalAuthorLL = this.mHeaderView.findViewById(R.id.original_container);
        View commentNumDivide = this.mHeaderView.findViewById(R.id.comment_num_divide);
        View docContainer = this.mHeaderView.findViewById(R.id.topic_rl_doc_container);

        docImage.setImageURL(clinicDoctorDetail.mAvatar, this.getAppContext());
        docNameText.setText(clinicDoctorDetail.mDoctorName);
        docTitleText.setText(clinicDoctorDetail.mTitle);
        docClinicText.setText(clinicDoctorDetail.mClinicName);
        docHospitalText.setText(clinicDoctorDetail.mHospital);
        readNum.setText(getString(R.string.media_read_num, TopicUtils.formatTopicNum(topic.mReadNum)));
        // A zero reply count hides both the count and its divider.
        commentNum.setVisibility(topic.mReplyNum == 0 ? View.GONE : View.VISIBLE);
        commentNumDivide.setVisibility(topic.mReplyNum == 0 ? View.GONE : View.VISIBLE);
        commentNum.setText(getString(R.string.topic_title_comment_num, TopicUtils.formatTopicNum(topic.mReplyNum)));
        originalTV.setVisibility(topic.mIsOriginal ? View.VISIBLE : View.GONE);
        // The original-author container and the original description each show only when their
        // text is non-empty.
        if(TextUtils.isEmpty(topic.mOriginalAuthor)){
            originalAuthorLL.setVisibility(View.GONE);
        }else{
            originalAuthor.setText(topic.mOriginalAuthor);
            originalAuthorLL.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(topic.mOriginalDesc)){
            originalContent.setVisibility(View.GONE);
        }else{
            originalContent.setText(topic.mOriginalDesc);
            originalContent.setVisibility(View.VISIBLE);
        }
        mDoctorId = clinicDoctorDetail.mDoctorId;
        mDoctorName = clinicDoctorDetail.mDoctorName;
        // mGraphOpen gates buy_graph links in processUrl.
        mGraphOpen = clinicDoctorDetail.price > 0;//图文是否开通

        // The handlers below read mDoctorId when tapped, not when registered.
        this.mHeaderView.findViewById(R.id.topic_button_ask_now).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NV.o(TopicRepliesFragment.this.getActivity(), ClinicDoctorHomeActivity.class, "arg_service_type", "graph", "f4", TopicRepliesFragment.this.mDoctorId);
                EventTracker.getInstance(TopicRepliesFragment.this.getActivity()).addEvent("TopicDetailsPage", "click_position",
                        "立即咨询按钮");
            }
        });
        //送心意
        this.mHeaderView.findViewById(R.id.thank_doc).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NV.o(TopicRepliesFragment.this.getActivity(), ThankDoctorActivity.class, "k1", "Topic", "thank_doc_is_pay", Boolean.valueOf(true),
                        "topic_id", mTopicId, "f4", mDoctorId);
                EventTracker.getInstance(TopicRepliesFragment.this.getActivity()).addEvent("TopicDetailsPage",
                        "click_position", "送心意");
            }
        });

        docImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EventTracker.getInstance(getAppContext()).
                        addEvent("TopicDetailAskDoctor");
                NV.o(TopicRepliesFragment.this.getActivity(), ClinicDoctorHomeActivity.class, "arg_service_type", "graph", "f4", TopicRepliesFragment.this.mDoctorId, "k1", "话题详情");
            }
        });
        supportNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A request is sent only while the topic is unsupported, always with true; once
                // supported, a tap just shows a tip.
                if (!mSupportDetail.mIsSupported) {
                    topicSupport(mTopicId, true);
                } else {
                    ToastManager.getInstance(getActivity()).showToast(R.string.topic_support_tip);
                }
            }
        });

        docContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NV.o(TopicRepliesFragment.this.getActivity(), ClinicDoctorHomeActivity.class, "arg_service_type", "graph", "f4", TopicRepliesFragment.this.mDoctorId, "k1", "话题详情");
            }
        });

        // A followed doctor gets the grey style and no click handler here. An unfollowed one gets
        // a handler that follows the doctor and an enlarged touch area.
        if (topicRepliesDetail.mIsFollow) {
            docFollow.setText(getString(R.string.doctor_followed));
            docFollow.setTextColor(getResources().getColor(R.color.gray_e7e7e7));
            docFollow.setBackgroundResource(R.drawable.shape_bg_topic_button_ask_forbid);
            docFollow.setClickable(true);
        } else {
            docFollow.setText(getString(R.string.doctor_add_follow));
            docFollow.setTextColor(getResources().getColor(R.color.text_green_5));
            docFollow.setBackgroundResource(R.drawable.shape_bg_topic_button_ask);
            docFollow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    toggleDoctorFollowStatus(TopicRepliesFragment.this.mDoctorId, true);
                }
            });
            DeviceInfo.getInstance(GarsavioApp.getAppContext());
            DeviceInfo.expandViewTouchDelegate(docFollow, 0, 0, 20, 20);
        }

    }


    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int count) {
        // The base callback is tied to this start offset and receives the reply rows after the
        // header has been updated.
        final NetworkOperation.OperationCallback baseCallback = getWebOperationCallback(start);
        // Converts the offset to a 1-based page: start 40 with count 20 gives page 3. count must
        // be non-zero, since it is the divisor.
        int page = (start / count) + 1;
        String path = String.format("/api/v5/doctor_topic/%s/comments?page=%d", this.mTopicId, Integer.valueOf(page));

        return new ObjectRequestOperation(path, TopicRepliesDetail.class, new NetworkOperation.OperationCallback() {

            public void operationExecutedSuccess(NetworkOperation op, OperationResult result) {

                TopicRepliesDetail repliesDetail = (TopicRepliesDetail) result.getData();
                //页面曝光事件统计
                Map<String, String> value = new HashMap<>();
                // The k1 argument names the entry page. Three known values are renamed, any other
                // non-empty value passes through unchanged, and a missing or empty value becomes
                // others.
                String fromPageValue = getArguments().getString("k1");
                if (TextUtils.equals(fromPageValue, "search")) {
                    fromPageValue = "大搜更多";
                } else if (TextUtils.equals(fromPageValue, "my_service")) {
                    fromPageValue = "医生动态";
                } else if (TextUtils.equals(fromPageValue, "self_check")) {
                    fromPageValue = "自诊更多";
                }

                value.put("from_type", TextUtils.isEmpty(fromPageValue) ? "others" : fromPageValue);
                value.put("topic_id", mTopicId);
                // Doctor name and id are added only when the topic has a doctor.
                ClinicDoctorDetail clinicDoctor = repliesDetail.topic.getClinicDoctor();
                if (clinicDoctor != null) {
                    value.put("doctor_name", clinicDoctor.mDoctorName);
                    value.put("doctor_id", clinicDoctor.mDoctorId);
                }
                EventTracker.getInstance(TopicRepliesFragment.this.getAppContext()).addEvent("TopicShow",
                        value);

                setTopicDetail(repliesDetail);
                // Support state from the page is copied into the existing SupportData and shown
                // without a toast.
                mSupportDetail.mIsSupported = repliesDetail.supported;
                mSupportDetail.mSupportNum = repliesDetail.topic.getSupportNum();
                updateSupportDetail(mSupportDetail, false);
                if (mTopicRepliesEventListener != null) {
                    mTopicRepliesEventListener.onGetRepliesReturn();
                }

                // Only the reply list reaches the base list; the topic itself lives in the header.
                baseCallback.operationExecutedSuccess(op, new OperationResult<>(repliesDetail.replyList));
            }

            public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                // Failures go straight to the base callback and leave the header as it was.
                baseCallback.operationExecutedFailed(op, exception);
            }
        });

    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        // Registers TopicRepliesViewHolder for TopicReply rows and adds the topic header, which is
        // kept in mHeaderView for later updates.
        TopicRepliesAdapter adapter = new TopicRepliesAdapter(getActivity());
        adapter.setHolderForObject(TopicReply.class, TopicRepliesViewHolder.class);

        View headerView = getActivity().getLayoutInflater().inflate(R.layout.view_topic_header, null);
        adapter.addHeader(headerView);
        // The listener is read once here, so setting it afterwards does not reach the adapter.
        adapter.setTopicRepliesEventListener(mTopicRepliesEventListener);
        this.mHeaderView = headerView;

        return adapter;
    }

    /**
     * 关注/取消关注
     *
     * @param doctorId
     */
    public void toggleDoctorFollowStatus(String doctorId, boolean btnFollow) {
        // The click is tracked before the login check, so taps from logged-out users are counted
        // too. A logged-out user goes to the login action via NV.or with 21, and no request is
        // sent.
        EventTracker.getInstance(this.getActivity()).addEvent("TopicDetailsPage", "click_position", "关注");
        if (!User.getUser(this.getActivity()).isLoggedIn()) {
            NV.or(this, 21,
                    "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            return;
        }

        DoctorFollowOperation operation = new DoctorFollowOperation(doctorId, btnFollow,
                new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation networkOperation, OperationResult operationResult) {
                        // Success switches the button to its followed state; failure only shows a
                        // network error toast.
                        setFollowStatus();
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation networkOperation, Exception e) {
                        showToast(R.string.default_network_error);
                    }
                });

        mScheduler.sendOperation(operation);
    }

    /**
     * Clearing the click listener keeps repeated taps from sending more follow requests.
     */
    protected void setFollowStatus() {
        TextView followView = (TextView) mHeaderView.findViewById(R.id.topic_tv_follow);

        followView.setText(R.string.doctor_followed);
        followView.setTextColor(getResources().getColor(R.color.gray_e7e7e7));
        followView.setBackgroundResource(R.drawable.shape_bg_topic_button_ask_forbid);
        followView.setOnClickListener(null);
        showToast(R.string.doctor_follow_success);
    }

    /**
     * 顶
     *
     * @param topicId
     * @param isCanceled
     */
    public void topicSupport(String topicId, boolean isCanceled) {
        // Posts to the topic's support endpoint through a blocking operation bound to the
        // activity. keys carries support=1 when isCanceled is true and support=0 otherwise.
        final String uri = String.format("/api/v5/doctor_topic/%s/support", topicId);
        OperationScheduler scheduler = TopicRepliesFragment.this.getScheduler();
        FragmentActivity activity = TopicRepliesFragment.this.getActivity();
        String[] keys = {"support", isCanceled ? "1" : "0"};
        HttpMethod method = HttpMethod.POST;
        NetworkOperation.OperationCallback callback = new OperationCallback() {
            public void operationExecutedSuccess(NetworkOperation op, OperationResult result) {
                // The parsed response replaces mSupportDetail outright. A Likes event is logged
                // only when the result says supported.
                mSupportDetail = ((SupportData) result.getData());
                updateSupportDetail(mSupportDetail, true);
                if (mSupportDetail.mIsSupported) {
                    EventTracker.getInstance(getActivity()).addEvent("TopicDetailsPage",
                            "click_position",
                            "Likes");
                }

            }

            public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                showToast(R.string.default_network_error);
            }
        };

        scheduler.sendBlockOperation(activity,
                new ObjectRequestOperation(uri, SupportData.class, keys, method, callback), null);
    }

    /**
     * Redraws the support counter from the given state: yellow background with white text when
     * supported, grey background with A4 text otherwise. The toast appears only when asked for,
     * which is the case for support responses but not page loads.
     */
    private void updateSupportDetail(SupportData topicSupportDetail, boolean isShowToast) {
        if (isShowToast) {
            showToast(topicSupportDetail.mIsSupported ? R.string.topic_doctor_reply_support_succeded : R.string.topic_doctor_reply_support_canceled);
        }
        TextView supportTV = (TextView) mHeaderView.findViewById(R.id.support_num);
        supportTV.setText(Integer.toString(topicSupportDetail.mSupportNum));
        supportTV.setBackgroundResource(topicSupportDetail.mIsSupported ? R.drawable.topic_support_yellow_bg : R.drawable.topic_support_gray_bg);
        supportTV.setTextColor(topicSupportDetail.mIsSupported ? getResources().getColor(android.R.color.white) : getResources().getColor(R.color.A4));
        if (mTopicRepliesEventListener != null) {
            // The listener hears every redraw, including the one after each page load.
            mTopicRepliesEventListener.onSupportStatus(topicSupportDetail.mIsSupported);
        }
    }


    /**
     * Called from page scripts through jsInterface with the tapped image and all image URLs. The
     * tapped image's position becomes the opening tab, or -1 if it is not in the list.
     */
    @JavascriptInterface
    public void onImageClick(String image, String[] allImages) {
        // Any exception, such as a null array, is printed and the tap is ignored.
        try {
            ArrayList<String> imageList = new ArrayList<>(Arrays.asList(allImages));

            NV.o(getActivity(), ImageViewPagerActivity.class,
                    "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_URLS",
                    imageList,
                    "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_TAB_INDEX", imageList.indexOf(image));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
