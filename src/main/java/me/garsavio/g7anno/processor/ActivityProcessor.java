/*
 * Base for per-activity processors that set up an Activity in a fixed order: full-screen window
 * flags, extras, content view, then view binding. Each processor links through mSuperProcessor to
 * the processor of the activity's superclass. The final stage methods call this processor's hook
 * and then each processor down the chain, while the layout lookup stops at the first nonzero
 * resource. Subclasses override the protected hooks, whose defaults do nothing or return 0 or an
 * empty array.
 */
package me.garsavio.g7anno.processor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Window;
import android.view.WindowManager;

public abstract class ActivityProcessor<T extends Activity> extends BaseProcessor {
	
	public final void generalProcess(T activity, Bundle savedInstanceState) {
		// Window features must be requested before content is set, so makeFullScreen runs ahead of
		// setContentView; bindViews comes last because the views exist only after the layout is
		// set.
		makeFullScreen(activity);
        parseExtras(activity, savedInstanceState);
        setContentView(activity);
		bindViews(activity);
	}
	
	public void setContentView(T activity) {
		int res = 0;
		
		ActivityProcessor processor = this;
		// Walks from this processor up the chain and stops at the first nonzero layout id; for
		// example, if this returns 0 and the super processor returns 7, then 7 is set.
		while (processor != null && res == 0) {
			res = processor.layoutResource(activity, activity);
			processor = (ActivityProcessor)processor.mSuperProcessor;
		}
		
		// When no processor in the chain gives a layout, the activity's content view is left
		// untouched.
		if (res != 0) {
			activity.setContentView(res);
		}
		
	}
	
	protected int layoutResource(T activity, Context context) {
		return 0;
	}
	
	public final void makeFullScreen(T activity) {
		if (isFullScreen()) {
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	protected boolean isFullScreen() {
		return false;
	}
	
	public final void bindViews(T activity) {
		bindViewsInternal(activity);
		ActivityProcessor superProcessor = (ActivityProcessor)this.mSuperProcessor;
		while (superProcessor != null) {
			superProcessor.bindViewsInternal(activity);
			superProcessor = (ActivityProcessor)superProcessor.mSuperProcessor;
		}
	}
	
	protected void bindViewsInternal(T activity) {

	}

    protected final IntentFilter getBroadcastIntentFilter(T activity) {
        // Merges the actions of this processor and every super processor into one filter, which
        // stays null while all of them return empty arrays.
        IntentFilter result = addActions(null, getBroadcastActions(activity));
        ActivityProcessor superProcessor = (ActivityProcessor)this.mSuperProcessor;
        while (superProcessor != null) {
            result = addActions(result, superProcessor.getBroadcastActions(activity));
            superProcessor = (ActivityProcessor)superProcessor.mSuperProcessor;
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

    protected String[] getBroadcastActions(final T activity) {
        return new String[0];
    }

    public final BroadcastReceiver createBroadcastReceiver(final T activity) {
        IntentFilter intentFilter = getBroadcastIntentFilter(activity);
        // A null filter means no processor in the chain listens to any action, so nothing is
        // registered and null is returned.
        if (intentFilter != null) {
            BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onReceiveBroadcast(activity, intent);
                }
            };
            // The returned receiver is the only handle for unregistering it from the local
            // broadcast manager later.
            LocalBroadcastManager.getInstance(activity).registerReceiver(broadcastReceiver, intentFilter);
            return broadcastReceiver;
        } else {
            return null;
        }
    }

    protected final void onReceiveBroadcast(final T activity, Intent intent) {
        // Subclass handling runs first, then each superclass processor in turn, all with the same
        // intent.
        onReceiveBroadcastInternal(activity, intent);
        ActivityProcessor superProcessor = (ActivityProcessor)this.mSuperProcessor;
        while (superProcessor != null) {
            superProcessor.onReceiveBroadcastInternal(activity, intent);
            superProcessor = (ActivityProcessor)superProcessor.mSuperProcessor;
        }
    }

    protected void onReceiveBroadcastInternal(final T activity, Intent intent) {

    }

    public final void parseExtras(T activity, Bundle savedInstanceState) {
        // Each processor in the chain reads the same bundle, which may be null on a first launch.
        parseExtrasInternal(activity, savedInstanceState);
        ActivityProcessor superProcessor = (ActivityProcessor)this.mSuperProcessor;
        while (superProcessor != null) {
            superProcessor.parseExtrasInternal(activity, savedInstanceState);
            superProcessor = (ActivityProcessor)superProcessor.mSuperProcessor;
        }
    }

    protected void parseExtrasInternal(T activity, Bundle savedInstanceState) {

    }


}
