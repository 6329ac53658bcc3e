/*
 * Loads a clinic's problems page by page with ClinicProblemListOperation, filtered by the clinic
 * id and the current keyword, and shows each ClinicProblem through ClinicProblemsViewHolder. The
 * owning activity changes the keyword with setKeywords and then calls forceReload, which also
 * scrolls the list back to the top. Tapping a row opens that problem's detail page.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.data.ClinicProblem;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ClinicProblemListOperation;
import me.garsavio.analytics.flurry.FlurryLogger;

public class ClinicProblemsFragment extends RemoteDataList2Fragment {

    @IntentArgs(key = "f3")
    protected String mClinicName;

    @IntentArgs(key = "f2")
    protected int mClinicId;

    @IntentArgs(key = "z7")
    protected String mKeywords;

    @Override
    protected String getListTitle(boolean isEmpty) {
        // An empty list gets no title.
        if (isEmpty) {
            return "";
        }

        return getString(R.string.clinicproblem_relative_problem);
    }


    public void setClinicId(int clinicId) {
        mClinicId = clinicId;
    }

    /**
     * Each keyword change also logs an analytics event with the tag name and the clinic name.
     */
    public void setKeywords(String keywords) {
        mKeywords = keywords;
        FlurryLogger.logFlurry("clinicView", "tagName", keywords, "clinicName", mClinicName);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        getListView().setDividerHeight(0);
    }

    @Override
    public void forceReload() {
        super.forceReload();
        getListView().smoothScrollToPosition(0);
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // List positions count header views, so the header count is subtracted to get the
                // adapter index; with one header, position 1 is item 0. REORDER_TO_FRONT brings an
                // already open detail activity forward instead of starting another.
                ClinicProblem clinicProblem = (ClinicProblem)mAdapter.getItem(position - getListView().getHeaderViewsCount());
                NV.of(ClinicProblemsFragment.this, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, OthersProblemDetailActivity.class, "f1", clinicProblem.getProblemId(), "f2", mClinicId);
            }
        };
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int count) {
        // start and count select the page, and the callback is built for the same start offset.
        return new ClinicProblemListOperation(mClinicId, start, count, 1, mKeywords, this.getWebOperationCallback(start));
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(ClinicProblem.class, ClinicProblemsViewHolder.class);
        return adapter;
    }
}
