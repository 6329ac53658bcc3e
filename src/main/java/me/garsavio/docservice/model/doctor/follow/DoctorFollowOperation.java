/*
 * Posts a follow or unfollow request for one doctor. The doctor id goes into the path, and the
 * boolean becomes the single form field named follow.
 */
package me.garsavio.docservice.model.doctor.follow;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class DoctorFollowOperation extends PostOperation {

	private String mDocId;
	private boolean mFollow;

	public DoctorFollowOperation(String docId, boolean follow, NetworkOperation.OperationCallback cb) {
		super(cb);
		mDocId = docId;
		mFollow = follow;
	}
	
	@Override
	public String buildUrlQuery() {
		return String.format("/api/v5/doctor/%s/follow", mDocId);
	}

	@Override
	protected String[] getPostData() {
		// Holds the field name at index 0 and its value at index 1, so true gives {"follow", "1"}
		// and false gives {"follow", "0"}.
		String[] vals = new String[2];
		vals[0] = "follow";
		vals[1] = mFollow ? "1" : "0";
		return vals;
	}
	
}
