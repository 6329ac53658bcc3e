/*
 * Lists nearby pharmacies from a query on the stored position. Loads reply through callback f, not
 * the base callback; convertCoord sends every pharmacy's point, in list order, to a conversion
 * operation whose reply passes through e wrapped around the base callback for offset 0.
 */
package me.garsavio.GarsavioDoctor.Fragment.Nearby;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.aj;
import me.garsavio.GarsavioDoctor.m.b.n;
import me.garsavio.GarsavioDoctor.m.c.j;
import me.garsavio.GarsavioDoctor.t.d.g;
import me.garsavio.G7Annotation.Adapter.GroupedAdapter;
import me.garsavio.G7Annotation.Adapter.HomoCellAdapter;

public class NearbyPharmacyFragment extends
        NearbyDataListFragment<me.garsavio.GarsavioDoctor.Data40.c.b_2> {

	ArrayList<me.garsavio.GarsavioDoctor.Data40.c.b_2> mPharmacyList =
			new ArrayList<me.garsavio.GarsavioDoctor.Data40.c.b_2>();

    @Override
    protected void initView(View view) {
        super.initView(view);
        enableLoadMore(false);
        enablePullRefresh(false);
    }

    final double getDistance(double longitude1, double latitude1,
                                double longitude2, double latitude2) {
    	double u = (double) (longitude1 * 100000 - longitude2 * 100000);
    	double v = (double) (latitude1* 100000 - latitude2 * 100000);
    	// Degree differences are scaled by 100000, combined by Pythagoras, then multiplied by 1.1
    	// and divided by 1000; for a longitude gap of 0.01 and equal latitudes, u is 1000, v is 0
    	// and the result is 1.1.
    	return Math.sqrt(u * u + v * v) * 1.1 / 1000;
    }

	protected void convertCoord() {
		ArrayList<me.garsavio.GarsavioDoctor.Data40.c.c_2> points =
				new ArrayList<me.garsavio.GarsavioDoctor.Data40.c.c_2>();
		for (int i = 0; i < mPharmacyList.size(); i++) {
			points.add(mPharmacyList.get(i).getPoint());
		}

		aj wrapper = super.getWebOperationCallback(0);
		getScheduler().sendOperation(new n(points, new e(this, wrapper)));
	}

    @Override
    protected GroupedAdapter<me.garsavio.GarsavioDoctor.Data40.c.b_2> getListAdapter() {
        return new HomoCellAdapter<me.garsavio.GarsavioDoctor.Data40.c.b_2>(
        		getActivity(), new g());
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new d(this);
    }

    @Override
    protected ai getLoadDataWebOperation(int start, int size) {
    	// Both start and size are ignored.
    	return new j(getLongitude(), getLatitude(),
    			new f(this));
    }
}
