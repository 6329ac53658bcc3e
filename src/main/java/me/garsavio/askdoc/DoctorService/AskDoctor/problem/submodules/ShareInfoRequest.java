/*
 * Describes a GET request for a problem's share information: the problem id is passed as a query
 * parameter, no post data is sent, and the reply is parsed into ShareData.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.ShareData;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class ShareInfoRequest extends GetOperation
{
	private String mProblemId;
	
	public ShareInfoRequest(String problemId, NetworkOperation.OperationCallback cb)
	{
		super(cb);
		mProblemId = problemId;
	}

	@Override
	public String buildUrlQuery()
	{
		// The id is inserted as given, with no URL encoding.
		return String.format("/api/problem/share_info/?problem_id=%s", mProblemId);
	}

	@Override
	protected String[] getPostData()
	{
		return new String[0];
	}

	@Override
	protected JSONableObject prepareResultObject()
	{
		return new ShareData();
	}
}
