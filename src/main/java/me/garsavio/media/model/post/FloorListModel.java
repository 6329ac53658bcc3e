/*
 * Pages through the floors of a post on top of HintedPagedModel, optionally filtered to host,
 * specialist or all. getDataByRange turns an item offset into a page number for FloorListRequest.
 * extractList pulls the floor items out of each FloorListData.
 */
package me.garsavio.media.model.post;

import android.content.Context;

import java.util.List;

import me.garsavio.g7network.RequestManager;
import me.garsavio.media.model.community.FloorListRequest;
import me.garsavio.media.model.data.FloorListData;
import me.garsavio.model.HintedPagedModel;

public class FloorListModel extends HintedPagedModel<FloorListData> {
    public static final String TYPE_HOST = "host";
    public static final String TYPE_EXPERT = "specialist";
    public static final String TYPE_ALL = "all";

    private Context mContext;
    private int mPostId;
    private String mType = TYPE_ALL;

    public FloorListModel(Context context, int postId) {
        mContext = context;
        mPostId = postId;
    }

    @Override
    public boolean isListEmpty() {
        // Always false, whatever has been loaded.
        return false;
    }

    @Override
    protected void getDataByRange(int start, int length) {
        // Pages are 1-based: start 40 with length 20 gives page 3. length must not be zero, or the
        // integer division fails.
        FloorListRequest req = new FloorListRequest(mPostId, start / length + 1, mType);
        RequestManager.getInstance(mContext).sendRequest(req, defaultHttpCallback(start));
    }

    @Override
    public List extractList(FloorListData data) {
        return data.mFloorInfos;
    }

    public void setType(String type) {
        // The new type takes effect on the next page requested; pages already loaded keep the
        // filter they were fetched with.
        mType = type;
    }
}
