/*
 * Builds the list of channel tabs and decides which of them are shown. A load puts two built-in
 * tabs first, appends channels from the locally cached daily request data, marks every listed id
 * as selected and sets status 3. getSelectedTabs filters that list against the selected and
 * unselected id sets. updateTabIdList replaces either set and persists it through ChannelPrefs
 * when it differs. Both methods read the list and sets that a load creates, so a load must run
 * first.
 */
package me.garsavio.media.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import me.garsavio.model.BaseModel;
import me.garsavio.model.dailyreq.ChannelInfo;
import me.garsavio.model.dailyreq.DailyRequestData;
import me.garsavio.model.dailyreq.DailyRequestManager;

public class ChannelTabModel extends BaseModel {
    private ArrayList<ChannelInfo> mAllChannelTabs;//获取全部的Tab Name
    /**
     * Ids of tabs that are kept; after a load it holds every id in mAllChannelTabs.
     */
    private Set<String> mSelectedTabIds;
    /**
     * Ids of tabs that were removed; it stays null after a load until updateTabIdList assigns it.
     */
    private Set<String> mUnselectedTabIds;
    private Context mContext;

    public ChannelTabModel(Context context) {
        super();
        mContext = context;
    }

    @Override
    protected void doLoadData(Object[] mExtras) {
        //load全部的Tab Name和Tab Id
        initAllChannelTabs();
        initTabIdList();
        setStatus(3);
    }

    private ArrayList<ChannelInfo> initAllChannelTabs() {
        mAllChannelTabs = new ArrayList<>();
        // The two built-in tabs always lead the list, ahead of any channels from the server.
        mAllChannelTabs.add(new ChannelInfo("", "热点", true, true));
        mAllChannelTabs.add(new ChannelInfo("", "话题", true, true));

        // With no cached daily data or channel list, only the two built-in tabs remain.
        DailyRequestData data = DailyRequestManager.getInstance().getLocalData();
        if (data != null && data.mChannelList != null) {
            mAllChannelTabs.addAll(data.mChannelList);
        }
        return mAllChannelTabs;
    }

    private void initTabIdList() {
        // A fresh set on each load, so every known channel counts as selected whatever was saved
        // before.
        mSelectedTabIds = new HashSet<>();
        for (ChannelInfo info : mAllChannelTabs) {
            mSelectedTabIds.add(info.id);
        }
    }

    @Deprecated
    private void initTabIdListOld() {
        mSelectedTabIds = ChannelPrefs.getChannelSelectIdSet(mContext);//获取已经选中的的Id
        mUnselectedTabIds = ChannelPrefs.getChannelUnselectedIdSet(mContext);
        boolean updatedSelected = false;
        boolean updatedUnSelected = false;
        for (ChannelInfo info : mAllChannelTabs) {
            //如果这个channel id 既不在已经被选中的数据库中，也不再未被选中的数据库中，则新增下一个数据库中
            if (!mSelectedTabIds.contains(info.id)
                    && !mUnselectedTabIds.contains(info.id)) {
                if (info.isDefault) {
                    mSelectedTabIds.add(info.id);
                    updatedSelected = true;
                } else {
                    mUnselectedTabIds.add(info.id);
                    updatedUnSelected = true;
                }
            }
        }

        //更新用户选择数据
        if (updatedSelected) {
            ChannelPrefs.updateChannelSelectIdSet(mContext, mSelectedTabIds);
        }

        //更新用户取消数据
        if (updatedUnSelected) {
            ChannelPrefs.updateChannelUnselectedIdSet(mContext, mUnselectedTabIds);
        }
    }

    public void updateTabIdList(Set<String> selectList, Set<String> unSelectList) {
        //更新用户选择数据
        if (!this.mSelectedTabIds.equals(selectList)) {
            this.mSelectedTabIds = selectList;
            ChannelPrefs.updateChannelSelectIdSet(mContext, this.mSelectedTabIds);
        }
        //更新用户取消数据
        if (this.mUnselectedTabIds == null || !this.mUnselectedTabIds.equals(unSelectList)) {
            this.mUnselectedTabIds = unSelectList;
            ChannelPrefs.updateChannelUnselectedIdSet(mContext, this.mUnselectedTabIds);
        }
    }

    public ArrayList<ChannelInfo> getSelectedTabs() {
        //保存全部被选中的Tab Name
        ArrayList<ChannelInfo> result = new ArrayList<>();
        for (ChannelInfo info : mAllChannelTabs) {
            //保留强制显示、已选中，或未取消且默认选中的Tab
            if (!info.isForce && !mSelectedTabIds.contains(info.id)
                    && (mUnselectedTabIds.contains(info.id) || !info.isDefault)) {
                continue;
            }
            result.add(info);
        }
        return result;
    }

    public ArrayList<ChannelInfo> getAllChannelTabs() {
        // Returns the field itself, so a caller's changes to this list affect later
        // getSelectedTabs results.
        return mAllChannelTabs;
    }
}
