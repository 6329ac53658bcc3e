/*
 * Lists health programs as one unpaged list, with rows built by the a_2 adapter. The load
 * operation ignores start and step, so each load asks for the whole list, and onContentViewSet
 * turns off pull-to-refresh and load-more to match. On each resume the list reloads only when
 * ad.isRefresh reports a pending refresh for HEALTH_PROGRAM_LIST.
 */
package me.garsavio.GarsavioDoctor.Activities.MediaCenter;

import android.os.Bundle;

import me.garsavio.GarsavioDoctor.Activities.Base.RefreshableNLoadMoreListActivity40;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.ad;
import me.garsavio.GarsavioDoctor.Utility.ae;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.G7Annotation.Adapter.GroupedAdapter;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@URLRegister(url = "garsavio://mediacenter/healthprogram_list/")
public class HealthProgramListActivity extends RefreshableNLoadMoreListActivity40<me.garsavio.GarsavioDoctor.Data40.b.a_2> 
{
    @Override
    public void onContinueCreate(Bundle savedInstanceState) 
    {
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.health_program_list_title);
    }

    @Override
    protected void onResume()
    {
        // The reload happens before super.onResume and only when the flag for this list is set;
        // otherwise the shown items are kept.
        if (ad.isRefresh(ae.HEALTH_PROGRAM_LIST))
        {
            loadDataList(false, false);
        }
        super.onResume();
    }
    
    @Override
    protected GroupedAdapter<me.garsavio.GarsavioDoctor.Data40.b.a_2> getListAdapter() {

        return new me.garsavio.GarsavioDoctor.a.a.a_2(this);
    }

    @Override
    protected ai getLoadDataWebOperation(int start,
            int step) 
    {
        // start and step are not used, so every request has the same form regardless of paging
        // position.
        me.garsavio.GarsavioDoctor.m.c.o operation = new me.garsavio.GarsavioDoctor.m.c.o(new f(this));
        
        return operation;
    }

    @Override
    protected void onContentViewSet() 
    {
        super.onContentViewSet();

        // Refresh, load-more and long click are all disabled, leaving only the reload from
        // onResume to update the list.
        mCommonListView.getListView().setRefreshEnabled(false);
        mCommonListView.getListView().setLoadMoreEnabled(false);
        mCommonListView.getListView().setLongClickable(false);
    }
}
