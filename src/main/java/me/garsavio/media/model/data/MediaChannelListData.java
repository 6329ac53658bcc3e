package me.garsavio.media.model.data;

import java.util.ArrayList;

import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.live.model.LiveItem;

/**
 * One page of a media channel: its lives, its rows, its ads and, on the first page, its banners
 * and community.
 */
public class MediaChannelListData {

    @JSONDict(key = "live_list")
    public ArrayList<LiveItem> liveList;

    @JSONDict(key = "media_list")
    public ArrayList<MediaItem> mediaItemList;

    @JSONDict(key = "news_ad")
    public NewsAd newsAd;

    @JSONDict(key = "banner_list")
    public ArrayList<BannerInfo> bannerList;

    @JSONDict(key = "community_info")
    public CommunityPostList communityInfo;

    public static class NewsAd {
        @JSONDict(key = "ad_list")
        public ArrayList<NewsAdItem> newsAdItemList;
    }
}
