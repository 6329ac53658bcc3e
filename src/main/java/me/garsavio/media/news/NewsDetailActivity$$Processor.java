/*
 * Supplies the layout for NewsDetailActivity, wires the comments layout's click to showComments,
 * and copies four intent extras into the activity's fields. Each extra is read with the field's
 * current value as its default, so a missing key leaves the declared default in place.
 */
package me.garsavio.media.news;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.media.R;

public class NewsDetailActivity$$Processor<T extends NewsDetailActivity> extends ActivityProcessor<T>{

    @Override
    protected int layoutResource(T activity, Context context) {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        View view;
        view = getView(activity, R.id.media_share_layout_comments, null);
        // getView is given null as the fallback, so the listener is attached only when the
        // comments layout exists in this layout.
        if(view!=null){
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    activity.showComments(view);
                }
            });
        }
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle extras) {
        // Without a bundle, every field keeps its declared value, for example -1 for the home
        // index and volunteer id.
        if(extras ==null){
            return;
        }
        activity.mNewsId = extras.getInt("z0", activity.mNewsId);
        activity.mHomeNewsIndex = extras.getInt("home_news_index", activity.mHomeNewsIndex);
        activity.mVolunteerId = extras.getInt("d8", activity.mVolunteerId);
        activity.mFromSpecial = extras.getBoolean("hw26", activity.mFromSpecial);
    }

}
