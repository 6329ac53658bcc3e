/*
 * Processor for support-library Fragments that covers layout inflation, view binding, reading an
 * extras bundle and a local broadcast receiver. Each public final stage calls this processor's
 * protected hook and then each super processor's hook through mSuperProcessor, so code generated
 * for the fragment's class and for its ancestors all runs. The layout lookup instead takes the
 * first nonzero resource up the chain. Hooks default to no-ops, 0 or empty arrays.
 */
package me.garsavio.g7anno.processor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class V4FragmentProcessor<T extends Fragment> extends BaseProcessor {

	public View createView(T fragment, final LayoutInflater inflater, final ViewGroup container) {
		
		int res = layoutResource(fragment, inflater.getContext());

		V4FragmentProcessor processor = this;
		
		// Walks upward until a nonzero layout id turns up; for example, if this returns 0 and the
		// super processor returns a layout, the super's layout is inflated.
		while (processor != null && res == 0) {
			res = processor.layoutResource(fragment, inflater.getContext());
			processor = (V4FragmentProcessor)processor.mSuperProcessor;
		}
		
		if (res != 0) {
			// attachToRoot is false because the fragment manager adds the returned view to
			// container itself.
			return inflater.inflate(res, container, false);
		}
		
		// A null result tells the caller that no processor in the chain gave a layout.
		return null;
	}
	
	protected int layoutResource(T fragment, Context context) {
		return 0;
	}

	public final void bindViews(T dialogFragment, View view) {
		// Subclass bindings run before superclass ones, all against the same root view.
		bindViewsInternal(dialogFragment, view);
		V4FragmentProcessor superProcessor = (V4FragmentProcessor)this.mSuperProcessor;
		while (superProcessor != null) {
			superProcessor.bindViewsInternal(dialogFragment, view);
			superProcessor = (V4FragmentProcessor)superProcessor.mSuperProcessor;
		}

	}

	protected void bindViewsInternal(T fragment, View view) {

    }

    /**
     * Unlike the other chain walks here, this one is not final, so a subclass may replace how
     * actions are merged.
     */
    protected IntentFilter getBroadcastIntentFilter(T fragment) {
        IntentFilter result = addActions(null, getBroadcastActions(fragment));
        V4FragmentProcessor superProcessor = (V4FragmentProcessor)this.mSuperProcessor;
        while (superProcessor != null) {
            result = addActions(result, superProcessor.getBroadcastActions(fragment));
            superProcessor = (V4FragmentProcessor)superProcessor.mSuperProcessor;
        }
        return result;
    }

    private IntentFilter addActions(IntentFilter intentFilter, String[] actions) {
        // Null or empty action lists leave the filter as it is, so a filter is created only once a
        // real action appears.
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

    protected String[] getBroadcastActions(final T fragment) {
        return new String[0];
    }

    public final BroadcastReceiver createBroadcastReceiver(final T fragment) {

        // A detached fragment has no activity to get the LocalBroadcastManager from, so no
        // receiver is made.
        if (fragment.getActivity() == null) {
            return null;
        }

        IntentFilter intentFilter = getBroadcastIntentFilter(fragment);
        // A null filter means no processor in the chain listens to any action, so nothing is
        // registered.
        if (intentFilter != null) {
            BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onReceiveBroadcast(fragment, intent);
                }
            };
            // The receiver is registered on the host activity's LocalBroadcastManager; the
            // returned instance is needed to unregister it later.
            LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(broadcastReceiver, intentFilter);
            return broadcastReceiver;
        } else {
            return null;
        }
    }

    protected final void onReceiveBroadcast(final T fragment, Intent intent) {
        // Subclass handling runs first, then each superclass processor in turn, all with the same
        // intent.
        onReceiveBroadcastInternal(fragment, intent);
        V4FragmentProcessor superProcessor = (V4FragmentProcessor)this.mSuperProcessor;
        while (superProcessor != null) {
            superProcessor.onReceiveBroadcastInternal(fragment, intent);
            superProcessor = (V4FragmentProcessor)superProcessor.mSuperProcessor;
        }
    }

    protected void onReceiveBroadcastInternal(final T fragment, Intent intent) {

    }

    public final void parseExtras(final T fragment, Bundle extras) {
        // Each processor reads the same bundle; with null extras the hooks are still called and
        // must handle null.
        parseExtrasInternal(fragment, extras);
        V4FragmentProcessor superProcessor = (V4FragmentProcessor)this.mSuperProcessor;
        while (superProcessor != null) {
            superProcessor.parseExtrasInternal(fragment, extras);
            superProcessor = (V4FragmentProcessor)superProcessor.mSuperProcessor;
        }
    }

    protected void parseExtrasInternal(final T fragment, Bundle extras) {

    }


}
