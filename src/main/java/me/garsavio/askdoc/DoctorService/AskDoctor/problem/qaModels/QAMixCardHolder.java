/*
 * Renders a question-and-answer post as a check, drug or operation card, or as a mixed card that
 * groups all three, and turns taps into tracking events plus navigation. getContentViewLayout
 * picks the multiple or single layout from the content type and sub-card count. showContentView
 * then fills that layout through setSingleCard, setMultiSubCardView or setMixCardView. Row views
 * are inflated fresh on each bind and added to containers bound by @ViewBinding; each fill method
 * empties its container first because the holder is reused. Card-detail navigation from every path
 * goes through gotoCardDetail, which either opens an H5 page or starts AskCardActivity.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.askcard.AskCardActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.ad.common.ImageAd;
import me.garsavio.base.adapter.QABaseViewHolder;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.data.ProblemPostSubCard;
import me.garsavio.model.utils.EventTracker;

/**
 * 
 * 智能问答回复，混合、单体、多体卡片复用方法
 *
 */
public class QAMixCardHolder extends QABaseViewHolder {

    /**
     * Detail path filled by String.format in gotoCardDetail with the problem id, the content type,
     * the sub-card id list's toString and the expand index. For example, ids a and b with index -1
     * give sub_card_list=[a, b]&index=-1, with the brackets and space left unescaped.
     */
    private static final String URL_CARD_DETAIL = "/problem_card/detail/?problem_id=%s&type=%s&sub_card_list=%s&index=%s&h5_detail=1";

    /**
     * At most three sub-card rows are listed in the multiple layout. At most three website or
     * institute rows go into the single layout's extra section, and reaching that cap also forces
     * the description onto one line.
     */
    private static final int CARD_MAX_MULTI_ITEM_COUNT = 3;
    private static final int CARD_MAX_EXTRA_ITEM_COUNT = 3;
    /**
     * The event bus is only handed to QABaseViewHolder; this class does not use it directly.
     */
    public QAMixCardHolder(EventBus eventBus) {
        super(eventBus);
    }

    /**
     * Chooses the multiple layout for "mix" posts and for check, operation or drug posts carrying
     * two or more sub-cards. Everything else gets the single layout, including a single-type post
     * with a null, empty or one-item sub-card list and any unknown type. Example: "drug" with 2
     * sub-cards gives multiple; with 1 it gives single.
     */
    @Override
    protected int getContentViewLayout(Context context, ProblemPost post) {

        boolean isMixCard = "mix".equals(post.getContentTypeText());

        boolean isSingleCard = "check".equals(post.getContentTypeText())
                || "operation".equals(post.getContentTypeText())
                || "drug".equals(post.getContentTypeText());
        // A null list counts as not multi, so a null never reaches size().
        boolean isMultiCard = post.mSubCardList != null && post.mSubCardList.size() > 1;

        if (isMixCard || (isSingleCard && isMultiCard)) {
            return AppResourceIds.LayoutRes2.problem_post_card_multiple;
        }
        return AppResourceIds.LayoutRes2.problem_post_card_single;
    }

    @Override
    protected void showContentView(Context context, ProblemPost post) {
        // The avatar is hidden for every card type, since these replies show the card body only.
        mAvatarView.setVisibility(View.GONE);

        String type = post.getContentTypeText();
        // Dispatches on the same type and count test as getContentViewLayout, so the fill method
        // matches the layout that was inflated. An unknown type fills nothing.
        if ("drug".equals(type) || "operation".equals(type) || "check".equals(type)) {
            if (post.mSubCardList != null && post.mSubCardList.size() > 1) {
                setMultiSubCardView(context, post);
            } else {
                setSingleCard(context, post);
            }

        } else if ("mix".equals(type)) {
            setMixCardView(context, post);
        }
    }

    /**
     * Row container for the multi-sub-card and mix paths; in the single path it is the tap target
     * for the whole card.
     */
    @ViewBinding(idStr = "problem_card_ll_content")
    public LinearLayout mLLContent;

    /**
     * View-all footer: the multi path shows it with a handler, and the mix path hides it.
     */
    @ViewBinding(idStr = "problem_card_ll_view_all")
    public LinearLayout mLLViewAll;

