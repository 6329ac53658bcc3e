/*
 * Fetches the shopping cart of one problem and exposes it as model data. doLoadData sends a
 * ShoppingCartRequest for the stored problem id through the shared RequestManager. The listener
 * sets failure status with the exception, or stores the ShoppingCartDetail and then sets success.
 */
package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;

/**
 * 获取购物车列表。
 */
public class ShoppingCartLoader extends BaseModel<ShoppingCartDetail> {
    /**
     * Fixed at construction and reused on every load.
     */
    private String mProblemId = "";

    /**
     * 构造函数
     */
    public ShoppingCartLoader(String problemId) {
        mProblemId = problemId;
    }

    @Override
    protected void doLoadData(Object[] params) {
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).sendRequest(new ShoppingCartRequest(mProblemId), new RequestListener2() {
            @Override
            public void onRequestFailed(NetworkResponse response) {
                // 5: 加载失败
                setStatus(5, response.getException());
            }

            @Override
            public void onRequestSucceeded(NetworkResponse response) {
                // Success without a payload is reported as a failure, which keeps success status
                // tied to non-null data.
                if (response.getData() == null) {
                    this.onRequestFailed(response);
                    return;
                }

                NetworkOperation.OperationResult rb = (NetworkOperation.OperationResult) response.getData();

                setData((ShoppingCartDetail) rb.getData());
                // 3: 加载成功
                setStatus(3);
            }
        });
    }
}
