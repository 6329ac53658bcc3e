/*
 * Loads combo package info from the network when the fragment's views are set up and renders it as
 * rows inside mLinearLayout. Each MallComboEntry becomes an inflated entry layout with a title and
 * its own privilege rows. Each privilege row shows a name and a value, has a divider unless it is
 * the last row, and opens a web page when it has a URL. A failed or empty response leaves the
 * container as it was.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;

@ContentView(idStr ="fragment_mall_combo_info")
public class MallComboInfoFragment extends CYDoctorNetworkFragment {
    @ViewBinding(idStr ="mall_combo_info_layout")
    protected LinearLayout mLinearLayout;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // ComboInfoRequest is expected to deliver a MallComboInfo as its data; the callback casts
        // it without a check.
        getScheduler().sendOperation(new ComboInfoRequest(new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // A null result or null data goes to the failure handler, which is empty, so any
                // content shown before stays.
                if (result == null || result.getData() == null) {
                    this.operationExecutedFailed(operation, null);
                    return;
                }
                MallComboInfo comboInfo = (MallComboInfo) result.getData();
                showMallComboInfo(comboInfo);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception e) {
            }
        }));
    }

    private void showMallComboInfo(MallComboInfo info) {
        // The old rows are removed first, so a repeated load replaces the list instead of adding
        // to it.
        mLinearLayout.removeAllViews();
        for (MallComboEntry entry : info.items) {
            addMallComboInfo(entry);
        }
    }

    private void addMallComboInfo(final MallComboEntry entry) {
        // Null entries in the list are skipped.
        if (entry == null) {
            return;
        }

        // Inflating with attachToRoot false applies the container's layout params without
        // attaching the view; it is added at the end, after its privileges are filled.
        LinearLayout llComboInfoEntry = (LinearLayout) LayoutInflater.from(getActivity()).inflate(AppResourceIds.LayoutRes2.layout_mall_combo_entry, mLinearLayout, false);

        TextView tvTitle = (TextView) llComboInfoEntry.findViewById(AppResourceIds.IdRes2.mall_combo_entry_textview_title);
        LinearLayout llPrivileges = (LinearLayout) llComboInfoEntry.findViewById(AppResourceIds.IdRes2.mall_combo_entry_layout_privileges);
        tvTitle.setText(entry.name);

        // An entry with null privileges still gets its title row.
        if (entry.privileges != null) {
            for (int i = 0; i < entry.privileges.size(); i++) {
                MallPrivilegeEntry privilege = entry.privileges.get(i);
                // The flag is true for every row except the last. Example: with three privileges,
                // i = 0 and i = 1 show a divider and i = 2 does not.
                addMallComboPrivilege(llPrivileges, privilege, i < entry.privileges.size() - 1);
            }
        }
        mLinearLayout.addView(llComboInfoEntry);
    }

    private void addMallComboPrivilege(ViewGroup parentView, final MallPrivilegeEntry privilege, boolean showDivider) {
        LinearLayout llPrivilege = (LinearLayout) LayoutInflater.from(getActivity()).inflate(AppResourceIds.LayoutRes2.cell_mall_combo_privileges, parentView, false);
        TextView tvName = (TextView) llPrivilege.findViewById(AppResourceIds.IdRes2.mall_combo_privileges_textview_name);
        TextView tvValue = (TextView) llPrivilege.findViewById(AppResourceIds.IdRes2.mall_combo_privileges_textview_value);
        ImageView ivRightArrow = (ImageView) llPrivilege.findViewById(AppResourceIds.IdRes2.mall_combo_privileges_imageview_right_arrow);
        View vDivider = llPrivilege.findViewById(AppResourceIds.IdRes2.mall_combo_privileges_view_divider);

        tvName.setText(privilege.name);
        tvValue.setText(privilege.value);
        // A non-empty url makes the row enabled and clickable with a red value. Otherwise the row
        // is disabled, the value is gray and the arrow is hidden.
        if (!TextUtils.isEmpty(privilege.url)) {
            llPrivilege.setEnabled(true);
            llPrivilege.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isJumpToNative always returns false, so every click opens
                    // CommonWebViewActivity40 with the title under "z6" and the url under "z5".
                    if (!isJumpToNative(privilege.url)) {
                        NV.o(getActivity(), CommonWebViewActivity40.class, "z6", privilege.title, "z5", privilege.url);
                    }
                }
            });
            tvValue.setTextColor(getResources().getColor(AppResourceIds.ColorRes2.text_red));
        } else {
            llPrivilege.setEnabled(false);
            tvValue.setTextColor(getResources().getColor(AppResourceIds.ColorRes2.text_gray));
            ivRightArrow.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the divider's space, so the last row keeps the same height as the
        // others.
        vDivider.setVisibility(showDivider ? View.VISIBLE : View.INVISIBLE);

        parentView.addView(llPrivilege);
    }

    /**
     * Always false, so no URL is handled natively.
     */
    private boolean isJumpToNative(String url) {
        return false;
    }
}
