/*
 * List fragment built on RemoteDataList2Fragment; its adapter and load-operation hooks return
 * null, and silenceLoad reports true.
 */
package me.garsavio.GarsavioDoctor.Modules.DoctorService;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;

public class MyDoctorsFragment extends RemoteDataList2Fragment {
    protected G7BaseAdapter getListAdapter() {
        return null;
    }

    protected NetworkOperation getLoadDataWebOperation(int page, int count) {
        return null;
    }

    /**
     * After the base setup, the list gets a transparent selector and zero divider height, so rows
     * show no press highlight or separator line.
     */
    protected void initView(View view) {
        super.initView(view);
        getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getListView().setDividerHeight(0);
    }

    public boolean silenceLoad() {
        return true;
    }
}
