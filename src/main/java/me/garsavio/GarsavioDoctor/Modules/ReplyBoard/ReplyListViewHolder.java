/*
 * Renders one received reply in a list cell: the sender's portrait, name, time and text, plus an
 * optional quoted reply below. The reply button forwards its reply to a single listener kept in a
 * static field. Whichever object last called setOnClickReplyListener therefore handles taps from
 * every cell bound afterwards.
 */
package me.garsavio.GarsavioDoctor.Modules.ReplyBoard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Modules.ReplyBoard.Data.Reply;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;

public class ReplyListViewHolder extends G7ViewHolder<Reply> {
	
	// reply layout
	@ViewBinding(idStr = "replies_textview_content")
	protected TextView mContentView;

	@ViewBinding(idStr = "replies_textview_name")
	protected TextView mNameView;

	@ViewBinding(idStr = "replies_button_reply")
	protected View mReplyButton;

	@ViewBinding(idStr = "replies_textview_time")
	protected TextView mTimeView;

	@ViewBinding(idStr = "replies_imageview_portrait")
	protected WebImageView mPortraitView;

	// quoted content layout
	@ViewBinding(idStr = "replies_imageview_poster")
	protected WebImageView mPosterPotraitView;

	@ViewBinding(idStr = "replies_textview_poster_name")
	protected TextView mPosterNameView;

	@ViewBinding(idStr = "replies_textview_poster_content")
	protected TextView mPosterContentView;

	@ViewBinding(idStr = "replies_layout_quote")
	protected View mQuoteLayout;

	/**
	 * Implemented by ReplyBoardListFragment to open the reply editor for the tapped reply.
	 */
	public interface OnClickReplyListener {
		void onClickReply(Reply reply);
	}

	public static void setOnClickReplyListener(OnClickReplyListener listener) {
		sOnClickReplyListener = listener;
	}

	/**
	 * Shared across all holders. While it is null, setData attaches no click handler to the reply
	 * button.
	 */
	private static OnClickReplyListener sOnClickReplyListener = null;
	
	@Override
	public int getViewLayout(Reply data) {
		return R.layout.cell_reply_board_list;
	}

	@Override
	protected void setData(Context context, final Reply reply) {
		mPortraitView.setDefaultResourceId(R.drawable.icon_default_user_photo);
		mPortraitView.setImageURL(reply.getImageUrl(), context);

		mPortraitView.setImageURL(reply.getImageUrl(), context);
		mNameView.setText(reply.getNickname());
		mNameView.setText(reply.getNickname());
		mTimeView.setText(reply.getCreatedTime());
		mContentView.setText(reply.getContent());

		// The quote block shows only when a quote exists. Its poster portrait is hidden in
		// received cells, whereas OwnReplyViewHolder fills it.
		if (reply.getQuote() != null) {
			mQuoteLayout.setVisibility(View.VISIBLE);
			mPosterContentView.setText(reply.getQuote().getContent());
			mPosterNameView.setText(reply.getQuote().getNickname());
			mPosterPotraitView.setVisibility(View.GONE);
		} else {
			mQuoteLayout.setVisibility(View.GONE);
		}

		if (sOnClickReplyListener != null) {
			mReplyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the reply captured when this listener was set, and a later bind of the
					// holder replaces the listener.
					sOnClickReplyListener.onClickReply(reply);
				}
			});
		}
	}
}
