/*
 * Paged model for the full medical forum list. It requests pages through RequestManager and takes
 * each page's items from MedicalForumDetail.data.
 */
package me.garsavio.GarsavioDoctor.hospital.models.medicalForum;

import java.util.List;

import me.garsavio.media.main.MedicalForumListRequest;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.HintedPagedModel;
import me.garsavio.g7network.RequestManager;

public class MedicalForumListModel extends HintedPagedModel<MedicalForumDetail> {
    @Override
    public List extractList(MedicalForumDetail detail) {
        return detail.data;
    }

    @Override
    protected void getDataByRange(int start, int size) {
        // Offsets become 1-based page numbers: with size 20, start 0 asks for page 1 and start 40
        // asks for page 3.
        RequestManager.getInstance(GarsavioApp.getAppContext()).sendRequest(
                new MedicalForumListRequest(start / size + 1),
                defaultHttpCallback(start)
        );
    }
}
