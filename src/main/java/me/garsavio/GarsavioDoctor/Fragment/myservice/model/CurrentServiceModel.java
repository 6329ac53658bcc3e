/*
 * Serves a single shared paged model for the list of services currently in progress. Each page
 * load sends one request for the whole current list and passes the start offset to the inherited
 * callback. extractList then flattens the parsed response into one list: expert services first,
 * then personal-doctor entries with the last one flagged, then ordinary services. When nothing
 * comes back, emptyHint supplies a message from the app's resources.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice.model;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.HintedPagedModel;
import me.garsavio.model.app.GarsavioApp;

public class CurrentServiceModel extends HintedPagedModel<ServiceDetail> {
    /**
     * Created on the first getInstance() call and then shared by every caller, so its paging state
     * carries over between screens that use it.
     */
    private static CurrentServiceModel sCurrentServiceModel;

    private CurrentServiceModel(){
    }
    public static CurrentServiceModel getInstance(){
        if (sCurrentServiceModel == null){
            sCurrentServiceModel = new CurrentServiceModel();
        }
        return sCurrentServiceModel;
    }

    /**
     * Both start and range are ignored except that start goes to the callback, so every page load
     * asks for the full current list in one request.
     */
    @Override
    protected void getDataByRange(int start, int range) {
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).
            sendRequest(new CurrentServiceRequest(), defaultHttpCallback(start));
    }

    /**
     * The order of the result is fixed: expert entries, then personal-doctor entries, then general
     * services; a null response or null or empty groups give an empty list, never null.
     */
    @Override
    protected List extractList(ServiceDetail serviceDetail) {
        List list = new ArrayList();
        if (serviceDetail != null){
            if (serviceDetail.expertServiceList != null && !serviceDetail.expertServiceList.isEmpty()){
                list.addAll(serviceDetail.expertServiceList);
            }
            if (serviceDetail.personalDoctorList != null && !serviceDetail.personalDoctorList.isEmpty()){
                for (int i = 0; i < serviceDetail.personalDoctorList.size(); i++) {
                    // The last personal entry is flagged on the parsed object itself. For example,
                    // with three personal entries only index 2 gets isLastPersonal = true, marking
                    // where that group ends in the flat list.
                    if (i == serviceDetail.personalDoctorList.size() -1){
                        serviceDetail.personalDoctorList.get(i).isLastPersonal = true;
                    }
                    list.add(serviceDetail.personalDoctorList.get(i));
                }
            }

            if (serviceDetail.serviceList != null && !serviceDetail.serviceList.isEmpty()){
                list.addAll(serviceDetail.serviceList);
            }
        }
        return list;
    }

    /**
     * Looked up from app resources on each call, so it follows the current locale.
     */
    @Override
    public String emptyHint() {
        return GarsavioApp.getInstance().getResources().getString(R.string.myservice_current_empty_tip);
    }
}
