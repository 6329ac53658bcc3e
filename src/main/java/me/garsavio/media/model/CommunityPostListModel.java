/*
 * Pages through the community follow feed, requesting one page per range from the server and
 * giving its post list to the paged base class. Each response also refreshes the follow, amateur
 * and doctor counts. When amateur posts are present, they are wrapped in one synthetic MediaItem
 * of type amateur that callers read through getAmateurItem. Load errors show a shared retry
 * message and icon.
 */
package me.garsavio.media.model;

import android.content.Context;

import java.util.List;

import me.garsavio.g7network.RequestManager;
import me.garsavio.media.model.community.FollowFeedRequest;
import me.garsavio.media.model.data.CommunityPostListData;
import me.garsavio.media.model.data.MediaItem;
import me.garsavio.model.HintedPagedModel;
import me.garsavio.resources.ResourceIds;

public class CommunityPostListModel extends HintedPagedModel<CommunityPostListData> {

    private Context mContext;

    private MediaItem mAmateurItem;

    private int mFollowNum;
    private int mAmateurNum;
    private int mDocNum;

    public CommunityPostListModel(Context context) {
        mContext = context;
    }

    @Override
    public List extractList(CommunityPostListData data) {
        return data.postList;
    }

    @Override
    protected void getDataByRange(int start, int pageSize) {
        // Turns a zero-based start into a one-based page number, e.g. start 40 with pageSize 20
        // gives page 3.
        int page = start / pageSize + 1;
        FollowFeedRequest request = new FollowFeedRequest(page);
        RequestManager.getInstance(mContext).sendRequest(request, defaultHttpCallback(start));
    }

    @Override
    protected void onRequestDataReturn(int start, CommunityPostListData data) {
        mFollowNum = data.followNum;
        mAmateurNum = data.amateurNum;
        mDocNum = data.doctorNum;

        // Set to null when the list is empty, so an amateur item from an earlier response is not
        // kept.
        if (data.amateurList != null && !data.amateurList.isEmpty()) {
            mAmateurItem = new MediaItem();
            mAmateurItem.type = "amateur";
            mAmateurItem.contentList = data.amateurList;
        } else {
            mAmateurItem = null;
        }

        super.onRequestDataReturn(start, data);
    }

    public int getFollowNum() {
        return mFollowNum;
    }

    public int getAmateurNum() {
        return mAmateurNum;
    }

    public int getDocNum() {
        return mDocNum;
    }

    public MediaItem getAmateurItem() {
        return mAmateurItem;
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
