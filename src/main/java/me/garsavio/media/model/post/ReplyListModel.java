/*
 * Pages through the replies under one floor on top of HintedPagedModel. It turns each item offset
 * into a page number for ReplyListRequest and extracts the reply items from each ReplyListData.
 */
package me.garsavio.media.model.post;

import android.content.Context;

import java.util.List;

import me.garsavio.g7network.RequestManager;
import me.garsavio.media.model.community.ReplyListRequest;
import me.garsavio.media.model.data.ReplyListData;
import me.garsavio.model.HintedPagedModel;

public class ReplyListModel extends HintedPagedModel<ReplyListData> {
    private Context mContext;
    private int mFloorId;

    public ReplyListModel(Context context, int floorId) {
        mContext = context;
        mFloorId = floorId;
    }

    @Override
    public boolean isListEmpty() {
        // Always false, regardless of the loaded data.
        return false;
    }

    @Override
    protected void getDataByRange(int start, int length) {
        // start 0 with length 20 asks for page 1, and start 20 for page 2. length must not be
        // zero.
        RequestManager.getInstance(mContext).sendRequest(new ReplyListRequest(mFloorId, start / length + 1), defaultHttpCallback(start));
    }

    @Override
    public List extractList(ReplyListData data) {
        return data.mReplyFloorItems;
    }
}
