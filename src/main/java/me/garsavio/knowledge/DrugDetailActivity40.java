/*
 * Shows one drug's record, which the base activity fetches using the URL and class given here.
 * loadViews fills the name, an optional price line, an optional image and a list of key-value
 * sections. onContinueCreate shows or hides the nearby-store link according to a boolean resource.
 */
package me.garsavio.knowledge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.image.WebImageView;
import me.garsavio.knowledge.data.DrugDetail;
import me.garsavio.knowledge.nearby.NearbyPharmacyActivity;

@ContentView(idStr = "activity_drug_detail_40")
public class DrugDetailActivity40 extends KnowledgeDetailBaseActivity {
    
    @ViewBinding(idStr = "drug_detail_webimageview_image")
    private WebImageView mImageView;
    @ViewBinding(idStr = "drug_detail_linearlayout_content")
    private LinearLayout mContentLayout;
    @ViewBinding(idStr = "drug_detail_textview_name")
    private TextView mTitleView;
    @ViewBinding(idStr = "drug_detail_textview_price")
    private TextView mPriceText;
    
    @Override
    protected String getURL() {
        // mId is the value bound from intent key "z0" in the base class, e.g. id "123" gives
        // "/api/drugdetail/123/".
        return String.format("/api/drugdetail/%s/", mId);
    }

    @Override
    protected Class<?> getDataClass() {
        return DrugDetail.class;
    }

    @Override
    protected void loadViews(Object result) {
        // The cast relies on getDataClass returning DrugDetail, the class the base request parses
        // into.
        final DrugDetail drugDetail = (DrugDetail) result;
        mTitleView.setText(drugDetail.getChineseName());
        // The price row appears only when there is a price, and " >>" is appended when a product
        // URL exists, e.g. "12.5" becomes "12.5 >>". The detail is stored in the view's tag, where
        // a click listener that receives the view can reach it.
        if (!TextUtils.isEmpty(drugDetail.getPrice())) {
            String priceStr = drugDetail.getPrice();
            if(!TextUtils.isEmpty(drugDetail.getProductUrl())){
                priceStr = priceStr + " >>";
            }
            mPriceText.setTag(drugDetail);
            mPriceText.setText(priceStr);
            mPriceText.setOnClickListener(new PriceClickListener(this));
            mPriceText.setVisibility(View.VISIBLE);
        } else {
            mPriceText.setVisibility(View.GONE);
        }
        
        // Without an image URL the view is removed from the layout rather than left blank.
        if (!TextUtils.isEmpty(drugDetail.getImageUrl())) {
            mImageView.setImageURL(drugDetail.getImageUrl(), this);
            mImageView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.GONE);
        }

        // Cleared first so a repeated loadViews does not stack sections. Each section is then
        // added only when its text is non-empty, in this order and under a fixed heading.
        mContentLayout.removeAllViews();
        if(!TextUtils.isEmpty(drugDetail.getEffecets())) {
            appendKeyValueField(mContentLayout, "功效主治", drugDetail.getEffecets());
        }
        if (!TextUtils.isEmpty(drugDetail.getChemicals())) {
            appendKeyValueField(mContentLayout, "化学成分", drugDetail.getChemicals());
        }
        if (!TextUtils.isEmpty(drugDetail.getPharmacology())) {
            appendKeyValueField(mContentLayout, "药理作用", drugDetail.getPharmacology());
        }
        if (!TextUtils.isEmpty(drugDetail.getInteraction())) {
            appendKeyValueField(mContentLayout, "药物相互作用", drugDetail.getInteraction());
        }
        if(!TextUtils.isEmpty(drugDetail.getSideEffect())) {
            appendKeyValueField(mContentLayout, "不良反应", drugDetail.getSideEffect());
        }
        if(!TextUtils.isEmpty(drugDetail.getContrindiction())) {
            appendKeyValueField(mContentLayout, "禁忌症", drugDetail.getContrindiction());
        }
        if(!TextUtils.isEmpty(drugDetail.getStorage())) {
            appendKeyValueField(mContentLayout, "贮藏方法", drugDetail.getStorage());
        }
        if(!TextUtils.isEmpty(drugDetail.getPrecautions())) {
            appendKeyValueField(mContentLayout, "注意事项", drugDetail.getPrecautions());
        }
    }
    
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // Visibility is set in both branches, so it does not depend on the layout default.
        if(getResources().getBoolean(R.bool.show_nearby)) {
			findViewById(R.id.drug_detail_textview_nearby_store).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.drug_detail_textview_nearby_store).setVisibility(View.GONE);
		}
    }
    
    @ClickResponder(idStr = "drug_detail_textview_nearby_store")
    public void viewNearbyStores(View view){
    	NV.o(this, NearbyPharmacyActivity.class);
    }
}
