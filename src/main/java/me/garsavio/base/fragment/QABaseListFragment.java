/*
 * Abstract base fragment for paged lists of posts; each subclass supplies the model, adapter,
 * event bus and view refresh. onAttach obtains the event bus first. initView then sets the model,
 * configures the list view and sets the adapter. It registers a status listener and finally calls
 * reload. Touching the list posts a Marker on the bus. A PostRefreshEvent opens a full-screen
 * image pager over every image post the adapter currently holds.
 */
package me.garsavio.base.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.AppResources;
import me.garsavio.base.adapter.Marker;
import me.garsavio.base.adapter.QAEvents;
import me.garsavio.base.utils.UnreadMessageTracker;
import me.garsavio.imageviewer.ImageViewPagerActivity;
import me.garsavio.model.HintedPagedModel;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.widget.widget.ListState;

public abstract class QABaseListFragment extends Data4G7ListModelFragment implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Set in onAttach from onInitEventBus; it may be null, so the touch listener checks it before
     * posting.
     */
    protected EventBus mEventBus;

    public boolean isCreateSelf = true;
    @Override
    protected boolean isLoadMoreEnabled(){
        // Load-more is on for every subclass unless one overrides this.
        return true;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mEventBus = onInitEventBus(activity);
    }

    @Override
    protected void initView(View parent) {
        super.initView(parent);
        // The model and adapter must be in place before the reload at the end of this method
        // starts the first load.
        setModel(initModel());
        initListView();
        setListAdapter(initAdapter());
        setOnStatusChangeListener(new ListStatusListener() {
            @Override
            public void onListStatusChange(final ListState status, String message)
            {
                // Only the idle and empty states trigger the subclass's updateView; every other
                // state leaves the view unchanged.
                if (ListState.STATE_IDLE.equals(status) || ListState.STATE_EMPTY.equals(status)) {
                    updateView();
                }
            }
        });
        reload();
    }

    protected void initListView() {
        getListView().setOnItemClickListener(this);
        getListView().setOnItemLongClickListener(this);
        getListView().setDividerHeight(0);
        // A transparent cache hint and a transparent selector remove the list's default background
        // tint and its press highlight.
        getListView().setCacheColorHint(getResources().getColor(android.R.color.transparent));
        getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mEventBus != null) {
                    mEventBus.post(new Marker());
                }
                // Returning false does not consume the touch, so the list still scrolls and
                // receives item clicks after the Marker is posted.
                return false;
            }
        });
        // Header and footer hooks run after the listeners are set; the default implementations add
        // nothing.
        initListHeadView();
        initListFootView();
    }

    protected void initListHeadView() {
    }
    protected void initListFootView() {
    }


    protected abstract G7BaseAdapter initAdapter();

    protected abstract HintedPagedModel initModel();

    protected abstract void updateView();

    public abstract EventBus onInitEventBus(Activity activity);

    /**
     * Walks every adapter item in order and keeps ProblemPost entries whose status is 49 or 119.
     * It returns an empty list when there is no adapter or the adapter has no items.
     */
    public ArrayList<ProblemPost> getUnloadedMessageList() {
        ArrayList<ProblemPost> unloadedMessageList = new ArrayList<>();
        G7BaseAdapter qaListAdapter = this.getListAdapter();
        if (qaListAdapter != null && qaListAdapter.getItemCount() > 0) {
            for (int i = 0; i < qaListAdapter.getItemCount(); i++) {
                if (qaListAdapter.getItem(i) instanceof ProblemPost) {
                    ProblemPost problemPost = (ProblemPost) qaListAdapter.getItem(i);
                    if (problemPost.getStatus() == 49 || problemPost.getStatus() == 119) {
                        unloadedMessageList.add(problemPost);
                    }
                }

            }
        }
        return unloadedMessageList;
    }
    /**
     * Collects one URI per image post in adapter order, preferring the remote URI and falling back
     * to the media URI. Posts with neither URI are skipped. For example, items [image with remote
     * r1, text, image with only media m2] give [r1, m2].
     */
    public ArrayList<String> getImageList() {
        ArrayList<String> imageList = new ArrayList<>();
        G7BaseAdapter qaListAdapter = this.getListAdapter();
        if (qaListAdapter != null && qaListAdapter.getItemCount() > 0) {
            for (int i = 0; i < qaListAdapter.getItemCount(); i++) {
                if (qaListAdapter.getItem(i) instanceof ProblemPost) {
                    ProblemPost problemPost = (ProblemPost) qaListAdapter.getItem(i);
                    if ("image".equals(problemPost.getContentTypeText())) {
                        if (!TextUtils.isEmpty(problemPost.getRemoteURI())) {
                            imageList.add(problemPost.getRemoteURI());

                        } else if (!TextUtils.isEmpty(problemPost.getMediaURI())) {
                            imageList.add(problemPost.getMediaURI());
                        }

                    }
                }

            }
        }
        return imageList;
    }


    public void onEventMainThread(final QAEvents.PostRefreshEvent event) {
        ArrayList<String> imageList = getImageList();
        if (imageList != null) {
            String currentPath;
            // The event post's path is chosen by the same remote-first rule as getImageList, so
            // indexOf can locate it in that list and open the pager on that image.
            if (TextUtils.isEmpty(event.post.getRemoteURI())) {
                currentPath = event.post.getMediaURI();
            } else {
                currentPath = event.post.getRemoteURI();
            }
            NV.o(getActivity(), ImageViewPagerActivity.class,
                    "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_URLS", imageList,
                    "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_TAB_INDEX", imageList.indexOf(currentPath),
                    "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_CLICK_TO_DISAPPARED", true,
                    "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_RECT",
                    UnreadMessageTracker.getImageRectList(getListView(), AppResources.IdRes2.qa_image_view));
        }
    }

}
