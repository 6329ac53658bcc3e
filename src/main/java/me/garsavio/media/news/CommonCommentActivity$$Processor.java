/*
 * Connects CommonCommentActivity to the annotation-driven base processor. It routes a
 * share-success broadcast to the activity's handler, reads the news item from the "z13" extra into
 * the static field, names the layout, and binds six views by resource id. The action returned by
 * getBroadcastActions is the same string that onReceiveBroadcastInternal matches, so registration
 * and dispatch stay in step. parseExtrasInternal and bindViewsInternal assign straight into the
 * owner's protected fields.
 */
package me.garsavio.media.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.media.MediaResources;

public class CommonCommentActivity$$Processor<T extends CommonCommentActivity> extends ActivityProcessor<T>{

    @Override
    public void onReceiveBroadcastInternal(T owner, Intent intent) {
        String action = intent.getAction();
        // The hash switch only narrows the candidates; the equals check below confirms the exact
        // action before dispatching.
        switch (action.hashCode()){
            case 74283095: {
                if(action.equals("me.garsavio.cyauth.share.CYShare.SHARE_SUCCEED_FILTER")){
                    // The owner itself is passed as the Context argument.
                    owner.onShareSuccess(owner, intent);
                }
            }
        }
    }

    @Override
    protected String[] getBroadcastActions(T owner){
        return new String[] {"me.garsavio.cyauth.share.CYShare.SHARE_SUCCEED_FILTER"};
    }

    @Override
    protected void parseExtrasInternal(T owner, Bundle bundle) {
        if(bundle == null) {
            return;
        }
        // When the key is absent, the static sNews keeps whatever value it already held, which may
        // come from an earlier activity instance.
        if(bundle.containsKey("z13")) {
            owner.sNews = (NewsNormalItem) bundle.get("z13");
        }
    }

    @Override
    protected int layoutResource(T owner, Context context) {
        return MediaResources.LayoutRes.activity_news_detail;
    }

    @Override
    protected void bindViewsInternal(T owner) {
        // Each getView call also receives the field's current value. The first two results stay
        // plain Views, and the rest are cast to the declared field types, so an id bound to a
        // different widget class throws ClassCastException.
        owner.mLayoutWebBottom = getView(owner, MediaResources.IdRes.webview_bottom_layout, owner.mLayoutWebBottom);
        owner.mLayoutComments = getView(owner, MediaResources.IdRes.favor_bar_layout, owner.mLayoutComments);
        owner.mNonCommentArea = (LinearLayout) getView(owner, MediaResources.IdRes.non_comment_area, owner.mNonCommentArea);
        owner.mCommentInputHint = (TextView) getView(owner, MediaResources.IdRes.reply_button, owner.mCommentInputHint);
        owner.mLayoutAllComments = (RelativeLayout) getView(owner, MediaResources.IdRes.media_share_layout_comments, owner.mLayoutAllComments);
        owner.mTextComments = (TextView) getView(owner, MediaResources.IdRes.media_share_textview_comments_badge, owner.mTextComments);
    }

}
