/*
 * Shows a paged list of topics for the three argument strings, plus a header bubble with the new
 * comment count that the model reports. initView sets up the header, model, adapter and click
 * handlers, and registers the count callback before calling reload. Each count is applied on the
 * UI thread: a positive count adds the header or updates its text, and zero removes it. When the
 * model reports an empty status, the header is pinned to the top of the fragment's root layout
 * instead of being placed in the list's header slot. Tapping the header or a topic opens another
 * screen and records a tracking event.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Fragment.myservice.model.DocTopicListModel;
import me.garsavio.GarsavioDoctor.Modules.ReplyBoard.ReplyBoardTabActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.Topic.Data.TopicEntryParams;
import me.garsavio.askdoc.DoctorService.Topic.TopicRepliesActivity;
import me.garsavio.base.fragment.Data4G7ListModelFragment;
import me.garsavio.base.model.DocTopicViewHolder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.BaseModel;
import me.garsavio.model.HintedPagedModel;
import me.garsavio.model.data.TopicDetail;
import me.garsavio.model.utils.EventTracker;

public class DocTopicListFragment extends Data4G7ListModelFragment {

    /**
     * Set from the bundle key "k1" by DocTopicListFragment$$Processor, and also passed under "k1"
     * when a topic is opened.
     */
    @IntentArgs(key = "k1")
    protected String mFrom;

    @IntentArgs(key = "g20")
    protected String mQueryStr;

    @IntentArgs(key = "f4")
    protected String mDoctorId;

    /**
     * Inflated once and moved between the adapter's header slot and the root layout, so it must
     * have at most one parent at a time.
     */
    private View mHeadView;
    private TextView mTvNewReply;
    /**
     * Latest count from the model callback, which the status handler reads to decide whether to
     * pin the header.
     */
    private int mReplyNum;
    /**
     * True only while the header sits in the adapter's header slot. The root-layout path leaves it
     * false, so the next positive count calls initHeadView again.
     */
    private boolean isHeader = false;
    private int mStatus;

    public static DocTopicListFragment newInstance() {
        return new DocTopicListFragment();
    }

    @Override
    protected void initView(View root) {
        super.initView(root);

        // A null parent leaves the header detached, so it can later be added to either container.
        mHeadView = getActivity().getLayoutInflater().inflate(R.layout.layout_doc_topic_header, null);
        mTvNewReply = (TextView) mHeadView.findViewById(R.id.topic_header_tv_new_reply);

        mHeadView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                NV.or(getActivity(),
                        1828,
                        ReplyBoardTabActivity.class);
                EventTracker.getInstance(getActivity()).addEvent("DoctorDynamicsPage",
                        "click_position", "New_Comment_Bubble");
            }
        });

        DocTopicListModel model = new DocTopicListModel(new TopicEntryParams(mFrom, mQueryStr, mDoctorId));
        setModel(model);

        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(TopicDetail.class, DocTopicViewHolder.class);
        setListAdapter(adapter);

        initListView();

        // 在 reload 之前注册回调
        model.setCallback(new OnNewReplyListener() {
            @Override
            public void onNewReply(final int replyNum) {
                // The callback may arrive off the main thread, and views may only be changed on
                // it.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mReplyNum = replyNum;
                        // For example, a first count of 3 goes through initHeadView and shows
                        // "3条新评论". A later 5 with the header already in the list only changes the
                        // text, and 0 removes the header.
                        if (replyNum > 0) {
                            if (!isHeader) {
                                initHeadView(replyNum);
                            } else {
                                if (mTvNewReply != null) {
                                    mTvNewReply.setText(replyNum + "条新评论");
                                }
                            }
                        } else {
                            hideReplies();
                        }

                    }
                });
            }
        });
        reload();
    }

    @Override
    public void onModelStatusChanged(BaseModel model, int status, Exception exception) {
        super.onModelStatusChanged(model, status, exception);

        mStatus = status;

        // Covers the case where the count arrived before the list turned out to be empty.
        if (status == BaseModel.STATUS_EMPTY && mReplyNum > 0) {
            addHeadView();
        }

    }

    private void addHeadView() {
        // Null once the fragment's view is gone, in which case nothing is added.
        RelativeLayout rootView = (RelativeLayout) getView();
        if (rootView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            // Android throws if a view that already has a parent is added again, so the header is
            // detached first.
            ViewParent viewParent = mHeadView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(mHeadView);
            }
            rootView.addView(mHeadView, params);
        }
    }

    @Override
    public void onLoadMore() {
        HintedPagedModel model = getModel();
        // A null model or a model with no further pages does nothing, so paging never runs past
        // the last page.
        if (model != null && model.hasMore() == true) {
            super.onLoadMore();
        }
    }

    private void initListView() {
        getListView().setAutoLoadMore(true);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                TopicDetail topic = (TopicDetail) getListView().getItemAtPosition(position);
                // Hands the tapped topic and the origin string to the replies screen.
                NV.o(getActivity(), TopicRepliesActivity.class,
                        "topic_detail", topic, "k1", mFrom);
                EventTracker.getInstance(getActivity()).addEvent("DoctorDynamicsPage",
                        "click_position", "Topic_List");
            }
        });
    }

    private void initHeadView(final int replyNum) {
        // With mStatus 4 and a positive count, the header goes to the root layout and isHeader
        // stays false. Otherwise it replaces any existing list headers.
        if (mStatus == 4 && mReplyNum > 0) {
            addHeadView();
            if (mTvNewReply != null) {
                mTvNewReply.setText(replyNum + "条新评论");
            }
        } else {
            if (mHeadView != null && mTvNewReply != null) {
                // Clearing first keeps a single copy of the header in the list.
                getListAdapter().clearHeaders();
                getListAdapter().addHeader(mHeadView);
                mTvNewReply.setText(replyNum + "条新评论");

                isHeader = true;
            }
        }
    }

    private void hideReplies() {
        getListAdapter().clearHeaders();
        // Only a RelativeLayout parent is detached here; a header held in the list was already
        // dropped by clearHeaders.
        ViewGroup parent = (ViewGroup) mHeadView.getParent();
        if (parent != null && parent instanceof RelativeLayout) {
            parent.removeView(mHeadView);
        }

        isHeader = false;
    }
}
