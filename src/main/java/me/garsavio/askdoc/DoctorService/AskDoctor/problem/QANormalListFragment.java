/*
 * List fragment that loads one problem's posts through ProblemDetailLoader, shows them with
 * ProblemPostAdapter and talks to its QABaseActivity host over the host's bus. Taps and long
 * presses on posts become bus events. renderData replaces the adapter contents with the loaded
 * posts plus any unsent ones, then positions the list; on the first render the position depends on
 * who asked the problem. mFirstLoaded switches loading from reload to refresh once that first
 * render is done.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.base.activity.CYBaseActivity;
import me.garsavio.base.adapter.QAEvents;
import me.garsavio.base.fragment.QABaseListFragment;
import me.garsavio.base.model.ProblemDetail;
import me.garsavio.base.model.ProblemDetailLoader;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.HintedPagedModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.user.User;

public class QANormalListFragment extends QABaseListFragment {
    /**
     * Filled from the "f1" argument; initModel creates the loader with this id.
     */
    @IntentArgs(key = "f1")
    public String mProblemId;

    /**
     * Stays true until the first renderData; it decides both reload versus refresh and how the
     * list is first positioned.
     */
    protected boolean mFirstLoaded = true;
    protected ProblemDetail mProblemDetail = new ProblemDetail();
    protected G7BaseAdapter mAdapter;

    public ProblemDetail getProblemDetail() {
        return mProblemDetail;
    }

    @Override
    public EventBus onInitEventBus(Activity activity) {
        // Only a QABaseActivity host yields a bus; any other host gets null, and this fragment is
        // then not registered.
        if (activity instanceof QABaseActivity) {
            EventBus eventBus = ((QABaseActivity) activity).getQAEventBus();
            eventBus.register(this);
            return eventBus;
        }
        return null;
    }

    @Override
    protected HintedPagedModel initModel() {
        ProblemDetailLoader loader = new ProblemDetailLoader(mProblemId);
        loader.setSelfCreate(isCreateSelf);
        return loader;
    }

    @Override
    protected G7BaseAdapter initAdapter() {
        // The adapter receives the same shared bus as the activity.
        mAdapter = new ProblemPostAdapter(getActivity(), mEventBus);
        return mAdapter;
    }

    @Override
    protected void updateView() {
        if (getModel() != null && getModel().getData() != null && mEventBus != null) {
            // Publishes the loaded detail on the shared bus; nothing is posted while the data or
            // the bus is missing.
            mEventBus.post(new QAEvents.ProblemDetailLoadedEvent((ProblemDetail) getModel().getData()));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object currentItem = parent.getItemAtPosition(position);
        // Only ProblemPost rows react; any other kind of item in the list is ignored.
        if (currentItem instanceof ProblemPost && getActivity() instanceof CYBaseActivity) {
            mEventBus.post(new ProblemEvents.PostActivityEvent(getActivity(), (ProblemPost) currentItem));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object currentItem = parent.getItemAtPosition(position);
        if (currentItem instanceof ProblemPost) {
            // A long press posts PostDeleteEvent, which QABaseActivity answers with the resend
            // dialog; returning false leaves the press unconsumed.
            mEventBus.post(new ProblemEvents.PostDeleteEvent((ProblemPost) currentItem));
        }
        return false;
    }

    public void loadData() {
        if (getModel() != null) {
            // Pull-to-refresh and load-more both come here: the first call reloads and later calls
            // refresh.
            if (mFirstLoaded) {
                reload();
            } else {
                refresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }


    @Override
    protected void renderData() {
        // hide footer
        if (getListView().getLoadMoreFooterView() != null)
            getListView().getLoadMoreFooterView().hideHint();

        HintedPagedModel model = getModel();
        List list = null;
        if (model != null) {
            mProblemDetail = (ProblemDetail) model.getData();
            list = model.getDataAsList();
        }

        // Unsent posts kept outside the model are appended after the loaded ones, so they stay
        // visible.
        ArrayList<ProblemPost> mUnloadedItems = getUnloadedMessageList();

        G7BaseAdapter adapter = getListAdapter();

        // If the model gives no list, the adapter keeps its old items and is only redrawn.
        if (list != null) {
            adapter.clearItems();
            list.addAll(mUnloadedItems);
            adapter.addGroup(list, "");
        }
        adapter.notifyDataSetChanged();

        // Asks for animated positioning; on the first render this goes to setListviewSelection
        // instead.
        adjustListSelection(true, false);

        // Cleared last so that the adjustListSelection call above still sees the first render.
        mFirstLoaded = false;
    }

    public void adjustListSelection(boolean isNeedAnimation, boolean isSmoothScrollTo) {
        // Any exception while positioning is printed and swallowed, so rendering still completes.
        try {
            if (mFirstLoaded) {
                setListviewSelection();
            } else {
                updateContentList(isNeedAnimation, isSmoothScrollTo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置listview的位置
    protected void setListviewSelection() {
        if (mProblemDetail != null && mProblemDetail.getProblemInfo() != null) {
            // If the current user asked the problem, the list starts at the newest end; otherwise
            // it starts at the top. With no problem info it goes to the end.
            if (User.getUser(GarsavioApp.getInstance().getApplicationContext()).getUserId()
                    == mProblemDetail.getProblemInfo().mUserId) {
                getListView().setSelection(Integer.MAX_VALUE);
            } else {
                getListView().setSelection(0);
            }
        } else {
            getListView().setSelection(Integer.MAX_VALUE);
        }
    }

    private void updateContentList(boolean isNeedAnimation, boolean isSmoothScrollTo) {

        // true maps to the end (Integer.MAX_VALUE) and false maps to row 0.
        final int targetPosition = isNeedAnimation ? Integer.MAX_VALUE : 0;

        // An empty adapter has nothing to position.
        if (this.mAdapter == null || this.mAdapter.getCount() <= 0) {
            return;
        }

        this.mAdapter.notifyDataSetChanged();

        // Selection is posted to the list so it runs after the new data has been laid out.
        getListView().post(new Runnable() {
            @Override
            public void run() {
                getListView().setSelection(targetPosition);
            }
        });
    }

    public void onEvent(ProblemEvents.PostAddEvent event) {
        // On PostAddEvent the same post object is removed from the adapter.
        deletePostFromAdapter(event.post);
        this.mAdapter.notifyDataSetChanged();
    }

    private void deletePostFromAdapter(ProblemPost post) {
        ProblemPost itemIndex;
        // Matches by reference rather than equals and stops at the first match.
        for (int index = 0; index < mAdapter.getItemCount(); index++) {
            itemIndex = (ProblemPost) mAdapter.getItem(index);
            if (post == itemIndex) {
                mAdapter.removeItems(itemIndex);
                return;
            }
        }
    }
}
