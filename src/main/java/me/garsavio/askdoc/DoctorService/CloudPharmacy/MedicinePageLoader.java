/*
 * Loads a medicine detail page for a goods code within a problem and source. doLoadData builds a
 * MedicinePageRequest from the three strings stored at construction and sends it with the shared
 * RequestManager. The listener either records the failure with its exception, or stores the parsed
 * MedicinePageDetail and then marks success.
 */
package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;

public class MedicinePageLoader extends BaseModel<MedicinePageDetail> {
    private String mGoodsCode = "";

    private String mProblemId = "";

    private String mSource = "";

    /**
     * 构造函数
     */
    public MedicinePageLoader(String goodsCode, String problemId, String source) {
        mGoodsCode = goodsCode;
        mProblemId = problemId;
        mSource = source;
    }

    @Override
    protected void doLoadData(Object[] params) {
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).sendRequest(new MedicinePageRequest(mGoodsCode, mProblemId, mSource), new RequestListener2() {
            @Override
            public void onRequestFailed(NetworkResponse response) {
                // 5: 加载失败
                setStatus(5, response.getException());
            }

            @Override
            public void onRequestSucceeded(NetworkResponse response) {
                // An empty success is handled exactly like a failed request, so callers reading
                // data after success status never find it missing.
                if (response.getData() == null) {
                    this.onRequestFailed(response);
                    return;
                }

                NetworkOperation.OperationResult rb = (NetworkOperation.OperationResult) response.getData();

                setData((MedicinePageDetail) rb.getData());
                // 3: 加载成功
                setStatus(3);
            }
        });
    }
}
