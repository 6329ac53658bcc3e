/*
 * POSTs a single form field, "size", to the fail-log endpoint. prepareResultObject returns null,
 * so no result object is prepared for the response.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;

public class QiniuFailLogRequest extends NetworkOperation {
    private int mImageSize;

    public QiniuFailLogRequest(int size,
                               OperationCallback cb) {
        super(cb);
        // Sent as the decimal text of the int, in whatever unit the caller supplies.
        mImageSize = size;
    }

    @Override
    protected String[] getPostData() {
        return new String[]{
                "size", String.valueOf(mImageSize)
        };
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String buildUrlQuery() {
        return "/files/qiniu_fail_log/";
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return null;
    }

}
