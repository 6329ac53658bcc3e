/*
 * Shows one drug's details. doLoadData builds a DrugModel for mId, registers this activity as its
 * listener and starts loading. When the model reports status 3 or 6, onModelStatusChanged keeps
 * the data in mDrugDetail, hides the loading indicator and calls renderData. Status 5 hides
 * loading and shows the error state instead. renderData fills the bound views: the name, an
 * optional clickable price, an optional image and a list of labelled text sections.
 */
package me.garsavio.knowledge.drugs;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.base.KnowledgeDetailBaseActivity;
import me.garsavio.knowledge.data.drug.DrugDetailData;
import me.garsavio.knowledge.data.drug.DrugModel;
import me.garsavio.model.BaseModel;

@ContentView(idStr = "activity_drug_detail_40")
public class DrugDetailActivity extends KnowledgeDetailBaseActivity implements BaseModel.ModelStatusListener {
    @ViewBinding(idStr = "drug_detail_textview_name")
    protected TextView mTitleView;
    @ViewBinding(idStr = "drug_detail_linearlayout_content")
    protected LinearLayout mContentLayout;
    @ViewBinding(idStr = "drug_detail_textview_price")
    protected TextView mPriceText;
    @ViewBinding(idStr = "drug_detail_webimageview_image")
    protected WebImageView mImageView;

    /**
     * Holds the last detail data taken from the model. It is assigned just before renderData is
     * called with it.
     */
    DrugDetailData mDrugDetail = null;

    /**
     * Expects a DrugDetailData, so any other object fails at the cast. Each optional part is
     * hidden or skipped when its text is empty.
     */
    @Override
    protected void renderData(Object obj) {
        DrugDetailData drugDetail = (DrugDetailData) obj;

        this.mTitleView.setText(drugDetail.getChineseName());

        // The price row is shown only when a price exists. A product URL adds a " >>" marker, so a
        // price of "12.5" with a URL is shown as "12.5 >>".
        if (!TextUtils.isEmpty(drugDetail.getPrice())) {
            String priceString = drugDetail.getPrice();
            if (!TextUtils.isEmpty(drugDetail.getProductUrl())) {
                priceString += " >>";
            }
            // The click listener reads the data back from this tag when the click happens, not
            // from the local variable.
            this.mPriceText.setTag(drugDetail);
            this.mPriceText.setText(priceString);
            this.mPriceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DrugDetailData detailData = (DrugDetailData) view.getTag();
                    // With no product URL, a click does nothing, even though the price stays
                    // visible.
                    if (!TextUtils.isEmpty(detailData.getProductUrl())) {
                        NV.o(DrugDetailActivity.this, CommonWebViewActivity40.class,
                                "z5", detailData.getProductUrl(),
                                "z6",  detailData.getChineseName());
                    }
                }
            });
            this.mPriceText.setVisibility(View.VISIBLE);
        } else {
            this.mPriceText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(drugDetail.getImageUrl())) {
            this.mImageView.setImageURL(drugDetail.getImageUrl(), this);
            this.mImageView.setVisibility(View.VISIBLE);
        } else {
            this.mImageView.setVisibility(View.GONE);
        }


        // Clears sections left from an earlier render, so that rendering again does not duplicate
        // them. Sections are then added in this fixed order, each one only when its text is
        // non-empty.
        this.mContentLayout.removeAllViews();
        if (!TextUtils.isEmpty(drugDetail.getEffecets())) {
            appendKeyValueField(this.mContentLayout, "功效主治", drugDetail.getEffecets());
        }
        if (!TextUtils.isEmpty(drugDetail.getChemicals())) {
            appendKeyValueField(this.mContentLayout, "化学成分", drugDetail.getChemicals());
        }
        if (!TextUtils.isEmpty(drugDetail.getPharmacology())) {
            appendKeyValueField(this.mContentLayout, "药理作用", drugDetail.getPharmacology());
        }

        if (!TextUtils.isEmpty(drugDetail.getInteraction())) {
            appendKeyValueField(this.mContentLayout, "药物相互作用", drugDetail.getInteraction());
        }
        if (!TextUtils.isEmpty(drugDetail.getSideEffect())) {
            appendKeyValueField(this.mContentLayout, "不良反应", drugDetail.getSideEffect());
        }
        if (!TextUtils.isEmpty(drugDetail.getContrindiction())) {
            appendKeyValueField(this.mContentLayout, "禁忌症", drugDetail.getContrindiction());
        }
        if (!TextUtils.isEmpty(drugDetail.getStorage())) {
            appendKeyValueField(this.mContentLayout, "贮藏方法", drugDetail.getStorage());
        }
        if (!TextUtils.isEmpty(drugDetail.getPrecautions())) {
            appendKeyValueField(this.mContentLayout, "注意事项", drugDetail.getPrecautions());
        }

    }

    @Override
    protected void doLoadData() {
        // Each call creates a new model for the current id.
        DrugModel model = new DrugModel(this, this.mId);
        model.setOnModelStatusChangedListener(this);
        model.loadData();
    }

    @Override
    public void onModelStatusChanged(BaseModel model, int status, Exception exception) {
        switch (status) {
            // Statuses 3 and 6 both carry loaded data and are handled the same way. Any status
            // other than 3, 5 or 6 is ignored.
            case 3:
            case 6:
                mDrugDetail = (DrugDetailData) model.getData();

                showLoading(false);
                renderData(mDrugDetail);
                break;

            case 5:
                showLoading(false);
                showError(true);
                break;

            default:
                break;
        }
    }
}
