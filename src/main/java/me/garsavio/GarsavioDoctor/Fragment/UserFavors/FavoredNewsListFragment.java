/*
 * Shows the user's favored news as a paged list that supports pull-to-refresh and load-more, on
 * top of UserFavorsListFragment. Rows are drawn by FavoredNewsViewHolder through a G7BaseAdapter.
 * Pages come from fetchRemoteList, and deletes go through toggleFavor; both use callbacks supplied
 * by the base class. Opening an item starts the detail screen for a result, and the list reloads
 * when it returns.
 */
package me.garsavio.GarsavioDoctor.Fragment.UserFavors;

import android.content.Intent;
import android.view.View;

import java.util.List;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.ViewHolder.UserFavors.FavoredNewsViewHolder;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.UserFavorsListFragment;
import me.garsavio.media.news.NewsDetailActivity;
import me.garsavio.model.data.usercenter.FavoredNews;
import me.garsavio.model.datamanager.i;

public class FavoredNewsListFragment extends UserFavorsListFragment<FavoredNews> {
    /**
     * Ties viewFavoredItem to onActivityResult; any other request code passes through to super
     * only.
     */
    public static final int REQUEST_CODE_VIEW = 4096;

    @Override
    protected void initView(View view) {
        super.initView(view);
        this.setEmptyContent(getString(R.string.amh));
        this.setEmptyIconRes(-1);
    }

    @Override
    protected boolean isPullRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void viewFavoredItem(FavoredNews obj) {
        if (obj != null) {
            // A null item opens nothing. The news id travels in the intent built for
            // NewsDetailActivity.
            startActivityForResult(NV.buildIntent(this.getActivity(), NewsDetailActivity.class,
                    "z0", obj.getNewsId()), REQUEST_CODE_VIEW);
        }
    }

    @Override
    protected void postProcessData(List<?> dataList) {
        super.postProcessData(dataList);

        // Every element is cast to FavoredNews, so a different type in the list throws
        // ClassCastException. Each item's position is set to its index in the list passed in, e.g.
        // the third item gets 2.
        for (int i = 0; i < dataList.size(); i++) {
            FavoredNews news = (FavoredNews) dataList.get(i);
            news.position = i;
        }
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(this.getActivity());
        adapter.setHolderForObject(FavoredNews.class, FavoredNewsViewHolder.class);
        return adapter;
    }

    @Override
    protected void deleteFavoredItem(FavoredNews obj) {
        // The numeric news id is sent as a string, and the outcome goes to the base class's
        // operate-favor listener.
        i.getInstance(this.getActivity()).toggleFavor(String.valueOf(obj.getNewsId()),
                this.getOperateFavorListener(), this.getActivity());
    }

    @Override
    protected me.garsavio.model.network.i getLoadDataWebOperation(int nextPage, int nPageSize) {
        // The callback is requested from the base class for the same nextPage being fetched.
        return i.getInstance(this.getActivity()).fetchRemoteList(
                nextPage, nPageSize,
                this.getWebOperationCallback(nextPage),
                this.getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_VIEW) {
            // Reloads whatever resultCode the detail screen returned.
            this.loadDataList(false, true);
        }
    }
}
