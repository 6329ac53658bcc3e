/*
 * Loads pages of the user's problems for HintedPagedModel: each requested range becomes a
 * JsonListOperation on /api/problem/ parsed as UserProblem items, answered through the base
 * class's callback for that start offset.
 */
package me.garsavio.docservice.model.problem;

import android.content.Context;

import java.util.Locale;

import me.garsavio.g7network.RequestManager;
import me.garsavio.model.HintedPagedModel;
import me.garsavio.model.network.weboperations.JsonListOperation;

public class UserProblemListModel extends HintedPagedModel {

    private Context mContext;

    public UserProblemListModel(Context context) {
        mContext = context;
    }

    @Override
    protected void getDataByRange(int start, int limit) {
        // Locale.US keeps the digits ASCII on any device, so start 20 and limit 10 give
        // "/api/problem/?start_num=20&limit=10".
        JsonListOperation operation = new JsonListOperation(String.format(Locale.US, "/api/problem/?start_num=%d&limit=%d", start, limit),
                me.garsavio.model.data.UserProblem.class);

        RequestManager.getInstance(mContext.getApplicationContext()).sendRequest(operation, defaultHttpCallback(start));
    }
}
