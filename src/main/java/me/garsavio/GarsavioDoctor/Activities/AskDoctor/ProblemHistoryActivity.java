/*
 * Lists the user's past questions in a DoctorListView, loading pages with ProblemHistoryOperation
 * and the current page. Items are deleted through DeleteProblemOperation behind progress dialog 1.
 * The loaded list, hasMore and the reload flag are static, so a new instance reuses them without a
 * request unless the list is null or requestReload() was called.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.BaseAdapter;

import java.util.LinkedList;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.DoctorListView;
import me.garsavio.GarsavioDoctor.View.LoadState;
import me.garsavio.GarsavioDoctor.adapter.ProblemHistoryAdapter;
import me.garsavio.GarsavioDoctor.model.ProblemItem;
import me.garsavio.GarsavioDoctor.network.operations.DeleteProblemOperation;
import me.garsavio.GarsavioDoctor.network.operations.ProblemHistoryOperation;
import me.garsavio.GarsavioDoctor.utils.DialogFactory;

public class ProblemHistoryActivity extends CYDoctorNetworkActivity
{
  int page = 0;
  DoctorListView listView;
  ProblemHistoryAdapter adapter;
  /**
   * Shared by all instances; null means nothing has been loaded yet.
   */
  static LinkedList problemList = null;
  private static boolean needReload = false;
  static boolean hasMore = true;

  /**
   * Shows the deleting dialog first; HistoryDeleteCallback receives both the screen and the item
   * to remove.
   */
  static void deleteProblem(ProblemHistoryActivity activity, ProblemItem item)
  {
    activity.showDialog(1);
    activity.getRequestManager().sendOperation(new DeleteProblemOperation(item.getProblemId(), new HistoryDeleteCallback(activity, item)));
  }

  public static void requestReload()
  {
    needReload = true;
  }

  /**
   * true means loading more: the list keeps its content and shows no loading status. false shows
   * the loading status. Both hide the right title button while the request runs.
   */
  final void loadProblems(boolean paramBoolean)
  {
    if ((paramBoolean) && (problemList != null) && (problemList.size() > 0))
      ((ProblemItem)problemList.get(-1 + problemList.size())).getProblemId();
    if (!paramBoolean)
      this.listView.setStatus(LoadState.LOADING, R.string.pull_to_refresh_refreshing_label);
    titleBar.showRightButton(false);
    getRequestManager().sendOperation(new ProblemHistoryOperation(this.page, new HistoryLoadCallback(this, paramBoolean)));
  }

  final void initAdapter()
  {
    this.adapter = new ProblemHistoryAdapter(this);
    // A single group with an empty name wraps the static list itself.
    this.adapter.addGroup("", problemList);
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.problem_history_view);
    titleBar.setTitle(getString(R.string.askdoc_welcome_title));
    this.listView = new DoctorListView(this, new HistoryRefreshListener(this), new HistoryLoadMoreListener(this));
    this.listView.getListView().setOnItemClickListener(new HistoryItemClickListener(this));
    this.listView.getListView().setOnItemLongClickListener(new HistoryItemLongClickListener(this));
    titleBar.setTitle("我的咨询历史");
    // A first visit or a requested reload fetches from the server; otherwise the cached list is
    // shown with its saved hasMore.
    if ((problemList == null) || (needReload))
    {
      loadProblems(false);
      return;
    }
    initAdapter();
    this.adapter.setHasMore(hasMore);
    this.listView.getListView().setListAdapter(this.adapter);
  }

  protected Dialog onCreateDialog(int paramInt)
  {
    switch (paramInt)
    {
    default:
      return super.onCreateDialog(paramInt);
    case 1:
    }
    return DialogFactory.createProgressDialog(this, getString(R.string.deleting_problem), null);
  }

  protected void onResume()
  {
    super.onResume();
    BaseAdapter localAdapter = (BaseAdapter)this.listView.getListView().getAdapter();
    // Null until the first load has set an adapter.
    if (localAdapter != null)
      localAdapter.notifyDataSetChanged();
  }
}
