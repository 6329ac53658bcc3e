/*
 * Renders one reply the current user sent. It reuses the cell views of ReplyListViewHolder, but
 * fills the author portrait and name from the logged-in user instead of the reply. Below the reply
 * it shows what the reply points at: a quoted reply, an "hp" or "news" origin, or a doctor's
 * topic. The reply button is hidden in every case.
 */
package me.garsavio.GarsavioDoctor.Modules.ReplyBoard;

import android.content.Context;
import android.view.View;

import me.garsavio.GarsavioDoctor.Modules.ReplyBoard.Data.Reply;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.user.User;

public class OwnReplyViewHolder extends ReplyListViewHolder {

	@Override
	protected void setData(Context context, final Reply reply) {
		mPortraitView.setDefaultResourceId(R.drawable.icon_default_user_photo);
		mPortraitView.setImageURL(User.getUser(GarsavioApp.getApplicationContext(context)).getPortraitUrl(), context);
		mNameView.setText("我");
		mTimeView.setText(reply.getCreatedTime());
		mContentView.setText(reply.getContent());

		// Visibility is reset to VISIBLE on each bind, and only the final else branch below hides
		// it again.
		mQuoteLayout.setVisibility(View.VISIBLE);
		if (reply.getQuote() != null) {
			mPosterNameView.setVisibility(View.VISIBLE);
			mPosterContentView.setText(reply.getQuote().getContent());
			mPosterNameView.setText(reply.getQuote().getNickname());
			mPosterPotraitView.setImageURL(reply.getQuote().getImageUrl(), context);
		} else {
			// With no quote, the reply type picks what to show: "hp" and "news" use the reply
			// origin's text and image, "topic" uses a line naming the doctor with the doctor's
			// avatar, and any other type hides the quote area.
			if (reply.getReplyType().equals("hp") || reply.getReplyType().equals("news")) {
				mPosterContentView.setText(reply.getReplyOrigin().getContent());
				mPosterNameView.setVisibility(View.GONE);
				mPosterPotraitView.setImageURL(reply.getReplyOrigin().getImageUrl(), context);
			} else if (reply.getReplyType().equals("topic")) {
				mPosterNameView.setVisibility(View.GONE);
				mPosterContentView.setText(reply.getDoctor().mDoctorName + "大夫的话题");
				mPosterPotraitView.setImageURL(reply.getDoctor().mAvatar, context);
			} else {
				mQuoteLayout.setVisibility(View.GONE);
			}
		}

		mReplyButton.setVisibility(View.GONE);
	}
}
