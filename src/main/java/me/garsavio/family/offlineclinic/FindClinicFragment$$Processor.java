/*
 * Gives FindClinicFragment its list layout and subscribes it to the clinic follow broadcast. Each
 * matching intent is routed to isFollowChange together with the fragment's current activity, and
 * any other action falls through the switch with no effect.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.content.Intent;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class FindClinicFragment$$Processor<T extends FindClinicFragment> extends V4FragmentProcessor<T >
{
    @Override
    protected int layoutResource(T instance, Context context)
    {
         return me.garsavio.family.R.layout.fragment_refreshable_listview_demo;
    }
    @Override
    protected String[] getBroadcastActions(T t) {
        return new String[]{"me.garsavio.GarsavioIntent.ACTION_CLINIC_FOLLOW"};
    }
    @Override
    public void onReceiveBroadcastInternal(T t, Intent intent) {
        switch (intent.getAction()){
            case "me.garsavio.GarsavioIntent.ACTION_CLINIC_FOLLOW" :
                t.isFollowChange(t.getActivity(),intent);
                break;
        }
    }
}
