/*
 * Model that asks the server whether a phone slot is valid for a doctor, duration, phone number
 * and start time, and stores the CommonResult reply. The four values are fixed at construction,
 * and doLoadData ignores its args. A success that carries no data goes to the failure handler,
 * which sets STATUS_ERROR with the response's exception. Otherwise the result's data is stored and
 * STATUS_LOADED is set.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation;

public class ValidatePhoneTimeLoader extends BaseModel<CommonResult>
{
    private String mDoctorId;
    /**
     * Passed unchanged to the operation, which formats it into the query as a whole number.
     */
    private int    mDuration;
    private String mPhoneNumber;
    private String mStartTime;

    public ValidatePhoneTimeLoader(String doctorId, int duration, String phoneNumber, String startTime)
    {
        mDoctorId = doctorId;
        mDuration = duration;
        mPhoneNumber = phoneNumber;
        mStartTime = startTime;
    }

    @Override
    protected void doLoadData(Object[] args)
    {
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext())
                .sendRequest(new ValidatePhoneTimeOperation(mDoctorId, mDuration,
                        mPhoneNumber,mStartTime), new RequestListener2() {
                    @Override
                    public void onRequestSucceeded(NetworkResponse response) {
                        if (response.getData() == null) {
                            onRequestFailed(response);
                            return;
                        }
                        NetworkOperation.OperationResult result = (NetworkOperation.OperationResult) response.getData();
                        // Stored before the status change, so the data is already available when
                        // the status is set.
                        setData((CommonResult)result.getData());
                        setStatus(STATUS_LOADED);
                    }

                    @Override
                    public void onRequestFailed(NetworkResponse response) {
                        setStatus(STATUS_ERROR, response.getException());
                    }
                });
    }
}
