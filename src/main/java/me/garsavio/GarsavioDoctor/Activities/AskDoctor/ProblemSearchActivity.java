/*
 * Searches questions and answers for the "query" extra of the starting intent and of every new
 * intent, filling a SearchResultAdapter through SearchResultCallback. A like stores its item in
 * pendingItem. When the user is not logged in, login starts with request code 1 and the like is
 * sent only when that returns result -1.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.ClinicTableView;
import me.garsavio.GarsavioDoctor.View.DiseaseListView;
import me.garsavio.GarsavioDoctor.View.LoadState;
import me.garsavio.GarsavioDoctor.adapter.SearchResultAdapter;
import me.garsavio.model.user.User;
import me.garsavio.GarsavioDoctor.network.operations.LikeProblemOperation;
import me.garsavio.GarsavioDoctor.network.operations.ProblemSearchOperation;
import me.garsavio.GarsavioDoctor.network.operations.ProblemSearchResult;
import me.garsavio.GarsavioDoctor.utils.LoginHelper;

public class ProblemSearchActivity extends CYDoctorNetworkActivity
{
  String query;
  DiseaseListView listView;
  SearchResultAdapter adapter;
  private ClinicTableView clinicTableView;
  /**
   * The item a like is waiting for; it must be set before sendLike runs.
   */
  ProblemSearchResult pendingItem = null;

  /**
   * The search field shows this.query, not the argument; the callers shown pass this.query, so
   * both match. Old results are cleared before the request goes out.
   */
  final void search(String paramString)
  {
    ((TextView)findViewById(R.id.search_disease)).setText(this.query);
    this.listView.setStatus(LoadState.LOADING, R.string.pull_to_refresh_refreshing_label);
    this.adapter.clearItems();
    getRequestManager().sendOperation(new ProblemSearchOperation(paramString, new SearchResultCallback(this)));
  }

  static void likeProblem(ProblemSearchActivity activity, ProblemSearchResult item)
  {
    activity.pendingItem = item;
    // the like is sent from onActivityResult once the login has finished
    if (!User.getInstance(activity).isLoggedIn())
    {
      LoginHelper.startLoginForResult(activity, 1);
    } else
    {
      activity.sendLike();
    }
  }

  /**
   * Updates the item before the server answers, e.g. a count of 4 shows 5 at once;
   * LikeProblemCallback handles the reply.
   */
  final void sendLike()
  {
    this.pendingItem.liked = true;
    this.pendingItem.likeCount = (1 + this.pendingItem.likeCount);
    this.adapter.notifyDataSetChanged();
    getRequestManager().sendOperation(new LikeProblemOperation(this.pendingItem.problemId, new LikeProblemCallback(this)));
  }

  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Any other result falls through to the base class and leaves pendingItem unsent.
    if ((paramInt1 == 1) && (paramInt2 == -1))
    {
      sendLike();
      return;
    }
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.problem_search_view);
    titleBar.setTitle("问答搜索");
    this.listView = new DiseaseListView(this, new SearchRetryListener(this));
    this.adapter = new SearchResultAdapter(this, -1, null, new SearchItemLikeListener(this));
    this.clinicTableView = new ClinicTableView(this, 2, new SearchBarListener(this));
    findViewById(R.id.search_disease).setOnClickListener(new SearchFieldClickListener(this));
    this.listView.getListView().setAdapter(this.adapter);
    this.listView.getListView().setOnItemClickListener(new SearchItemClickListener(this));
    Bundle localBundle = getIntent().getExtras();
    if (localBundle.containsKey("query"))
    {
      this.query = localBundle.getString("query");
      search(this.query);
    }
  }

  protected void onNewIntent(Intent paramIntent)
  {
    super.onNewIntent(paramIntent);
    // Replaces the stored intent so getIntent() below reads the new extras.
    setIntent(paramIntent);
    Bundle localBundle = getIntent().getExtras();
    if (localBundle.containsKey("query"))
    {
      this.query = localBundle.getString("query");
      search(this.query);
    }
  }

  /**
   * The search key opens panel 0 of the clinic table; returning false tells Android no search was
   * launched.
   */
  public boolean onSearchRequested()
  {
    this.clinicTableView.show(0);
    return false;
  }
}
