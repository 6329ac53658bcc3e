/*
 * Deprecated generic counterpart of RemoteDataList2Fragment. initView registers the fragment as
 * the refresh and load-more listener, keeps load more off, and installs the subclass's
 * GroupedAdapter. loadDataList sends getLoadDataWebOperation(start, getBatchSize()) on the
 * scheduler, and onStart triggers the first load once per instance through mDataInited. Unlike
 * RemoteDataList2Fragment, it has no file cache, scroll listener or getRealSize hook.
 */
package me.garsavio.GarsavioDoctor.Fragment.Base;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.aj;
import me.garsavio.G7Annotation.Adapter.GroupedAdapter;

@Deprecated
public abstract class RemoteDataListFragment<T> extends RefreshableListFragment implements i {
   private static final int BATCH_SIZE = 20;
   public GroupedAdapter<T> mAdapter;
   /**
    * Its size is the start offset that loadDataList uses for load more.
    */
   protected ArrayList<T> mDataArray;
   protected boolean mDataInited;

   public RemoteDataListFragment() {
      this.mDataArray = new ArrayList();
      this.mDataInited = false;
   }

   public void forceReload() {
      this.loadDataList(false, false);
   }

   protected int getBatchSize() {
      return 20;
   }

   protected abstract GroupedAdapter getListAdapter();

   protected String getListTitle(boolean withLoadMore) {
      return "";
   }

   protected abstract ai getLoadDataWebOperation(int start, int count);

   protected AdapterView.OnItemClickListener getOnItemClickListener() {
      return null;
   }

   protected AdapterView.OnItemLongClickListener getOnItemLongClickListener() {
      return null;
   }

   protected aj getWebOperationCallback(int start) {
      // The flag is true only when the request continues a list: start 0 gives false, and start 20
      // gives true.
      return new p(this, start > 0);
   }

   protected void initView(View view) {
      super.initView(view);
      this.setOnRequestDataListener(this);
      this.enableLoadMore(false);
      this.enablePullRefresh(this.isPullRefreshEnabled());
      AdapterView.OnItemClickListener onItemClickListener = this.getOnItemClickListener();
      if(onItemClickListener != null) {
         this.getListView().setOnItemClickListener(onItemClickListener);
      }

      AdapterView.OnItemLongClickListener onItemLongClickListener = this.getOnItemLongClickListener();
      if(onItemLongClickListener != null) {
         this.getListView().setOnItemLongClickListener(onItemLongClickListener);
      }

      this.mAdapter = this.getListAdapter();
      this.getListView().setAdapter(this.mAdapter);
   }

   protected boolean isLoadMoreEnabled() {
      return true;
   }

   protected boolean isPullRefreshEnabled() {
      return true;
   }

   protected void loadDataList(boolean loadMore, boolean refresh) {
      int start;
      // Load more starts after the items already held and leaves the status alone, e.g. 40 items
      // send start 40, count 20. Refresh and plain reload both start at 0, showing the refreshing
      // label or the loading status respectively.
      if(loadMore) {
         start = this.mDataArray.size();
      } else if(refresh) {
         this.setListStatus$1cdd6cde(g.STATE_REFRESH$7ad4e2a0, R.string.pull_to_refresh_refreshing_label);
         start = 0;
      } else {
         this.setListStatus$42fedec5(g.STATE_LOADING$7ad4e2a0);
         start = 0;
      }

      this.getScheduler().sendOperation(this.getLoadDataWebOperation(start, this.getBatchSize()));
   }

   public void onRequestLoadMore() {
      this.loadDataList(true, false);
   }

   public void onRequestRefresh() {
      this.loadDataList(false, true);
   }

   public void onRequestReload() {
      this.loadDataList(false, false);
   }

   public void onStart() {
      super.onStart();
      this.getClass().getName();
      // The initial load happens on the first onStart only. Later onStart calls leave the list as
      // it is, and reloads go through forceReload or the listener methods.
      if(!this.mDataInited) {
         this.mDataInited = true;
         this.loadDataList(false, false);
      }

   }

   protected void postProcessData(List<T> list) {
   }

   protected void preProcessData(List<T> list) {
   }
}
