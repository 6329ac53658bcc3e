/*
 * Shows the diseases from the shared clinic detail data in a list tab and opens a search for a
 * disease when its row is tapped. Once the view exists, the fragment reads the data held by
 * ClinicDetailManager and binds it, then listens for a local broadcast saying the data changed and
 * rebinds from the manager. The receiver is registered in onViewCreated and removed in
 * onDestroyView, so it lives only as long as the fragment's view.
 */
package me.garsavio.knowledge.clinics.diseases;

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
import android.widget.ListView;

import java.util.List;

import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.knowledge.clinics.services.ClinicDetailManager;
import me.garsavio.knowledge.clinics.services.ClinicDetailObject;
import me.garsavio.knowledge.search.SearchNavigator;

public class RelatedDiseasesFragment extends Fragment {

    private ListView mLvList;
    private Context mContext;
    private BroadcastReceiver mReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.Layout2.fragment_tab_list, container, false);

        // The application context is used for the local broadcast manager, the adapter and toasts,
        // so none of them hold the activity.
        mContext = getActivity().getApplicationContext();

        mLvList = (ListView) view.findViewById(ResourceIds.Id.tab_lv_list);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding before registering shows any data already loaded, since a local broadcast sent
        // before registration does not reach this receiver.
        setData();

        // Reload the list whenever the clinic detail data changes.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setData();
            }
        };
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver,
                new IntentFilter("ClinicDetailActivity.NOTIFY_DATA_CHANGED"));
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in onViewCreated; the field is cleared so
        // no stale receiver is kept.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroyView();
    }

    private void setData() {
        ClinicDetailManager manager = ClinicDetailManager.getInstance();
        // Any missing level of the data leaves the list as it was.
        if (manager != null && manager.getData() != null) {
            ClinicDetailObject.DiseasesBean data = manager.getData().diseases;
            if (data != null && data.diseases != null) {
                setListData(data.diseases);
            }
        }
    }

    private void setListData(@NonNull final List<ClinicDetailObject.DiseasesBean.DiseasesInsideBean> diseasesList) {
        // An empty list is ignored, so the list keeps any adapter set earlier and its visibility
        // is left unchanged.
        if (!diseasesList.isEmpty()) {
            DiseasesAdapter adapter = new DiseasesAdapter(mContext, diseasesList);
            mLvList.setAdapter(adapter);

            mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The tap position indexes the same list the adapter was built from, so the
                    // tapped row and the entry match.
                    ClinicDetailObject.DiseasesBean.DiseasesInsideBean diseasesInside = diseasesList.get(i);
                    if (diseasesInside != null) {
                        SearchNavigator.gotoSearchResult(getActivity(), diseasesInside.name);
                    } else {
                        ToastManager.getInstance(mContext).showToast("疾病数据不存在");
                    }
                }
            });

            mLvList.setVisibility(View.VISIBLE);
        }
    }
}
