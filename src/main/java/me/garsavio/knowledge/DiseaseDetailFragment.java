/*
 * Loads one disease record by the id from intent key "z0" and builds its page in code. The page
 * has a title row with department tags, an unnamed description cell that is always added, and one
 * expandable cell for each non-empty section. loadData shows the spinner and sends the request.
 * loadViews takes the parsed DiseaseDetail and either draws it at once or, when VendorReader
 * reports the 360 vendor, first routes it through translate360. The empty view serves as both
 * loading and error panel: showLoading clears its click handler and showError installs a retry
 * handler.
 */
package me.garsavio.knowledge;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;
import me.garsavio.utils.text.HtmlTextUtils;
import me.garsavio.cyutil.os.VendorReader;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.knowledge.data.DiseaseDetail;
import me.garsavio.knowledge.network.operations.TranslateOperation;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.model.network.operations.ApiRequest;

@ContentView(idStr = "fragment_disease_detail_page")
public class DiseaseDetailFragment extends CYDoctorNetworkFragment {
    
    @ViewBinding(idStr = "disease_detail_page_linearlayout_content")
    private View mDiseasePageView;

    @IntentArgs(key = "z0")
    protected String mId;
    @IntentArgs(key = "z1")
    protected String mName;
    
    @ViewBinding(idStr = "empty_view")
    protected View mEmptyView;
    @ViewBinding(idStr = "loading_tip")
    protected TextView mLoadingTip;
    @ViewBinding(idStr = "loading_progress")
    protected View mProgressView;

    /**
     * Rebuilds the whole page on each call, and removeAllViews runs first so a second call does
     * not stack duplicate cells. The title is the name with the alias in parentheses when an alias
     * exists, e.g. name "A" and alias "B" give "A(B)".
     */
    final void showDisease(DiseaseDetail diseaseDetail) {
        ((ViewGroup)mDiseasePageView).removeAllViews();
        ArrayList<String> departmentsList = diseaseDetail.getDepartmentsList();
        // A null list stays null, and appendDepartmentsField treats that like an empty array by
        // hiding the tag row.
        String[] departments = departmentsList != null ? departmentsList.toArray(new String[departmentsList.size()]) : null;
        String diseaseTitle = null;
        String diseaseName = diseaseDetail.getName();
        if (!TextUtils.isEmpty(diseaseDetail.getAlias())) {
            diseaseTitle = String.format("%s(%s)", diseaseName, diseaseDetail.getAlias());
        } else {
            diseaseTitle = diseaseName;
        }
        appendDepartmentsField((ViewGroup) mDiseasePageView, 
                diseaseTitle, departments);
        
        // This lookup must follow appendDepartmentsField: removeAllViews has just emptied the
        // container, so the separator can only be found inside a newly added child.
        if(TextUtils.isEmpty(diseaseDetail.getDescription())) {
            mDiseasePageView.findViewById(R.id.knowledge_detail_view_seperator).setVisibility(View.GONE);
        }
        // Added even when the description is empty; the empty key hides the heading and forces the
        // value visible.
        appendExpandableField((ViewGroup)mDiseasePageView, "", diseaseDetail.getDescription());
        
        // Each remaining section appears only when its text is non-empty, in this fixed order and
        // under a fixed heading.
        if(!TextUtils.isEmpty(diseaseDetail.getSymptomDescription())) {
            appendExpandableField((ViewGroup)mDiseasePageView, "症状", diseaseDetail.getSymptomDescription());
        }
        if(!TextUtils.isEmpty(diseaseDetail.getExamination())) {
            appendExpandableField((ViewGroup)mDiseasePageView, "检查", diseaseDetail.getExamination());
        }
        if(!TextUtils.isEmpty(diseaseDetail.getTreatment())) {
            appendExpandableField((ViewGroup)mDiseasePageView, "治疗", diseaseDetail.getTreatment());
        }
        if(!TextUtils.isEmpty(diseaseDetail.getPreventation())) {
            appendExpandableField((ViewGroup)mDiseasePageView, "预防和预后", diseaseDetail.getPreventation());
        }
        if(!TextUtils.isEmpty(diseaseDetail.getAttention())) {
            appendExpandableField((ViewGroup)mDiseasePageView, "注意事项", diseaseDetail.getAttention());
        }
    }
    
    /**
     * With a description, sends it in a TranslateOperation on the scheduler and leaves drawing to
     * the callback, which is given the detail. With no description there is nothing to send, so
     * the page is drawn now.
     */
    private void translate360(DiseaseDetail diseaseDetail) {
        if (!TextUtils.isEmpty(diseaseDetail.getDescription())) {
            getScheduler().sendOperation(new TranslateOperation(diseaseDetail.getDescription(),
                    diseaseDetail.getDescription(), new AsyncPriceCallback(this, diseaseDetail)));
        } else {
            showDisease(diseaseDetail);
        }
    }

