/*
 * Removes goods from the shopping cart over the network and reports the outcome as model state.
 * doLoadData wraps the two stored id lists in a DeleteShoppingCartItemRequest and sends it through
 * the shared RequestManager. The listener then sets either a failure status with the response
 * exception, or the parsed detail followed by the success status.
 */
package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import java.util.ArrayList;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;

public class DeleteShoppingCartItemLoader extends BaseModel<DeleteShoppingCartItemDetail> {
    /**
     * Both lists are kept by reference rather than copied, so later edits to the caller's lists
     * reach the next load.
     */
    private ArrayList<String> mGoodIdList = null;
    private ArrayList<String> mShoppingCartIdList = null;

    /**
     * 构造函数
     */
    public DeleteShoppingCartItemLoader(ArrayList<String> goodIdList, ArrayList<String> shoppingCartIdList) {
        this.mGoodIdList = goodIdList;
        this.mShoppingCartIdList = shoppingCartIdList;
    }

    @Override
    protected void doLoadData(Object[] params) {
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).sendRequest(new DeleteShoppingCartItemRequest(mGoodIdList, mShoppingCartIdList), new RequestListener2() {
            @Override
            public void onRequestFailed(NetworkResponse response) {
                // 5: 加载失败
                setStatus(5, response.getException());
            }

            @Override
            public void onRequestSucceeded(NetworkResponse response) {
                // A success without payload takes the failure branch, so success status is never
                // set with missing data.
                if (response.getData() == null) {
                    this.onRequestFailed(response);
                    return;
                }

                NetworkOperation.OperationResult rb = (NetworkOperation.OperationResult) response.getData();

                setData((DeleteShoppingCartItemDetail) rb.getData());
                // 3: 加载成功
                setStatus(3);
            }
        });
    }
}
