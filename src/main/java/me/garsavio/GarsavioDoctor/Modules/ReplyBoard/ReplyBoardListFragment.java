/*
 * Shows one list of the reply board, either received or sent replies according to mReplyType. It
 * loads pages from a JSON list endpoint and picks the matching cell holder. Tapping a cell opens
 * the reply's own intent. The reply button in a received cell reaches onClickReply through the
 * static listener registered in initView, which opens SendReplyActivity with the ids needed to
 * answer.
 */
package me.garsavio.GarsavioDoctor.Modules.ReplyBoard;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import me.garsavio.GarsavioDoctor.Modules.ReplyBoard.Data.Reply;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.JsonListOperation;

public class ReplyBoardListFragment extends RemoteDataList2Fragment implements ReplyListViewHolder.OnClickReplyListener {

	public static final String ACTION_NEW_REPLY_SENT = "me.garsavio.Common.Modules.ReplyBoard.ReplyBoardListFragment.ACTION_NEW_REPLY_SENT";
	public static final String ACTION_NEW_REPLY_RECV = "me.garsavio.Common.Modules.ReplyBoard.ReplyBoardListFragment.ACTION_NEW_REPLY_RECV";
	public static final String KEY_VALUE = "key_value";

	public static final String REPLY_RECEIVE = "recv";
	public static final String REPLY_SENT = "sent";

	/**
	 * Set from the "z4" argument and defaults to received replies. Any value other than REPLY_SENT
	 * loads the received endpoint.
	 */
	@IntentArgs(key = "z4")
	String mReplyType = REPLY_RECEIVE;

	@Override
	protected void initView(View view) {
		super.initView(view);
		// The listener lives in a static field of ReplyListViewHolder and is shared by every
		// holder, so the fragment whose initView ran last receives the clicks.
		ReplyListViewHolder.setOnClickReplyListener(this);
	}
	
	@Override
	protected NetworkOperation getLoadDataWebOperation(int start, int count) {
		// Pages are 1-based: with count 20, start 0 asks for page 1 and start 20 for page 2.
		String webUrl = mReplyType.equals(REPLY_SENT) ? "/api/v5/comment_board/send?page=" + (start / count + 1)
				: "/api/v5/comment_board/received?page=" + (start / count + 1);
		NetworkOperation op = new JsonListOperation(webUrl, Reply.class, getWebOperationCallback(start));
		return op;
	}

	@Override
	protected G7BaseAdapter getListAdapter() {
		G7BaseAdapter replyListAdapter = new G7BaseAdapter(getActivity());

		if (mReplyType.equals(REPLY_RECEIVE)) {
			replyListAdapter.setHolderForObject(Reply.class, ReplyListViewHolder.class);
		} else {
			replyListAdapter.setHolderForObject(Reply.class, OwnReplyViewHolder.class);
		}

		return replyListAdapter;
	}

	@Override
	public void onClickReply(Reply reply) {
		// A missing origin is passed as -1, so SendReplyActivity always gets an int for both main
		// ids.
		int originId1 = reply.getReplyOrigin() != null ? reply.getReplyOrigin().getOriginId() : -1;
		int originId2 = reply.getReplyOrigin2() != null ? reply.getReplyOrigin2().getOriginId() : -1;

		NV.o(this, SendReplyActivity.class, "z4", reply.getReplyType(), "reply_id",
				reply.getReplyId(), "main_id1", originId1, "main_id2", originId2);
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Reply reply = (Reply) parent.getItemAtPosition(position);
				// A cell whose reply yields no intent does nothing when tapped.
				if (reply.getIntent(getActivity()) != null) {
					startActivity(reply.getIntent(getActivity()));
				}
			}
		};
	}

	@Override
	protected void postProcessData(List<?> data) {
		super.postProcessData(data);
	}
}
