/*
 * POST operation that resumes one phone order by its id. The body has no fields, and the reply is
 * parsed into a CommonResult.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.weboperations.PostOperation;

public class ResumePhoneOrderOperation extends PostOperation{
    private String mOrderId = "";

    public ResumePhoneOrderOperation(String orderId)
    {
        mOrderId = orderId;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new CommonResult();
    }

    @Override
    public String buildUrlQuery()
    {
        // The order id goes into the path as given; a null id would format as the text "null".
        return String.format("/v1/telephone/%s/resume/", mOrderId);
    }

    @Override
    protected String[] getPostData()
    {
        return new String[] { };
    }
}
