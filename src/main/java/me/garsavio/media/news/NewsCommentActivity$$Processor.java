/*
 * Reads the "z5" string extra into mCommentsUrl, keeping the current value when the key is absent
 * or the bundle is null, and supplies the shared news detail layout.
 */
package me.garsavio.media.news;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.media.MediaResources;

public class NewsCommentActivity$$Processor<T extends NewsCommentActivity> extends ActivityProcessor<T>{

    @Override
    protected void parseExtrasInternal(T owner, Bundle bundle) {
        if(bundle == null) {
            return;
        }
        owner.mCommentsUrl = bundle.getString("z5", owner.mCommentsUrl);
    }

    @Override
    protected int layoutResource(T owner, Context context) {
        return MediaResources.LayoutRes.activity_news_detail;
    }

}
