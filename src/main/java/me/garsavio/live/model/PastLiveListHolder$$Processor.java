/*
 * Binds the three text views of a PastLiveListHolder from an inflated row. Each field is looked up
 * under the id that matches its @ViewBinding idStr, and the field's current value is passed along
 * to getView.
 */
package me.garsavio.live.model;

import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.live.AppResources;

public class PastLiveListHolder$$Processor<T extends PastLiveListHolder>
        extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T target, View root) {
        target.mLiveTitle = (TextView) getView(root,
                AppResources.IdRes2.live_introduction_past_live_title, target.mLiveTitle);
        target.mLiveTime = (TextView) getView(root,
                AppResources.IdRes2.live_introduction_past_live_time, target.mLiveTime);
        target.mLiveSpeaker = (TextView) getView(root,
                AppResources.IdRes2.live_introduction_past_live_speaker, target.mLiveSpeaker);
    }
}
