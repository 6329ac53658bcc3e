/*
 * Ties SearchSuggestionActivity to its layout. It names the layout resource, attaches click
 * listeners that forward seven views to the activity's handler methods, stores looked-up views
 * into the activity's protected fields, and copies two string extras into the activity's
 * search-key fields. The base ActivityProcessor decides when layoutResource, bindViewsInternal and
 * parseExtrasInternal are called. The fields they fill are the ones the activity's
 * onContinueCreate and later handlers read.
 */
package me.garsavio.askdoc.DoctorService.keysearch;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.widget.widget.AutoFeedLineLayout2;
import me.garsavio.widget.widget.SearchEditText;
import me.garsavio.g7anno.processor.ActivityProcessor;

/**
 * Generic over T so a subclass of SearchSuggestionActivity can be bound the same way; every
 * handler and field touched here is declared on SearchSuggestionActivity.
 */
public class SearchSuggestionActivity$$Processor<T extends SearchSuggestionActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        // Matches the @ContentView idStr "activity_search_suggestion" on the activity.
        return AppResourceIds.LayoutRes2.activity_search_suggestion;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        // One local is reused for every listener lookup; each null check means a view missing from
        // the layout gets no listener instead of causing a null dereference.
        View view = null;
        view = getView(activity, AppResourceIds.IdRes2.act_search_suggestion_iv_clear, null);
        if (view != null) {
            // The activity parameter is final so these anonymous listeners can capture it; each
            // click goes straight to the activity method marked with the same id in its
            // @ClickResponder.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onClickClear(v);
                }
            });
        }
        view = getView(activity, AppResourceIds.IdRes2.btn_back, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackClick(v);
                }
            });
        }
        view = getView(activity, AppResourceIds.IdRes2.search_suggest_tv_symptom_entry, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onClickSymptom(v);
                }
            });
        }
        view = getView(activity, AppResourceIds.IdRes2.search_suggest_tv_disease_entry, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onClickDisease(v);
                }
            });
        }
        view = getView(activity, AppResourceIds.IdRes2.search_suggest_tv_drug_entry, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onClickDrug(v);
                }
            });
        }
        view = getView(activity, AppResourceIds.IdRes2.search_suggest_tv_self_test_entry, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onClickSelfTest(v);
                }
            });
        }
        view = getView(activity, AppResourceIds.IdRes2.search_suggest_tv_lab_report_entry, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onClickLabReport(v);
                }
            });
        }
        // The same btn_search_confirm view gets the onClickSearch listener here and is also stored
        // into mTVCancel below.
        view = getView(activity, AppResourceIds.IdRes2.btn_search_confirm, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onClickSearch(v);
                }
            });
        }
        // Each cast follows the declared field type, so a layout view of a different class would
        // fail here with a ClassCastException.
        activity.mETSearch = (SearchEditText) getView(activity, AppResourceIds.IdRes2.act_search_suggestion_et_search, activity.mETSearch);
        activity.mTVCancel = (TextView) getView(activity, AppResourceIds.IdRes2.btn_search_confirm, activity.mTVCancel);
        activity.mHistoryTopBar = getView(activity, AppResourceIds.IdRes2.search_history_top_bar, activity.mHistoryTopBar);
        activity.mHistoryClearView = getView(activity, AppResourceIds.IdRes2.search_suggest_tv_clear, activity.mHistoryClearView);
        activity.mHistorySearchLayout = (AutoFeedLineLayout2) getView(activity, AppResourceIds.IdRes2.act_search_suggestion_container, activity.mHistorySearchLayout);
        activity.mListView = (ListView) getView(activity, AppResourceIds.IdRes2.act_search_suggestion_lv_container, activity.mListView);
        activity.mHotSearchKeywordLayout = (ViewGroup) getView(activity, AppResourceIds.IdRes2.hot_search_keyword_layout, activity.mHotSearchKeywordLayout);
        activity.searchWrapLayout = (ViewGroup) getView(activity, AppResourceIds.IdRes2.search_wrap_layout, activity.searchWrapLayout);
        activity.mSearchNavigaton = (ViewGroup) getView(activity, AppResourceIds.IdRes2.search_navigaton, activity.mSearchNavigaton);
        activity.mSearchSuggestionDivider = getView(activity, AppResourceIds.IdRes2.search_suggestion_divider, activity.mSearchSuggestionDivider);
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle args) {
        // With no extras bundle, both fields keep their initial empty-string values from the
        // activity.
        if (args == null) return;
        // Bundle.getString with a default returns the field's current value when the key is
        // absent, so a missing extra leaves "" in place; both keys match the @IntentArgs keys on
        // the activity's fields.
        activity.mSearchKey = args.getString("z7", activity.mSearchKey);
        activity.mShowSearchKey = args.getString("Arg.ARG_SHOW_SEARCH_KEY", activity.mShowSearchKey);
    }

}
