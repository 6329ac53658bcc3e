/*
 * Connects HistoryServiceSearchActivity to its layout and launch arguments. bindViewsInternal
 * attaches click listeners to five views by id, each forwarding to one handler method on the
 * activity, and then fills six view fields by looking up the same kind of ids. parseExtrasInternal
 * copies the "f4" string extra into doctorId, and layoutResource names the layout the activity
 * inflates. The search field and the clear-history text are each looked up twice: once to receive
 * a listener and once to fill a field.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.widget.widget.AutoFeedLineLayout2;
import me.garsavio.widget.widget.SearchEditText;

public class HistoryServiceSearchActivity$$Processor<T extends HistoryServiceSearchActivity> extends ActivityProcessor<T> {
    protected void bindViewsInternal(final T activity) {
        View view;
        // A listener is attached only when the lookup returns a view, so an id absent from the
        // layout is skipped without error.
        if (((view = this.getView(activity, me.garsavio.GarsavioDoctor.R.id.btn_back, null)) != null)) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    activity.onClickBack(view);
                }
            });
        }
        // Tapping the search field shows or rebuilds the history panel; typed-text handling is set
        // up separately in the activity.
        if (((view = this.getView(activity, me.garsavio.GarsavioDoctor.R.id.search_edit, null)) != null)) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    activity.onSearchEditClick(view);
                }
            });
        }
        if (((view = this.getView(activity, me.garsavio.GarsavioDoctor.R.id.act_search_suggestion_iv_clear, null)) != null)) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    activity.onClearSearchEditClick(view);
                }
            });
        }
        // The confirm button goes to cleanSearchEdit, which is the activity's search-submit path,
        // not just a field reset.
        if (((view = this.getView(activity, me.garsavio.GarsavioDoctor.R.id.btn_search_confirm, null)) != null)) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    activity.cleanSearchEdit(view);
                }
            });
        }
        if (((view = this.getView(activity, me.garsavio.GarsavioDoctor.R.id.search_suggest_tv_clear, null)) != null)) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    activity.onClearHistoryClick(view);
                }
            });
        }
        // Each cast expects the layout view at that id to have the named type; a different widget
        // type would throw ClassCastException here.
        activity.mETSearch = (SearchEditText) this.getView(activity, me.garsavio.GarsavioDoctor.R.id.search_edit, activity.mETSearch);
        activity.mHistoryTopBar = this.getView(activity, me.garsavio.GarsavioDoctor.R.id.search_history_top_bar, activity.mHistoryTopBar);
        activity.mHistoryClearView = this.getView(activity, me.garsavio.GarsavioDoctor.R.id.search_suggest_tv_clear, activity.mHistoryClearView);
        activity.mHistorySearchLayout = (AutoFeedLineLayout2) this.getView(activity, me.garsavio.GarsavioDoctor.R.id.act_search_history_container, activity.mHistorySearchLayout);
        activity.searchHistoryLL = (LinearLayout) this.getView(activity, me.garsavio.GarsavioDoctor.R.id.search_history, activity.searchHistoryLL);
        activity.mFHistory = (FrameLayout) this.getView(activity, me.garsavio.GarsavioDoctor.R.id.ms_history_fl_history, activity.mFHistory);
    }
    
    protected void parseExtrasInternal(final T t, final Bundle bundle) {
        // With no extras, doctorId keeps whatever value it already had.
        if (bundle == null) {
            return;
        }
        // The current doctorId is passed as the default, so a missing "f4" key leaves the field
        // unchanged.
        t.doctorId = bundle.getString("f4", t.doctorId);
    }
    
    protected int layoutResource(final T t, final Context context) {
        return me.garsavio.GarsavioDoctor.R.layout.activity_history_service_search;
    }
}
