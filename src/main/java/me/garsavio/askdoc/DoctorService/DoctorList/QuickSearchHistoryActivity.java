/*
 * Search screen that shows either the saved search history for the current source type or live
 * suggestions from the network, and sends the chosen query on to a result screen. Each change in
 * the search box posts a SearchKeyEvent on a private EventBus. onEventMainThread then switches the
 * shared adapter between history mode, when the text is empty, and suggestion mode, where a
 * SearchSuggestionRequest is sent and its callback fills the list. mFrom picks both the
 * QuickSearchHistory bucket and the screen that restartSearch opens. Setup must run in the order
 * set in onContinueCreate, because later steps read views and the footer built by earlier ones.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.keysearch.KeySearchResult;
import me.garsavio.askdoc.DoctorService.keysearch.SearchSuggestionRequest;
import me.garsavio.base.activity.CYDoctorNetworkActivity40;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.app.SearchUrls;
import me.garsavio.model.data.QuickSearchHistory;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.utils.EventTracker;

public class QuickSearchHistoryActivity extends CYDoctorNetworkActivity40 {

    /**
     * Source type; defaults to "TypeDoctor" when the extra is absent, and any value other than
     * "TypeHospital" or "TypeMedia" takes the doctor-search path in initView and restartSearch.
     */
    @IntentArgs(key = "k1")
    protected String mFrom = "TypeDoctor";

    /**
     * Initial text that setSearchKey puts in the search box, both at creation and on each new
     * intent.
     */
    @IntentArgs(key = "z7")
    protected String mSearchKey;

    /**
     * When true, the confirm button always goes through clickKeyboardSearch, which rejects blank
     * input with a toast, instead of searching the text directly.
     */
    @IntentArgs(key = "always_show_cancel")
    protected boolean mAlwaysShowCancel;

    private EditText mSearchContent = null;
    private TextView mEmptyTextView = null;
    private ListView mHistoryListView = null;
    private ImageView mClearSearch = null;
    private QuickSearchHistoryBaseAdapter mBaseAdapter;
    /**
     * History list loaded once in initAdapter; removeSingleLine edits this same list and writes it
     * back to QuickSearchHistory.
     */
    private ArrayList<String> mDataArray = null;
    /**
     * Footer row holding the clear-all button; it is added to the adapter only while history
     * entries are shown, and removed in suggestion mode or once history is empty.
     */
    protected View mClearHistoryView;

    /**
     * A private bus instance, so only this activity receives its SearchKeyEvents; it is registered
     * in onContinueCreate and unregistered in onDestroy.
     */
    protected EventBus mEventBus = new EventBus();

    /**
     * Latest suggestion request, kept so a new keystroke can cancel the one still pending.
     */
    protected SearchSuggestionRequest mOperation = null;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // No event is posted during setup: the text watcher is attached only at the end of
        // initAdapter, so the text set by setSearchKey inside initView does not start a suggestion
        // lookup.
        mEventBus.register(this);
        setContentView(AppResourceIds.LayoutRes2.activity_doctor_quick_search_history);
        initView();
        // Must run before initAdapter, which attaches mClearHistoryView as a footer and would
        // otherwise add null.
        initClearHistoryView();
        initAdapter();
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();

        // For launches through a data URI with no extras, the "from" query parameter replaces
        // mFrom; if it is missing mFrom becomes null, which matches neither special type and so
        // acts as doctor search.
        Uri uri = getIntent().getData();
        if (this.getIntent().getExtras() == null && uri != null) {
            this.mFrom = uri.getQueryParameter("from");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Resets the search box to mSearchKey; because the text watcher is attached by now, this
        // posts a SearchKeyEvent and refreshes the list.
        setSearchKey();
    }

    private void initView() {
        this.mSearchContent = (EditText) findViewById(AppResourceIds.IdRes2.quick_find_edit_text);
        this.mEmptyTextView = (TextView) findViewById(AppResourceIds.IdRes2.quick_history_textview_empty);
        this.mHistoryListView = (ListView) findViewById(AppResourceIds.IdRes2.search_history_listview);

        // Doctor search keeps the layout's default hint; only the hospital and media types replace
        // it.
        if (TextUtils.equals(this.mFrom, "TypeHospital")) {
            this.mSearchContent.setHint(getString(AppResourceIds.StringRes2.consultation_hospital_search_hint));
        } else if(TextUtils.equals(this.mFrom, "TypeMedia")){
            this.mSearchContent.setHint(getString(AppResourceIds.StringRes2.media_search_hint));
        }

        this.mClearSearch = (ImageView) findViewById(AppResourceIds.IdRes2.clear_search_content);
        this.mClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchContent.setText("");
            }
        });

        this.mHistoryListView.setDividerHeight(1);

        // 点击搜索列表
        this.mHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows are suggestion objects in suggestion mode and plain strings in history
                // mode; any other type leaves item as the empty string.
                Object object = parent.getItemAtPosition(position);
                String item = "";

                if (object instanceof KeySearchResult.SearchItem) {
                    item = ((KeySearchResult.SearchItem)object).mItem;

                } else if (object instanceof String) {
                    item = (String)object;
                }

                // A click whose view is the row's clear button is not treated as a search.
                if (view.getId() != AppResourceIds.IdRes2.clear_button) {
                    // The adapter's mode tells whether the tapped row came from history, which
                    // decides the tracking event and the suggestion type passed on.
                    boolean is_history = mBaseAdapter != null && mBaseAdapter.isHistory() ? true : false;

                    if(is_history){
                        EventTracker.getInstance(GarsavioApp.getAppContext()).addEvent(
                                "DoctorSearchHistorySearchClick",
                                "query", item);
                    }

                    restartSearch(item, is_history ? "click_history" : "click_suggestion");
                }
            }
        });

        // 没有数据情况
        this.mEmptyTextView.setText("");

        setSearchKey();

        this.findViewById(AppResourceIds.IdRes2.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideSoftInput(QuickSearchHistoryActivity.this);
                QuickSearchHistoryActivity.this.onBackPressed();
            }
        });

        this.findViewById(AppResourceIds.IdRes2.btn_search_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With text present and mAlwaysShowCancel false, the text is searched as is, even
                // if it is only spaces; otherwise clickKeyboardSearch checks it, so an empty box
                // shows a toast.
                if (mSearchContent.length() > 0 && !mAlwaysShowCancel) {
                    String key = mSearchContent.getText().toString();
                    EventTracker.getInstance(GarsavioApp.getAppContext()).addEvent("DoctorSearchButtonlick",
                            "query", key);

                    restartSearch(key, "click_query");
                } else {
                    clickKeyboardSearch();
                }
            }
        });
    }

    private void setSearchKey() {
        if(TextUtils.isEmpty(mSearchKey)){
            this.mSearchContent.setText("");
        } else {
            this.mSearchContent.setText(mSearchKey);
            // Places the cursor after the last character, e.g. index 5 for a five-letter key.
            this.mSearchContent.setSelection(mSearchKey.length());
        }

        this.mSearchContent.requestFocus();
    }

    public void restartSearch(String key, String suggestionType) {
        // The key is stored in the mFrom history bucket before navigating, so it appears the next
        // time history is shown.
        QuickSearchHistory.sharedInstance(this.mFrom).addSearchHistory(key);
        // Media search opens the web result view with reorder-to-front and does not finish, so
        // this screen stays on the back stack; the other two branches start their targets with
        // clear-top and then finish.
        if (TextUtils.equals(this.mFrom, "TypeMedia")) {
            // 搜索科普文章
            NV.orf(this, 1557, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                    "me.garsavio.GarsavioIntent.ACTION_SEARCH_RESULT_WEB_VIEW",
                    "z7", key,
                    "z5",
                    SearchUrls.getHomeSearchUrl(key,"kepu"));

        } else if (TextUtils.equals(this.mFrom, "TypeHospital")) {
            // Uri.encode escapes the query before it goes into the URL, e.g. key "a b" becomes
            // "query=a%20b".
            NV.of(this, Intent.FLAG_ACTIVITY_CLEAR_TOP,
                    CommonWebViewActivity40.class,
                    "z5",
                    String.format("/api/search/hospital/list_h5/?query=%s", Uri.encode(key)),
                    "ARG_AUTO_SET_TITLE",
                    true);
            this.finish();
        } else {
            // Doctor search forwards the key and suggestionType (click_history, click_suggestion
            // or click_query) to the doctor list screen.
            NV.of(this, Intent.FLAG_ACTIVITY_CLEAR_TOP,
                    FindDoctorListActivity.class,
                    "z7", key,
                    "k1", suggestionType);

            this.finish();
        }
    }

    private void initAdapter() {
        this.mBaseAdapter = new QuickSearchHistoryBaseAdapter(this);

        this.mBaseAdapter.setHolderForObject(KeySearchResult.SearchItem.class,
                QuickSearchHistoryBaseAdapter.QuickSearchHistoryViewHolder.class);

        // Kept in mDataArray so the size checks below and removeSingleLine work on the same list.
        this.mDataArray = QuickSearchHistory.sharedInstance(this.mFrom).getSearchHistoryList();

        this.mBaseAdapter.clearItems();
        // Starts in history mode so that row clicks are reported as history clicks.
        this.mBaseAdapter.setIsHistory(true);
        this.mBaseAdapter.addAllItems(this.mDataArray);

        // 清除历史数据
        mBaseAdapter.setItemClearListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row's clear button carries its history string as the view tag; other tags
                // are ignored.
                Object barrel = v.getTag();
                if (barrel != null && barrel instanceof String) {
                    String delString = (String)barrel;
                    QuickSearchHistory.sharedInstance(QuickSearchHistoryActivity.this.mFrom).removeSearchKey(delString);
                    mBaseAdapter.clearItems();
                    // Reloads from QuickSearchHistory rather than editing the adapter's list, so
                    // the rows match what storage kept.
                    mBaseAdapter.addAllItems(QuickSearchHistory.sharedInstance(QuickSearchHistoryActivity.this.mFrom).getSearchHistoryList());
                    // Drops the clear-all footer once the last entry is deleted.
                    if(mBaseAdapter.getItemCount() <= 0){
                        mBaseAdapter.getFooters().remove(mClearHistoryView);
                    }
                    mBaseAdapter.notifyDataSetChanged();
                }
            }
        });

        // With no history, the empty text view is shown and no clear-all footer is added.
        this.mEmptyTextView.setVisibility(this.mDataArray.size() > 0 ? View.GONE : View.VISIBLE);

        if (this.mDataArray.size() > 0) {
            this.mBaseAdapter.addFooter(this.mClearHistoryView);
        }

        this.mHistoryListView.setAdapter(this.mBaseAdapter);

        // 输入框内容变化时，通过事件刷新搜索历史或搜索建议
        this.mSearchContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including clearing the box, is routed through onEventMainThread.
                QuickSearchHistoryActivity.this.mEventBus.post(new SearchKeyEvent(s.toString()));
            }
        });

        this.mSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Returning true consumes the keyboard's search action.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    clickKeyboardSearch();
                    return true;
                }

                return false;
            }
        });
    }

    private void clickKeyboardSearch() {
        String key = this.mSearchContent.getText().toString();
        // Whitespace-only input such as "   " counts as empty and only shows a tip.
        if (key == null || key.isEmpty() || key.trim().isEmpty()) {
            QuickSearchHistoryActivity.this.showToast(AppResourceIds.StringRes2.search_conent_empty_tip);
        } else {

            EventTracker.getInstance(GarsavioApp.getAppContext()).addEvent("DoctorSearchButtonlick",
                    "query", key);
            restartSearch(key, "click_query");
        }
    }
    
    private void initClearHistoryView() {
        // Inflated without a parent, so list layout params with a height from the margin48
        // dimension are set next.
        this.mClearHistoryView = this.getLayoutInflater().inflate(AppResourceIds.LayoutRes2.view_quick_search_history_clear, null);
        AbsListView.LayoutParams l = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(AppResourceIds.DimenRes2.margin48));
        this.mClearHistoryView.setLayoutParams(l);
        this.mClearHistoryView.findViewById(AppResourceIds.IdRes2.searchhistory_btn_clear)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Clears storage for the current mFrom bucket, then empties the list,
                        // drops this footer and shows the empty view.
                        QuickSearchHistory.sharedInstance(QuickSearchHistoryActivity.this.mFrom).clearSearchHistoryList();

                        QuickSearchHistoryActivity.this.mBaseAdapter.clearItems();
                        QuickSearchHistoryActivity.this.mBaseAdapter.getFooters().remove(QuickSearchHistoryActivity.this.mClearHistoryView);
                        QuickSearchHistoryActivity.this.mBaseAdapter.notifyDataSetChanged();
                        QuickSearchHistoryActivity.this.mEmptyTextView.setVisibility(View.VISIBLE);

                        QuickSearchHistoryActivity.this.showToast(AppResourceIds.StringRes2.search_history_clear_success);
                    }
                });
    }

    public void removeSingleLine(View v, String line) {

        // Does nothing for a null line, a null or empty list, or a line that is not in the
        // history.
        if (this.mDataArray == null || this.mDataArray.isEmpty() || line == null) {
            return;
        }

        if (!this.mDataArray.contains(line)) {
            return;
        }

        this.mDataArray.remove(line);
        this.mBaseAdapter.clearItems();
        this.mBaseAdapter.addAllItems(this.mDataArray);
        this.mBaseAdapter.notifyDataSetChanged();

        if (this.mDataArray.isEmpty()) {
            // When the last line is removed, the passed view is removed as a list footer and the
            // empty view is shown.
            this.mHistoryListView.removeFooterView(v);
            this.mEmptyTextView.setVisibility(View.VISIBLE);
        }

        // Persists the edited list for the current mFrom bucket.
        QuickSearchHistory.sharedInstance(this.mFrom).setSearchHistoryList(this.mDataArray);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEventBus.unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted SearchKeyEvent; empty text selects
     * history mode, anything else suggestion mode.
     */
    public void onEventMainThread(SearchKeyEvent event) {
        if (TextUtils.isEmpty(event.mSearchKey)) {
            mClearSearch.setVisibility(View.GONE);
            mBaseAdapter.setIsHistory(true);
            mBaseAdapter.clearItems();
            ArrayList<String> list1 = QuickSearchHistory.sharedInstance(this.mFrom).getSearchHistoryList();
            // The empty view shows only when there is no saved history.
            setVisibility(list1 != null && list1.size() > 0);
            mBaseAdapter.addAllItems(list1);
            // The indexOf guard keeps the clear-all footer from being added twice when the box is
            // emptied more than once.
            if (mBaseAdapter.getItemCount() > 0 && mClearHistoryView != null && mBaseAdapter.getFooters().indexOf(mClearHistoryView) < 0) {
                mBaseAdapter.addFooter(mClearHistoryView);
            }
            mBaseAdapter.notifyDataSetChanged();
        } else {
            mClearSearch.setVisibility(View.VISIBLE);
            mBaseAdapter.setIsHistory(false);
            mBaseAdapter.clearItems();
            // Suggestion mode never shows the clear-all footer, and the list stays empty until the
            // request callback fills it.
            mBaseAdapter.getFooters().remove(mClearHistoryView);
            mBaseAdapter.notifyDataSetChanged();
            // The previous request is cancelled before a new one is sent, e.g. typing "ab" cancels
            // the request for "a".
            if (mOperation != null) {
                mOperation.cancel();
            }
            // The "find_doctor" type is sent for every mFrom value.
            this.mOperation = new SearchSuggestionRequest(event.mSearchKey, "find_doctor", getCallback());
            mOperation.sendOperation(getScheduler());
        }
    }

    public NetworkOperation.OperationCallback getCallback() {
        return new NetworkOperation.OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation action,
                                                 NetworkOperation.OperationResult result) {

                // Results are applied only when the data is a KeySearchResult and the activity is
                // not finishing.
                if(result !=null && result.getData() != null && result.getData() instanceof KeySearchResult && !isFinishing()){
                    KeySearchResult r = (KeySearchResult) result.getData();
                    boolean hasRes = r.mSearchItemList != null && r.mSearchItemList.size() > 0;
                    // An empty or missing result list shows the empty view and leaves the list
                    // cleared.
                    setVisibility(hasRes);

                    mBaseAdapter.setIsHistory(false);
                    mBaseAdapter.clearItems();
                    if(hasRes){
                        mBaseAdapter.addAllItems(r.mSearchItemList);
                    }
                    mBaseAdapter.notifyDataSetChanged();
                }
            }

            // Failures are ignored, leaving the list as onEventMainThread cleared it.
            @Override
            public void operationExecutedFailed(NetworkOperation action,
                                                Exception ex) {

            }
        };
    }
    /**
     * Toggles only the empty text view; list content is handled through the adapter.
     */
    private void setVisibility(boolean hasRes){
        mEmptyTextView.setVisibility(hasRes ? View.GONE : View.VISIBLE);
    }
    /**
     * Carries the search box text from the text watcher to onEventMainThread.
     */
    public static class SearchKeyEvent {
        public String mSearchKey;

        public SearchKeyEvent(String k) {
            mSearchKey = k;
        }
    }
}
