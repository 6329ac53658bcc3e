/*
 * Shows a member's medical record history as a list, with links to the health-history screen and,
 * when enabled for that member, the pregnancy detail screen. onViewCreated wires the views and
 * reads the member id from the hosting EHRMainActivity. onActivityCreated, which the fragment
 * lifecycle runs afterwards, then sends one EhrRecordRequest for that id. The success callback
 * fills MedicalRecordAdapter and switches between the list and the empty text, and mDataLoaded
 * stops later calls from requesting again. The adapter builds each row's header and labelled
 * content rows according to the record type.
 */
package me.garsavio.ehr;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.ehr.emr.EHRHistoryDetailActivity;
import me.garsavio.ehr.emr.EHRPregnancyDetailActivity;
import me.garsavio.ehr.profile.ProfileJsonParser;
import me.garsavio.ehr.widget.EhrRecordRequest;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.utils.EventTracker;

@ContentView(idStr = "fragment_ehr_history")
public class EHRHistoryFragment extends CYDoctorNetworkFragment {

    /**
     * Renders each MedicalRecord as a header line followed by labelled rows chosen by its
     * recordType; row views are recycled through ViewHolder tags.
     */
    private static class MedicalRecordAdapter extends ArrayAdapter<MedicalRecord> {

        private static class ViewHolder {
            LinearLayout contentContainer;
            TextView headerView;
        }

        private Context mContext;
        LayoutInflater mLayoutInflater;

        public MedicalRecordAdapter(Context context) {
            super(context, AppResources.Layout.cell_medical_record);
            mContext = context;
            mLayoutInflater = LayoutInflater.from(context);
        }

        /**
         * A null list leaves the current items in place, while an empty list clears the adapter;
         * ArrayAdapter notifies the list after clear and addAll by default.
         */
        public void replaceItems(List<MedicalRecord> medicalRecords) {
            if (medicalRecords != null) {
                clear();
                addAll(medicalRecords);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, AppResources.Layout.cell_medical_record, null);
                holder = new ViewHolder();
                holder.headerView = (TextView) convertView.findViewById(AppResources.Id.medical_record_cell_tv_header);
                holder.contentContainer = (LinearLayout) convertView.findViewById(AppResources.Id.content_container);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MedicalRecord item = getItem(position);
            // The header has three space-separated parts: created time, record type text, and the
            // doctor name followed by 医生.
            holder.headerView.setText(String.format("%s %s %s", item.getCreatedTimeText(), item.getRecordTypeText(), item.doctor.mDoctorName + "医生"));
            // A recycled view still holds the previous record's rows, so the container is emptied
            // before the new ones are added.
            holder.contentContainer.removeAllViews();
            switch (item.recordType) {
                case "online_summary":
                case "first_visit":
                case "return_visit":
                    addContentRow(holder.contentContainer, "诊        断", item.diagnosis);
                    addContentRow(holder.contentContainer, "症        状", item.desc);
                    addContentRow(holder.contentContainer, "建        议", item.suggestion);
                    break;
                case "problem_summary":
                    addContentRow(holder.contentContainer, "首        问", item.title);
                    addContentRow(holder.contentContainer, "可能疾病", item.diagnosis);
                    addContentRow(holder.contentContainer, "处理意见", item.suggestion);
                    addContentRow(holder.contentContainer, "意见详情", item.desc);
                    break;
                // Unrecognised record types show only the header.
                default:
                    break;
            }
            return convertView;
        }

        /**
         * Adds a label/value row only when the value is non-empty; TextUtils.isEmpty also treats
         * null as empty, so missing fields produce no row.
         */
        private void addContentRow(LinearLayout linearLayout, String label, String value) {
            if (!TextUtils.isEmpty(value)) {
                // Passing the parent with attachToRoot false gives the row the container's layout
                // params without adding it to the container twice.
                View row = mLayoutInflater.inflate(AppResources.Layout.cell_medical_record_content, linearLayout, false);
                ((TextView) row.findViewById(AppResources.Id.medical_record_cell_tv_name)).setText(label);
                ((TextView) row.findViewById(AppResources.Id.medical_record_cell_tv_content)).setText(value);
                linearLayout.addView(row);
            }
        }
    }

    private MedicalRecordAdapter mAdapter;

    private ListView mListView;

    private TextView mEmptyView;

    /**
     * Set only after a successful load, so a failed request leaves it false and the next call
     * sends the request again.
     */
    private boolean mDataLoaded = false;
    /**
     * Member id used by the record request and by both detail screens; it stays -1 until
     * onViewCreated reads it from the activity.
     */
    private int mMember = -1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(AppResources.Id.ehr_history_list_medical_record);
        mEmptyView = (TextView) findViewById(AppResources.Id.ehr_history_tv_empty);
        mAdapter = new MedicalRecordAdapter(view.getContext());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventTracker.getInstance(parent.getContext()).addEvent("UserCenterEHRDisease");
                MedicalRecord record = (MedicalRecord) parent.getItemAtPosition(position);
                // problem_summary records open with the title 咨询总结 and every other type with 详细病程;
                // the record url is passed to the web view.
                String title = record.recordType.equals("problem_summary") ? "咨询总结" : "详细病程";
                NV.o(getActivity(), CommonWebViewActivity40.class, "z5", record.url, "z6", title);
            }
        });

        // Both views stay hidden until the first successful load decides which one to show.
        mListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        // The cast requires the host activity to be EHRMainActivity; this runs before
        // onActivityCreated, so the id is set by the time the request is built.
        mMember = ((EHRMainActivity) getActivity()).mEhrId;

        findViewById(AppResources.Id.ehr_history_tv_medical_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.getInstance(view.getContext()).addEvent("UserCenterEHRHealthHistory");
                NV.o(getActivity(), EHRHistoryDetailActivity.class, "uid", Integer.valueOf(mMember));
            }
        });

        // Checking containsKey before get avoids unboxing a null Boolean for members absent from
        // the map; otherwise the pregnancy entry and its divider keep the visibility the layout
        // gives them.
        if (ProfileJsonParser.mIsShowPregnancy.containsKey(mMember) && ProfileJsonParser.mIsShowPregnancy.get(mMember)) {
            TextView ehrHistoryTvPregnancyInfo = (TextView) findViewById(AppResources.Id.ehr_history_tv_pregnancy_info);
            ehrHistoryTvPregnancyInfo.setVisibility(View.VISIBLE);
            findViewById(AppResources.Id.pregnancy_history_divider).setVisibility(View.VISIBLE);
            ehrHistoryTvPregnancyInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.getInstance(v.getContext()).addEvent("UserCenterEHRPregnant");
                    NV.o(getActivity(), EHRPregnancyDetailActivity.class, "uid", Integer.valueOf(mMember));
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadMedicalRecordAndRender();
    }

    private void loadMedicalRecordAndRender() {
        // Guards against resending once records have loaded, for example if onActivityCreated runs
        // again on the same fragment instance.
        if (!mDataLoaded) {
            ToastFailureCallback requestCallback = new ToastFailureCallback(getActivity()) {
                @Override
                public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                    // The unchecked cast assumes EhrRecordRequest delivers a List of MedicalRecord
                    // as its data.
                    mAdapter.replaceItems((List<MedicalRecord>) result.getData());
                    if (mAdapter.getCount() > 0) {
                        mListView.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                    } else {
                        mListView.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                    mDataLoaded = true;
                }
            };
            EhrRecordRequest operation = new EhrRecordRequest(requestCallback, mMember);
            getScheduler().sendOperation(operation);
        }
    }
}
