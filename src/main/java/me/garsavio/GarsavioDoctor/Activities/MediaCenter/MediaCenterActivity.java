/*
 * Shows news in six category tabs, with each tab's item list, adapter, list view, tab view and
 * pull-to-refresh wrapper kept at the same index in parallel lists. Choosing a tab shows its list,
 * hides the others and fetches a first page only while that category holds no items. Tab clicks,
 * refresh, load-more and item clicks are handled by listener objects that receive this activity
 * and the tab index. The request callback is given the append flag and index so results go to the
 * right category.
 */
package me.garsavio.GarsavioDoctor.Activities.MediaCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.DoctorListView;
import me.garsavio.GarsavioDoctor.View.LoadState;
import me.garsavio.GarsavioDoctor.Adapter.NewsListAdapter;
import me.garsavio.GarsavioDoctor.Network.Requests.NewsListRequest;

public class MediaCenterActivity extends CYDoctorNetworkActivity
{
    /**
     * Number of items asked for per page; appends start at the count already held, so pages follow
     * on in steps of this size.
     */
    static int pageSize = 20;
    
    // data
    ArrayList categoryItems = new ArrayList();
    /**
     * Indexed by tab position 0 to 5, like categoryItems; each adapter is bound to the list at the
     * same index in onCreate.
     */
    ArrayList categoryAdapters = new ArrayList();
    
    // UI
    private ArrayList listViews = new ArrayList();
    private ArrayList tabViews = new ArrayList();
    /**
     * DoctorListView wrappers around listViews at the same index; loadCategory uses them to show
     * the loading status.
     */
    ArrayList refreshViews = new ArrayList();

    /**
     * Gives tab n the selected look and every other tab the unselected look; the selected tab is
     * disabled, so clicking it again does nothing, and only its list stays visible.
     */
    final void selectTab(final int n)
    {
        for (int i = 0; i < tabViews.size(); ++i)
        {
            if (n == i)
            {
                ((TextView)tabViews.get(i)).setTextColor(getResources().getColor(R.color.text_white));
                ((View)tabViews.get(i)).setEnabled(false);
                ((View)listViews.get(i)).setVisibility(View.VISIBLE);

                // Loads lazily, only while the category is empty, so switching back to a tab that
                // already has items keeps them without a new request.
                if (((ArrayList)categoryItems.get(i)).size() == 0)
                    loadCategory(false, i);
            }
            else
            {
                ((TextView)tabViews.get(i)).setTextColor(getResources().getColor(R.color.text_blue));
                ((View)tabViews.get(i)).setEnabled(true);
                ((View)listViews.get(i)).setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Requests one page for category type: a fresh load starts at 0 and shows the loading label,
     * while an append starts after the items already held, e.g. 40 items held gives start 40 with
     * pageSize 20.
     */
    final void loadCategory(final boolean isAppend, final int type)
    {
        int start = 0;
        
        if (isAppend == true)
            start = ((ArrayList)categoryItems.get(type)).size();
        else
            ((DoctorListView) refreshViews.get(type)).setStatus(LoadState.LOADING, R.string.pull_to_refresh_refreshing_label);
            
        // CATEGORY_TYPES is indexed by tab position, so its order must match the tab and list
        // order set up in onCreate.
        getRequestManager().send(new NewsListRequest(start, pageSize, NewsListRequest.LIST_MODE, NewsListRequest.CATEGORY_TYPES[type], 
                new NewsListCallback(this, isAppend, type)));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.media_center_view);
        
        titleBar.setTitle(this.getString(R.string.media_center));
        titleBar.setRightButton("订阅", new SubscribeClickListener(this));
        titleBar.setMode(0);

        // init data
        for (int i = 0; i < 6; ++i)
        {
            categoryItems.add(new ArrayList()); 
            categoryAdapters.add(new NewsListAdapter(this));
        }
        
        // init listviews & tabviews
        listViews.add((this.findViewById(R.id.hotest_list_view)));
        listViews.add((this.findViewById(R.id.safety_list_view)));
        listViews.add((this.findViewById(R.id.fitness_list_view)));
        listViews.add((this.findViewById(R.id.gender_list_view)));
        listViews.add((this.findViewById(R.id.mental_list_view)));
        listViews.add((this.findViewById(R.id.female_list_view)));
        
        tabViews.add(this.findViewById(R.id.hotest));
        tabViews.add(this.findViewById(R.id.safety));
        tabViews.add(this.findViewById(R.id.fitness));
        tabViews.add(this.findViewById(R.id.gender));
        tabViews.add(this.findViewById(R.id.mental));
        tabViews.add(this.findViewById(R.id.female));
        
        for (int i = 0; i < 6; ++i)
            ((View)(tabViews.get(i))).setOnClickListener(new TabClickListener(this, i));
        
        // refresh listviews
        for (int i = 0; i < 6; ++i)
        {
            // Built after listViews so each wrapper takes the list at the same index; these must
            // exist before selectTab runs, since loadCategory reads refreshViews.
            refreshViews.add ( new DoctorListView(
                    (View)listViews.get(i), new RefreshListener(this, i), new LoadMoreListener(this, i))
            );
        }
        
        for (int i = 0; i < 6; ++i)
        {
            ((DoctorListView)refreshViews.get(i)).getListView().bindAdapter(
                    (ListAdapter)(categoryAdapters.get(i)));
            
            ((DoctorListView)refreshViews.get(i)).getListView().setOnItemClickListener(
                    new NewsItemClickListener(this, i)); 
        }
        
        // Runs last because it needs all six lists, tabs and wrappers; with every category still
        // empty it triggers the first load for tab 0.
        this.selectTab(0);
    }
}
