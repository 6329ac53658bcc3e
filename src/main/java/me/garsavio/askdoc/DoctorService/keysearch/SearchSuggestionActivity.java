/*
 * Runs a search-entry screen in which every edit to the text box is posted on a private EventBus
 * and handled by onEventMainThread. That handler either shows stored search history or requests
 * suggestions for the typed text, and both go into one ListView through mAdapter, whose isHistory
 * flag records which of the two it holds. After each change to the adapter, resetListViewHeight
 * resizes the list. History chips are built by initHistory, and hot-word chips are fetched in
 * onResume and wrapped into rows by populateView. Every path that commits a query ends in
 * doSearch, and SearchSuggestHistoryManager is the shared history store these methods read and
 * change.
 */
package me.garsavio.askdoc.DoctorService.keysearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.AppResourceIds.LayoutRes2;
import me.garsavio.askdoc.AppResourceIds.StringRes2;
import me.garsavio.askdoc.DoctorService.DoctorList.QuickSearchHistoryBaseAdapter;
import me.garsavio.askdoc.DoctorService.HealthTest.HealthTestListActivity;
import me.garsavio.base.activity.CYDoctorNetworkActivity40;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.HotWord;
import me.garsavio.base.fragment.HotWordList;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.diseases.DiseaseListActivity;
import me.garsavio.knowledge.drugs.DrugsListActivity;
import me.garsavio.knowledge.laboratory.LabSelectionActivity;
import me.garsavio.knowledge.symptoms.AvatarActivity;
import me.garsavio.model.app.SearchUrls;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.widget.AutoFeedLineLayout2;
import me.garsavio.widget.widget.SearchEditText;

/**
 * The annotation ids here match the ids and extras that SearchSuggestionActivity$$Processor binds
 * into these fields.
 */
@ContentView(idStr = "activity_search_suggestion")
public class SearchSuggestionActivity extends CYDoctorNetworkActivity40 {

	@ViewBinding(idStr = "search_navigaton")
	protected ViewGroup mSearchNavigaton;

	@ViewBinding(idStr = "act_search_suggestion_et_search")
	protected SearchEditText mETSearch;

	@ViewBinding(idStr = "btn_search_confirm")
	protected TextView mTVCancel;

	@ViewBinding(idStr = "search_history_top_bar")
	protected View mHistoryTopBar;

	@ViewBinding(idStr = "search_suggest_tv_clear")
	protected View mHistoryClearView;

	@ViewBinding(idStr = "search_suggestion_divider")
	protected View mSearchSuggestionDivider;

	@ViewBinding(idStr = "act_search_suggestion_container")
	protected AutoFeedLineLayout2 mHistorySearchLayout;

	@ViewBinding(idStr = "act_search_suggestion_lv_container")
	protected ListView mListView;

	@ViewBinding(idStr = "hot_search_keyword_layout")
	protected ViewGroup mHotSearchKeywordLayout;

	@ViewBinding(idStr = "search_wrap_layout")
    protected ViewGroup searchWrapLayout;

	/**
	 * Created once in initClearHistoryView; later code adds it to and removes it from the
	 * adapter's headers by identity.
	 */
	protected View mClearHistoryView;
	/**
	 * One adapter serves both history mode and suggestion mode; every refill goes through
	 * clearItems then addAllItems.
	 */
	protected QuickSearchHistoryBaseAdapter mAdapter;

	/**
	 * When non-empty at creation, a search runs at once and the list starts visible.
	 */
	@IntentArgs(key = "z7")
	protected String mSearchKey = "";

	/**
	 * Only prefills the text box; no search is started for it.
	 */
	@IntentArgs(key = "Arg.ARG_SHOW_SEARCH_KEY")
	protected String mShowSearchKey = "";

	/**
	 * A private bus instance, so only this activity's own TextWatcher posts the SearchKeyEvent it
	 * receives.
	 */
	protected EventBus mEventBus = new EventBus();

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		// Registered before any event can be posted; onDestroy unregisters it.
		mEventBus.register(this);

