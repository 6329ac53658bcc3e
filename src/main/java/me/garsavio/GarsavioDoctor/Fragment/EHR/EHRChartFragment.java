/*
 * Shows one DataChart at a time inside a FrameLayout that serves as the fragment's root view.
 * showChart clears that root, then adds a freshly built chart for the given metaType, which also
 * becomes mDataChart. onResume reloads that chart's data with getCurrentEhrID() each time the
 * fragment returns. showChart must run after onCreateView, because getContentView casts
 * mContentView.
 */
package me.garsavio.GarsavioDoctor.Fragment.EHR;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.Widget.EHR.DataChart;
import me.garsavio.GarsavioDoctor.f.o;

public class EHRChartFragment extends CYDoctorFragment {

    /**
     * The chart most recently built by showChart. It is null until then, which onResume checks.
     */
    private DataChart mDataChart;

    /**
     * Builds a full-width, horizontally centred chart, loads its default data and attaches a click
     * listener built from this fragment and metaType.
     */
    private DataChart createChartView(final int metaType) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mDataChart = DataChart.createDataChart(metaType, this.getAppContext());
        mDataChart.setLayoutParams(params);
        mDataChart.updateWithDefaultDatas(o.getInstance().getCurrentEhrID());
        mDataChart.setOnClickListener(new g(this, metaType));
        return mDataChart;
    }

    protected ViewGroup getContentView() {
        return (ViewGroup) this.mContentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mContentView = new FrameLayout(inflater.getContext());
        return this.mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mDataChart != null) {
            this.mDataChart.updateWithDefaultDatas(o.getInstance(this.getActivity()).getCurrentEhrID());
        }
    }

    public void showChart(int metaType) {
        // Removing all views first keeps at most one chart in the root.
        getContentView().removeAllViews();
        getContentView().addView(createChartView(metaType));
    }
}
