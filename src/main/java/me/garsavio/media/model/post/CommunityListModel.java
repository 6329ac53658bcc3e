/*
 * Loads the community list as a paged model through a generic JSON list operation that parses each
 * element as Community.
 */
package me.garsavio.media.model.post;

import android.content.Context;

import me.garsavio.g7network.RequestManager;
import me.garsavio.media.model.data.Community;
import me.garsavio.model.PagedModel;
import me.garsavio.model.network.weboperations.JsonListOperation;

public class CommunityListModel extends PagedModel {

    private Context mContext;

    public CommunityListModel(Context context) {
        mContext = context;
    }

    @Override
    protected void getDataByRange(int start, int length) {
        // start and length are not sent, so every call fetches the same path; start only goes to
        // the default callback.
        JsonListOperation op = new JsonListOperation("/community/v2/community/list/", Community.class);
        RequestManager.getInstance(mContext).sendRequest(op, defaultHttpCallback(start));
    }
}