    /**
     * Inflates a key row into parent, sets id as its label, and adds one tag view per entry of
     * ids. A null or empty array hides the tag container and leaves only the label.
     */
    protected void appendDepartmentsField(ViewGroup parent, String id,
            String[] ids) {
        Activity context = getActivity();
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View field = mInflater.inflate(R.layout.view_knowledge_detail_multi_values_field,
                null);
        parent.addView(field);
        TextView keyText = (TextView) field
                .findViewById(R.id.knowledge_detail_textview_key);
        if (keyText != null) {
            keyText.setText(id);
        }

        ViewGroup valueView = (ViewGroup) field
                .findViewById(R.id.knowledge_detail_multi_values_field);
        if (ids == null || ids.length == 0) {
            valueView.setVisibility(View.GONE);
        } else {
            // Converts a 6 dp right margin to pixels, e.g. density 2.0 gives 12 px between tags.
            final float scale = getResources().getDisplayMetrics().density;
            for (String idValue : ids) {
                TextView priceContainer = (TextView) mInflater.inflate(R.layout.view_knowledge_detail_price, null);
                valueView.addView(priceContainer);
                // Read after addView, because a tag inflated with a null root has no layout params
                // until the container assigns defaults, so reading them earlier would give null.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) priceContainer.getLayoutParams();
                layoutParams.setMargins(0, 0, (int) (6*scale), 0);
                priceContainer.setLayoutParams(layoutParams);
                
                priceContainer.setText(idValue);
            }
        }
    }

    /**
     * Adds a cell whose value is contents parsed as HTML, with link spans from HtmlTextUtils going
     * to a UrlClickListener; taps on the heading go to ExpandClickListener. An empty id hides the
     * heading and sets the value visible, as for the unnamed description cell.
     */
    protected void appendExpandableField(ViewGroup parent, String id,
            String contents) {
        Activity context = getActivity();
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View field = mInflater.inflate(R.layout.view_disease_detail_expandable_cell, null);
		parent.addView(field);
		TextView textView = (TextView) field.findViewById(R.id.disease_detail_textview_key);
        
        if (!TextUtils.isEmpty(id))
            textView.setText(id);
        else {
            textView.setVisibility(View.GONE);
        }
        textView.setOnClickListener(new ExpandClickListener(this));
        
        TextView tv = (TextView) field.findViewById(R.id.disease_detail_textview_value);
        if(!TextUtils.isEmpty(contents)) {
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            if (tv != null)
                tv.setText(HtmlTextUtils.setURLSpan(Html.fromHtml(contents), 
                        new UrlClickListener(this)));
        }
        if (TextUtils.isEmpty(id))
            tv.setVisibility(View.VISIBLE);
    }

    @Override
	protected void initView(View contentView) {
		super.initView(contentView);
		loadData();
	}

    protected void loadData() {
        showLoading(true);
        // GET for the disease path built from mId, with an empty parameter array, parsed as
        // DiseaseDetail.
        ApiRequest req = new ApiRequest(String.format("/api/v4/disease_detail/%s/", mId), 
                DiseaseDetail.class, 
                new String[0], 
                G7HttpMethod.GET, 
                false, 600, 
                new OnlineDoctorsCallback(this));
        req.sendOperation(getScheduler());
    }

    /**
     * A null result counts as a failure and shows the retry panel. For the 360 vendor the spinner
     * is shown again while translate360 works.
     */
    protected void loadViews(Object result) {
        DiseaseDetail diseaseDetail = (DiseaseDetail) result;
        if(diseaseDetail != null) {
            if (!VendorReader.isVendor360(getAppContext(), NetworkConfig.Vendor)) {
                showDisease(diseaseDetail);
            } else {
                showLoading(true);
                translate360(diseaseDetail);
            }
        } else {
            showError(true);
        }
    }
    
    protected void showError(boolean bShow) {
        if (bShow) {
            mEmptyView.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.GONE);
            mLoadingTip.setText(getString(R.string.listview_load_data_failed_and_retry));
            mEmptyView.setOnClickListener(new RetryClickListener(this));
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The click handler is cleared so taps on the panel do nothing while a request is pending;
     * hiding changes only the panel's visibility.
     */
    protected void showLoading(boolean bShow) {
        if (bShow) {
            mEmptyView.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.VISIBLE);
            mLoadingTip.setText("");
            mEmptyView.setOnClickListener(null);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }
}
