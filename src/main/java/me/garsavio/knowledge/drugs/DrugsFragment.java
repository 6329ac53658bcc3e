/*
 * Shows an indexed list of drug names grouped by capital, with a query field above it. initView
 * wires the list and the editor, then asks the shared DrugListModel to load. When the model
 * reports status 3, displayDrugs builds a grouped adapter. Tapping a drug name, or submitting a
 * non-blank query, opens the search result web view with that text and its home search URL.
 * onDestroy drops the model and calls releaseInstance.
 */
package me.garsavio.knowledge.drugs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.knowledge.data.drug.DrugCategory;
import me.garsavio.knowledge.data.drug.DrugListModel;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.SearchUrls;
import me.garsavio.widget.widget.IndexableListView;

@ContentView(idStr = "fragment_drugs_list")
public class DrugsFragment extends CYDoctorFragment
        implements AdapterView.OnItemClickListener, BaseModel.ModelStatusListener {

    @ViewBinding(idStr = "drugs_edittext_query")
    protected EditText mQueryEdit;
    @ViewBinding(idStr = "data_listview")
    protected IndexableListView mListView;

    /**
     * Shared list model, fetched lazily in loadData and cleared in onDestroy.
     */
    private DrugListModel mDrugsModel;

    protected void startQuery(String query) {
        // Opens the search result action with the reorder-to-front flag and a fixed request code.
        // It passes the raw query and the search URL built from that query.
        NV.orf(this.getActivity(), 1557, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, "me.garsavio.GarsavioIntent.ACTION_SEARCH_RESULT_WEB_VIEW",
                "z7", query,
                "z5", SearchUrls.getHomeSearchUrl(query));
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // setupListView runs before loadData, so the list already has its click listener by the
        // time displayDrugs sets an adapter from the model callback.
        setupListView();
        setupEditorListener();
        loadData();

        this.getAd();
    }

    @Override
    public void onDestroy() {
        // Clears the field so that a later loadData would call getInstance again, then releases
        // the shared instance.
        super.onDestroy();
        mDrugsModel = null;
        DrugListModel.releaseInstance();
    }

    private void loadData() {
        // Reuses the model once it has been obtained. The listener is registered again on every
        // call before loading starts.
        if (this.mDrugsModel == null) {
            this.mDrugsModel = DrugListModel.getInstance(this.getAppContext());
        }
        this.mDrugsModel.setOnModelStatusChangedListener(this);
        this.mDrugsModel.loadData();
    }

    private void setupListView() {
        this.mListView.setIndexableEnabled(true, 0);
        this.mListView.setFocusable(true);
        this.mListView.setOnItemClickListener(this);
    }

    private void setupEditorListener() {
        this.mQueryEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only editor action ids 3 to 6, and only once per press: either a null
                // event from the soft keyboard or the key-up half of a key event.
                if (actionId >= 3 && actionId <= 6 && (event == null || event.getAction() == KeyEvent.ACTION_UP)) {

                    String query = v.getText().toString();
                    // Input that is only whitespace counts as empty: a toast is shown and
                    // returning true consumes the action. A real query starts the search and falls
                    // through to return false.
                    if(TextUtils.isEmpty(query) || TextUtils.isEmpty(query.trim())){
                        DrugsFragment.this.showToast(ResourceIds.StringRes2.search_conent_empty_tip);
                        return true;
                    }else{
                        DrugsFragment.this.startQuery(query);
                    }
                }
                return false;
            }
        });
    }

    private void getAd() {
    }

    private void addAdTitle(String text) {
        TextView titleView = (TextView) LayoutInflater.from(DrugsFragment.this.getActivity()).inflate(ResourceIds.Layout2.view_drug_list_ad_title, null);
        titleView.setText(text);
        this.mListView.addHeaderView(titleView, null, false);
    }

    private void addAdItem(String name, boolean isLast) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(DrugsFragment.this.getActivity()).inflate(ResourceIds.Layout2.cell_drug_list_ad, null);
        TextView titleView = (TextView) layout.findViewById(ResourceIds.Id.cell_symptoms_list);
        titleView.setText(name);
        View divider = layout.findViewById(ResourceIds.Id.cell_drug_list_ad_divider);
        divider.setVisibility(isLast ? View.VISIBLE : View.GONE);
        this.mListView.addHeaderView(layout);
    }

    /*--- interface OnItemClickListener ---*/

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only String rows, which are drug names, start a search. Other rows, such as group
        // titles, return early.
        Object item = parent.getItemAtPosition(position);
        if(!(item instanceof String))
            return;

        String drugName = (String)item;
        NV.orf(this.getActivity(), 1557, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, "me.garsavio.GarsavioIntent.ACTION_SEARCH_RESULT_WEB_VIEW",
                "z7", drugName,
                "z5", SearchUrls.getHomeSearchUrl(drugName));
    }

    /*--- interface ModelStatusListener ---*/

    @Override
    public void onModelStatusChanged(BaseModel model, int status, Exception exception) {
        switch (status) {
            // Only status 3 is handled. Any other status, including an error, leaves the list
            // unchanged.
            case 3:
                ArrayList<DrugCategory> listData = ((DrugListModel) model).getData();
                this.displayDrugs(listData);
                break;
        }
    }

    private void displayDrugs(ArrayList<DrugCategory> drugs) {
        // A null or empty result leaves any existing adapter in place.
        if (drugs != null && drugs.size() > 0) {
            G7BaseAdapter adapter = new G7BaseAdapter(this.getActivity());
            // Holders are chosen by item class: group titles use GroupTitleViewHolder and drug
            // name strings use DrugsItemViewHolder.
            adapter.setHolderForObject(G7BaseAdapter.GroupTitle.class, GroupTitleViewHolder.class);
            adapter.setHolderForObject(String.class, DrugsItemViewHolder.class);

            // Each category adds its drug names as one group titled with its capital, in the order
            // the model returned the categories.
            for (int i = 0; i < drugs.size(); i++) {
                String capital = drugs.get(i).capital;
                adapter.addGroup(drugs.get(i).drugNames, capital);
            }

            this.mListView.setAdapter(adapter);
        }
    }

    /**
     * Row holder that shows a group title's text in the list_group_title layout.
     */
    public static class GroupTitleViewHolder extends G7ViewHolder<G7BaseAdapter.GroupTitle> {
        @ViewBinding(idStr = "group_title")
        protected TextView mTextView;

        @Override
        public int getViewLayout(G7BaseAdapter.GroupTitle item) {
            return ResourceIds.Layout2.list_group_title;
        }

        @Override
        protected void setData(Context context, G7BaseAdapter.GroupTitle item) {
            this.mTextView.setText(item.getTitle());
        }
    }

    /**
     * Row holder that shows one drug name in the cell_symptoms_list layout.
     */
    public static class DrugsItemViewHolder extends G7ViewHolder<String> {
        @ViewBinding(idStr = "cell_symptoms_list")
        protected TextView mTextView;

        @Override
        public int getViewLayout(String data) {
            return ResourceIds.Layout2.cell_symptoms_list;
        }

        @Override
        protected void setData(Context context, String data) {
            this.mTextView.setText(data);
        }
    }
}
