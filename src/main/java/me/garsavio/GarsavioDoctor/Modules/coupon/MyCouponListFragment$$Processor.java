/*
 * Supplies the coupon list fragment's layout, subscribes it to the coupon refresh broadcast and
 * reads its doctor id from the argument bundle. When a matching broadcast arrives, it is passed to
 * the fragment's refreshList, which reloads the list.
 */
package me.garsavio.GarsavioDoctor.Modules.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class MyCouponListFragment$$Processor<T extends MyCouponListFragment>
        extends V4FragmentProcessor<T>
{
    protected int layoutResource(T fragment, Context context)
    {
        return R.layout.fragment_refreshable_listview_demo;
    }

    protected String[] getBroadcastActions(T fragment)
    {
        return new String[] { "me.garsavio.GarsavioIntent.ACTION_REFRESH_COUPON_LIST" };
    }

    public void onReceiveBroadcastInternal(T fragment, Intent intent)
    {
        int index = -1;
        // A matching hash alone selects nothing. The action must also equal the refresh string
        // before index becomes 0, and any other action leaves index at -1 and is ignored.
        switch (intent.getAction().hashCode())
        {
            case 460793668:
                if (intent.getAction().equals("me.garsavio.GarsavioIntent.ACTION_REFRESH_COUPON_LIST")) {
                    index = 0;
                }
        }
        if (index == 0)
        {
            fragment.refreshList(fragment.getActivity(), intent);
        }
    }

    protected void parseExtrasInternal(T fragment, Bundle bundle)
    {
        if (bundle == null) {
            return;
        }
        // The current field value is the default, so a bundle without "f4" leaves mDoctorId
        // unchanged.
        fragment.mDoctorId = bundle.getString("f4", fragment.mDoctorId);
    }
}
