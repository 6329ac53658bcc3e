/*
 * Shows topic details in an auto-loading list backed by MedicalForumMoreDataSource. A tap opens a
 * news detail screen or a topic replies screen, depending on the item's type.
 */
package me.garsavio.media.main;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.Topic.TopicRepliesActivity;
import me.garsavio.base.fragment.Data4G7ListModelFragment;
import me.garsavio.base.model.TopicDetailViewHolder;
import me.garsavio.model.data.TopicDetail;

/**
 * List of medical forum topics.
 */
public class HomeMedicalForumMoreFragment extends Data4G7ListModelFragment {

    @Override
    protected void initView(View v) {
        super.initView(v);
        MedicalForumMoreDataSource model = new MedicalForumMoreDataSource();
        // Registered before loading, so status changes from the data source reach this fragment.
        model.setOnModelStatusChangedListener(this);
        setModel(model);
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(TopicDetail.class, TopicDetailViewHolder.class);
        setListAdapter(adapter);
        // The transparent selector hides the list's pressed highlight.
        getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getListView().setAutoLoadMore(true);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TopicDetail item = (TopicDetail) getListView().getItemAtPosition(position);
                // The topic id goes through Integer.parseInt here, so a non-numeric id throws
                // NumberFormatException.
                if ("famous_doc_news".equals(item.type)) {
                    NV.o(getActivity(), "me.garsavio.action.NewsDetail",
                            "z5", "",
                            "z0", Integer.parseInt(item.mTopicId),
                            "IS_SHOW_CIRCLE_LOADING", true);
                } else if ("doctor_topic".equals(item.type)) {
                    // Here the topic id passes as a string. Items of any other type do nothing on
                    // tap.
                    NV.o(getActivity(), TopicRepliesActivity.class,
                            "topic_id", item.mTopicId,
                            "k1", "医学讲堂");
                }
            }
        });
        // Loading starts only after the adapter and click listener are in place.
        this.getModel().loadData();
    }
}
