/*
 * Audio message cell: supplies the audio content layout for the shared QA frame and, when data is
 * shown, hands the post, the event bus and the callback flag to the bound play button, which
 * handles playback itself.
 */
package me.garsavio.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import de.greenrobot.event.EventBus;

import me.garsavio.base.R;
import me.garsavio.base.view.QAAudioButton;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ProblemPost;

public class QAAudioViewHolder extends QABaseViewHolder {

    @ViewBinding(idStr = "qa_audio_play_button")
    protected QAAudioButton mAudioButton;

    /**
     * Passed unchanged to initAudioButton on every showContentView call; the single-argument
     * constructor sets it to false, and a null Boolean in the other constructor fails on unboxing.
     */
    public boolean mIsExecuteOtherCallback = false;

    @ViewBinding(idStr = "qa_audio_badge")
    ImageView mRightBadgeView;

    public QAAudioViewHolder(@NonNull EventBus bus, Boolean isExecuteOtherCallback) {
        super(bus);
        mIsExecuteOtherCallback = isExecuteOtherCallback;
    }

    public QAAudioViewHolder(@NonNull EventBus bus) {
        this(bus, false);
    }
    @Override
    protected int getContentViewLayout(Context context, ProblemPost post) {
        return R.layout.cell_qa_item_audio;
    }

    @Override
    protected void showContentView(Context context, ProblemPost post) {
        mAudioButton.initAudioButton(post, mEventBus, mIsExecuteOtherCallback);
    }

}
