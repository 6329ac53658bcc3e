/*
 * Shows one doctor's topics as a paged list. Each TopicDetail row is drawn by
 * TopicDetailsViewHolder. The load operation requests a page of the doctor_topic list for the id
 * set through setDoctorId. Tapping a row opens TopicRepliesActivity with that TopicDetail.
 */
package me.garsavio.askdoc.DoctorService.Topic;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.Topic.ViewHolder.TopicDetailsViewHolder;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.model.data.TopicDetail;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.JsonListOperation;

public class TopicListFragment extends RemoteDataList2Fragment {
    private String mDoctorId;

    /**
     * Must be called before the first load, because getLoadDataWebOperation builds its URL from
     * this id. A null id would be sent as the text null.
     */
    public void setDoctorId(String id) {
        this.mDoctorId = id;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Reads the tapped item (the list view's adapter already accounts for the header
                // row) and passes it on under the topic_detail key that TopicRepliesActivity reads.
                NV.o(TopicListFragment.this, TopicRepliesActivity.class, "topic_detail", (TopicDetail) adapterView.getItemAtPosition(position));
            }
        };
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(TopicDetail.class, TopicDetailsViewHolder.class);
        return adapter;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Zero divider height and a transparent selector remove row separators and the default
        // press highlight.
        getListView().setDividerHeight(0);
        getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int from, int range) {
        // The item offset is turned into a 1-based page number. For example, from 0 with range 20
        // gives page 1, and from 40 with range 20 gives page 3. range must be non-zero, or the
        // integer division throws ArithmeticException.
        return new JsonListOperation("/api/v5/doctor_topic/list?doctor_id=" + this.mDoctorId + "&page=" + ((from / range) + 1), TopicDetail.class, getWebOperationCallback(from));
    }
}
