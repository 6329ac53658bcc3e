/*
 * Shows the user's patient profiles in a single-choice list so one can be picked for a question or
 * a health-record archive, and lets profiles be added or deleted. Profiles come from the launching
 * intent or, when that list is null or empty, from PatientProfileManager. updateListView then
 * fills the isSelected map, hands a copy to the adapter, sizes the list to its rows and preselects
 * the first profile. The chosen profile is held in mCurrentProfileInfo, which submit requires. A
 * navigation-bar button toggles delete mode, which the adapter reads on every bind to swap select
 * boxes for delete boxes, and most actions branch on mFrom.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.datamanager.CachedDataManager;
import me.garsavio.model.datamanager.PatientProfileManager;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.dialog.AlertDialog;

@ContentView(idStr = "activity_patient_manage")
public class PatientManageActivity extends PatientAskBaseActivity {
    /**
     * True while delete mode is on; getView then shows delete boxes instead of select boxes, and
     * the finish button stays disabled.
     */
    private boolean isOpenDelete;
    /**
     * Checked flag of each row, keyed by list position. getView unboxes the entry for its
     * position, so every shown position needs a key; updateListView and the delete toggle fill
     * them.
     */
    private HashMap<Integer, Boolean> isSelected;

    @ViewBinding(idStr = "patient_manage_add_new_patient")
    protected LinearLayout mAddPatientLayout;

    @ViewBinding(idStr = "patient_manage_list")
    protected ListView mPatientList;
    /**
     * Holds its own copy of the profiles and is created once, in initAdaper.
     */
    private PatientListAdapter mPatientListAdaper;

    /**
     * Starts as the caller's list but is replaced by fetched data or by the manager's local data
     * after a deletion.
     */
    @IntentArgs(key = "ask_patient_list")
    protected ArrayList<PatientProfileInfo> mPatientProfileInfoList;

    @ViewBinding(idStr = "patient_manage_scrollview")
    protected ScrollView mScrollView;

    @ViewBinding(idStr = "patient_manage_select_finish")
    protected Button mSelectPatientFinishButton;

    @IntentArgs(key = "vertical_type")
    protected String mVerticalType;

    /**
     * initListView fills isSelected and the adapter, so initAdaper has to run before it.
     */
    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        initView();
        initAdaper();
        initListView(this.mPatientProfileInfoList);
    }

    private void initView() {
        setTitle(AppResourceIds.StringRes2.patient_manage_title);
        getCYSupportActionBar().getNaviButton().setVisibility(View.VISIBLE);
        getCYSupportActionBar().getNaviButton().setTextColor(getResources().getColor(AppResourceIds.ColorRes2.A1));
        // Toggles delete mode. Both branches clear mCurrentProfileInfo, so submit reports no
        // selection until a row is tapped again.
        getCYSupportActionBar().setNaviBtn(getString(AppResourceIds.StringRes2.patient_manage_delete_edit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatientManageActivity.this.mCurrentProfileInfo = null;
                // Leaving delete mode restores the add row and re-enables the finish button.
                if (PatientManageActivity.this.isOpenDelete) {
                    PatientManageActivity.this.isOpenDelete = false;
                    PatientManageActivity.this.getCYSupportActionBar().getNaviButton().setText(PatientManageActivity.this.getString(AppResourceIds.StringRes2.patient_manage_delete_edit));
                    PatientManageActivity.this.mPatientListAdaper.notifyDataSetChanged();
                    PatientManageActivity.this.mAddPatientLayout.setVisibility(View.VISIBLE);
                    PatientManageActivity.this.mSelectPatientFinishButton.setEnabled(true);
                    return;
                }
                PatientManageActivity.this.countlyPoint("QuickAskEditFilesClick");
                // Entering delete mode resets every row's checked flag to false.
                if (PatientManageActivity.this.mPatientProfileInfoList != null) {
                    for (int i = 0; i < PatientManageActivity.this.mPatientProfileInfoList.size(); i++) {
                        PatientManageActivity.this.isSelected.put(i, false);
                    }
                }
                PatientManageActivity.this.isOpenDelete = true;
                PatientManageActivity.this.mAddPatientLayout.setVisibility(View.INVISIBLE);
                PatientManageActivity.this.mSelectPatientFinishButton.setEnabled(false);
                PatientManageActivity.this.getCYSupportActionBar().getNaviButton().setText(PatientManageActivity.this.getString(AppResourceIds.StringRes2.patient_manage_delete_finish));
                PatientManageActivity.this.mPatientListAdaper.notifyDataSetChanged();
            }
        });
        this.mAddPatientLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatientManageActivity.this.countlyPoint("QuickAskAddFilesClick");
                // Only the question and personal-doctor origins open a creation screen; for any
                // other mFrom this click does nothing.
                if ("from_qa".equals(PatientManageActivity.this.mFrom)) {
                    // Passes along the pending question's images, content, ids, phone flag and
                    // price fields, and whether a self profile already exists.
                    NV.or(PatientManageActivity.this, 144, "me.garsavio.GarsavioIntent.ACTION_PATIENT_PROFILE_NEW", "ask_image_urls", PatientManageActivity.this.mAskImageUrls, "ask_content", PatientManageActivity.this.mAskContent, "f1", PatientManageActivity.this.mPreProblemId, "f6", Boolean.valueOf(PatientManageActivity.this.mAskViaPhone), "f4", PatientManageActivity.this.mDoctorId, "ask_activity_type", PatientManageActivity.this.mAskActivityType, "follow_problem_notice_id", PatientManageActivity.this.mNoticeId, "ARG_PROFILE_HAS_SELF", Boolean.valueOf(PatientManageActivity.this.hasProfileSelf()), "k1", PatientManageActivity.this.mFrom, "arg_emergency_graph_clinic_no", PatientManageActivity.this.mClinicNo, "arg_emergency_graph_price", Integer.valueOf(PatientManageActivity.this.mEmergencyGraphPrice));
                } else if ("from_personal_doctor".equals(PatientManageActivity.this.mFrom)) {
                    // Uses request code 1824, which onActivityResult answers by closing this
                    // screen on success.
                    NV.or(PatientManageActivity.this, 1824, "me.garsavio.GarsavioIntent.ACTION_CREATE_EHR_ARCHIVES", "f4", PatientManageActivity.this.mDoctorId, "ARG_PROFILE_HAS_SELF", Boolean.valueOf(PatientManageActivity.this.hasProfileSelf()), "vertical_type", PatientManageActivity.this.mVerticalType);
                }
            }
        });
        this.mSelectPatientFinishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatientManageActivity.this.submit(PatientManageActivity.this.mFrom);
            }
        });
    }

    /**
     * Matches by relation text against the localized self string; a profile without a relation is
     * skipped.
     */
    private boolean hasProfileSelf() {
        if (this.mPatientProfileInfoList == null || this.mPatientProfileInfoList.size() == 0) {
            return false;
        }
        for (PatientProfileInfo info : this.mPatientProfileInfoList) {
            if (getString(AppResourceIds.StringRes2.patient_manage_self).equals(info.getRelation())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs a selected profile and a network connection. The branch is chosen from the mFrom
     * field, and origins other than the two handled ones return without any action.
     */
    protected void submit(String from) {
        if (checkPatientSelect()) {
            if (!NetworkUtils.getNetworkState(this)) {
                showToast(AppResourceIds.StringRes2.network_not_available);
                return;
            }
            countlyPoint("QuickAskChooseFilesDoneClick");
            if ("from_qa".equals(this.mFrom)) {
                // Question flow: the inherited createProblem builds the problem from the stored
                // image URLs.
                createProblem(this.mAskImageUrls);
                return;
            } else {
                if ("from_personal_doctor".equals(this.mFrom)) {
                    // Personal-doctor flow: opens archive creation for the selected profile,
                    // passing its patient id as a string under uid.
                    NV.or(this, 1824, "me.garsavio.GarsavioIntent.ACTION_CREATE_EHR_ARCHIVES", "ARG_PROFILE_HAS_SELF", Boolean.valueOf(hasProfileSelf()), "f4", this.mDoctorId, "vertical_type", this.mVerticalType, "uid", String.valueOf(this.mCurrentProfileInfo.getPatientId()));
                    return;
                }
                return;
            }
        }
        // Reached only when no profile is selected.
        showToast(getResources().getString(AppResourceIds.StringRes2.patient_manage_finish_error));
    }

    /**
     * Single choice mode is set on the ListView, but row checks are drawn from isSelected rather
     * than from the list's own checked state.
     */
    private void initAdaper() {
        this.isSelected = new HashMap<>();
        this.mPatientListAdaper = new PatientListAdapter();
        this.mPatientList.setAdapter(this.mPatientListAdaper);
        this.mPatientList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        this.mPatientList.setDivider(null);
    }

    private void initListView(ArrayList<PatientProfileInfo> list) {
        // A missing or empty intent list starts a remote fetch, and updateListView then runs from
        // its callback.
        if (list == null || list.isEmpty()) {
            fetchPatientInfo();
        } else {
            updateListView(list);
        }
    }

    /**
     * Needs a non-empty list, since setItemChecked(0) reads the first entry. Example: three
     * profiles give isSelected {0:false, 1:false, 2:false}, then setItemChecked(0) sets key 0 to
     * true and selects the first profile.
     */
    private void updateListView(ArrayList<PatientProfileInfo> list) {
        this.mPatientProfileInfoList = list;
        for (int i = 0; i < this.mPatientProfileInfoList.size(); i++) {
            this.isSelected.put(i, false);
        }
        this.mPatientListAdaper.setData(this.mPatientProfileInfoList);
        setListViewHeightBasedOnChildren(this.mPatientList);
        setItemChecked(0);
        // scroll the surrounding ScrollView back to the top once the list has been laid out
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PatientManageActivity.this.mScrollView.fullScroll(33);
            }
        }, 300L);
    }

    /**
     * A null or empty result leaves the screen unchanged. A first entry with patient id -1 is
     * treated as a load failure, and the screen closes after a toast.
     */
    private void fetchPatientInfo() {
        CachedDataManager.RemoteDataCallback callback = new CachedDataManager.RemoteDataCallback() {
            @Override
            public void onGetRemoteDataFinish(Object entity, Exception exception) {
                ArrayList<PatientProfileInfo> result = (ArrayList) entity;
                if (entity != null && result.size() > 0) {
                    PatientProfileInfo info = result.get(0);
                    if (info.getPatientId() == -1) {
                        PatientManageActivity.this.showToast(AppResourceIds.StringRes2.patient_manage_load_data_error);
                        PatientManageActivity.this.finish();
                        return;
                    }
                    PatientManageActivity.this.updateListView(result);
                }
            }
        };
        PatientProfileManager.getInstance().getRemoteData(this, callback);
    }

    // The list sits inside a ScrollView, so its height is set to the sum of all rows.
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int count = listAdapter.getCount();
        View view = null;
        // One view is passed back in on each pass, so the adapter inflates a single row and
        // rebinds it for every position.
        for (int i = 0; i < count; i++) {
            view = listAdapter.getView(i, view, listView);
            if ((view instanceof ViewGroup) && i == 0) {
                // Rows inflated without a parent have no layout params, so the first one gets
                // wrap-content params before it is measured.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Measure specs of 0 are UNSPECIFIED, so each row reports its natural height.
            view.measure(0, 0);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: rows of 120, 80 and 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
        // Math.max keeps the divider total at 0 for an empty list instead of going negative.
        params.height = (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1)) + totalHeight;
        listView.setLayoutParams(params);
    }

    private boolean checkPatientSelect() {
        // A profile counts as selected once setItemChecked has set it; the delete toggle clears it
        // again.
        return this.mCurrentProfileInfo != null;
    }

    private void showDeleteConfirmDialog(final PatientProfileInfo info) {
        // Cannot be cancelled; removal runs only when the button listener receives index 1.
        AlertDialog dialog = new AlertDialog(this);
        dialog.setCanCancel(false).setMessage(getString(AppResourceIds.StringRes2.archives_delete_confirm, info.getName())).setButtons(getString(AppResourceIds.StringRes2.ok), getString(AppResourceIds.StringRes2.cancel)).setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog2, int which) {
                if (which == 1) {
                    PatientManageActivity.this.removePatientProfileInfo(info);
                }
            }
        }).show();
    }

    private void setItemChecked(int pos) {
        // Every existing flag is cleared before pos is set, so afterwards only pos is checked. pos
        // must index into mPatientProfileInfoList.
        for (Integer key : this.isSelected.keySet()) {
            this.isSelected.put(key, false);
        }
        this.isSelected.put(pos, true);
        this.mCurrentProfileInfo = this.mPatientProfileInfoList.get(pos);
        this.mPatientListAdaper.notifyDataSetChanged();
    }

    private void removePatientProfileInfo(final PatientProfileInfo info) {
        // The progress dialog is registered under tag s, and both outcomes dismiss it by that tag.
        showDialog(new ProgressDialogFragment().setTitle(getString(AppResourceIds.StringRes2.please_wait)), "s");
        PatientProfileManager.PatientOperationListener listener = new PatientProfileManager.PatientOperationListener() {
            @Override
            public void onPatientOperationFinish(PatientProfileInfo data, Exception exception) {
                if (exception == null) {
                    // If the deleted profile was the user's default record id, that default is
                    // cleared.
                    if (info.getPatientId() == User.getUser(GarsavioApp.getAppContext()).getDefaultEHRID()) {
                        User.getUser(GarsavioApp.getAppContext()).clearDefaultEHRID();
                    }
                    PatientManageActivity.this.dismissDialog("s");
                    PatientManageActivity.this.showToast("删除成功");
                    // The list is reloaded from PatientProfileManager's local data instead of
                    // being edited in place, then the list is re-sized to its rows.
                    PatientManageActivity.this.mPatientProfileInfoList = (ArrayList) PatientProfileManager.getInstance().getLocalData();
                    PatientManageActivity.this.mPatientListAdaper.setData(PatientManageActivity.this.mPatientProfileInfoList);
                    PatientManageActivity.this.setListViewHeightBasedOnChildren(PatientManageActivity.this.mPatientList);
                    return;
                }
                PatientManageActivity.this.dismissDialog("s");
                // On failure the exception text is shown.
                PatientManageActivity.this.showToast(exception.toString());
            }
        };
        PatientProfileManager.getInstance().removePatientInfo(getApplicationContext(), info.getPatientId(), listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result for request 1824 closes this screen too; every other result goes to
        // the base class.
        if (requestCode == 1824 && resultCode == RESULT_OK) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void countlyPoint(String id) {
        // Tags the event with a service type for the two known origins; any other mFrom records
        // nothing.
        if ("from_qa".equals(this.mFrom)) {
            EventTracker.getInstance(this).addEvent(id, "service_type", "graph");
        } else if ("from_personal_doctor".equals(this.mFrom)) {
            EventTracker.getInstance(this).addEvent(id, "service_type", "personaldoctor");
        }
    }

    /**
     * setData copies profiles into the adapter's own list, so changes to the activity's list only
     * appear after setData is called again.
     */
    private class PatientListAdapter extends BaseAdapter {
        private ArrayList<PatientProfileInfo> mPatientProfileInfoList = new ArrayList<>();

        private void setData(ArrayList<PatientProfileInfo> data) {
            this.mPatientProfileInfoList.clear();
            this.mPatientProfileInfoList.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (this.mPatientProfileInfoList == null || this.mPatientProfileInfoList.size() == 0) {
                return 0;
            }
            return this.mPatientProfileInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return this.mPatientProfileInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            String describe;
            final PatientProfileInfo info = this.mPatientProfileInfoList.get(position);
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(PatientManageActivity.this).inflate(AppResourceIds.LayoutRes2.cell_patient_list_item, null);
                holder = new ViewHolder();
                holder.headImage = (RoundedImageView) view.findViewById(AppResourceIds.IdRes2.patient_list_item_head_img);
                holder.mName = (TextView) view.findViewById(AppResourceIds.IdRes2.patient_list_item_name);
                holder.itemLayout = (RelativeLayout) view.findViewById(AppResourceIds.IdRes2.patient_list_item);
                holder.selectBox = (CheckBox) view.findViewById(AppResourceIds.IdRes2.patient_list_item_select);
                holder.deleteBox = (CheckBox) view.findViewById(AppResourceIds.IdRes2.patient_list_item_delete);
                holder.divider = view.findViewById(AppResourceIds.IdRes2.patient_list_item_divider);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Text is the relation followed by gender, age and, when present, the name, all inside
            // full-width parentheses.
            if (!TextUtils.isEmpty(info.getName())) {
                describe = String.format("%s（%s，%s，%s）", info.getRelation(), info.getGender(), info.getPatientAge(), info.getName());
            } else {
                describe = String.format("%s（%s，%s）", info.getRelation(), info.getGender(), info.getPatientAge());
            }
            holder.mName.setText(describe);
            if (!TextUtils.isEmpty(info.getImageUrl())) {
                holder.headImage.setImageURL(info.getImageUrl(), PatientManageActivity.this.getApplicationContext());
            } else {
                holder.headImage.setImageResource(AppResourceIds.DrawableRes2.icon_default_user_photo);
            }
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PatientManageActivity.this.setItemChecked(position);
                }
            });
            holder.selectBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PatientManageActivity.this.setItemChecked(position);
                }
            });
            // The checkbox state comes from isSelected, not from the CheckBox's own state.
            holder.selectBox.setChecked((Boolean) PatientManageActivity.this.isSelected.get(position));
            holder.deleteBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PatientManageActivity.this.countlyPoint("QuickAskEditFilesDelClick");
                    // The last remaining profile cannot be deleted, and the network is checked
                    // before any confirmation is asked.
                    if (PatientListAdapter.this.mPatientProfileInfoList.size() == 1) {
                        PatientManageActivity.this.showToast(PatientManageActivity.this.getResources().getString(AppResourceIds.StringRes2.patient_manage_can_not_delete));
                    } else if (!NetworkUtils.getNetworkState(PatientManageActivity.this)) {
                        PatientManageActivity.this.showToast(AppResourceIds.StringRes2.network_not_available);
                    } else {
                        PatientManageActivity.this.showDeleteConfirmDialog(info);
                    }
                }
            });
            // In delete mode select boxes hide and delete boxes show, except on the row excluded
            // below; outside it, only select boxes show.
            if (PatientManageActivity.this.isOpenDelete) {
                holder.selectBox.setVisibility(View.GONE);
                // the user's own profile cannot be deleted
                if (PatientManageActivity.this.getString(AppResourceIds.StringRes2.patient_manage_self).equals(info.getRelation())) {
                    holder.deleteBox.setVisibility(View.GONE);
                } else {
                    holder.deleteBox.setVisibility(View.VISIBLE);
                }
            } else {
                holder.selectBox.setVisibility(View.VISIBLE);
                holder.deleteBox.setVisibility(View.GONE);
            }
            // The last row hides its divider.
            if (position == this.mPatientProfileInfoList.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            return view;
        }

        /**
         * Caches a row's child views so findViewById runs only when a row is inflated.
         */
        class ViewHolder {
            RoundedImageView headImage;
            RelativeLayout itemLayout;
            CheckBox selectBox;
            CheckBox deleteBox;
            View divider;
            TextView mName;
        }
    }
}
