/*
 * Supplies a paged list of doctor details loaded over the network, one page per request, together
 * with the hint text shown when that list is empty. A single shared instance is created on first
 * use.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice.model;

import me.garsavio.GarsavioDoctor.Fragment.myservice.MyDoctorDetail;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.HintedPagedModel;
import me.garsavio.model.app.GarsavioApp;

public class MyServiceModel extends HintedPagedModel<MyDoctorDetail> {
    private static MyServiceModel instance;

    private MyServiceModel() {
    }

    public static MyServiceModel getInstance() {
        // Lazy creation with no locking, so the first call makes the instance and every later call
        // returns it.
        if (instance == null) {
            instance = new MyServiceModel();
        }

        return instance;
    }

    @Override
    protected void getDataByRange(int offset, int limit) {
        // Turns the offset into a 1-based page number, (offset / limit) + 1. Offset 0 with limit
        // 20 asks for page 1, and offset 40 asks for page 3. The callback keeps the original
        // offset. A limit of 0 throws ArithmeticException.
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).sendRequest(new MyDoctorListRequest((offset / limit+1)), defaultHttpCallback(offset));
    }

    @Override
    public String emptyHint() {
        return GarsavioApp.getInstance().getResources().getString(R.string.myservice_no_guanzhu);
    }
}
