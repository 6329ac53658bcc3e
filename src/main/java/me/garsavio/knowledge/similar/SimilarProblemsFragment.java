/*
 * Lists problems similar either to one problem or to a search, depending on which arguments
 * arrived. initView picks the SimilarProblemListModel constructor, sets it as the fragment's
 * model, maps SearchResultProblemSubItem rows to SimilarProblemViewHolder, and registers this
 * fragment for item clicks and model status before starting the load. Tapping a row opens that
 * problem by its id.
 */
package me.garsavio.knowledge.similar;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.Data4G7ListModelFragment;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.knowledge.search.SimilarProblemViewHolder;
import me.garsavio.model.BaseModel;
import me.garsavio.search.model.data.SearchResultProblemSubItem;
import me.garsavio.search.model.SimilarProblemListModel;

public class SimilarProblemsFragment extends Data4G7ListModelFragment
        implements AdapterView.OnItemClickListener, BaseModel.ModelStatusListener {

    @IntentArgs(key = "z4")
    protected String mDiseaseType;
    @IntentArgs(key = "z7")
    protected String mSearchKey;
    @IntentArgs(key = "f1")
    protected String mProblemId;
    @IntentArgs(key = "z1")
    protected String mDiseaseName;

    @Override
    protected void initView(View v) {
        super.initView(v);

        SimilarProblemListModel model;
        // A non-empty problem id wins: with f1 set, the search key, type and name are ignored;
        // with f1 null or empty, all three are passed as they are, and any of them may be null.
        if (!TextUtils.isEmpty(mProblemId)) {
            model = new SimilarProblemListModel(getActivity(), mProblemId);
        } else {
            model = new SimilarProblemListModel(getActivity(), mSearchKey, mDiseaseType, mDiseaseName);
        }
        setModel(model);

        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(SearchResultProblemSubItem.class, SimilarProblemViewHolder.class);
        setListAdapter(adapter);
        getListView().setOnItemClickListener(this);

        // Registered before loadData, so even a status change raised while loadData runs reaches
        // this fragment.
        model.setOnModelStatusChangedListener(this);
        model.loadData();

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SearchResultProblemSubItem item = (SearchResultProblemSubItem) adapterView
                .getItemAtPosition(position);
        // Sends the tapped row's problem id under key f1, the same key this fragment reads its own
        // problem id from.
        NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_VIEW_PROBLEM", "f1",
                item.getProblemId());
    }
}
