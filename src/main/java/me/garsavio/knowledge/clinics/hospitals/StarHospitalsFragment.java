/*
 * Lists the hospitals from the shared clinic detail data in a tab, with an empty-state image shown
 * until hospital data is bound. Once the view exists it binds whatever ClinicDetailManager holds,
 * then registers a local broadcast receiver that rebinds on each data-change notice, and
 * onDestroyView unregisters it. Tapping a row passes that hospital's name and detail URL to NV.o
 * together with an action string.
 */
package me.garsavio.knowledge.clinics.hospitals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.knowledge.clinics.services.ClinicDetailManager;
import me.garsavio.knowledge.clinics.services.ClinicDetailObject;

public class StarHospitalsFragment extends Fragment {
    private ListView mLvList;
    private Context mContext;
    private ImageView mIvEmpty;
    private BroadcastReceiver mReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.Layout2.fragment_tab_list, container, false);

        // The application context serves the broadcast manager, adapter and toasts without tying
        // them to the activity.
        mContext = getActivity().getApplicationContext();

        initViews(view);

        return view;
    }

    private void initViews(@NonNull View rootView) {
        mLvList = (ListView) rootView.findViewById(ResourceIds.Id.tab_lv_list);

        mIvEmpty = (ImageView) rootView.findViewById(ResourceIds.Id.tab_iv_empty);
        // The empty image starts visible and is hidden only after a non-empty hospital list is
        // bound.
        mIvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Existing data is bound first, because the receiver registered next only sees change
        // notices sent after this point.
        setData();

        // Reload the list whenever the clinic detail data changes.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setData();
            }
        }, new IntentFilter("ClinicDetailActivity.NOTIFY_DATA_CHANGED"));
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated; clearing the field marks that no receiver
        // is registered.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroyView();
    }

    private void setData() {
        ClinicDetailManager manager = ClinicDetailManager.getInstance();
        // Missing manager data or a missing hospitals section leaves the list and the empty image
        // untouched.
        if (manager != null && manager.getData() != null) {
            ClinicDetailObject.HospitalsBean data = manager.getData().hospitals;
            if (data != null && data.hospitals != null) {
                setListData(data.hospitals);
            }
        }
    }


    private void setListData(@NonNull final List<ClinicDetailObject.HospitalsBean.HospitalsInsideBean> hospitalList) {
        // For an empty list nothing changes: the empty image stays visible if nothing was bound
        // before, and an earlier adapter is kept.
        if (!hospitalList.isEmpty()) {
            HospitalsAdapter adapter = new HospitalsAdapter(mContext, hospitalList);
            mLvList.setAdapter(adapter);

            mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // Position i indexes the list the adapter was built from; the entry's name
                    // goes under "z6" and its detail URL under "z5", with auto-title set to true.
                    ClinicDetailObject.HospitalsBean.HospitalsInsideBean hospitalInside = hospitalList.get(i);

                    if (hospitalInside != null) {
                        NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW",
                                "ARG_AUTO_SET_TITLE", true,
                                "z6", hospitalList.get(i).hospital_name,
                                "z5", hospitalList.get(i).hospital_detail_url);
                    } else {
                        ToastManager.getInstance(mContext).showToast("医院数据不存在");
                    }
                }
            });

            mIvEmpty.setVisibility(View.GONE);

            mLvList.setVisibility(View.VISIBLE);
        }
    }
}
