/*
 * Glue for HomeToolFragment. It wires the four tool entries' click listeners, binds the header
 * title, declares the two broadcast actions the fragment responds to and routes received intents
 * to the matching handler. It also supplies the layout id. The actions in getBroadcastActions and
 * the ones tested in onReceiveBroadcastInternal must stay in sync, or a broadcast is either never
 * received or received and ignored.
 */
package me.garsavio.GarsavioDoctor.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class HomeToolFragment$$Processor<T extends HomeToolFragment> extends V4FragmentProcessor<T> {

    @Override
    protected void bindViewsInternal(final T fragment, View view) {
        View innerView;
        // Each tool view is looked up separately; any that getView does not find is simply left
        // without a listener.
        innerView = getView(view, R.id.home_tool_pedometer, null);
        if (null != innerView) {
            innerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     fragment.onPedometerClick(v);
                }
            });
        }
        innerView = getView(view, R.id.home_tool_health_plan, null);
        if (null != innerView) {
            innerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     fragment.onHealthPlanClick(v);
                }
            });
        }
        innerView = getView(view, R.id.home_tool_health_test, null);
        if (null != innerView) {
            innerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     fragment.onHealthTestClick(v);
                }
            });
        }
        innerView = getView(view, R.id.home_tool_menstruate_helper, null);
        if (null != innerView) {
            innerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     fragment.onMenstruateHelperClick(v);
                }
            });
        }
        fragment.mTitleView = (TextView) getView(view, R.id.home_navigation_bar_center, fragment.mTitleView);
    }

    @Override
    protected String[] getBroadcastActions(T fragment) {
        // Same two action strings that onReceiveBroadcastInternal compares against below.
        return new String[]{"me.garsavio.GarsavioIntent.ACTION_CREATE_EHR", "me.garsavio.GarsavioIntent.ACTION_CHOOSE_PERIOD"};
    }

    @Override
    public void onReceiveBroadcastInternal(T fragment, Intent intent) {
        String action = intent.getAction();
        // Switching on the hash code narrows the candidates cheaply, and each case then confirms
        // with equals, because different strings can share a hash.
        switch(action.hashCode()) {
            case -160962181:
                if (action.equals("me.garsavio.GarsavioIntent.ACTION_CREATE_EHR")) {
                    // Handlers receive the fragment's activity as their context argument.
                    fragment.onEhrCreated(fragment.getActivity(), intent);
                    return;
                }
                return;
            // On an equals mismatch this case falls through to default, which returns just as the
            // first case does.
            case -457847974:
                if (action.equals("me.garsavio.GarsavioIntent.ACTION_CHOOSE_PERIOD")) {
                    fragment.onChoosePeriodSucceded(fragment.getActivity(), intent);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    protected int layoutResource(T target, Context context) {
        // Matches the layout named in the fragment's ContentView annotation.
        return R.layout.fragment_home_tool;
    }
}
