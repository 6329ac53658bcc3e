/*
 * Drives a list screen through idle, empty, loading, error and refresh states by switching the
 * visibility of the list, an empty container, a progress bar, a fail view and a tip text. The
 * constructors look these views up by fixed ids in an activity or root view, and they make a tap
 * on the empty view request a retry. The status field is shared: setStatus records it, and the tap
 * handler reads it, so retry fires only while the last state set was error.
 */
package me.garsavio.base.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.garsavio.base.R;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.widget.widget.ListState;
import me.garsavio.widget.widget.OnRetryListener;
import me.garsavio.widget.widget.RefreshableListView;

/**
 * 注意：这个类已经将废弃。
 * */
@Deprecated()
public class ListStatusController {
	/**
	 * Optional; a null listener makes the retry tap do nothing.
	 */
	private OnRetryListener listener;
    private RefreshableListView listView;
    private View emptyView;
    private ProgressBar progressBar;
    private TextView tipView;
    private View failView;
    private ListState status = ListState.STATE_IDLE;

    public ListStatusController(Activity activity, OnRetryListener l) {
        this(activity, l, null);
    }

    /**
     * The activity's layout must contain list_view and empty_view, because both are dereferenced
     * right away; the other views are first used in setStatus.
     */
    public ListStatusController(Activity activity, OnRetryListener l, 
            RefreshableListView.OnRefreshListener rl) {
        listView = (RefreshableListView)activity.findViewById(R.id.list_view);
        listView.setOnRefreshListener(rl);
        emptyView = activity.findViewById(R.id.empty_view);
        progressBar = (ProgressBar)activity.findViewById(R.id.loading_progress);
        tipView = (TextView)activity.findViewById(R.id.loading_tip);
        failView = activity.findViewById(R.id.loading_fail);
        this.listener = l;
        
        emptyView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the status at tap time, not at construction, so the one listener follows
				// every later setStatus call.
				if (status == ListState.STATE_ERROR &&
						listener != null) {
					listener.retryLoadingList();
				}
			}
		});
    }

    public ListStatusController(View root, OnRetryListener l) {
        this(root, l, null);
    }

    /**
     * Same wiring as the activity constructor, but the ids are looked up under the given root
     * view.
     */
    public ListStatusController(View root, OnRetryListener l, 
            RefreshableListView.OnRefreshListener rl) {
        listView = (RefreshableListView)root.findViewById(R.id.list_view);
        listView.setOnRefreshListener(rl);
        emptyView = root.findViewById(R.id.empty_view);
        progressBar = (ProgressBar)root.findViewById(R.id.loading_progress);
        tipView = (TextView)root.findViewById(R.id.loading_tip);
        failView = root.findViewById(R.id.loading_fail);
        this.listener = l;
    	emptyView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (status == ListState.STATE_ERROR &&
						listener != null) {
					listener.retryLoadingList();
				}
			}
		});
    }

    public ListState getStatus() {
    	return this.status;
    }
    
    
    /**
     * Resolves the string resource through the list view's context and delegates to the String
     * overload.
     */
    public void setStatus(ListState status, int id) {
        Context context = listView.getContext();
        setStatus(status, context.getString(id));
    }

    public void setStatus(ListState status) {
        setStatus(status, (String)null);
    }

    /**
     * Stores the state even for values no branch handles, and then no view changes. IDLE leaves
     * the progress bar and tip text as they were. Only LOADING replaces a null or empty hint with
     * a default; the other branches set whatever hint is given, including null.
     */
    public void setStatus(ListState status, String hint) {
        this.status = status;
        if (status == ListState.STATE_IDLE) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            failView.setVisibility(View.GONE);
        } else if (status == ListState.STATE_EMPTY) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            failView.setVisibility(View.GONE);
            tipView.setText(hint);
        } else if (status == ListState.STATE_LOADING) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            failView.setVisibility(View.GONE);
            tipView.setText(TextUtils.isEmpty(hint) ? 
                    GarsavioApp.getInstance().getString(R.string.default_loading_tip) : hint);
        } else if (status == ListState.STATE_ERROR) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            failView.setVisibility(View.VISIBLE);
            tipView.setText(hint);
        } else if (status == ListState.STATE_REFRESH) {
        	listView.setVisibility(View.VISIBLE);
        	emptyView.setVisibility(View.GONE);
        	progressBar.setVisibility(View.VISIBLE);
        	failView.setVisibility(View.GONE);
        	tipView.setText(hint);
        }
    }

    public RefreshableListView getListView() {
        return listView;
    }
}
