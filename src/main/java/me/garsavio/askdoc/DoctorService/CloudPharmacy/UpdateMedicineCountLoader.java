/*
 * Sends updated counts and selection for cart goods and reports the result as model state.
 * doLoadData builds an UpdateMedicineCountRequest from the all-selected flag and goods list held
 * since construction, and sends it via the shared RequestManager. The listener either records
 * failure with the exception, or stores the UpdateMedicineCountDetail before marking success.
 */
package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import java.util.ArrayList;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;

public class UpdateMedicineCountLoader extends BaseModel<UpdateMedicineCountDetail> {
    /**
     * Posted unchanged as the all_selected form value.
     */
    private String mAllSelected = "0";

    private ArrayList<MedicineDetail> mGoodsInfoList = null;

    /**
     * 构造函数
     */
    public UpdateMedicineCountLoader(String allSelected, ArrayList<MedicineDetail> goodsInfoList) {
        mAllSelected = allSelected;
        mGoodsInfoList = goodsInfoList;
    }

    @Override
    protected void doLoadData(Object[] params) {
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).sendRequest(new UpdateMedicineCountRequest(mAllSelected, mGoodsInfoList), new RequestListener2() {
            @Override
            public void onRequestFailed(NetworkResponse response) {
                // 5: 加载失败
                setStatus(5, response.getException());
            }

            @Override
            public void onRequestSucceeded(NetworkResponse response) {
                // Success without payload goes down the failure path, so success status always
                // comes with data set.
                if (response.getData() == null) {
                    this.onRequestFailed(response);
                    return;
                }

                NetworkOperation.OperationResult rb = (NetworkOperation.OperationResult) response.getData();

                setData((UpdateMedicineCountDetail) rb.getData());
                // 3: 加载成功
                setStatus(3);
            }
        });
    }
}
