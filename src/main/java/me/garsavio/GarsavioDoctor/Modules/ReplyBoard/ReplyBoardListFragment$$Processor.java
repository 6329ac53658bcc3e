/*
 * Copies the "z4" fragment argument into mReplyType and supplies the list layout resource. The
 * field keeps its default when the key or the whole bundle is absent.
 */
package me.garsavio.GarsavioDoctor.Modules.ReplyBoard;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class ReplyBoardListFragment$$Processor<T extends ReplyBoardListFragment> extends V4FragmentProcessor<T> {
	protected void parseExtrasInternal(T target, Bundle args) {
		if (args == null) {
			return;
		}
		target.mReplyType = args.getString("z4", target.mReplyType);
	}

	protected int layoutResource(T target, Context context) {
		return R.layout.fragment_refreshable_listview_demo;
	}
}
