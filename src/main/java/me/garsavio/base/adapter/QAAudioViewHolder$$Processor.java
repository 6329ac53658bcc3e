/*
 * Binds the audio cell's play button and badge image from an inflated view onto a
 * QAAudioViewHolder's fields, casting each found view to its field type through
 * GeneralProcessor.getView.
 */
package me.garsavio.base.adapter;

import android.view.View;
import android.widget.ImageView;

import me.garsavio.base.R;
import me.garsavio.base.view.QAAudioButton;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class QAAudioViewHolder$$Processor<T extends QAAudioViewHolder> extends GeneralProcessor<T> {


    @Override
    protected void bindViewsInternal(T target, View found) {
        target.mAudioButton = (QAAudioButton)getView(found, R.id.qa_audio_play_button, target.mAudioButton);
        target.mRightBadgeView = (ImageView)getView(found, R.id.qa_audio_badge, target.mRightBadgeView);
    }
}
