/*
 * Lists health programs in one fetch, with pull-to-refresh, load-more and long-click turned off.
 * Items come from a single HealthProgramListRequest, whose HealthProgramListCallback is built
 * around this activity, and HealthProgramListAdapter renders them. Each time the page resumes, a
 * RefreshUtils flag for the health program list decides whether the data is loaded again.
 */
package me.garsavio.mediacenter.healthprogram;

import android.os.Bundle;

import me.garsavio.G7Annotation.Adapter.GroupedAdapter;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.base.activity.RefreshableNLoadMoreListActivity40;
import me.garsavio.mediacenter.healthprogram.data.HealthProgram;
import me.garsavio.mediacenter.healthprogram.operations.HealthProgramListRequest;
import me.garsavio.mediacenter.MediaCenterStrings;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.utils.RefreshUtils;
import me.garsavio.model.utils.RefreshUtils.RefreshType;

@URLRegister(url = "garsavio://mediacenter/healthprogram_list/")
public class HealthProgramListActivity extends RefreshableNLoadMoreListActivity40<HealthProgram> {

    /**
     * start and total are ignored, because the request is built only from the callback and carries
     * no paging arguments.
     */
    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int total) {
        HealthProgramListRequest request = new HealthProgramListRequest(new HealthProgramListCallback(this));
        return request;
    }

    @Override
    protected GroupedAdapter<HealthProgram> getListAdapter() {
        return new HealthProgramListAdapter(HealthProgramListActivity.this);
    }

    @Override
    protected void onContentViewSet() {
        super.onContentViewSet();
        // These three switches turn off pull-to-refresh, paging and long-press on the list view.
        mCommonListView.getListView().setRefreshEnabled(false);
        mCommonListView.getListView().setLoadMoreEnabled(false);
        mCommonListView.getListView().setLongClickable(false);
    }

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(MediaCenterStrings.health_program_list_title);
    }

    @Override
    protected void onResume() {
        // The reload is started before super.onResume runs.
        if(RefreshUtils.isRefresh(RefreshType.HEALTH_PROGRAM_LIST)) {
            loadDataList(false, false);
        }
        super.onResume();
    }
}