    /**
     * Builds up to three summary rows, one for each non-empty check, drug and operation list. Each
     * row shows the list's count through a string resource and the item names joined by single
     * spaces. Tapping a row logs QAAskCardViewTypeClick with its type and opens the detail for
     * every id in that list, with no expanded index.
     */
    private void setMixCardView(Context context, ProblemPost post) {
        // The footer is hidden before the container check, so a reused holder drops the view-all
        // from an earlier multi bind even when it returns early.
        mLLViewAll.setVisibility(View.GONE);
        final boolean isGotoH5 = post.mCardIsGotoH5;
        if (mLLContent == null) {
            return;
        }
        mLLContent.removeAllViews();
        // The first row built gets no divider; once any row exists, each later row is built with a
        // divider.
        boolean needDivider = false;
        // With no problem info the id is empty. A tap is then still logged, but gotoCardDetail
        // returns without opening anything.
        final String problemId = post.mProblemInfo != null ? post.mProblemInfo.mId : "";
        // 检查卡片
        if (post.mCheckCardList != null && !post.mCheckCardList.isEmpty()) {
            // For example, two check cards named A and B give the description "A B", and the
            // resource receives the count 2.
            String name = context.getString(AppResourceIds.StringRes2.problem_post_card_mix_check, post.mCheckCardList.size());
            StringBuilder descBuilder = new StringBuilder();
            for (int i = 0; i < post.mCheckCardList.size(); i++) {
                descBuilder.append(post.mCheckCardList.get(i).mName);
                if (i != post.mCheckCardList.size() - 1) {
                    descBuilder.append(" ");
                }
            }
            // Ids are kept in list order and captured by the listener, so the tap uses this bind's
            // list even if the post changes later.
            final ArrayList<String> cardList = new ArrayList<String>(post.mCheckCardList.size());
            for (int i = 0; i < post.mCheckCardList.size(); i++) {
                cardList.add(post.mCheckCardList.get(i).mSubCardId);
            }
            View checkView = getCellMultiCardView(context, name, descBuilder.toString(), needDivider);
            needDivider = true;
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> eventInfo = new HashMap<>();
                    eventInfo.put("from", "原生页面");
                    eventInfo.put("problemId", problemId);
                    eventInfo.put("type", "check");
                    EventTracker.getInstance(v.getContext()).addEvent("QAAskCardViewTypeClick", eventInfo);
                    gotoCardDetail(context, problemId, isGotoH5, "check", cardList, -1);
                }
            });
            // Each section is inserted at position 0, so sections built later appear above earlier
            // ones. With all three present, the on-screen order from top to bottom is operation,
            // drug, check.
            mLLContent.addView(checkView, 0);
        }

        // 药物卡
        if (post.mDrugCardList != null && !post.mDrugCardList.isEmpty()) {
            String name = context.getString(AppResourceIds.StringRes2.problem_post_card_mix_drug, post.mDrugCardList.size());
            StringBuilder descBuilder = new StringBuilder();

            for (int i = 0; i < post.mDrugCardList.size(); i++) {
                descBuilder.append(post.mDrugCardList.get(i).mName);
                if (i != post.mDrugCardList.size() - 1) {
                    descBuilder.append(" ");
                }
            }
            final ArrayList<String> cardList = new ArrayList<String>(post.mDrugCardList.size());
            for (int i = 0; i < post.mDrugCardList.size(); i++) {
                cardList.add(post.mDrugCardList.get(i).mSubCardId);
            }
            View drugView = getCellMultiCardView(context, name, descBuilder.toString(), needDivider);
            needDivider = true;
            drugView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> eventInfo = new HashMap<>();
                    eventInfo.put("from", "原生页面");
                    eventInfo.put("problemId", problemId);
                    eventInfo.put("type", "drug");
                    EventTracker.getInstance(v.getContext()).addEvent("QAAskCardViewTypeClick", eventInfo);
                    gotoCardDetail(context, problemId, isGotoH5, "drug", cardList, -1);
                }
            });
            mLLContent.addView(drugView, 0);
        }

        // 治疗卡
        if (post.mOperationCardList != null && !post.mOperationCardList.isEmpty()) {
            String name = context.getString(AppResourceIds.StringRes2.problem_post_card_mix_operation, post.mOperationCardList.size());
            StringBuilder descBuilder = new StringBuilder();

            for (int i = 0; i < post.mOperationCardList.size(); i++) {
                descBuilder.append(post.mOperationCardList.get(i).mName);
                if (i != post.mOperationCardList.size() - 1) {
                    descBuilder.append(" ");
                }
            }
            final ArrayList<String> cardList = new ArrayList<String>(post.mOperationCardList.size());
            for (int i = 0; i < post.mOperationCardList.size(); i++) {
                cardList.add(post.mOperationCardList.get(i).mSubCardId);
            }
            View operationView = getCellMultiCardView(context, name, descBuilder.toString(), needDivider);
            // needDivider is not updated after this row because it is the last one built.
            operationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> eventInfo = new HashMap<>();
                    eventInfo.put("from", "原生页面");
                    eventInfo.put("problemId", problemId);
                    eventInfo.put("type", "operation");
                    EventTracker.getInstance(v.getContext()).addEvent("QAAskCardViewTypeClick", eventInfo);
                    gotoCardDetail(context, problemId, isGotoH5, "operation", cardList, -1);
                }
            });
            mLLContent.addView(operationView, 0);
        }
    }

    @ViewBinding(idStr = "problem_card_tv_single_name")
    public TextView mTVName;

    @ViewBinding(idStr = "problem_card_tv_single_desc")
    public TextView mTVDesc;

    @ViewBinding(idStr = "problem_card_tv_single_extra")
    public ViewGroup mLayoutExtra;

    @ViewBinding(idStr = "problem_card_tv_single_extra_title")
    public TextView mTVExtraTitle;

    @ViewBinding(idStr = "problem_card_ll_single_extra_content")
    public LinearLayout mLLExtraContent;

    @ViewBinding(idStr = "problem_card_ll_details")
    public LinearLayout mLLDetails;

    @ViewBinding(idStr = "img_ad_tag")
    public ImageAd mImageAdTag;

    /**
     * Requires exactly one sub-card and a bound extra-content container. Otherwise setSingleCard
     * returns without touching any view.
     */
    private boolean isSingleCardAvailable(ProblemPost post) {
        return post != null && post.mSubCardList != null && post.mSubCardList.size() == 1 && mLLExtraContent != null;
    }

    /**
     * Fills the single layout from the post's only sub-card: name, description, extra title, up to
     * three extra rows, the ad tag, and handlers on the content area and the details link. When
     * the post has a URL, both taps open that URL; otherwise both open the card detail for this
     * one sub-card.
     */
    private void setSingleCard(Context context, final ProblemPost post) {
        if (!isSingleCardAvailable(post)) {
            return;
        }
        // block模板复用机制，所有view都执行set或invisible
        // After block multiplex mechanism, all views perform set or invisible
        final ProblemPostSubCard subCard = post.mSubCardList.get(0);

        PriceFormatter.showTextViewContent(mTVName, subCard.mName, true);
        PriceFormatter.showTextViewContent(mTVDesc, subCard.mDesc, true);

        PriceFormatter.showTextViewContent(mTVExtraTitle, post.mCardExtraTitle, true);

        // Cleared before refilling, because otherwise rows from a previously bound post would
        // stack under the new ones.
        mLLExtraContent.removeAllViews();
        final String url = post.mUrl;
        final String problemId = post.mProblemInfo != null ? post.mProblemInfo.mId : "";
        final String contentType = post.getContentTypeText();
        final boolean isGotoH5 = post.mCardIsGotoH5;

        // Only the drug, check and operation branches below can set this. A type outside those
        // three leaves it false, so the description keeps the wrapping form.
        boolean isOverCountCapacity = false;

        // The ad tag shows only when the sub-card asks for an ad label and the post has a URL to
        // open. It is reset to GONE in every other case so a reused view never keeps it.
        if (subCard.showAdLabel) {
            mImageAdTag.setVisibility(TextUtils.isEmpty(post.mUrl) ? View.GONE : View.VISIBLE);
        } else {
            mImageAdTag.setVisibility(View.GONE);
        }
        // Values read in this listener were captured as finals at bind time, except the tag
        // visibility, which is read when the tap happens.
        mLLContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImageAdTag.getVisibility() == View.VISIBLE) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("ad_position", "ADQA命中问题卡片推荐点击");
                    params.put("ad_title", TextUtils.isEmpty(subCard.countlyAdTitle) ? "第三方" : subCard.countlyAdTitle);
                    params.put("ad_id", String.valueOf(subCard.countlyAdId));
                    EventTracker.getInstance(v.getContext()).addEvent("AdClick", params);
                }

                Map<String, String> eventInfo = new HashMap<>();
                // A non-empty post URL takes precedence: the tap logs QaASKCardAdClick and passes
                // the URL to NV.o with CommonWebViewActivity40. Only without a URL does it log
                // QAAskCardIntroClick with the sub-card's name and open the card detail for that
                // one id.
                if (!TextUtils.isEmpty(url)) {
                    eventInfo.put("problem_id", problemId);
                    eventInfo.put("url", url);
                    EventTracker.getInstance(v.getContext()).addEvent("QaASKCardAdClick", eventInfo);

                    NV.o(context, CommonWebViewActivity40.class, "z5", url,
                            "ARG_AUTO_SET_TITLE", Boolean.valueOf(true));
                } else {
                    eventInfo.put("problemId", problemId);
                    eventInfo.put("source", "原生页面");
                    eventInfo.put("type", contentType);
                    eventInfo.put("item", subCard.mName);
                    EventTracker.getInstance(v.getContext()).addEvent("QAAskCardIntroClick", eventInfo);
                    ArrayList<String> cardList = new ArrayList<String>(1);
                    cardList.add(subCard.mSubCardId);
                    gotoCardDetail(context, problemId, isGotoH5, contentType, cardList, -1);
                }
            }
        });

        // Same branching as the content tap, with three differences. The no-URL branch logs
        // QAAskCardViewAllClick with a "from" key and no item. The URL branch passes an intent
        // action string to NV.o instead of the activity class.
        mLLDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the content click, this logs AdClick only when the ad tag is visible.
                if (mImageAdTag.getVisibility() == View.VISIBLE) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("ad_position", "ADQA命中问题卡片推荐点击");
                    params.put("ad_title", TextUtils.isEmpty(subCard.countlyAdTitle) ? "第三方" : subCard.countlyAdTitle);
                    params.put("ad_id", String.valueOf(subCard.countlyAdId));
                    EventTracker.getInstance(v.getContext()).addEvent("AdClick", params);
                }
                Map<String, String> eventInfo = new HashMap<>();
                if (!TextUtils.isEmpty(url)) {
                    eventInfo.put("problem_id", problemId);
                    eventInfo.put("url", url);
                    EventTracker.getInstance(v.getContext()).addEvent("QaASKCardAdClick", eventInfo);

                    NV.o(context, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW", "z5", url,
                            "ARG_AUTO_SET_TITLE", Boolean.valueOf(true));
                } else {
                    eventInfo.put("problemId", problemId);
                    eventInfo.put("from", "原生页面");
                    eventInfo.put("type", contentType);
                    EventTracker.getInstance(v.getContext()).addEvent("QAAskCardViewAllClick", eventInfo);
                    ArrayList<String> cardList = new ArrayList<String>(1);
                    cardList.add(subCard.mSubCardId);
                    gotoCardDetail(context, problemId, isGotoH5, contentType, cardList, -1);
                }
            }
        });

        // Drug cards list website rows; check and operation cards list institute rows. Only the
        // first three entries are added, and the extra section is hidden when the list is null or
        // empty.
        if ("drug".equals(contentType)) {

            // 卡片有文案
            if (subCard.mDrugWebsite != null && !subCard.mDrugWebsite.isEmpty()) {
                mLayoutExtra.setVisibility(View.VISIBLE);
                for (int i = 0; i < subCard.mDrugWebsite.size(); i++) {
                    if (i >= CARD_MAX_EXTRA_ITEM_COUNT) {
                        break;
                    }
                    // Loop stops at index 3, so a list of five websites shows three rows, yet it
                    // still marks the card as over capacity below because that test uses the full
                    // size.
                    mLLExtraContent.addView(getCellSingleCardView(context, subCard.mDrugWebsite.get(i), subCard, problemId));
                }
            } else {
                mLayoutExtra.setVisibility(View.GONE);
            }
            // 卡片item个数达到最大
            isOverCountCapacity = subCard.mDrugWebsite != null
                    && subCard.mDrugWebsite.size() >= CARD_MAX_EXTRA_ITEM_COUNT;
        } else if ("check".equals(contentType) 
                || "operation".equals(contentType)) {

            if (subCard.mInstitute != null && !subCard.mInstitute.isEmpty()) {
                mLayoutExtra.setVisibility(View.VISIBLE);
                for (int i = 0; i < subCard.mInstitute.size(); i++) {
                    if (i >= CARD_MAX_EXTRA_ITEM_COUNT) {
                        break;
                    }
                    // The institute overload is chosen by the element type and also receives the
                    // content type, which it uses for its click event.
                    mLLExtraContent.addView(getCellSingleCardView(context, subCard.mInstitute.get(i), subCard, contentType, problemId));
                }
            } else {
                mLayoutExtra.setVisibility(View.GONE);
            }
            // 卡片item个数达到最大
            isOverCountCapacity = subCard.mInstitute != null
                    && subCard.mInstitute.size() >= CARD_MAX_EXTRA_ITEM_COUNT;
        }

        // 超出item容量，Desc显示一行
        if (isOverCountCapacity) {
            // With three or more extra entries, such as a drug with 3 websites, the description is
            // clipped to one line with an ellipsis; otherwise it wraps to at most three lines.
            // Both branches set the mode explicitly because a reused TextView keeps the previous
            // post's setting.
            mTVDesc.setSingleLine();
            mTVDesc.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            mTVDesc.setSingleLine(false);
            mTVDesc.setMaxLines(3);
            mTVDesc.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
    
    /**
     * Inflates one website row for a drug card. Without a URL the link is made INVISIBLE, so the
     * row's space is kept, and its listener is cleared. With a URL, a tap logs
     * QAAskCardBuyDrugClick with the card name and website name and passes the website URL to NV.o
     * with CommonWebViewActivity40.
     */
    private View getCellSingleCardView(final Context context, final ProblemPostSubCard.Website website, final ProblemPostSubCard card, final String problemId) {
        // Inflated without a parent, so the root's layout_ attributes are ignored and addView
        // supplies default layout params.
        View view = getInflater(context).inflate(AppResourceIds.LayoutRes2.cell_pro_post_card_single_drug, null, false);
        // 购买名称按钮
		final TextView nameView = (TextView) view.findViewById(AppResourceIds.IdRes2.cell_post_card_drug_tv_view);
        // Both branches set visibility and listener, so no setting from another row can carry
        // over.
        if (TextUtils.isEmpty(website.mUrl)) {
            nameView.setVisibility(View.INVISIBLE);
            nameView.setOnClickListener(null);
        } else {
            nameView.setVisibility(View.VISIBLE);
            final String itemName = card.mName;
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> eventInfo = new HashMap<>();
                    eventInfo.put("from", "原生页面");
                    eventInfo.put("problemId", problemId);
                    eventInfo.put("type", "drug");
                    eventInfo.put("item", itemName);
                    eventInfo.put("pharmacy", website.mWebsiteName);
                    EventTracker.getInstance(v.getContext()).addEvent("QAAskCardBuyDrugClick", eventInfo);
                    
                    NV.o(context, CommonWebViewActivity40.class,
                            "z5", website.mUrl,
                            "ARG_AUTO_SET_TITLE", Boolean.valueOf(true));
                }
            });
        }
        
        TextView tvPrice = (TextView)view.findViewById(AppResourceIds.IdRes2.cell_post_card_drug_tv_price);
        // An empty price hides the price view but keeps its space; website name and arrival time
        // are set as given, even when null or empty.
        if (TextUtils.isEmpty(website.mPrice)) {
            tvPrice.setVisibility(View.INVISIBLE);
        } else {
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(website.mPrice);
        }
        ((TextView)view.findViewById(AppResourceIds.IdRes2.cell_post_card_drug_tv_website)).setText(website.mWebsiteName);
        ((TextView)view.findViewById(AppResourceIds.IdRes2.cell_post_card_drug_tv_arrive_time)).setText(website.mArriveTime);
        return view;
    }
    
    /**
     * Builds the same kind of row for check and operation cards: hospital name, optional price and
     * optional link. A link tap also logs QAAskCardBuyDrugClick, but with the real content type
     * and the institute name under the pharmacy key. It then passes the institute URL to NV.o with
     * the web-view action string.
     */
    private View getCellSingleCardView(final Context context, 
            final ProblemPostSubCard.Institute institute, final ProblemPostSubCard card,
            final String contentType, final String problemId) {
        View view = getInflater(context).inflate(
                AppResourceIds.LayoutRes2.cell_pro_post_card_single_check_and_operation, null, false);
        // set hospital name
        ((TextView) view.findViewById(AppResourceIds.IdRes2.cell_post_card_single_tv_hospital)).setText(institute.mInstituteName);
        TextView priceView = (TextView) view.findViewById(AppResourceIds.IdRes2.cell_post_card_single_tv_price);

        if (TextUtils.isEmpty(institute.mPrice)) {
            priceView.setVisibility(View.INVISIBLE);
        } else {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(institute.mPrice);
        }
        
        // 购买名称按钮
		final TextView nameView = (TextView) view.findViewById(AppResourceIds.IdRes2.cell_post_card_drug_tv_view);
        // The link lookup uses the same id as the drug row layout, and it follows the same rule of
        // being INVISIBLE with no listener when the URL is empty.
        if (TextUtils.isEmpty(institute.mUrl)) {
            nameView.setVisibility(View.INVISIBLE);
            nameView.setOnClickListener(null);
        } else {
            nameView.setVisibility(View.VISIBLE);
            final String itemName = card.mName;
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> eventInfo = new HashMap<>();
                    eventInfo.put("from", "原生页面");
                    eventInfo.put("problemId", problemId);
                    eventInfo.put("type", contentType);
                    eventInfo.put("item", itemName);
                    eventInfo.put("pharmacy", institute.mInstituteName);
                    EventTracker.getInstance(v.getContext()).addEvent("QAAskCardBuyDrugClick", eventInfo);
                    
                    NV.o(context, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW",
                            "z5", institute.mUrl,
                            "ARG_AUTO_SET_TITLE", Boolean.valueOf(true));
                }
            });
        }
        
        return view;
    }

    /**
     * Needs two or more sub-cards and a bound view-all footer; otherwise setMultiSubCardView
     * returns before clearing or filling anything.
     */
    private boolean isMultiCardAvailable(ProblemPost post) {
        return post != null && post.mSubCardList != null && post.mSubCardList.size() > 1 && mLLViewAll != null;
    }

    /**
     * Lists the first three sub-cards as rows and shows the view-all footer. The id list passed on
     * holds every sub-card, not just the ones shown. A row tap logs QAAskCardViewItemClick and
     * opens the detail expanded at that row's position; view-all logs QAAskCardViewAllClick and
     * passes -1.
     */
    private void setMultiSubCardView(Context context, ProblemPost post) {
        if (!isMultiCardAvailable(post)) {
            return;
        }
        mLLContent.removeAllViews();
        final String contentType = post.getContentTypeText();
        // Built once and shared by every listener of this bind, so the detail screen always
        // receives the full list in the post's order.
        final ArrayList<String> cardList = new ArrayList<String>(post.mSubCardList.size());
        final boolean isGotoH5 = post.mCardIsGotoH5;
        for (int i = 0; i < post.mSubCardList.size(); i++) {
            cardList.add(post.mSubCardList.get(i).mSubCardId);
        }
        final String problemId = post.mProblemInfo != null ? post.mProblemInfo.mId : "";
        mLLViewAll.setVisibility(View.VISIBLE);
        mLLViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> eventInfo = new HashMap<>();
                eventInfo.put("from", "原生页面");
                eventInfo.put("problemId", problemId);
                eventInfo.put("type", contentType);
                EventTracker.getInstance(v.getContext()).addEvent("QAAskCardViewAllClick", eventInfo);
                gotoCardDetail(context, problemId, isGotoH5, contentType, cardList, -1);
            }
        });

        // 每个卡片拆分成子项
        for (int i = 0; i < post.mSubCardList.size(); i++) {
            // Rows beyond the third are skipped; their ids are still in cardList and reachable
            // through view-all.
            if (i >= CARD_MAX_MULTI_ITEM_COUNT) {
                break;
            }
            ProblemPostSubCard card = post.mSubCardList.get(i);
            String name = card.mName;
            String desc = card.mDesc;
            // A row keeps its divider only when another row follows it on screen. Example: 2
            // sub-cards give rows 0 and 1, with a divider only under row 0. With 5 sub-cards, rows
            // 0 to 2 are shown and row 2 drops its divider because it is the third.
            boolean needDivider = true;
            if (i == post.mSubCardList.size() - 1) {
                // 可能没有那么多item来填充容量（CARD_MAX_MULTI_ITEM_COUNT），所以末尾不显示分割线
                needDivider = false;
            }
            // 最后一个item不显示分割线
            if (i == CARD_MAX_MULTI_ITEM_COUNT - 1) {
                needDivider = false;
            }
            View multiCardView = getCellMultiCardView(context, name, desc, needDivider);
            final String itemName = card.mName;
            // Copied into a final local so each listener keeps its own position rather than the
            // loop's last value.
            final int index = i;
            multiCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> eventInfo = new HashMap<>();
                    eventInfo.put("from", "原生页面");
                    eventInfo.put("problemId", problemId);
                    eventInfo.put("type", contentType);
                    eventInfo.put("item", itemName);
                    EventTracker.getInstance(v.getContext()).addEvent("QAAskCardViewItemClick", eventInfo);
                    gotoCardDetail(context, problemId, isGotoH5, contentType, cardList, index);
                }
            });

            // Rows are appended in list order, unlike the mix path, which prepends.
            mLLContent.addView(multiCardView);
        }
    }

    /**
     * Inflates a fresh name and description row with no parent. The divider is GONE rather than
     * INVISIBLE, so a row without one takes no space for it.
     */
    private View getCellMultiCardView(final Context context, String name, String desc, boolean needDivider) {
        View view = getInflater(context).inflate(AppResourceIds.LayoutRes2.cell_pro_post_card_multi, null);
        TextView nameView = (TextView) view.findViewById(AppResourceIds.IdRes2.cell_post_card_multi_tv_name);
        TextView descView = (TextView) view.findViewById(AppResourceIds.IdRes2.cell_post_card_multi_tv_desc);
        View divider = view.findViewById(AppResourceIds.IdRes2.cell_post_card_multi_divider);

        nameView.setText(name);
        descView.setText(desc);
        divider.setVisibility(needDivider ? View.VISIBLE : View.GONE);

        return view;
    }

    /**
     * Opens the card detail for the given type and ids, or does nothing when problemId is empty.
     * With gotoH5, the formatted URL_CARD_DETAIL path goes to NV.o with the web-view action
     * string. Otherwise an AskCardActivity intent is built carrying the type, problem id and id
     * list, then started from the given context.
     */
    private void gotoCardDetail(Context context, String problemId, boolean gotoH5, String contentType, ArrayList<String> cardList, int expandIndex) {
        if (TextUtils.isEmpty(problemId)) {
            return;
        }

        if (gotoH5) {
            NV.o(context, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW", "z5",
                    String.format(URL_CARD_DETAIL, problemId, contentType, cardList.toString(), expandIndex),
                    "ARG_AUTO_SET_TITLE", Boolean.valueOf(true));
        } else {
            Intent intent = NV.buildIntent(context, AskCardActivity.class,
                    "Args.ARG_CARD_TYPE", contentType,
                    "f1", problemId,
                    "Args.ARG_CARD_LIST", cardList);
            // The expand index is added only when it is zero or more, so the -1 sent by the
            // view-all and mix paths leaves the extra absent. The H5 URL, by contrast, always
            // carries it, for example index=-1.
            if (expandIndex >= 0) {
                intent.putExtra("Args.ARG_CARD_EXPANDING_INDEX", expandIndex);
            }
            context.startActivity(intent);
        }
    }

    private LayoutInflater getInflater(Context context) {
        // Fetches the system LayoutInflater from the supplied context for each row inflation.
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
