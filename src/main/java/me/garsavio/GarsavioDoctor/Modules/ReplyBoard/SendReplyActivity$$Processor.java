/*
 * Binds the content editor to mContentEdit and copies the launch extras into SendReplyActivity. It
 * reads the reply type from "z4", the answered reply id and two main ids. Each field keeps its
 * default when its key or the whole bundle is absent.
 */
package me.garsavio.GarsavioDoctor.Modules.ReplyBoard;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class SendReplyActivity$$Processor<T extends SendReplyActivity> extends ActivityProcessor<T> {
	protected void bindViewsInternal(T target) {
		target.mContentEdit = (EditText) getView(target, R.id.reply_edit_content, target.mContentEdit);
	}

	protected void parseExtrasInternal(T target, Bundle args) {
		if (args == null) {
			return;
		}
		target.mReplyType = args.getString("z4", target.mReplyType);
		target.mReplyId = args.getInt("reply_id", target.mReplyId);
		target.mMainId1 = args.getInt("main_id1", target.mMainId1);
		target.mMainId2 = args.getInt("main_id2", target.mMainId2);
	}

	protected int layoutResource(T target, Context context) {
		return R.layout.activity_send_reply;
	}
}
