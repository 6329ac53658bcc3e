/*
 * Copies membership state from a fetched MyVipInfo onto the stored User: VIP status and type,
 * whether a wearable is bound, and the bound phone. A null result or null data leaves the user
 * unchanged, and failures go to the inherited handling.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.content.Context;

import me.garsavio.cycommon.bean.MyVipInfo;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.user.User;

/**
 * After a membership is paid: /api/vip/info/'s state goes onto the stored user, as VipCardActivity
 * does.
 */
class VipInfoCallback extends ToastFailureCallback {

    private final Context mContext;

    VipInfoCallback(VipPayFragment44 fragment, Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
        MyVipInfo info = result == null ? null : (MyVipInfo) result.getData();
        if (info == null) {
            return;
        }
        // The user is looked up on each success, so the values land on whatever User.getUser
        // returns for this context.
        User user = User.getUser(mContext);
        user.setVipStatus(info.getVipStatus());
        user.setVipType(info.getVipType());
        user.setShowWearableEquip(info.isWearBinding());
        user.setBindPhone(info.getBindPhone());
    }
}
