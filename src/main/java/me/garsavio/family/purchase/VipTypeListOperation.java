/*
 * Defines a GET request for the VIP type list with need_all=true. It gives the base operation a
 * new FamilyDoctorCardInfo each time one is asked for, to hold the reply, and that reply reaches
 * the callback passed to the constructor.
 */
package me.garsavio.family.purchase;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class VipTypeListOperation extends GetOperation {
    public VipTypeListOperation(NetworkOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new FamilyDoctorCardInfo();
    }

    @Override
    public String buildUrlQuery() {
        return "/personal_doctor/vip/type_list/?need_all=true";
    }
}
