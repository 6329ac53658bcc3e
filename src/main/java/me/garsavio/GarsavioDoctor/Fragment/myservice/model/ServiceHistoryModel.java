/*
 * Pages the history of services, optionally filtered by service type, search text or doctor. Each
 * page load builds a ServiceHistoryRequest from the filter values set at that moment. Only the
 * general service list of the reply becomes list items, and the first entry of each successful
 * page is flagged before the superclass handles the result.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice.model;

import java.util.List;

import me.garsavio.model.HintedPagedModel;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.app.GarsavioApp;

public class ServiceHistoryModel extends HintedPagedModel<ServiceDetail> {
    private String searchKey;
    private String serviceType;
    private String doctorID;

    /**
     * The filters are read only when a page is requested, so set them before loading; changing
     * them does not reload pages already fetched.
     */
    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setDoctorID(String doctorID) {
        this.doctorID = doctorID;
    }

    /**
     * Offsets become 1-based pages: begin 20 with count 20 gives page 2. The request always asks
     * for 20 per page, so pages line up only when count is 20, and a count of zero would throw
     * ArithmeticException.
     */
    @Override
    protected void getDataByRange(int begin, int count) {
        ServiceHistoryRequest request=new ServiceHistoryRequest((begin/count)+1);

        request.setSearchKey(searchKey);
        request.setDoctorID(doctorID);
        request.setServiceType(serviceType);
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).
            sendRequest(request, defaultHttpCallback(begin));
    }

    /**
     * Only serviceList is used; the expert and personal-doctor lists in a history reply are
     * dropped. A null reply gives null.
     */
    @Override
    protected List extractList(ServiceDetail history) {
        if (history != null){
            return history.serviceList;
        }
        return null;
    }

    /**
     * On errorId 0 the result is dereferenced without a null check, so a successful return must
     * carry a non-null ServiceDetail.
     */
    @Override
    protected void onRequestDataReturn(int errorId, ServiceDetail result) {
        if (errorId == 0) {
            // The flag goes on index 0 of every page that arrives, not only the first page, and it
            // is set before the superclass sees the result.
            if (result.serviceList != null && !result.serviceList.isEmpty()){
                result.serviceList.get(0).isHistoryLisrFirst = true;
            }
        }
        super.onRequestDataReturn(errorId, result);
    }
}
