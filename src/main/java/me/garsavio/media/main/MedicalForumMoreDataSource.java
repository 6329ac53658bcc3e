/*
 * A paged model that turns a start position into a page number, sends a MedicalForumListRequest
 * for that page, and takes the items from the response's data list.
 */
package me.garsavio.media.main;

import java.util.List;

import me.garsavio.g7network.RequestManager;
import me.garsavio.model.HintedPagedModel;
import me.garsavio.model.app.GarsavioApp;

public class MedicalForumMoreDataSource extends HintedPagedModel<MedicalForumMoreDetail> {
    @Override
    protected void getDataByRange(int startPos, int numPerPage) {
        // Pages are 1-based. Example: startPos 40 with 20 per page gives page 3. The start
        // position is passed to the callback.
        int page = startPos / numPerPage + 1;
        MedicalForumListRequest operation = new MedicalForumListRequest(page);
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext())
                .sendRequest(operation, defaultHttpCallback(startPos));
    }

    @Override
    public List extractList(MedicalForumMoreDetail data) {
        return data.dataList;
    }
}
