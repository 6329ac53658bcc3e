/*
 * Shows the home page live section as an auto-scrolling, looping banner under a title bar with a
 * More button. initView configures the BannerView once. Each refreshFragmentUI call with a
 * HomeServiceCommonDetail hides the section when there are fewer than three items. Otherwise it
 * styles the bar, numbers the items by position and converts them into DocServiceBannerInfo
 * entries for the banner. Tapping More only sends a local broadcast, and whichever receiver
 * handles that action decides what opens.
 */
package me.garsavio.GarsavioDoctor.home.homeLive;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.home.HomeServiceCommonDetail;
import me.garsavio.GarsavioDoctor.home.HomeServiceCommonItem;
import me.garsavio.askdoc.DoctorService.DocServiceBannerInfo;
import me.garsavio.askdoc.DoctorService.widget.BannerView;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "fragment_home_live_layout")
public class HomeLiveFragment extends CYDoctorFragment {

    private static final String tag = "HomeLiveFragment";

    @ViewBinding(idStr = "home_live_banner_view_pager")
    protected BannerView mBannerView;

    @ViewBinding(idStr = "home_navigation_bar_center")
    protected TextView mBarCenterTitle;

    @ViewBinding(idStr = "home_navigation_bar_right_button")
    protected TextView mMoreButton;

    @ViewBinding(idStr = "home_live_root_layout")
    protected View mRootView;

    @Override
    protected void initView(View container) {
        super.initView(container);

        // Equal 50 dp side padding with clipping turned off leaves room beside the current page
        // for its neighbours to show.
        int bannerPadding = DeviceInfo.dip2px(getContext(), 50.0F);
        mBannerView.setPagerPadding(bannerPadding, 0, bannerPadding, 0);
        mBannerView.setPagerClipToPadding(false);
        mBannerView.setPagerAnimation(true);
        // Pages advance every 3000 ms and cycle back to the start after the last one, and the page
        // dots are hidden.
        mBannerView.setInterval(3000L);
        mBannerView.setAutoScroll(true);
        mBannerView.setHideDot(true);
        mBannerView.setCycle(true);
        mBannerView.setWidthHeightRate(375, 150);
    }

    public void refreshFragmentUI(HomeServiceCommonDetail homeLiveDetail) {
        // Returns without touching the bound views or resources when the fragment is detached or
        // its view is gone.
        if (!isAdded() || getView() == null) return;

        // at least three live items are needed to show this section
        if (homeLiveDetail == null || homeLiveDetail.homeServiceItemList == null ||
                homeLiveDetail.homeServiceItemList.size() < 3) {
            mRootView.setVisibility(View.GONE);
            return;
        }

        mRootView.setVisibility(View.VISIBLE);

        mBarCenterTitle.setText(R.string.home_live_title);
        mBarCenterTitle.setTextColor(getResources().getColor(R.color.color_279de5));
        // text image
        mBarCenterTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_home_live_title), null, null, null);
        mBarCenterTitle.setCompoundDrawablePadding(AppUtils.dpToPx(getAppContext(), 6f));

        mMoreButton.setText(R.string.more);
        mMoreButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_home_live_more), null);
        mMoreButton.setCompoundDrawablePadding(AppUtils.dpToPx(getAppContext(), 3f));
        mMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_LIVE_LIST");
                // The broadcast stays inside this app's process through LocalBroadcastManager.
                LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(intent);
            }
        });

        // Numbering runs before conversion so each banner's extraInfo.positionId carries the
        // 1-based index, for example 3 for the third item.
        setItemPositionId(homeLiveDetail);

        ArrayList<DocServiceBannerInfo> items = changeDataToBannerItems(homeLiveDetail.homeServiceItemList);
        mBannerView.updateBanners(items);
    }

    /**
     * Maps items one to one: image and name become the banner image and title, and live type,
     * room, lecture and position ids go into extraInfo. Every entry is tagged home_live, and a
     * null or empty list returns null.
     */
    private ArrayList<DocServiceBannerInfo> changeDataToBannerItems(ArrayList<HomeServiceCommonItem> bannerInfos) {
        if (bannerInfos == null || bannerInfos.isEmpty()) {
            return null;
        }
        ArrayList<DocServiceBannerInfo> items = new ArrayList<DocServiceBannerInfo>();
        for (int i = 0; i < bannerInfos.size(); i++) {
            HomeServiceCommonItem cp = bannerInfos.get(i);
            DocServiceBannerInfo item = new DocServiceBannerInfo();
            item.type = "home_live";
            item.image = cp.image;
            item.title = cp.name;
            item.extraInfo = new DocServiceBannerInfo.BannerExtraInfo();
            item.extraInfo.liveType = cp.liveType;
            item.extraInfo.roomId = cp.roomId;
            item.extraInfo.lectureId = cp.lectureId;
            item.extraInfo.positionId = cp.positionId;
            items.add(item);
        }
        return items;
    }

    /**
     * Overwrites positionId in place on the caller's items. The refresh path has already checked
     * that the list exists and holds at least three entries.
     */
    private void setItemPositionId(HomeServiceCommonDetail homeLiveDetail) {
        int size = homeLiveDetail.homeServiceItemList.size();
        for (int i = 0; i < size; i++) {
            homeLiveDetail.homeServiceItemList.get(i).positionId = i + 1;
        }
    }
}