		if (!TextUtils.isEmpty(mSearchKey)) {
			doSearch(mSearchKey, "");
		}
		// This runs before initView attaches the TextWatcher, so the prefilled text does not
		// trigger a suggestion request.
		if (!TextUtils.isEmpty(mShowSearchKey)) {
			setSearchInput(mShowSearchKey);
		}

		// Must precede initView, which sets mAdapter on mListView and may add the header to it.
		initAdapter();

		initView();

		if (TextUtils.isEmpty(mSearchKey)) {
			showListView(false);
		} else {
			showListView(true);
		}
        // initHistory reads mListView's visibility, so it runs after showListView; with an empty
        // key, showListView(false) has already called it once.
        initHistory();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, so hot words are reloaded when the user returns to this
        // screen.
        setHotSearchWords();
    }

    /**
     * Carries the current text of the box from afterTextChanged to onEventMainThread.
     */
    public static class SearchKeyEvent {
		public String mSearchKey;

        public SearchKeyEvent(String searchKey) {
            mSearchKey = searchKey;
        }
    }

    private void initHistory(){
        // Rebuilds the chips from scratch because several paths call this again; without
        // removeAllViews the chips would be duplicated.
        mHistorySearchLayout.removeAllViews();
        ArrayList<String> historys = SearchSuggestHistoryManager
                .sharedInstance().getSearchHistoryList();
        if (historys != null && historys.size() > 0) {
            // While the suggestion list is visible, the history bar and chips stay hidden even
            // when history exists.
            boolean isSearchingShowing = mListView.getVisibility()==View.VISIBLE;
            mHistoryTopBar.setVisibility(isSearchingShowing?View.GONE:View.VISIBLE);
            mHistorySearchLayout.setVisibility(isSearchingShowing?View.GONE:View.VISIBLE);
            // The listener is replaced on each rebuild; after clearing, the recursive initHistory
            // call finds no history and takes the else branch, hiding the bar.
            mHistoryClearView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SearchSuggestHistoryManager.sharedInstance()
                            .clearSearchHistoryList();
                    initHistory();
                    showToast(StringRes2.search_history_clear_success);
                }
            });

            for (String word : historys) {
                View convertView = LayoutInflater.from(this).inflate(
                        LayoutRes2.cell_search_hot_keyword, null);
                TextView contentTV = (TextView) convertView
                        .findViewById(AppResourceIds.IdRes2.content);
                contentTV.setText(word);
                // The word is kept as the view's tag so the click handler reads its query from the
                // clicked view.
                convertView.setTag(word);
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();
                        if(tag!=null && tag instanceof String){
                            String query = (String) tag;
                            EventTracker.getInstance(getApplicationContext())
                            .addEvent("HomeSearchHistorySearchClick",
                                    "query", query);
                            doSearch(query, "click_history");
                        }
                    }
                });
                mHistorySearchLayout.addView(convertView);
            }
        } else {
            mHistoryTopBar.setVisibility(View.GONE);
            mHistorySearchLayout.setVisibility(View.GONE);
        }
    }
	/**
	 * Sets up the adapter in history mode, filled with stored history, and wires the per-row clear
	 * button that removes one key.
	 */
	private void initAdapter() {
		mAdapter = new QuickSearchHistoryBaseAdapter(this);
		mAdapter.setHolderForObject(KeySearchResult.SearchItem.class,
				QuickSearchHistoryBaseAdapter.QuickSearchHistoryViewHolder.class);
		mAdapter.setItemClearListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Object obj = v.getTag();
				// The row's clear button carries its history key as the tag.
				if(obj!=null && obj instanceof String){
					String key = (String) obj;
					SearchSuggestHistoryManager.sharedInstance().removeSearchKey(key);
					mAdapter.clearItems();
					mAdapter.addAllItems(SearchSuggestHistoryManager.sharedInstance().getSearchHistoryList());
					// Once the last entry is removed, the clear-all header is dropped and the
					// divider hidden.
					if(mAdapter.getItemCount()<=0){
					    mAdapter.getHeaders().remove(mClearHistoryView);
					    mSearchSuggestionDivider.setVisibility(View.GONE);
					}else{
					    mSearchSuggestionDivider.setVisibility(View.VISIBLE);
					}
					mAdapter.notifyDataSetChanged();
                    checkIfShowHistoryDivider();
                    resetListViewHeight();
				}
			}
		});
		mAdapter.setIsHistory(true);
		mAdapter.clearItems();
		mAdapter.addAllItems(SearchSuggestHistoryManager.sharedInstance().getSearchHistoryList());
        checkIfShowHistoryDivider();
	}

	private void checkIfShowHistoryDivider(){
	    // The divider follows the adapter's row count, so it disappears whenever the list is
	    // empty.
	    if(mAdapter != null&&mAdapter.getCount()>0){
	    	mSearchSuggestionDivider.setVisibility(View.VISIBLE);
	    }else{
	    	mSearchSuggestionDivider.setVisibility(View.GONE);
	    }
	}
	protected void initView() {
		mETSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit posts, including a change to empty text, which onEventMainThread
				// treats as a return to history mode.
				mEventBus.post(new SearchKeyEvent(s.toString()));
			}
		});
		mETSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action is handled; other actions return false and get
				// default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					EventTracker.getInstance(getApplicationContext())
							.addEvent("HomeSearchButtonClick");
					doSearch(mETSearch.getText().toString(), "click_query");
                    // Rebuilds the chips so they reflect a key that doSearch may have just added
                    // to history.
                    initHistory();
					return true;
				}
				return false;
			}
		});
		mETSearch.setSelection(mETSearch.getText().length());
		mETSearch.requestFocus();
		initClearHistoryView();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The item is used as a String query, and the tracked event name depends on
				// whether the list currently shows history or suggestions.
				final String searchKey = mAdapter.getItem(position);

				EventTracker.getInstance(getApplicationContext())
						.addEvent(
								mAdapter.isHistory() ? "HomeSearchHistorySearchClick"
										: "HomeSearchSuggestionClick", "query",
								searchKey);
				doSearch(searchKey, mAdapter.isHistory() ? "click_history"
						: "click_suggestion");
			}
		});
		// The clear-all header is added only for more than one row; for example, a single history
		// entry shows no header.
		if (mAdapter.getCount() > 1) {
			mAdapter.addHeader(mClearHistoryView);
			mAdapter.notifyDataSetChanged();
		}
        checkIfShowHistoryDivider();
		resetListViewHeight();
	}

    private void setHotSearchWords() {
        // Both failure and missing data pass null words, which makes addHotSearchKeyword hide the
        // hot-word section.
        RecommendTagRequest request = new RecommendTagRequest(new OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, OperationResult result) {
                ArrayList<HotWord> words = null;
                if (result != null && result.getData() != null) {
                    HotWordList wordList = (HotWordList) result.getData();
                    if (wordList != null) {
                        words = wordList.words;
                    }
                }
                addHotSearchKeyword(words);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                addHotSearchKeyword(null);
            }
        });
        request.sendOperation(getScheduler());
    }

	protected void initClearHistoryView() {
		mClearHistoryView = getLayoutInflater().inflate(
				LayoutRes2.layout_search_suggestion_header, null);
		mClearHistoryView.findViewById(AppResourceIds.IdRes2.search_suggest_tv_clear)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Clears the shown rows and the stored history together, then re-measures
						// the now empty list.
						mAdapter.clearItems();
						mAdapter.getHeaders().remove(mClearHistoryView);
						mAdapter.notifyDataSetChanged();
						SearchSuggestHistoryManager.sharedInstance().clearSearchHistoryList();
                        checkIfShowHistoryDivider();
						resetListViewHeight();
						showToast(StringRes2.search_history_clear_success);
					}
				});
	}

	/**
	 * Called on the main thread for each posted SearchKeyEvent. For example, typing "a" sends a
	 * suggestion request for "a", and deleting it again sends "", which restores the history list.
	 */
	public void onEventMainThread(SearchKeyEvent event) {
		if (TextUtils.isEmpty(event.mSearchKey)) {
			setVisibility(false);
			mAdapter.setIsHistory(true);
			mAdapter.clearItems();

			ArrayList<String> histories = SearchSuggestHistoryManager
					.sharedInstance().getSearchHistoryList();
			mAdapter.addAllItems(histories);
			// The indexOf check keeps the header from being added twice when the text is emptied
			// repeatedly.
			if (mAdapter.getCount() > 1 && null != mClearHistoryView
                    && mAdapter.getHeaders().indexOf(mClearHistoryView) < 0) {
                mAdapter.addHeader(mClearHistoryView);
            }
			mAdapter.notifyDataSetChanged();
            checkIfShowHistoryDivider();
			resetListViewHeight();
			showListView(false);

		} else {
			mAdapter.setIsHistory(false);
			mAdapter.clearItems();
			String key = event.mSearchKey;
			// Suggestion mode never shows the clear-all header, so it is removed before the
			// request is sent.
			mAdapter.getHeaders().remove(mClearHistoryView);
			mAdapter.notifyDataSetChanged();
            checkIfShowHistoryDivider();
			resetListViewHeight();

			// Any pending request is cancelled so that a new one is sent only for the latest text;
			// mOperation always holds the last request sent.
			if (mOperation != null) {
				mOperation.cancel();
			}
			mOperation = new SearchSuggestionRequest(key, "big_search",
					getCallback());
			mOperation.sendOperation(getScheduler());

			showListView(true);
		}
	}

	public void showListView(boolean shouldShow) {
		if (shouldShow) {
			mListView.setVisibility(View.VISIBLE);
			mHistoryTopBar.setVisibility(View.GONE);
			mHistorySearchLayout.setVisibility(View.GONE);
		} else {
			mListView.setVisibility(View.GONE);
			initHistory();
		}
	}

	protected SearchSuggestionRequest mOperation = null;

	/**
	 * Returns a fresh callback per request; both branches do nothing once the activity is
	 * finishing.
	 */
	public OperationCallback getCallback() {
		return new OperationCallback() {

			@Override
			public void operationExecutedSuccess(NetworkOperation operation,
					OperationResult result) {
				// Ignores null results, results of another type, and results that arrive while the
				// activity is finishing.
				if (result == null || result.getData() == null
						|| !(result.getData() instanceof KeySearchResult)
						|| SearchSuggestionActivity.this.isFinishing()) {
					return;
				}
				final KeySearchResult searchResult = (KeySearchResult) result
						.getData();
				boolean hasData = (searchResult.mSearchItemList != null && searchResult.mSearchItemList
						.size() > 0);
				// When suggestions exist, the navigation and hot words are hidden; when there are
				// none, they return and showListView(false) rebuilds the history chips.
				setVisibility(hasData);
				if (hasData) {
					showListView(true);
				} else {
					showListView(false);
				}
				mAdapter.setIsHistory(false);
				mAdapter.clearItems();
				if (hasData) {
					mAdapter.addAllItems(searchResult.mSearchItemList);
				}
				mAdapter.notifyDataSetChanged();
                checkIfShowHistoryDivider();
				resetListViewHeight();
			}

			@Override
			public void operationExecutedFailed(NetworkOperation operation,
					Exception exception) {
				if (SearchSuggestionActivity.this.isFinishing()) {
					return;
				}
				// On failure the current rows stay, but the list is still re-measured.
				resetListViewHeight();
			}
		};
	}

	/**
	 * A true argument hides both views and false shows them.
	 */
	private void setVisibility(boolean hidden) {
		int visibility = hidden ? View.GONE : View.VISIBLE;
		mSearchNavigaton.setVisibility(visibility);
		searchWrapLayout.setVisibility(visibility);
	}

	/**
	 * Measures every row so the list gets an explicit height that fits all rows at once.
	 */
	private void resetListViewHeight() {
		ListAdapter listAdapter = mListView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, mListView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = mListView.getLayoutParams();
		// For example, three rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364; an empty
		// adapter gives 0 because Math.max clamps the divider count.
		params.height = totalHeight
				+ (mListView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		mListView.setLayoutParams(params);
	}

	/**
	 * 清除搜索框内容
	 */

	@ClickResponder(idStr = "act_search_suggestion_iv_clear")
	protected void onClickClear(View v) {
		mETSearch.setText("");
	}

	/**
	 * 返回
	 */
	@ClickResponder(idStr = "btn_back")
	protected void onBackClick(View v) {

		onBackPressed();
	}

	public void doSearch(String key, String action) {
		// Null, empty and whitespace-only keys such as "  " are rejected with a toast.
		if (key == null || TextUtils.isEmpty(key.trim())) {
			showToast(StringRes2.search_conent_empty_tip);
		} else {
			// The keyboard is hidden before the network check, so it closes even when the search
			// stops for lack of a network.
			AppUtils.hideSoftInput(this);
			if (!NetworkUtils.getNetworkState(getApplicationContext())) {
				showToast(StringRes2.network_not_available);
				return;
			}

            try {
                // An encoding exception stops the search with a toast before history is touched.
                URLEncoder.encode(key, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                showToast(StringRes2.search_cannot_input_strange_char);
                return;
            }
			// History is saved before navigation, so the next initHistory shows this key.
			SearchSuggestHistoryManager.sharedInstance().addSearchHistory(key);
            // A non-empty action selects the URL with click info appended; an empty one, as passed
            // from onContinueCreate, selects the plain home search URL. The same 0x615 value is
            // checked in onActivityResult.
            NV.orf(this, 0x615, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, "me.garsavio.GarsavioIntent.ACTION_SEARCH_RESULT_WEB_VIEW", "z7", key,
					"z5", !TextUtils.isEmpty(action) ? SearchUrls.appendHomeSearchClickInfo(key, action) : SearchUrls.getHomeSearchUrl(key));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply to 0x615 refills the box; because the TextWatcher is attached by
		// then, the refill also posts a SearchKeyEvent and starts a suggestion request.
		if(requestCode==0x615){
		if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
			setSearchInput(bundle.getString("z7"));
		}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 回填搜索条件
	 */
	private void setSearchInput(String searchKey) {
		mETSearch.setText(searchKey);
		mETSearch.setSelection(searchKey.length());

		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the soft keyboard open so the returned key can be edited right away.
		inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onContinueCreate.
		mEventBus.unregister(this);
	}

    // ----------------------------热词模块-----------------

    protected View.OnClickListener onHotSearchKeywordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the HotWord set in addHotSearchKeyword.
            HotWord tag = (HotWord) v.getTag();
            EventTracker.getInstance(getApplicationContext())
                    .addEvent("HomeSearchHotSearchClick");
            // Type "h5" with a URL opens a web view, type "search" runs doSearch, and any other
            // type is only tracked.
            if (TextUtils.equals(tag.type, "h5") && !TextUtils.isEmpty(tag.url)) {
                NV.o(SearchSuggestionActivity.this, CommonWebViewActivity40.class, "z5", tag.url,
                        "ARG_AUTO_SET_TITLE", true);
            } else if (TextUtils.equals(tag.type, "search")) {
                doSearch(tag.word, "click_hot_search");
            }
        }
    };

    private void addHotSearchKeyword(List<HotWord> list) {
        // An empty or failed hot-word fetch hides the whole section.
        if (list == null || list.size() == 0) {
            searchWrapLayout.setVisibility(View.GONE);
            return;
        }
        searchWrapLayout.setVisibility(View.VISIBLE);
        ArrayList<View> views = new ArrayList<View>();
        for (HotWord word : list) {
            // Null words and words with empty text get no chip.
            if (word != null && !TextUtils.isEmpty(word.word)) {
                View convertView = LayoutInflater.from(this).inflate(
                        LayoutRes2.cell_search_hot_keyword, null);
                TextView contentTV = (TextView) convertView
                        .findViewById(AppResourceIds.IdRes2.content);
                contentTV.setText(word.word);
                convertView.setTag(word);
                convertView.setOnClickListener(onHotSearchKeywordClickListener);
                views.add(convertView);
            }
        }
        View[] viewArray = views.toArray(new View[views.size()]);
        populateView(mHotSearchKeywordLayout, viewArray, this);
    }

    /**
     * Wraps the chips into horizontal rows, starting a new row when the running width reaches the
     * available width.
     */
    private void populateView( final ViewGroup container, View[] views, Context context) {
        Display display = getWindowManager().getDefaultDisplay();
        container.removeAllViews();
        Point size = new Point();
        display.getSize(size);
        // The available width is the screen width minus 20 dp.
        int containerWidth = size.x - AppUtils.dpToPx(this, 20);
        int totalWidth = 0; // 保存所有view的直接的总宽度
        LinearLayout container_line = new LinearLayout(context);
        container_line.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container_line.setGravity(Gravity.START);
        container_line.setOrientation(LinearLayout.HORIZONTAL);

        for (int i = 0; i < views.length; i++) {
            LinearLayout itemView = new LinearLayout(context);
            itemView.setOrientation(LinearLayout.HORIZONTAL);
            itemView.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
            views[i].measure(0, 0);
            itemView.addView(views[i],new LinearLayout.LayoutParams(views[i].getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView.measure(0, 0);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Example with containerWidth 1020 and chips of 400, 400 and 300: 400 and 800 stay on
            // the first row, and 1100 ≥ 1020 closes that row and starts a new one holding the
            // 300-wide chip.
            totalWidth = totalWidth + views[i].getMeasuredWidth();
            if (totalWidth >= containerWidth) {
                container.addView(container_line);
                container_line = new LinearLayout(context);
                container_line.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                container_line.setOrientation(LinearLayout.HORIZONTAL);
                container_line.setGravity(Gravity.START);
                container_line.addView(itemView,new LinearLayout.LayoutParams(itemView.getMeasuredWidth(), itemView.getMeasuredHeight()));
                // The new row already holds this item, so the running width restarts from that
                // item's width.
                totalWidth = itemView.getMeasuredWidth();
            } else {
                container_line.addView(itemView);
            }
        }
        // The last row is added after the loop, because rows are otherwise added only when they
        // overflow.
        container.addView(container_line);
    }

    /**
     * 症状
     */

    @ClickResponder(idStr="search_suggest_tv_symptom_entry")
    void onClickSymptom(View v){
        NV.o(this, AvatarActivity.class);
    }

    /**
     * 疾病
     */
    @ClickResponder(idStr="search_suggest_tv_disease_entry")
    void onClickDisease(View v){
        NV.o(this, DiseaseListActivity.class);
    }

    /**
     * 药物
     */
    @ClickResponder(idStr="search_suggest_tv_drug_entry")
    void onClickDrug(View v){
        NV.o(this, DrugsListActivity.class);
    }

    /**
     * 自测
     */
    @ClickResponder(idStr="search_suggest_tv_self_test_entry")
    void onClickSelfTest(View v){
        NV.o(this, HealthTestListActivity.class);
    }

    /**
     * 化验单
     */
    @ClickResponder(idStr="search_suggest_tv_lab_report_entry")
    void onClickLabReport(View v){
        NV.o(this, LabSelectionActivity.class);
    }


    /**
     * 搜索按钮
     */
    @ClickResponder(idStr="btn_search_confirm")
    void onClickSearch(View v){
        // Follows the same path as the keyboard's search action: track the event, search the box
        // text, then rebuild the history chips.
        EventTracker.getInstance(getApplicationContext())
        .addEvent("HomeSearchButtonClick");
       doSearch(mETSearch.getText().toString(), "click_query");
       initHistory();
    }

    @Override
    protected String onPageTitle() {
        return "top_search_input";
    }
}
