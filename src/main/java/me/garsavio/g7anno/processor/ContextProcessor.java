/*
 * Processor for any Context that gathers the broadcast actions of itself and each super processor
 * into one IntentFilter and registers a single local receiver for them. On each broadcast it runs
 * the onReceiveBroadcastInternal hook of this processor and then of each processor down the chain.
 * Subclasses supply actions through getBroadcastActions and handling through the internal hook;
 * both default to nothing.
 */
package me.garsavio.g7anno.processor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class ContextProcessor<T extends Context> extends BaseProcessor {

    protected final IntentFilter getBroadcastIntentFilter(T context) {
        // Starts from null, so a chain with no actions yields no filter at all.
        IntentFilter result = addActions(null, getBroadcastActions(context));
        ContextProcessor superProcessor = (ContextProcessor)this.mSuperProcessor;
        while (superProcessor != null) {
            result = addActions(result, superProcessor.getBroadcastActions(context));
            superProcessor = (ContextProcessor)superProcessor.mSuperProcessor;
        }
        return result;
    }

    private IntentFilter addActions(IntentFilter intentFilter, String[] actions) {
        if (actions == null || actions.length <= 0) {
            return intentFilter;
        }

        if (intentFilter == null) {
            intentFilter = new IntentFilter();
        }

        for (String action : actions) {
            intentFilter.addAction(action);
        }

        return intentFilter;
    }

    protected String[] getBroadcastActions(final T context) {
        return new String[0];
    }

    public final BroadcastReceiver createBroadcastReceiver(final T context) {
        IntentFilter intentFilter = getBroadcastIntentFilter(context);
        // No actions anywhere in the chain means no receiver is registered and null is returned.
        if (intentFilter != null) {
            BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    // The hooks receive the context that registered the receiver, not the context
                    // argument of onReceive.
                    onReceiveBroadcast(context, intent);
                }
            };
            LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter);
            return broadcastReceiver;
        } else {
            return null;
        }
    }

    protected final void onReceiveBroadcast(final T context, Intent intent) {
        // Order is subclass first, then each superclass outward.
        onReceiveBroadcastInternal(context, intent);
        ContextProcessor superProcessor = (ContextProcessor)this.mSuperProcessor;
        while (superProcessor != null) {
            superProcessor.onReceiveBroadcastInternal(context, intent);
            superProcessor = (ContextProcessor)superProcessor.mSuperProcessor;
        }
    }

    protected void onReceiveBroadcastInternal(final T context, Intent intent) {

    }

}
