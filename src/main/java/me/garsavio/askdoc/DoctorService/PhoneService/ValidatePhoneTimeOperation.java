/*
 * GET operation that checks a phone slot by sending all four values in the query string; the reply
 * is parsed into a CommonResult.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import java.util.Locale;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.weboperations.GetOperation;

public class ValidatePhoneTimeOperation extends GetOperation {
    private String mDoctorId;
    private int    mDuration;
    private String mPhoneNumber;
    private String mStartTime;

    public ValidatePhoneTimeOperation(String doctorId, int duration, String phoneNumber, String startTime)
    {
        mDoctorId = doctorId;
        mDuration = duration;
        mPhoneNumber = phoneNumber;
        mStartTime = startTime;
    }

    @Override
    public String buildUrlQuery() {
        // Values are inserted as they are. For example, doctor id d1 with duration 15 yields a
        // query beginning doctor_id=d1&duration=15, followed by phone_num and start_time.
        return String.format(Locale.getDefault(), "/v1/telephone/time/subscribe/validate/?doctor_id=%s&duration=%d&phone_num=%s&start_time=%s", mDoctorId, mDuration, mPhoneNumber, mStartTime);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new CommonResult();
    }
}
