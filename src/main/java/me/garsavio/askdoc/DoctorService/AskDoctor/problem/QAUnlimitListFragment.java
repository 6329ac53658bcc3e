/*
 * Shows the message list of one open-ended conversation. The conversation id comes from intent
 * extras and is passed to an UnlimitListLoader, and the EventBus comes from the hosting
 * QAUnlimitActivity. Refresh and load-more both set the loader's last id from the current messages
 * before loading: the first id for refresh, the last id for load-more, and -1 when there are none.
 * renderData rebuilds the adapter from the loader's data plus unloaded messages, then positions
 * the list. A push broadcast triggers load-more.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.base.adapter.QAEvents;
import me.garsavio.base.fragment.QABaseListFragment;
import me.garsavio.base.model.QAMessageAdapter;
import me.garsavio.base.model.QAUnlimitListDetail;
import me.garsavio.base.model.UnlimitListLoader;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.HintedPagedModel;
import me.garsavio.model.data.ProblemPost;

public class QAUnlimitListFragment extends QABaseListFragment {

    /**
     * Filled by the processor's parseExtrasInternal. It must be set before initModel runs, since
     * the loader is built with it.
     */
    @IntentArgs(key = "conversation_id")
    public String mConversationId;

    /**
     * Set by onRefresh and cleared by renderData, so it tells renderData which scroll rule to
     * apply for the load that just finished.
     */
    private volatile boolean mIsRefresh = false;

    /**
     * Adapter item count captured when a refresh starts, used afterwards to keep the earlier rows
     * in view.
     */
    private int mBeforeRefreshCount;

    /**
     * Only a QAUnlimitActivity host supplies a bus; any other host gives null, and updateView then
     * posts nothing.
     */
    @Override
    public EventBus onInitEventBus(Activity activity){
        if (activity instanceof QAUnlimitActivity){
            EventBus eventBus = ((QAUnlimitActivity) activity).getQAEventBus();
            eventBus.register(this);
            return eventBus;
        }
        return null;
    }

    @Override
    protected HintedPagedModel initModel() {
        return new UnlimitListLoader(this.mConversationId);
    }

    @Override
    protected G7BaseAdapter initAdapter() {
        return new QAMessageAdapter(getActivity(), this.mEventBus);
    }

    @Override
    protected void updateView() {
        if (getModel() != null && getModel().getData() != null) {
            if (this.mEventBus != null) {
                // Publishes the loaded problem detail on the shared bus so other subscribers can
                // update from it.
                mEventBus.post(new QAEvents.ProblemDetailUpdatedEvent(((QAUnlimitListDetail)((UnlimitListLoader) getModel()).getData()).problemDetail));
            }
        }
    }

    /**
     * Turns off the loading indicator for this load and records the adapter count so renderData
     * can offset the scroll.
     */
    public void onRefresh() {
        this.mShowLoading = false;
        this.mIsRefresh = true;
        this.mBeforeRefreshCount = getListAdapter().getCount();
        UnlimitListLoader unlimitListLoader = (UnlimitListLoader) getModel();
        if (unlimitListLoader != null && unlimitListLoader.getData() != null) {
            if (((QAUnlimitListDetail) ((UnlimitListLoader) getModel()).getData()).messageList != null && ((QAUnlimitListDetail) ((UnlimitListLoader) getModel()).getData()).messageList.size() > 0) {
                // The first message's id becomes the loader's last id. Integer.parseInt throws if
                // that id is not numeric, and an empty id means no load starts at all.
                if (!TextUtils.isEmpty(((QAUnlimitListDetail) ((UnlimitListLoader) getModel()).getData()).messageList.get(0).id)) {
                    ((UnlimitListLoader) getModel()).setLastId(Integer.parseInt(((QAUnlimitListDetail) ((UnlimitListLoader) getModel()).getData()).messageList.get(0).id));
                    ((UnlimitListLoader) getModel()).loadData();
                }
            } else {
                ((UnlimitListLoader) getModel()).setLastId(-1);
                ((UnlimitListLoader) getModel()).loadData();
            }
        }
    }

    /**
     * Unlike onRefresh, this takes the id of the item at the loader's getCount() - 1, so it
     * expects getCount() to match messageList's size.
     */
    public void onLoadMore() {
        UnlimitListLoader unlimitListLoader = (UnlimitListLoader) getModel();
        if (unlimitListLoader != null && unlimitListLoader.getData() != null) {
            if (((QAUnlimitListDetail) unlimitListLoader.getData()).messageList != null && ((QAUnlimitListDetail) unlimitListLoader.getData()).messageList.size() > 0) {
                if (!TextUtils.isEmpty(((QAUnlimitListDetail) unlimitListLoader.getData()).messageList.get(unlimitListLoader.getCount() - 1).id)) {
                    unlimitListLoader.setLastId(Integer.parseInt(((QAUnlimitListDetail) unlimitListLoader.getData()).messageList.get(unlimitListLoader.getCount() - 1).id));
                    unlimitListLoader.loadMore();
                }
            } else {
                unlimitListLoader.setLastId(-1);
                unlimitListLoader.loadMore();
            }
        }
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l){

    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l){
        return false;
    }

    /**
     * Replaces all adapter items with the model's list with getUnloadedMessageList appended at its
     * end, so unloaded messages always render after the loaded ones.
     */
    protected void renderData(){
        if(this.getListView().getLoadMoreFooterView() != null) {
            this.getListView().getLoadMoreFooterView().hideHint();
        }

        HintedPagedModel model = this.getModel();
        List newModels = null;
        if( model != null){
            newModels = this.getModel().getDataAsList();
        }
        ArrayList<ProblemPost> list = this.getUnloadedMessageList();
        G7BaseAdapter listAdapter = this.getListAdapter();
        if( newModels != null ){
            listAdapter.clearItems();
            newModels.addAll(list);
            listAdapter.addGroup(newModels,"");
        }
        listAdapter.notifyDataSetChanged();
        if (this.mIsRefresh) {
            // Example: 20 items before a refresh and 35 after gives selection 35 - 20 = 15, the
            // index of the row that was first before the new rows arrived.
            this.getListView().setSelection(this.getListAdapter().getCount() - this.mBeforeRefreshCount);
            this.mBeforeRefreshCount = 0;
            this.mIsRefresh = false;
        } else{
            // Non-refresh loads pass Integer.MAX_VALUE as the selection, which is beyond any item
            // count.
            this.getListView().setSelection(Integer.MAX_VALUE);
        }
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_QA_UNLIMIT_LOADMORE")
    protected void onComePush( Context context, Intent intent){
        this.onLoadMore();
    }
}
