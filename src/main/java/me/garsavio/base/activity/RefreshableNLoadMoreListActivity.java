/*
 * Base for list screens that load their items page by page from the network. On create it reads
 * the intent, sets the subclass layout, builds a CommonListView with pull-to-refresh and
 * load-more, attaches the subclass adapter, and sends the first page request. Subclasses supply
 * the adapter, the layout and the network operation for a start offset and batch size. mDataArray
 * holds the items loaded so far, and its size sets the offset of the next page.
 */
package me.garsavio.base.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Adapter.GroupedAdapter;
import me.garsavio.base.StringRes;
import me.garsavio.base.widget.CommonListView;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.widget.widget.ListState;

@Deprecated
public abstract class RefreshableNLoadMoreListActivity<T> extends
      CYSupportNetworkActivity {

   /**
    * Default page size, which subclasses can change through getBatchSize.
    */
   private static final int BATCH_SIZE = 20;

   protected CommonListView mCommonListView;
   protected ArrayList<T> mDataArray;
   protected GroupedAdapter<T> mAdapter;

   public RefreshableNLoadMoreListActivity() {
      super();
      mDataArray = new ArrayList<T>();
   }

   /********************************* Override Methods *********************************/
   protected abstract GroupedAdapter<T> getListAdapter();

   protected abstract NetworkOperation getLoadDataWebOperation(int startPage,
         int batchSize);

   protected abstract int getLayoutResource();

   protected int getBatchSize() {
      return BATCH_SIZE;
   }

   protected OnItemClickListener getOnItemClickListener() {
      return null;
   }

   protected OnItemLongClickListener getOnItemLongClickListener() {
      return null;
   }

   protected Drawable getDividerDrawable() {
      return null;
   }

   protected int getDividerHeight() {
      return 0;
   }

   protected void processIntent(Intent intent) {

   }

   /**
    * Empty by default; subclasses may change a received page before it is used.
    */
   protected void preProcessData(List<T> dataList) {
   }

   protected void postProcessData(List<T> dataList) {
   }

   @Override
   public void onContinueCreate(Bundle savedInstanceState) {
      super.onContinueCreate(savedInstanceState);

      // processIntent runs before getLayoutResource and the adapter getter, so those can rely on
      // values read from the intent.
      processIntent(getIntent());

      setContentView(getLayoutResource());

      onContentViewSet();

      loadDataList(false, false);
   }

   @Override
   protected void onContentViewSet() {
      // Custom listeners from the getters below are set only when non-null; otherwise the handlers
      // passed to CommonListView stay in place.
      mCommonListView = new CommonListView(this, new ItemClickAdapter(this), new ItemLongClickAdapter(this));
      mCommonListView.getListView().setRefreshEnabled(true);
      mCommonListView.getListView().setLoadMoreEnabled(true);
      mCommonListView.getListView().setDivider(getDividerDrawable());
      mCommonListView.getListView().setDividerHeight(getDividerHeight());
      // Set handler
      OnItemClickListener onItemClickListener = getOnItemClickListener();
      if (onItemClickListener != null) {
         mCommonListView.getListView().setOnItemClickListener(
               onItemClickListener);
      }
      // Set handler
      OnItemLongClickListener onItemLongClickListener = getOnItemLongClickListener();
      if (onItemLongClickListener != null) {
         mCommonListView.getListView().setOnItemLongClickListener(
               onItemLongClickListener);
      }
      // Set adapter
      mAdapter = getListAdapter();
      mCommonListView.getListView().setAdapter(mAdapter);
   }

   /**
    * With reload true the request starts at the current item count and the status is not changed;
    * for example, 40 loaded items give startPage 40 and batch 20. With reload false it starts at 0
    * and shows LOADING, or the refreshing label when isAppending is true.
    */
   protected void loadDataList(boolean reload, boolean isAppending) {
      int startPage = 0;
      if (reload) {
         startPage = mDataArray.size();
      } else {
         if (!isAppending) {
            mCommonListView.setStatus(ListState.STATE_LOADING);
         } else {
            mCommonListView.setStatus(ListState.STATE_REFRESH,
                  StringRes.pull_to_refresh_refreshing_label);
         }
      }
      getScheduler().sendOperation(
            getLoadDataWebOperation(startPage, getBatchSize()));
   }

   protected NetworkOperation.OperationCallback getWebOperationCallback(int startPage) {
      // Only whether startPage is above zero reaches the callback: 0 gives false, 20 gives true.
      return new RefreshCallback(this, startPage > 0);
   }
}
