/*
 * Shows one disease's details. initView starts loadData, which switches to the loading state and
 * issues a GET for the disease identified by mId; a successful result flows through loadViews into
 * showDisease. showDisease rebuilds the content container from inflated rows: a header with the
 * name and department tags, then one collapsible cell per non-empty text section, whose HTML links
 * can open a web view. mEmptyView is shared by the loading and error states, and in the error
 * state a tap on it calls loadData again.
 */
package me.garsavio.knowledge.diseases;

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

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.cyutil.garsavio.ClickableUrlSpan;
import me.garsavio.cyutil.garsavio.HtmlSpanHelper;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.knowledge.data.disease.Disease;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

@ContentView(idStr = "fragment_disease_detail_page")
public class DiseaseDetailFragment extends CYDoctorNetworkFragment {

    @IntentArgs(key = "z0")
    protected String mId;
    @IntentArgs(key = "z1")
    protected String mName;

    @ViewBinding(idStr = "disease_detail_page_linearlayout_content")
    protected View mDiseasePageView;

    @ViewBinding(idStr = "empty_view")
    protected View mEmptyView;
    @ViewBinding(idStr = "loading_progress")
    protected View mProgressView;
    @ViewBinding(idStr = "loading_tip")
    protected TextView mLoadingTip;

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Every time the view is initialized, the data is requested again.
        loadData();
    }

    protected void loadData() {

        showLoading(true);

        // The disease id is formatted into the request path, so a null mId becomes the text null
        // in that path.
        ObjectRequestOperation requestOperation = new ObjectRequestOperation(String.format("/api/v4/disease_detail/%s/",
                mId), Disease.class,
                new String[]{}, HttpMethod.GET, false,
                600,
                new NetworkOperation.OperationCallback() {

                    @Override
                    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                        // A success without data is routed to the failure handler, so the same
                        // error view appears.
                        if (result == null || result.getData() == null) {
                            this.operationExecutedFailed(op, null);
                            return;
                        }
                        // The loading view is hidden before the rows are built.
                        showLoading(false);
                        loadViews(result.getData());
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                        showError(true);
                    }
                });

        requestOperation.sendOperation(this.getScheduler());
    }

    protected void loadViews(Object data) {
        Disease disease = (Disease) data;
        // A null result shows the error view instead of an empty page.
        if (disease == null) {
            showError(true);
            return;
        }

        showDisease(disease);
    }

    private void showDisease(Disease disease) {
        ViewGroup vg = (ViewGroup) mDiseasePageView;
        // Clears earlier rows so that a retry does not stack a second copy of the page.
        vg.removeAllViews();

        ArrayList<String> departments = disease.getDepartmentsList();
        String[] groups = null;
        if (departments != null) {
            groups = departments.toArray(new String[departments.size()]);
        }
        String name = disease.getName();
        // With an alias the title reads name(alias); for example, name A with alias B gives A(B).
        if (!TextUtils.isEmpty(disease.getAlias())) {
            name = String.format("%s(%s)", name, disease.getAlias());
        }

        appendDepartmentsField(vg, name, groups);
        if (TextUtils.isEmpty(disease.getDescription())) {
            // Searched after the header row is added, because removeAllViews left that row as the
            // container's only child.
            mDiseasePageView.findViewById(ResourceIds.Id.knowledge_detail_view_seperator)
                    .setVisibility(View.GONE);
        }
        // The description cell is always appended, with an empty name so its text shows without a
        // toggle header. The remaining sections follow in this fixed order, and each is added only
        // when its text is non-empty.
        appendExpandableField(vg, "", disease.getDescription());
        if (!TextUtils.isEmpty(disease.getSymptomDescription())) {
            appendExpandableField(vg, "症状", disease.getSymptomDescription());
        }
        if (!TextUtils.isEmpty(disease.getExamination())) {
            appendExpandableField(vg, "检查", disease.getExamination());
        }
        if (!TextUtils.isEmpty(disease.getTreatment())) {
            appendExpandableField(vg, "治疗", disease.getTreatment());
        }
        if (!TextUtils.isEmpty(disease.getPreventation())) {
            appendExpandableField(vg, "预防和预后", disease.getPreventation());
        }
        if (!TextUtils.isEmpty(disease.getAttention())) {
            appendExpandableField(vg, "注意事项", disease.getAttention());
        }
    }

    protected void appendDepartmentsField(ViewGroup parent, String name, String[] groups) {
        final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View child = inflater.inflate(
                ResourceIds.Layout2.view_knowledge_detail_multi_values_field, null);

        parent.addView(child);

        TextView tvKey = (TextView) child.findViewById(ResourceIds.Id.knowledge_detail_textview_key);
        if (tvKey != null) {
            tvKey.setText(name);
        }

        ViewGroup parentValues = (ViewGroup) child
                .findViewById(ResourceIds.Id.knowledge_detail_multi_values_field);
        if (groups != null && groups.length != 0) {
            TextView tv;
            for (String value : groups) {
                tv = (TextView) inflater.inflate(
                        ResourceIds.Layout2.view_knowledge_detail_price, null);
                parentValues.addView(tv);
                // Layout params exist only because addView ran first, since inflate was given no
                // root. The cast relies on parentValues producing LinearLayout params.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
                final float density = getResources().getDisplayMetrics().density;
                // Truncated to whole pixels: density 2.0 gives 12 px, density 1.5 gives 9, and
                // density 0.75 gives 4.5, which is cut to 4.
                int dip6Margin = (int) (6.0f * density);
                params.setMargins(0, 0, dip6Margin, 0);
                tv.setLayoutParams(params);

                tv.setText(value);
            }
        } else {
            // With no departments the tag row is hidden and only the name shows.
            parentValues.setVisibility(View.GONE);
        }
    }

    protected void appendExpandableField(ViewGroup parent, String name, String value) {

        final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        final View child = inflater.inflate(
                ResourceIds.Layout2.view_disease_detail_expandable_cell, null);

        parent.addView(child);

        TextView tvK = (TextView) child.findViewById(ResourceIds.Id.disease_detail_textview_key);
        // An empty name hides the key, which is also the only control that toggles the value.
        if (!TextUtils.isEmpty(name)) {
            tvK.setText(name);
        } else {
            tvK.setVisibility(View.GONE);
        }

        // The value view is looked up through the key's parent on each click, which requires key
        // and value to share a parent in the cell layout. Showing the value switches the arrow to
        // up, and hiding it switches the arrow to down.
        tvK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int arrow;
                View tvV = ((View) v.getParent()).findViewById(ResourceIds.Id.disease_detail_textview_value);
                if (tvV.getVisibility() == View.GONE) {
                    tvV.setVisibility(View.VISIBLE);

                    arrow = ResourceIds.Drawable2.icon_arrow_up;
                } else {
                    tvV.setVisibility(View.GONE);

                    arrow = ResourceIds.Drawable2.icon_arrow_down;
                }
                TextView tvK = (TextView) v;
                tvK.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrow, 0);
            }
        });

        TextView tvV = (TextView) child.findViewById(ResourceIds.Id.disease_detail_textview_value);
        // Empty text leaves the value view unset. Otherwise the HTML is parsed into spans, and
        // LinkMovementMethod makes the links tappable.
        if (!TextUtils.isEmpty(value)) {
            tvV.setMovementMethod(LinkMovementMethod.getInstance());
            tvV.setText(HtmlSpanHelper.setURLSpan(Html.fromHtml(value), new ClickableUrlSpan.OnUrlClickListener() {

                @Override
                public void onClickUrl(String url, String scheme) {
                    // Only links with this prefix open CommonWebViewActivity40, with the url
                    // passed under z5 and an empty z6; this listener ignores any other link.
                    if (url.startsWith("http://m.so.com/")) {
                        NV.o(DiseaseDetailFragment.this, CommonWebViewActivity40.class, "z5", url, "z6", "");
                    }
                }
            }));
        }
        // A cell without a header is forced visible because it has no key to expand it.
        if (TextUtils.isEmpty(name)) {
            tvV.setVisibility(View.VISIBLE);
        }
    }

    protected void showLoading(boolean show) {
        // Loading reuses the empty view, showing the spinner and no tip text. Its click listener
        // is removed so that taps during a request do not start another one.
        if (show) {
            mEmptyView.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.VISIBLE);
            mLoadingTip.setText("");
            mEmptyView.setOnClickListener(null);
        } else {
            // Hiding covers both states, since the error display is this same view.
            mEmptyView.setVisibility(View.GONE);
        }
    }

    protected void showError(boolean show) {
        // Failure hides the spinner and shows the retry message. A tap on the empty view then
        // calls loadData again, which switches back to the loading state.
        if (show) {
            mEmptyView.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.GONE);
            mLoadingTip.setText(getString(ResourceIds.StringRes2.listview_load_data_failed_and_retry));
            mEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }
}
