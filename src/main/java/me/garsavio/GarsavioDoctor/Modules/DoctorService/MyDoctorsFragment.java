package me.garsavio.GarsavioDoctor.Modules.DoctorService;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.GarsavioDoctor.m.LoadDataWebOperation;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;

public class MyDoctorsFragment extends RemoteDataList2Fragment {
    protected G7BaseAdapter getListAdapter() {
        return null;
    }

    protected LoadDataWebOperation getLoadDataWebOperation(int page, int count) {
        return null;
    }

    protected void initView(View view) {
        super.initView(view);
        getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getListView().setDividerHeight(0);
    }

    protected boolean silenceLoad() {
        return true;
    }
}
