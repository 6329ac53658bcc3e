/*
 * Shows the VIP plans the user can upgrade to and passes the chosen one on for payment. On create
 * it requests the plan list. Once the list arrives, updateView builds one selectable cell per
 * plan, ticks the first, and then asks VipInfoManager for the user's current VIP info to fill in
 * the surplus-value line. The pay click maps the ticked radio button back to the plan at the same
 * index. A RESULT_OK for request code 773 closes this screen and opens the privilege page.
 */
package me.garsavio.family.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.image.WebImageView;
import me.garsavio.family.AppResources;
import me.garsavio.family.launch.LaunchRequestDataManager;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.datamanager.CachedDataManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

/**
 * VIP升级
 */
@ContentView(idStr="activity_upgrade_vip")
public class VipUpgradeActivity extends CYSupportNetworkActivity{
    @ViewBinding(idStr="upgrade_vip_root_view")
    View mRootView;
    @ViewBinding(idStr="vip_upgrade_layout_list")
    LinearLayout mVipListView;
    @ViewBinding(idStr="vip_upgrade_tv_surplus_value")
    TextView mSurplusValueView;
    /**
     * Last plan list received; it also supplies discountPrice and restDays for the surplus text.
     */
    private VipTypeList mVipTyeList;
    /**
     * Kept in the same order as mVipTyeList.vipTypeList, so a button's index is also its plan's
     * index.
     */
    private ArrayList<RadioButton> mSelectButtons = new ArrayList<>();

    public VipUpgradeActivity() {
        super();
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle(AppResources.StringRes2.vip_upgrade);
        loadVipList();
    }

    @ClickResponder(idStr = "vip_upgrade_tv_pay")
    protected void onPayClick(View v) {
        // Stays -1 only when no button is ticked. Since updateView ticks the first button and a
        // cell click never unticks without ticking another, that happens when the list is empty.
        int choiceIndex = -1;
        for (int index = 0; index < mSelectButtons.size(); index ++) {
            if (mSelectButtons.get(index).isChecked()) {
                choiceIndex = index;
                break;
            }
        }
        if (choiceIndex < 0) {
            showToast(AppResources.StringRes2.please_choose_vip_type);
        } else {
            // 773 is the request code that onActivityResult checks. Example: with three plans and
            // the third ticked, choiceIndex is 2 and vipTypeList.get(2).type is passed.
            NV.or(this, 773, VipPayActivity.class, "c4", true, "g9", mVipTyeList.discountPrice, "z13", mVipTyeList.vipTypeList.get(choiceIndex).type);
        }
    }

    private void loadVipList() {
        this.getScheduler().sendBlockOperation(this, new ObjectRequestOperation("/personal_doctor/vip/type_list/?need_all=false", VipTypeList.class, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                // A success without data goes to the failure branch with a null error, which shows
                // the default network error toast.
                if (result == null || result.getData() == null){
                    operationExecutedFailed(op, null);
                } else {
                    // The root view is made visible only once a plan list has arrived.
                    mRootView.setVisibility(View.VISIBLE);
                    mVipTyeList = (VipTypeList) result.getData();
                    updateView();
                }
            }
            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception error) {
                if (error == null) {
                    VipUpgradeActivity.this.showToast(AppResources.StringRes2.default_network_error);
                } else {
                    VipUpgradeActivity.this.showToast(error.toString());
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 773 && resultCode == Activity.RESULT_OK) {
            // This screen finishes before the privilege page opens, which is passed the cached
            // launch data's vipCenterUrl and the privilege title.
            finish();

            NV.o(this, VipPrivilegeActivity.class, "z5", new LaunchRequestDataManager().getLocalData().vipCenterUrl, "z6", this.getString(AppResources.StringRes2.vip_privilege),"arg_vip_paid", true);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void updateView() {
        // The cells and the button list are both cleared first, so a rebuild leaves no stale
        // buttons that would shift the indexes onPayClick relies on.
        mVipListView.removeAllViews();
        mSelectButtons.clear();
        if(mVipTyeList == null || mVipTyeList.vipTypeList == null) {
            return;
        }

        int count = mVipTyeList.vipTypeList.size();
        for (int index = 0; index < count; index ++) {
            final VipTypeList.VipType vipType = mVipTyeList.vipTypeList.get(index);
            View view = getLayoutInflater().inflate(AppResources.Layout2.cell_vip_type, null);
            WebImageView imageIcon = (WebImageView) view.findViewById(AppResources.IdRes2.cell_vip_type_iv_icon);
            TextView tvTitle = (TextView) view.findViewById(AppResources.IdRes2.cell_vip_type_tv_title);
            TextView tvPrice = (TextView) view.findViewById(AppResources.IdRes2.cell_vip_type_tv_price);
            final RadioButton rbtnSelect = (RadioButton) view.findViewById(AppResources.IdRes2.cell_vip_type_rbtn_select);
            LinearLayout layoutPrivileges = (LinearLayout) view.findViewById(AppResources.IdRes2.cell_vip_type_layout_privileges);


            imageIcon.setImageURL(vipType.image, this);
            tvTitle.setText(vipType.name);
            // The raw price is followed by the yuan sign, so 30 is shown as "30元".
            tvPrice.setText(vipType.price + "元");
            this.mSelectButtons.add(rbtnSelect);
            for (String str :vipType.privileges){
                TextView privilegeLabel = new TextView(this);
                privilegeLabel.setText(str);
                privilegeLabel.setTextColor(getResources().getColor(AppResources.ColorRes2.family_gray));
                layoutPrivileges.addView(privilegeLabel);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The buttons sit in separate inflated cells, so single choice is kept by
                    // hand: every ticked button is unticked and then this one is ticked. A click
                    // on a cell that is already ticked changes nothing.
                    if (!rbtnSelect.isChecked()) {
                        for (RadioButton button : mSelectButtons) {
                            if (button.isChecked()) {
                                button.setChecked(false);
                            }
                        }
                        rbtnSelect.setChecked(true);
                    }
                }
            });
            this.mVipListView.addView(view);
        }

        // Ticking the first plan by default lets pay go straight through without a manual choice.
        if (mSelectButtons.size() > 0) {
            mSelectButtons.get(0).setChecked(true);
        }

        // Requested only after the list is built, because updateSurplusValueView reads
        // mVipTyeList. A failure passes null data, which that method ignores.
        VipInfoManager.getInstance().getRemoteData(this, new CachedDataManager.RemoteDataCallback() {
            @Override
            public void onGetRemoteDataFinish(Object data, Exception error) {
                updateSurplusValueView((UserVipInfo) data);
            }
        });
    }

    public void updateSurplusValueView(UserVipInfo vipInfo) {
        if (vipInfo != null) {
            // Fills the string resource's three placeholders. discountPrice is truncated to an
            // int, so 49.9 shows as 49.
            String text = this.getString(AppResources.StringRes2.vip_upgrade_surplus_value,
                    vipInfo.serviceTypeName,
                    mVipTyeList.restDays,
                    (int)mVipTyeList.discountPrice);
            mSurplusValueView.setText(Html.fromHtml(text));
        }
    }
}
