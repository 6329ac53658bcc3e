/*
 * Pages through one channel's content, sending a ChannelDetailRequest per page and flattening each
 * response into live entries, media items tagged with the channel name, and at most one ad.
 * Responses are checked before the paged base class sees them: a null response or a missing media
 * list is passed on as null, banners and community info are kept from the first page only, and
 * every item and ad is tagged hot or normal by whether the channel id is empty. Later pages are
 * merged into the stored data by appendData.
 */
package me.garsavio.media.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.g7network.RequestManager;
import me.garsavio.media.model.community.ChannelDetailRequest;
import me.garsavio.media.model.data.BannerInfo;
import me.garsavio.media.model.data.CommunityPostList;
import me.garsavio.media.model.data.MediaChannelListData;
import me.garsavio.media.model.data.MediaItem;
import me.garsavio.media.model.data.NewsAdItem;
import me.garsavio.model.HintedPagedModel;
import me.garsavio.resources.ResourceIds;

public class MediaChannelListModel extends HintedPagedModel<MediaChannelListData> {
    private Context mContext;
    private String mChannelId;
    private String mChannelName;
    private ArrayList<BannerInfo> mBannerList;

    private CommunityPostList mCommunityInfo;

    public MediaChannelListModel(Context context, String channelId, String channelName) {
        mContext = context;
        mChannelId = channelId;
        mChannelName = channelName;
    }

    @Override
    public List extractList(MediaChannelListData data) {
        List list = new ArrayList();
        if (data == null) {
            return list;
        }

        if (data.liveList != null) {
            list.addAll(data.liveList);
        }

        if (data.mediaItemList != null) {
            addChannelNameTag(data.mediaItemList);
            list.addAll(data.mediaItemList);
        }

        // When the server sent ads, only the first one is inserted, at its own position, and it is
        // dropped if that index is past the end of the list.
        if (data.newsAd != null && data.newsAd.newsAdItemList != null && data.newsAd.newsAdItemList.size() != 0) {
            NewsAdItem ad = data.newsAd.newsAdItemList.get(0);
            if (ad.position <= list.size()) {
                list.add(ad.position, ad);
            }

        } else {
            // Without a server ad, a placeholder ad with priority 9 goes in at index 3; a list of
            // 2 entries instead gets it at the end, with its position set to 2.
            NewsAdItem item = new NewsAdItem();
            item.position = 3;//加载在第三位之后
            item.adPriority = 9;
            item.channelPos = TextUtils.isEmpty(mChannelId) ? "position_hot" : "position_normal";

            if (item.position <= list.size()) {
                list.add(item.position, item);
            } else {
                item.position = list.size();
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 增加频道的NameTag
     *
     * @param mediaItems
     */
    private void addChannelNameTag(@NonNull ArrayList<MediaItem> mediaItems) {
        for (MediaItem item : mediaItems) {
            item.setChannelName(mChannelName);
        }
    }

    @Override
    protected void appendData(MediaChannelListData data) {
        MediaChannelListData existedData = getData();

        // With no stored data or no new data, the page is ignored; each list is merged only when
        // both sides have it, so a list missing from the first page stays missing.
        if (existedData == null || data == null) {
            return;
        }

        if (existedData.liveList != null && data.liveList != null) {
            existedData.liveList.addAll(data.liveList);
        }

        if (existedData.mediaItemList != null && data.mediaItemList != null) {
            existedData.mediaItemList.addAll(data.mediaItemList);
        }
    }

    @Override
    protected void getDataByRange(int start, int pageSize) {
        // Turns a zero-based start into a one-based page, e.g. start 0 with page size 10 gives
        // page 1.
        int page = start / pageSize + 1;
        ChannelDetailRequest request = new ChannelDetailRequest(mContext, mChannelId, page);
        RequestManager.getInstance(mContext).sendRequest(request, defaultHttpCallback(start));
    }

    @Override
    protected void onRequestDataReturn(int start, MediaChannelListData data) {
        if (data == null || data.mediaItemList == null) {
            // Handing null to the base class is how a response without media items is reported as
            // a failed load.
            super.onRequestDataReturn(start, null);//报错
        } else {
            //拉取Banner信息
            if (start == 0) {
                // Only the first page's banners and community info are kept, so later pages do not
                // replace them.
                mCommunityInfo = data.communityInfo;
                mBannerList = data.bannerList;
            }

            boolean isDefaultChannel = TextUtils.isEmpty(mChannelId);
            if (data.mediaItemList != null) {
                for (MediaItem item : data.mediaItemList) {
                    item.position = isDefaultChannel ? "position_hot" : "position_normal";

                }
            }

            if (data.newsAd != null && data.newsAd.newsAdItemList != null && data.newsAd.newsAdItemList.size() > 0) {
                for (NewsAdItem adItem : data.newsAd.newsAdItemList) {
                    adItem.channelPos = isDefaultChannel ? "position_hot" : "position_normal";
                }
            }

            super.onRequestDataReturn(start, data);
        }
    }


    //获取Banner信息
    public ArrayList<BannerInfo> getBannerList() {
        return mBannerList;
    }

    public CommunityPostList getCommunityInfo() {
        return mCommunityInfo;
    }

    @Override
    public String errorHint() {
        return mContext.getString(ResourceIds.StringIds.listview_load_data_failed_and_retry);
    }

    @Override
    public int errorIcon() {
        return ResourceIds.Drawable2.icon_load_error;
    }
}
