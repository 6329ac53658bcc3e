/*
 * Pages favourite lists for HintedPagedModel. Each requested range becomes a FavorRequest for the
 * stored type, which is sent through RequestManager with the model's default callback for that
 * start index. An empty result shows the "no favourites" string resource.
 */
package me.garsavio.GarsavioDoctor.loader;

import android.content.Context;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.request.FavorRequest;
import me.garsavio.model.HintedPagedModel;
import me.garsavio.g7network.RequestManager;

public class FavorListLoader extends HintedPagedModel {
    private Context mContext;
    private String mType;

    public FavorListLoader(Context context, String type) {
        mContext = context;
        mType = type;
    }

    @Override
    protected void getDataByRange(int startIndex, int count) {
        FavorRequest request = new FavorRequest(mType, startIndex, count);
        RequestManager.getInstance(mContext).sendRequest(request,
                defaultHttpCallback(startIndex));
    }


    @Override
    public String emptyHint() {
        return mContext.getString(R.string.not_favor_content);
    }


}
