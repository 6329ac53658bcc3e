/*
 * Sends the selected channel ids to the server by building a ChannelSubscribeOperation from the
 * first load extra and passing it to RequestManager without a callback.
 */
package me.garsavio.media.model;

import android.content.Context;

import java.util.Set;

import me.garsavio.g7network.RequestManager;
import me.garsavio.media.model.community.ChannelSubscribeOperation;
import me.garsavio.model.BaseModel;

/**
 * 保存用户选择的tab信息
 * 保存在后台
 */
public class ChannelTabSaveModel extends BaseModel {
    private Context mContext;

    public ChannelTabSaveModel(Context context) {
        super();
        mContext = context;
    }

    @Override
    protected void doLoadData(Object[] mExtras) {

        if (mExtras != null && mExtras.length > 0) {
            try {
                // A first extra that is not a Set throws ClassCastException here; it is caught and
                // printed, so no request is sent.
                Set<String> selectedList = (Set<String>) mExtras[0];
                ChannelSubscribeOperation operation = new ChannelSubscribeOperation(selectedList);
                RequestManager.getInstance(mContext).sendRequest(operation);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
