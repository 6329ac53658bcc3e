/*
 * Binds QAUnlimitActivity to the activity_qa_base layout and copies the "conversation_id" string
 * from the given bundle into mConversationId, leaving the field unchanged when the bundle is null
 * or lacks the key.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class QAUnlimitActivity$$Processor<T extends QAUnlimitActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T activity, Context context) {
      return R.layout.activity_qa_base;
    }

    @Override
    protected void parseExtrasInternal(T obj, Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        obj.mConversationId = savedInstanceState.getString("conversation_id", obj.mConversationId);
    }
}
