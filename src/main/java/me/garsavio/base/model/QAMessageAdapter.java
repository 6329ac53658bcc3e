/*
 * Builds the list adapter for chat messages and picks a view holder for each item by a string key.
 * A ProblemPost's key comes from its own parseMessageTypeForHolder applied to its content type.
 * Each registered key maps ProblemPost data to a holder class that receives the shared EventBus.
 */
package me.garsavio.base.model;

import android.content.Context;

import de.greenrobot.event.EventBus;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.base.adapter.QAAudioViewHolder;
import me.garsavio.base.adapter.QACommonCardViewHolder;
import me.garsavio.base.adapter.QAImageViewHolder;
import me.garsavio.base.adapter.QASystemMessageViewHolder;
import me.garsavio.base.adapter.QATextViewHolder;
import me.garsavio.base.adapter.QAUnknownHolder;
import me.garsavio.model.data.ProblemPost;

public class QAMessageAdapter extends G7BaseAdapter {

    private EventBus mEventBus;
    private Context mContext;

    public QAMessageAdapter(Context context, EventBus eventBus) {
        super(context);
        mEventBus = eventBus;
        mContext = context;

        setHolderKeyGenerator(new HolderKeyGenerator() {
            // Items that are not a ProblemPost fall back to their canonical class name, and null
            // items get a null key.
            @Override
            public String getHolderKey(Object data) {
                if (data instanceof ProblemPost) {
                    ProblemPost problemPost = (ProblemPost) data;
                    return problemPost.parseMessageTypeForHolder(problemPost.contentTypeText);
                }
                return data != null ? data.getClass().getCanonicalName() : null;
            }
        });
        // The left and right variants of text, audio and image share one holder class per content
        // type, so only the key differs between the two.
        addHolder("text_left", ProblemPost.class, QATextViewHolder.class,
                new Class[]{EventBus.class}, new Object[]{mEventBus});
        addHolder("text_right", ProblemPost.class, QATextViewHolder.class,
                new Class[]{EventBus.class}, new Object[]{mEventBus});
        addHolder("audio_left", ProblemPost.class, QAAudioViewHolder.class,
                new Class[]{EventBus.class}, new Object[]{mEventBus});
        addHolder("audio_right", ProblemPost.class, QAAudioViewHolder.class,
                new Class[]{EventBus.class}, new Object[]{mEventBus});
        addHolder("image_left", ProblemPost.class, QAImageViewHolder.class,
                new Class[]{EventBus.class}, new Object[]{mEventBus});
        addHolder("image_right", ProblemPost.class, QAImageViewHolder.class,
                new Class[]{EventBus.class}, new Object[]{mEventBus});

        addHolder("common_card", ProblemPost.class, QACommonCardViewHolder.class,
                new Class[]{EventBus.class}, new Object[]{mEventBus});
        addHolder("system_center_msg", ProblemPost.class, QASystemMessageViewHolder.class,
                new Class[]{EventBus.class}, new Object[]{mEventBus});

        // Nine keys are registered in all, and each supplies EventBus as the parameter type and
        // mEventBus as the argument.
        addHolder("unknown", ProblemPost.class, QAUnknownHolder.class,
                new Class[]{EventBus.class}, new Object[]{mEventBus});
    }
}
