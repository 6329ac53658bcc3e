/*
 * Adapts LiveMessage items into list rows and doubles every view type so that messages marked
 * isMine get row types of their own. It also hands the shared EventBus to each LiveMsgViewHolder
 * it builds or recycles.
 */
package me.garsavio.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.adapter.ViewHolderAdapter;
import me.garsavio.live.model.LiveMessage;
import me.garsavio.live.view.LiveMsgViewHolder;

public class LiveMessageAdapter extends ViewHolderAdapter<LiveMessage> {

    protected EventBus mEventBus;

    public LiveMessageAdapter(Context context, EventBus eventBus) {
        super(context);
        mEventBus = eventBus;
    }

    @Override
    public int getViewTypeCount() {
        // Two slots per base type: 2n types cover the ids 0 to 2n-1 that getItemViewType produces.
        return super.getViewTypeCount() * 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Even ids are messages from others and odd ids are your own; for example, base type 1
        // gives 2, or 3 when isMine.
        int type = super.getItemViewType(position) * 2;
        if (((LiveMessage) getItem(position)).isMine) {
            type ++;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        G7ViewHolder holder = (G7ViewHolder) view.getTag();

        // The bus is set on every getView call, so a recycled holder also gets this adapter's bus.
        if (holder != null && holder instanceof LiveMsgViewHolder) {
            ((LiveMsgViewHolder) holder).setEventBus(mEventBus);
        }

        return view;
    }
}
