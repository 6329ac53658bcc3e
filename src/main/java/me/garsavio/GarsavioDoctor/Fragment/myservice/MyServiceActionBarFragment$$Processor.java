/*
 * Wires MyServiceActionBarFragment to its layout. It attaches click listeners that call
 * switchCurrentService, switchDoctorService and gotoHistoryServices, and stores the two tab text
 * views and the red dot in the fragment's fields. It also subscribes the fragment to the doctor
 * topic marker action and forwards that broadcast to onTopicMarker with the activity as context.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

@SuppressWarnings("ALL")
public class MyServiceActionBarFragment$$Processor<T extends MyServiceActionBarFragment> extends V4FragmentProcessor<T> {

    @Override protected void bindViewsInternal(final T t, View view) {
        View res0 = getView(view, R.id.my_service_tv_current, null);
        // A view missing from the layout just gets no listener, instead of throwing.
        if (null != res0) {
            res0.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    t.switchCurrentService(view);
                }
            });
        }
        // res0 is reused for each lookup; every listener is bound to its own id.
        res0 = getView(view, R.id.my_service_tv_doctor, null);
        if (null != res0) {
            res0.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    t.switchDoctorService(view);
                }
            });
        }
        res0 = getView(view, R.id.my_service_tv_history, null);
        if (null != res0) {
            res0.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    t.gotoHistoryServices(view);
                }
            });
        }
        // The same two views that received tab listeners are kept in fields, and switchServiceTab
        // enables or disables them.
        t.mTvCurrent = (TextView) getView(view, R.id.my_service_tv_current, t.mTvCurrent);
        t.mTvDoctor = (TextView) getView(view, R.id.my_service_tv_doctor, t.mTvDoctor);
        t.mRedDot = (View) getView(view, R.id.my_doc_dot, t.mRedDot);
    }

    @Override protected int layoutResource(T t, Context context) {
        return R.layout.fragment_my_service_ab;
    }

    @Override protected String[] getBroadcastActions(T t) {
        return new String[] { "me.cunyu.GarsavioIntent.ACTION_DOCTOR_TOPIC_MARKER" };
    }

    /**
     * @see MyServiceActionBarFragment#onTopicMarker(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceiveBroadcastInternal(final T t, Intent intent) {
        String action = intent.getAction();

        int hash = -1;
        hash = action.hashCode();
        switch(hash) {
            // The hash only narrows the case. The equals check confirms the marker action, and
            // anything else is ignored.
            case -417853839: {
                if (!action.equals("me.cunyu.GarsavioIntent.ACTION_DOCTOR_TOPIC_MARKER")) {
                    break;
                }
                t.onTopicMarker(t.getActivity(), intent);
                return;
            }

        }
    }
}
