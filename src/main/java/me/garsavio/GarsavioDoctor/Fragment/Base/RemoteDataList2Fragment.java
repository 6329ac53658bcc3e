/*
 * Base for list fragments that load remote data in pages. loadDataList picks a start offset and
 * sends the subclass's getLoadDataWebOperation(start, getBatchSize()) on the scheduler.
 * refreshListView writes a result list into mDataArray and mAdapter, then sets the list status and
 * the load-more switch. initView registers the fragment as its own refresh and load-more listener,
 * and onStart runs the first load once per instance. When silenceLoad returns true, initView first
 * shows a list that restoreListData reads from a file keyed by the canonical class name, the same
 * file saveListData writes.
 */
package me.garsavio.GarsavioDoctor.Fragment.Base;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.aj;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;

public abstract class RemoteDataList2Fragment extends RefreshableListFragment implements i {
   private static final int BATCH_SIZE = 20;
   public G7BaseAdapter mAdapter;
   /**
    * Holds every item shown so far across pages, in order; its real size is the offset for the
    * next load more.
    */
   public ArrayList<?> mDataArray;
   protected boolean mDataInited = false;
   protected me.garsavio.GarsavioDoctor.n.a_2 mHandler = null;
   int mScrollStatus = 0;
   protected boolean mDataRestored = false;

   public RemoteDataList2Fragment() {
      this.mDataArray = new ArrayList();
   }

   public void forceReload() {
      this.loadDataList(false, false);
   }

   /**
    * Serves both as the count sent with each request and as the page size that refreshListView
    * compares each batch against.
    */
   protected int getBatchSize() {
      return 20;
   }

   protected AbsListView.OnScrollListener getDefaultScrollListener() {
      return new l(this);
   }

   protected abstract G7BaseAdapter getListAdapter();

   public String getListTitle(boolean withLoadMore) {
      return "";
   }

   protected abstract ai getLoadDataWebOperation(int start, int count);

   protected AdapterView.OnItemClickListener getOnItemClickListener() {
      return null;
   }

   protected AdapterView.OnItemLongClickListener getOnItemLongClickListener() {
      return null;
   }

   /**
    * The next load-more offset and the end-of-list check in refreshListView both go through this,
    * so an override changes paging and end detection together.
    */
   protected int getRealSize(List list) {
      return list.size();
   }

   /**
    * The flag is true only for continuation pages, e.g. start 0 gives false and start 40 gives
    * true.
    */
   protected aj getWebOperationCallback(int start) {
      return new m(this, start > 0);
   }

   protected void initView(View view) {
      super.initView(view);
      this.mHandler = new me.garsavio.GarsavioDoctor.n.a_2(this.getActivity());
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

      // The adapter must exist before the restore below, because refreshListView works directly on
      // mAdapter.
      this.mAdapter = this.getListAdapter();
      this.getListView().setAdapter(this.mAdapter);
      this.getListView().setOnScrollListener(this.getDefaultScrollListener());
      // A restored list is shown at once and forced to idle. An empty file still yields an empty
      // list, so the STATE_EMPTY set by refreshListView is replaced by idle. A read failure yields
      // null, and then nothing is shown.
      if(this.silenceLoad()) {
         List restoredList = this.restoreListData();
         if(restoredList != null) {
            this.mDataRestored = true;
            this.refreshListView(false, restoredList);
            this.setListStatus$42fedec5(g.STATE_IDLE$7ad4e2a0);
         }
      }

   }

   protected boolean isLoadMoreEnabled() {
      return true;
   }

   protected boolean isPullRefreshEnabled() {
      return true;
   }

