/*
 * Describes a GET request to a problem's refund endpoint: the problem id goes into the path, no
 * post data is sent, and the reply is read into a CommonResult.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class RefundRequest extends GetOperation
{
	private String mProblemId;

	public RefundRequest(String problemId, NetworkOperation.OperationCallback cb)
	{
		super(cb);
		mProblemId = problemId;
	}

	@Override
	public String buildUrlQuery()
	{
		// For example, id 42 gives /api/clinic/problem/42/refund/.
		return String.format("/api/clinic/problem/%s/refund/", mProblemId);
	}

	@Override
	protected String[] getPostData()
	{
		return new String[0];
	}

	@Override
	protected JSONableObject prepareResultObject()
	{
		return new CommonResult();
	}
}
