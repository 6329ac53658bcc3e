/*
 * Home-screen card that lists live, news and post items under a title. Callers push a title and a
 * list through updateFragment, which caches them; onViewCreated styles the header and replays the
 * cache, so data that arrives before the view exists is still shown. An empty or null list hides
 * the card. Each row is built by a LiveTimeViewHolder, and a tap opens a screen chosen by the
 * item's type. The right-hand header button sends a local hot-list broadcast.
 */
package me.garsavio.GarsavioDoctor.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.live.LiveNavigation;
import me.garsavio.live.model.LiveItem;
import me.garsavio.live.view.LiveItemViewHolder;
import me.garsavio.live.view.LiveTimeViewHolder;
import me.garsavio.media.community.activity.CommunityPostDetailActivity;
import me.garsavio.media.news.NewsDetailActivity;

@ContentView(id=R.layout.fragment_home_health_live)
public class HomeHealthLiveFragment extends CYDoctorNetworkFragment {

	@ViewBinding(id=R.id.home_navigation_bar_center)
    protected TextView mTitleView;
	@ViewBinding(id=R.id.home_navigation_bar_right_button)
    protected TextView mMoreView;
    @ViewBinding(id=R.id.health_live_layout_items)
    protected LinearLayout mItemsList;
   
    /**
     * Last title and items given to updateFragment, kept so onViewCreated can render them once the
     * views are bound.
     */
    private List<LiveItem> mHealthLives;
    private String mHealthLiveTitle;
     
    public HomeHealthLiveFragment()
    {
    	
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
       	 
      	// This default title is replaced by the cached title in the updateFragment call below
      	// whenever there are items to show.
      	mTitleView.setText(R.string.home_assistant_news);
    	mTitleView.setTextColor(getResources().getColor(R.color.color_21c753));
    	mTitleView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_home_health_left), 
    			null,
    			getResources().getDrawable(R.drawable.icon_home_health_right), null);
    	mTitleView.setCompoundDrawablePadding(AppUtils.dpToPx(getAppContext(), 10));
    	
    	mMoreView.setText(R.string.more);
    	mMoreView.setCompoundDrawablesWithIntrinsicBounds(null, null, 
    			getResources().getDrawable(R.drawable.icon_home_health_more), 
    			null);
    	mMoreView.setCompoundDrawablePadding(AppUtils.dpToPx(getAppContext(), 3));
    	
    	// Replays whatever updateFragment received earlier; if nothing has arrived yet the list is
    	// null and the card is hidden.
    	updateFragment(mHealthLiveTitle, mHealthLives);
    }
    
    public void updateFragment(final String title, final List<LiveItem> items) {
    	
    	// Stored before any checks, so a call made while the fragment is detached is remembered
    	// and rendered later from onViewCreated.
    	mHealthLiveTitle = title;
    	mHealthLives = items;
    	// Null and empty lists both hide the card and return before the view checks, so hiding
    	// happens even when there is no view yet.
    	if (mHealthLives == null || mHealthLives.isEmpty()) {
    		hide();
    		return;
    	}
    	
    	// Detached or viewless: the data stays cached but the UI is left alone until onViewCreated
    	// replays it.
    	if (!isAdded() || getView() == null) {
    		return;
    	}
    	
    	show();
    	Context context = getAppContext();
    	
        if (mTitleView == null) {
        	hide();
        	return;
        }
        mTitleView.setText(title);
        
        // Rows are rebuilt from scratch on every call, so repeated updates replace the list
        // instead of appending duplicates.
        mItemsList.removeAllViews();
    	for (int i = 0; i < items.size(); ++i) {
            
            final LiveItem item = items.get(i);
            // A fresh holder per item; its view is inflated with no parent and then added to
            // mItemsList.
            LiveItemViewHolder viewHolder = new LiveTimeViewHolder();
            
            View view = viewHolder.inflateView(context, item, null);
            viewHolder.setData(context, item);
            mItemsList.addView(view);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Live items go to LiveNavigation with the lecture's live type and ids; news
                    // and post items open their detail screens with the item's int id under
                    // different extra keys. Any other type does nothing.
                    LiveItem.ItemType type = item.getType();
                    if (type == LiveItem.ItemType.live) {
                        LiveNavigation.gotoLiveActivity(getActivity(), item.lectureInfo.liveType, item.id, item.lectureInfo.id);
                    } else if (type == LiveItem.ItemType.news) {
                        NV.o(getActivity(), NewsDetailActivity.class, "z0", item.getIntId());
                    } else if (type == LiveItem.ItemType.post) {
                        NV.o(getActivity(), CommunityPostDetailActivity.class, "post_id", item.getIntId());
                    }
                }
            });
        }
    }
    
    @ClickResponder(idStr="home_navigation_bar_right_button")
    protected void onTitleClick(View contentView) {
    	// Sent through LocalBroadcastManager, so only receivers registered in this app process get
    	// the hot-list action.
    	LocalBroadcastManager.getInstance(contentView.getContext()).sendBroadcast(new Intent("me.garsavio.GarsavioIntent.ACTION_HOT_LIST"));
    }
}
