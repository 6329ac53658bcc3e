/*
 * Runs a keyword search over history services and remembers past keywords. Past keywords are
 * stored in shared preferences as one JSON array string and mirrored in searchHistoryList. Each
 * one appears as a tappable chip inside a panel that shows when the search field is tapped. A
 * keyword typed in, or taken from a chip, goes to doSearch. The first search creates and attaches
 * the list fragment, and later searches reuse it by changing its model's key and reloading. Every
 * search moves its keyword to the front of the history and rewrites the stored string. Clearing
 * the history empties both the list and the stored value.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.activity.CYDoctorNetworkActivity40;
import me.garsavio.cycommon.utils.SharedPreferencesUtil;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.widget.widget.AutoFeedLineLayout2;
import me.garsavio.widget.widget.SearchEditText;

import org.json.JSONArray;
import org.json.JSONException;

@ContentView(idStr = "activity_history_service_search")
public class HistoryServiceSearchActivity extends CYDoctorNetworkActivity40 {

    /**
     * Preference key under which the JSON array of past keywords is stored.
     */
    private final String SERVICE_SEARCH_HISTORY = "SERVICE_SEARCH_HISTORY";

    @ViewBinding(idStr = "search_edit")
    protected SearchEditText mETSearch;

    @ViewBinding(idStr = "search_history_top_bar")
    protected View mHistoryTopBar;

    @ViewBinding(idStr = "search_suggest_tv_clear")
    protected View mHistoryClearView;

    @ViewBinding(idStr = "act_search_history_container")
    protected AutoFeedLineLayout2 mHistorySearchLayout;

    @ViewBinding(idStr = "search_history")
    protected LinearLayout searchHistoryLL;

    @ViewBinding(idStr = "ms_history_fl_history")
    FrameLayout mFHistory;

    @IntentArgs(key = "f4")
    public String doctorId;

    private HistoryServiceListFragment historyServiceListFragment;
    /**
     * Most recent keyword first with no duplicates, an order kept by saveSearchHistory.
     */
    private ArrayList<String> searchHistoryList = new ArrayList<String>();

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        initSearchHistory();

        mETSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Only the IME search action runs a search, but returning true consumes every
                // editor action.
                if (id == EditorInfo.IME_ACTION_SEARCH) {
                    cleanSearchEdit(textView);
                }
                return true;
            }
        });
    }

    private void initSearchHistory() {
        // Cleared first so a second load does not append the stored keywords again.
        searchHistoryList.clear();
        String result = SharedPreferencesUtil.getDefault().getString(SERVICE_SEARCH_HISTORY);
        // Nothing stored means no history, so the panel is hidden.
        if (TextUtils.isEmpty(result)) {
            searchHistoryLL.setVisibility(View.GONE);
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(result);
            if (result.isEmpty()) {
                searchHistoryLL.setVisibility(View.GONE);
                return;
            }

            // Each array element is turned into a string with toString and kept in stored order.
            for (int i = 0; i < jsonArray.length(); i++) {
                String item = jsonArray.get(i).toString();
                searchHistoryList.add(item);
            }

            fillSearchHistoryContainer();

        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable stored text hides the panel instead of showing partial history.
            searchHistoryLL.setVisibility(View.GONE);
        }
    }

    private void fillSearchHistoryContainer() {
        // Old chips are removed first because this runs both on load and on every field tap.
        mHistorySearchLayout.removeAllViews();
        for (String item : searchHistoryList) {
            final View cell = LayoutInflater.from(this).inflate(R.layout.cell_search_hot_keyword, null);
            TextView txtView = (TextView) cell.findViewById(R.id.content);
            txtView.setText(item);
            // The keyword is kept as the tag so the shared click handler can read back which chip
            // was tapped.
            cell.setTag(item);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A chip tap hides the panel and searches again, which also moves that keyword
                    // to the front of the history. The chips are redrawn in the new order only on
                    // the next field tap.
                    searchHistoryLL.setVisibility(View.GONE);
                    Object tagObj = v.getTag();
                    if (tagObj != null && tagObj instanceof String) {
                        String clickedStr = (String)tagObj;
                        doSearch(clickedStr);
                    }
                }
            });
            mHistorySearchLayout.addView(cell);
        }
    }

    @ClickResponder(idStr = "btn_back")
    public void onClickBack(View v) {
        finish();
    }

    @ClickResponder(idStr = "search_edit")
    public void onSearchEditClick(View v) {
        // The panel opens only when there is history. Chips are rebuilt each time so they reflect
        // reorderings made by searches since the last rebuild.
        if (searchHistoryList.isEmpty()) {
            searchHistoryLL.setVisibility(View.GONE);
        } else {
            searchHistoryLL.setVisibility(View.VISIBLE);
            fillSearchHistoryContainer();
        }
    }

    @ClickResponder(idStr = "act_search_suggestion_iv_clear")
    public void onClearSearchEditClick(View v) {
        mETSearch.setText("");
    }

    @ClickResponder(idStr = "btn_search_confirm")
    public void cleanSearchEdit(View v) {
        String keyword = mETSearch.getText().toString().trim();
        // The text is trimmed first, so whitespace-only input counts as empty and gets a toast
        // instead of a search.
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索关键字");
            return;
        }
        // The keyword is already held in a local, so clearing the field, dropping focus and hiding
        // the keyboard before doSearch does not affect the search.
        mETSearch.setText("");
        mETSearch.clearFocus();
        searchHistoryLL.setVisibility(View.GONE);
        AppUtils.hideSoftInput(this);
        doSearch(keyword);
    }

    @ClickResponder(idStr = "search_suggest_tv_clear")
    public void onClearHistoryClick(View v) {
        // The in-memory list is emptied regardless of the outcome, but the panel is hidden only if
        // the preference removal reports success.
        searchHistoryList.clear();
        boolean cleanSuccess = SharedPreferencesUtil.getDefault().remove(SERVICE_SEARCH_HISTORY);
        if (cleanSuccess) {
            searchHistoryLL.setVisibility(View.GONE);
        }
    }

    public void doSearch(String searchKeyStr) {
        // The first search creates the fragment with "graph" and the keyword, and passes doctorId
        // only when it is non-empty. Later searches keep that fragment and just change its model's
        // key and reload.
        if (historyServiceListFragment == null) {
            historyServiceListFragment = HistoryServiceListFragment.newInstance("graph", searchKeyStr);
            if (!TextUtils.isEmpty(doctorId)) {
                historyServiceListFragment.setDoctorID(doctorId);
            }
            this.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ms_history_fl_history, historyServiceListFragment, "HistoryService").commit();
        } else {
            historyServiceListFragment.getModel().setSearchKey(searchKeyStr);
            historyServiceListFragment.getModel().loadData();
        }

        // Runs in both branches, so every search, including one from a chip, updates the history.
        saveSearchHistory(searchKeyStr);
    }

    private void saveSearchHistory(String searchKey) {
        // Remove-then-insert moves a repeated keyword to the front instead of duplicating it, e.g.
        // ["b","a"] searching "a" gives ["a","b"]. The list has no length limit.
        searchHistoryList.remove(searchKey);
        searchHistoryList.add(0, searchKey);

        // 保存到偏好设置中
        JSONArray jsonArray = new JSONArray(searchHistoryList);
        // The whole list is rewritten each time, so the stored string always matches
        // searchHistoryList after a search.
        String result = jsonArray.toString();
        SharedPreferencesUtil util = SharedPreferencesUtil.getDefault();
        util.saveString(SERVICE_SEARCH_HISTORY, result);
    }
}
