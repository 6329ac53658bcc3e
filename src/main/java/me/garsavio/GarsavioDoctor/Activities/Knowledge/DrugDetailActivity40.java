/*
 * Detail page for a drug, reachable through its registered URL. The base class fetches
 * "/api/drugdetail/<id>/" and parses the reply as DrugData, then hands it to loadViews. Builds
 * flagged by VendorReader.isVendor360 first show a loading state and route the data through
 * translate360. That method sends a TranslateOperation with the drug's Chinese name and effects
 * text to the scheduler and passes this activity and the data to TranslateCallback. A drug with no
 * effects text, and every other build, goes straight to showDrug. showDrug fills the name, an
 * optional tappable price, an optional web image and one labelled section for each non-empty text
 * field.
 */
package me.garsavio.GarsavioDoctor.Activities.Knowledge;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Nearby.NearbyPharmacyActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.cyutil.os.VendorReader;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.GarsavioDoctor.e.DrugData;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.c.a.TranslateOperation;

@URLRegister(url = "garsavio://knowledge/drug/detail_40/")
@ContentView(id = R.layout.activity_drug_detail_40)
public class DrugDetailActivity40 extends KnowledgeDetailBaseActivity {
    @ViewBinding(id = R.id.drug_detail_textview_name)
    private TextView mTitleView;
    @ViewBinding(id = R.id.drug_detail_textview_price)
    private TextView mPriceText;
    @ViewBinding(id = R.id.drug_detail_webimageview_image)
    private WebImageView mImageView;
    @ViewBinding(id = R.id.drug_detail_linearlayout_content)
    private LinearLayout mContentLayout;

    public DrugDetailActivity40() {
        super();
    }

    /**
     * Renders one DrugData into the bound views. It can run more than once because it clears the
     * content layout before appending sections.
     */
    final void showDrug(final DrugData drug) {
        mTitleView.setText(drug.getChineseName());
        if (!TextUtils.isEmpty(drug.getPrice())) {
            String priceText = drug.getPrice();
            // A product link adds a " >>" marker, so a price of "12.5" shows as "12.5 >>". Without
            // a link the price text is unchanged.
            if (!TextUtils.isEmpty(drug.getProductUrl())) {
                priceText = priceText + " >>";
            }

            // The drug is stored as the price view's tag next to the click listener created with
            // this activity.
            mPriceText.setTag(drug);
            mPriceText.setText(priceText);
            mPriceText.setOnClickListener(new PriceClickListener(this));
            mPriceText.setVisibility(View.VISIBLE);
        } else {
            mPriceText.setVisibility(View.GONE);
        }

        // The image view is shown only when there is an image URL. Otherwise it is hidden so no
        // empty frame remains.
        if (!TextUtils.isEmpty(drug.getImageUrl())) {
            mImageView.setImageURL(drug.getImageUrl(), this);
            mImageView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.GONE);
        }

        // Clearing first keeps a second call from duplicating the sections.
        mContentLayout.removeAllViews();
        if (!TextUtils.isEmpty(drug.getEffecets())) {
            this.appendKeyValueField(mContentLayout, "功效主治", drug.getEffecets());
        }

        if (!TextUtils.isEmpty(drug.getChemicals())) {
            this.appendKeyValueField(mContentLayout, "化学成分", drug.getChemicals());
        }

        if (!TextUtils.isEmpty(drug.getPharmacology())) {
            this.appendKeyValueField(mContentLayout, "药理作用", drug.getPharmacology());
        }

        if (!TextUtils.isEmpty(drug.getInteraction())) {
            this.appendKeyValueField(mContentLayout, "药物相互作用", drug.getInteraction());
        }

        if (!TextUtils.isEmpty(drug.getSideEffect())) {
            this.appendKeyValueField(mContentLayout, "不良反应", drug.getSideEffect());
        }

        if (!TextUtils.isEmpty(drug.getContrindiction())) {
            this.appendKeyValueField(mContentLayout, "禁忌症", drug.getContrindiction());
        }

        if (!TextUtils.isEmpty(drug.getStorage())) {
            this.appendKeyValueField(mContentLayout, "贮藏方法", drug.getStorage());
        }

        if (!TextUtils.isEmpty(drug.getPrecautions())) {
            this.appendKeyValueField(mContentLayout, "注意事项", drug.getPrecautions());
        }
    }

    /**
     * Sends the translate operation only when there is effects text. With none, the drug is shown
     * at once without a scheduler round trip.
     */
    private void translate360(final DrugData drugData) {
        if (!TextUtils.isEmpty(drugData.getEffecets())) {
            this.getScheduler().sendOperation(new TranslateOperation(drugData.getChineseName(),
                    drugData.getEffecets(), new TranslateCallback(this, drugData)));
        } else {
            this.showDrug(drugData);
        }
    }

    @Override
    protected Class<?> getDataClass() {
        return DrugData.class;
    }

    @Override
    protected String getURL() {
        // The id is placed in the path, so an id of "7" requests "/api/drugdetail/7/".
        return String.format("/api/drugdetail/%s/", this.mId);
    }

    @Override
    protected void loadViews(final Object data) {
        DrugData drug = (DrugData)data;
        // Only in 360 vendor builds is the loading indicator turned on before translation. Every
        // other build renders the data directly.
        if (!VendorReader.isVendor360(this)) {
            this.showDrug(drug);
        } else {
            this.showLoading(true);
            this.translate360(drug);
        }
    }

    @ClickResponder(idStr = "drug_detail_textview_nearby_store")
    public void viewNearbyStores(final View v) {
        NV.o(this, NearbyPharmacyActivity.class);
    }
}
