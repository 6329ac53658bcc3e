/*
 * Lists stored search history and starts searches from it. onContinueCreate builds the list
 * through initAdapter, which loads history from the shared SearchHistoryManager and adds a clear
 * footer when entries exist. Pressing the search button or the keyboard search action runs search,
 * which stores the keyword, refreshes the list and opens SearchResultActivity. Tapping a history
 * row opens the same activity with that row's keyword. refreshHistory reads mEmptyView's
 * visibility to decide whether the adapter must be rebuilt.
 */
package me.garsavio.knowledge.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.model.data.SearchHistoryManager;

@ContentView(idStr = "activity_search_history")
@URLRegister(url = "garsavio://search/history/")
public class SearchHistoryActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "searchhistory_textview_empty")
    protected TextView mEmptyView;

    @ViewBinding(idStr = "searchhistory_listview_list")
    protected ListView mListView;

    @ViewBinding(idStr = "search_bar_edittext")
    protected EditText mSearchKeyView;

    private SearchHistoryBaseAdapter mBaseAdapter;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(ResourceIds.StringRes2.search_title);

        mListView.setOnItemClickListener(getOnItemClickListener());

        mEmptyView.setText("");

        initAdapter();
        initSearchView();
    }

    protected void initAdapter(){
        // Each call creates a new adapter, so any footer added by an earlier call is dropped along
        // with the old adapter.
        mBaseAdapter = new SearchHistoryBaseAdapter(this);
        mBaseAdapter.setHolderForObject(String.class,
                SearchHistoryBaseAdapter.SearchHistoryViewHolder.class);

        List<String> searchHistoryList = SearchHistoryManager.sharedInstance()
                .getSearchHistoryList();

        mBaseAdapter.clearItems();
        mBaseAdapter.addGroup(searchHistoryList, null);

        mEmptyView.setVisibility(searchHistoryList.size() > 0 ? View.GONE : View.VISIBLE);

        // The clear footer is built only here, when history exists. refreshHistory rebuilds the
        // adapter through this method when history appears while the empty view is showing.
        if (searchHistoryList.size() > 0) {

            final View footer = getLayoutInflater().inflate(
                    ResourceIds.Layout2.view_search_history_clear, null);

            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, getResources()
                            .getDimensionPixelSize(ResourceIds.Dimen.margin48));
            footer.setLayoutParams(layoutParams);

            mBaseAdapter.addFooter(footer);

            mBaseAdapter.notifyDataSetChanged();
            
            // Clearing empties the stored history, the adapter items and this footer, then shows
            // the empty view, so a later search that adds history takes refreshHistory's rebuild
            // path.
            footer.findViewById(ResourceIds.Id.searchhistory_btn_clear).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            SearchHistoryManager.sharedInstance()
                                    .clearSearchHistoryList();
                            mBaseAdapter.clearItems();

                            mBaseAdapter.getFooters().remove(footer);
                            mBaseAdapter.notifyDataSetChanged();
                            
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    });
        }

        // The list receives the new adapter only after its items and any footer are in place.
        mListView.setAdapter(mBaseAdapter);
    }

    protected void refreshHistory() {
        List<String> searchHistory = SearchHistoryManager.sharedInstance()
                .getSearchHistoryList();

        // The empty view shows exactly when no clear footer is attached, so rebuild to add it.
        if (searchHistory.size() > 0 && mEmptyView.getVisibility() == View.VISIBLE) {
            initAdapter();
            return;
        }
        
        if(searchHistory.size() == 1){
            mEmptyView.setVisibility(View.GONE);
        }

        // Otherwise the existing adapter and its footer are reused, and only the items are
        // replaced with the manager's current list.
        mBaseAdapter.clearItems();
        mBaseAdapter.addGroup(searchHistory, null);
        mBaseAdapter.notifyDataSetChanged();
    }

    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row's item is the keyword string stored in history.
                String keyword = (String) parent.getItemAtPosition(position);

                // This listener and search both send the keyword under "z7", with "z9" and
                // is_from_search_history set to true. FLAG_ACTIVITY_REORDER_TO_FRONT brings an
                // existing result screen in the task forward rather than stacking a new one.
                NV.of(SearchHistoryActivity.this,
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                        SearchResultActivity.class,
                        "z7", keyword,
                        "z9", true,
                        "is_from_search_history", true);
            }
        };
    }

    @Override
    public void onBackPressed() {
        // The soft keyboard is hidden after the default back handling.
        super.onBackPressed();
        AppUtils.hideSoftInput(this);
    }

    @ClickResponder(idStr = "search_bar_button")
    protected void onSearchClicked(View view) {
        search();
    }
    
    private void initSearchView() {
        
        mSearchKeyView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; any other action is left to default
                // handling.
                if(EditorInfo.IME_ACTION_SEARCH == actionId){
                    search();
                    return true;
                }
                return false;
            }
        });
    }
    
    private void search(){
        String keyword = mSearchKeyView.getText().toString();
        // Blank input such as three spaces shows a toast and stops before anything is stored or
        // opened.
        if(TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())){
            showToast(ResourceIds.StringRes2.search_conent_empty_tip);
            return;
        }
        
        // The keyword is saved before refreshHistory, so the refreshed list already contains it.
        SearchHistoryManager.sharedInstance().addSearchHistory(keyword);
        refreshHistory();
        
        NV.of(this, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                SearchResultActivity.class,
                "z7", keyword,
                "z9", true,
                "is_from_search_history", true);
    }
}