   public void loadDataList(boolean loadMore, boolean refresh) {
      int start;
      // Load more keeps the current status, and refresh shows the refreshing label. A plain reload
      // shows loading unless silent loading already displayed restored data, in which case it
      // fetches from 0 with no status change. With 40 items, load more sends start 40, count 20.
      if(loadMore) {
         start = this.getRealSize(this.mDataArray);
      } else if(refresh) {
         this.setListStatus$1cdd6cde(g.STATE_REFRESH$7ad4e2a0, R.string.pull_to_refresh_refreshing_label);
         start = 0;
      } else if(!this.silenceLoad() || !this.mDataRestored) {
         this.setListStatus$42fedec5(g.STATE_LOADING$7ad4e2a0);
         start = 0;
      } else {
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
      if(!this.mDataInited) {
         this.mDataInited = true;
         this.loadDataList(false, false);
      }

   }

   protected void postProcessData(List<?> list) {
   }

   protected void preProcessData(List<?> list) {
   }

   protected void refreshListView(boolean append, List list) {
      boolean canLoadMore = true;
      // The first visible position and its child's top offset are read before the adapter is
      // detached, so setSelectionFromTop can return the list to the same spot; with no children
      // the offset is 0.
      int firstVisiblePosition = this.getListView().getFirstVisiblePosition();
      View firstChild = this.getListView().getChildAt(0);
      int top;
      if(firstChild != null) {
         top = firstChild.getTop();
      } else {
         top = 0;
      }

      (new StringBuilder("index: ")).append(firstVisiblePosition).append(", top: ").append(top);
      this.getListView().setAdapter(null);
      // preProcessData sees only the incoming batch, while postProcessData below sees the whole
      // accumulated mDataArray.
      this.preProcessData(list);
      if(!append) {
         this.mDataArray.clear();
         this.mAdapter.clearItems();
      }

      this.mDataArray.addAll(list);
      this.postProcessData(this.mDataArray);
      this.mAdapter.addGroup(list, this.getListTitle(this.isLoadMoreEnabled()));
      this.getListView().setAdapter(this.mAdapter);
      // keep the scroll position after the adapter was reset
      this.getListView().setSelectionFromTop(firstVisiblePosition, top);
      if(this.mAdapter.getCount() > 0) {
         this.setListStatus$42fedec5(g.STATE_IDLE$7ad4e2a0);
      } else {
         this.setListStatus$1cdd6cde(g.STATE_EMPTY$7ad4e2a0, R.string.no_content);
      }

      boolean enable;
      // A batch at least as large as the page size may have a successor, so load more stays on.
      // With size 20, a batch of 20 enables it and a batch of 13 turns it off as the last page.
      if(this.isLoadMoreEnabled() && this.getRealSize(list) >= this.getBatchSize()) {
         enable = canLoadMore;
      } else {
         enable = false;
      }

      this.enableLoadMore(enable);
   }

   protected List<?> restoreListData() {
      ArrayList list = new ArrayList();
      FileInputStream fileStream = null;
      // EOFException is the normal end of the read loop and returns what was read, so three stored
      // objects give a list of three. Any other exception, such as FileNotFoundException when no
      // file exists, returns null instead.
      try {
         File dataFile = me.garsavio.GarsavioDoctor.Utility.m.getDataFile(this.getClass().getCanonicalName());
         fileStream = new FileInputStream(dataFile);
         ObjectInputStream stream = new ObjectInputStream(fileStream);
         // objects are read until the end of the file ends the loop
         while(true) {
            list.add(stream.readObject());
         }
      } catch (EOFException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
         list = null;
      } finally {
         if(fileStream != null) {
            try {
               fileStream.close();
            } catch (IOException e) {
            }
         }
      }
      return list;
   }

   protected void saveListData(List<?> list) {
      FileOutputStream fileStream = null;
      try {
         // FileOutputStream truncates an existing file, so each call replaces the stored list. An
         // IOException, including NotSerializableException for a non-Serializable item, is caught
         // and the method returns normally.
         File dataFile = me.garsavio.GarsavioDoctor.Utility.m.getDataFile(this.getClass().getCanonicalName());
         fileStream = new FileOutputStream(dataFile);
         ObjectOutputStream stream = new ObjectOutputStream(fileStream);
         for(Object item : list) {
            stream.writeObject(item);
         }

         stream.close();
      } catch (IOException e) {
      } finally {
         if(fileStream != null) {
            try {
               fileStream.close();
            } catch (IOException e) {
            }
         }
      }

   }

   protected boolean silenceLoad() {
      return false;
   }
}
