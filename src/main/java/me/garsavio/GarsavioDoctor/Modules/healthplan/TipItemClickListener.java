/*
 * A tap opens a tip only if the row holds a HealthPlanTip and the fragment has an activity. The
 * url is built from the online host, the fragment's plan id and the tip id, and opens in the
 * common web view under the tip's title.
 */
package me.garsavio.GarsavioDoctor.Modules.HealthPlan;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.GarsavioDoctor.Modules.HealthPlan.data.HealthPlanTip;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.cycommon.config.NetworkConfig;

/**
 * Opens the tapped tip's page (/webapp/health_program/{plan}/tip/{tip}/); the header row is no
 * tip and does nothing.
 */
class TipItemClickListener implements AdapterView.OnItemClickListener {

    private final HealthPlanTipsFragment mFragment;

    TipItemClickListener(HealthPlanTipsFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // getActivity is null once the fragment is detached, and both the host lookup and the
        // navigation need it.
        if (!(item instanceof HealthPlanTip) || mFragment.getActivity() == null) {
            return;
        }
        HealthPlanTip tip = (HealthPlanTip) item;
        // For example, plan "3" and tip 17 give the host followed by
        // "/webapp/health_program/3/tip/17/".
        String url = NetworkConfig.getInstance(mFragment.getActivity()).onlineHost()
                + "/webapp/health_program/" + mFragment.mPlanId + "/tip/" + tip.getId() + "/";
        NV.o(mFragment.getActivity(), CommonWebViewActivity40.class, "z5", url, "z6", tip.getTitle());
    }
}
