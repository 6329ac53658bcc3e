/*
 * Renders a drug recommendation card for a problem post: a tip, an assistant button, a row of drug
 * cells and a bottom button. showContentView binds one ProblemPost and rebuilds the drug cells on
 * each call. A click opens the shopping cart, a medicine detail or the assistant, or posts an
 * update event on the shared EventBus. Before navigating, each click records a tracking event with
 * the click type and the card's goods codes. The problem id of the last bound post is kept in a
 * field and read when clicks happen.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.AssistantViewHelper;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.ProblemEvents;
import me.garsavio.base.adapter.QABaseViewHolder;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.data.usercenter.BuyDrugCradItemDetail;
import me.garsavio.model.utils.EventTracker;

import org.json.JSONArray;

public class BuyDrugCardHolder extends QABaseViewHolder {
    @ViewBinding(idStr = "problem_card_buy_drug_assistant")
    public TextView mAssistantButton;
    @ViewBinding(idStr = "problem_card_buy_drug_bottom_button")
    public TextView mBottomButton;
    @ViewBinding(idStr = "problem_card_buy_drug_card_list")
    public LinearLayout mDrugCardListView;
    /**
     * Holds the problem id of the most recently bound post, or an empty string. Click handlers
     * read this field at click time, so they use the latest bound id.
     */
    private String mProblemId = "";
    @ViewBinding(idStr = "problem_card_buy_drug_tip")
    public TextView mTipTextView;

    public BuyDrugCardHolder(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected int getContentViewLayout(Context context, ProblemPost problemPost) {
        return R.layout.problem_post_card_buy_drug;
    }

    @Override
    protected void showContentView(final Context context, final ProblemPost problemPost) {
        this.mAvatarView.setVisibility(View.GONE);
        // A post without problem info gives an empty id, which is then passed as is to navigation
        // and tracking.
        this.mProblemId = problemPost.mProblemInfo != null ? problemPost.mProblemInfo.mId : "";
        // Only non-empty tip text is written; otherwise the view keeps whatever text it already
        // had.
        if (!TextUtils.isEmpty(problemPost.mTipText)) {
            this.mTipTextView.setText(problemPost.mTipText);
        }
        this.mAssistantButton.setVisibility(problemPost.mIsHideAssistant ? View.GONE : View.VISIBLE);
        this.mAssistantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuyDrugCardHolder.this.addBuyDrugPoint(context, problemPost, "assistant");
                // With a null, empty or "0" conversation id, the click posts a PostUpdateEvent on
                // the EventBus instead of calling goToAssistant.
                if (TextUtils.isEmpty(problemPost.mAssistantConversationId) || "0".equals(problemPost.mAssistantConversationId)) {
                    BuyDrugCardHolder.this.mEventBus.post(new ProblemEvents.PostUpdateEvent(problemPost));
                } else {
                    AssistantViewHelper.getInstance().goToAssistant(context, "from_normal", null, problemPost.mAssistantConversationId);
                }
            }
        });
        this.mBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuyDrugCardHolder.this.addBuyDrugPoint(context, problemPost, "all");
                NV.o(context, "me.garsavio.GarsavioIntent.ACTION_SHOPPING_CART", "problem_id", BuyDrugCardHolder.this.mProblemId, "request_need_id", true);
            }
        });
        // Holders can be bound more than once, so cells from the previous bind are removed first;
        // without this step the list would grow on each bind.
        if (this.mDrugCardListView.getChildCount() > 0) {
            this.mDrugCardListView.removeAllViews();
        }
        // Every cell has a fixed height of 104dp, converted to pixels once outside the loop.
        int cellHeight = AppUtils.dpToPx(context.getApplicationContext(), 104.0f);
        for (int i = 0; i < problemPost.mBuyDrugItemList.size(); i++) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.cell_problem_card_buy_drug_item, null);
            WebImageView webImageView = (WebImageView) relativeLayout.findViewById(R.id.problem_card_buy_drug_item_image);
            TextView titleView = (TextView) relativeLayout.findViewById(R.id.problem_card_buy_drug_item_title);
            TextView priceView = (TextView) relativeLayout.findViewById(R.id.problem_card_buy_drug_item_price);
            TextView pharmacyView = (TextView) relativeLayout.findViewById(R.id.problem_card_buy_drug_item_pharmacy);
            // Only the last cell gets 10dp of left and right padding.
            if (i == problemPost.mBuyDrugItemList.size() - 1) {
                int padding = AppUtils.dpToPx(context, 10.0f);
                relativeLayout.setPadding(padding, 0, padding, 0);
            }
            // A single item fills the screen width minus 15dp on each side; for example, 1080px at
            // 3x density gives 1080 - 90 = 990px. With two or more items, each cell is 268dp wide.
            int cellWidth = problemPost.mBuyDrugItemList.size() == 1 ? (AppUtils.getScreenWidth(context.getApplicationContext()) - (AppUtils.dpToPx(context.getApplicationContext(), 15.0f) * 2)) : AppUtils.dpToPx(context.getApplicationContext(), 268.0f);
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(cellWidth, cellHeight));
            // Declared final so the click listener below can capture this item's goods code.
            final BuyDrugCradItemDetail buyDrugCradItemDetail = problemPost.mBuyDrugItemList.get(i);
            if (!TextUtils.isEmpty(buyDrugCradItemDetail.mImageUrl)) {
                webImageView.setImageURL(buyDrugCradItemDetail.mImageUrl, context);
            }
            // getText turns a null or empty name or vendor into an empty string.
            titleView.setText(getText(buyDrugCradItemDetail.mName));
            priceView.setText(getPrice(context, buyDrugCradItemDetail.mPrice));
            pharmacyView.setText(getText(buyDrugCradItemDetail.mVendor));
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuyDrugCardHolder.this.addBuyDrugPoint(context, problemPost, "single");
                    NV.o(context, "me.garsavio.GarsavioIntent.ACTION_MEDICINE_DETAIL", "goods_code", buyDrugCradItemDetail.mGoodsCode, "problem_id", BuyDrugCardHolder.this.mProblemId, "source", "drug_card");
                }
            });
            this.mDrugCardListView.addView(relativeLayout);
        }
    }

    private String getText(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    // The price arrives in cents
    private String getPrice(Context context, String cents) {
        if (TextUtils.isEmpty(cents)) {
            return "";
        }
        // The cent string is parsed as an int and divided by 100 with two decimals; for example,
        // "1999" gives ¥19.99 and "5" gives ¥0.05. A non-integer string makes Integer.parseInt
        // throw NumberFormatException.
        return "¥" + String.format("%.2f", new Object[]{Double.valueOf(((double) Integer.parseInt(cents)) / 100.0d)});
    }

    /**
     * Records a QADrugRecommandCard event with the click type (assistant, all or single), the
     * problem id, the source clinic name, the item count and the goods codes.
     */
    private void addBuyDrugPoint(Context context, ProblemPost problemPost, String type) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("type", type);
            hashMap.put("problem_id_str", this.mProblemId);
            hashMap.put("source_clinic_name", problemPost.mSourceClinicName);
            hashMap.put("goods_count_str", String.valueOf(problemPost.mBuyDrugItemList.size()));
            hashMap.put("goods_code_list_str", getGoodsCodeList(problemPost));
            EventTracker.getInstance(context.getApplicationContext()).addEvent("QADrugRecommandCard", hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects each item's goods code in list order into a JSON array string; for example, codes
     * A1 and B2 give ["A1","B2"].
     */
    private String getGoodsCodeList(ProblemPost problemPost) {
        JSONArray jSONArray = new JSONArray();
        for (int i = 0; i < problemPost.mBuyDrugItemList.size(); i++) {
            jSONArray.put(problemPost.mBuyDrugItemList.get(i).mGoodsCode);
        }
        return jSONArray.toString();
    }
}
