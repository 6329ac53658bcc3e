/*
 * Requests the gift list with a GET to /api/live/reward/gift/list/, follows redirects, and parses
 * the response into a GiftListObject. SendRegardsModel.getGiftList creates a new one for each
 * fetch and sends it through its scheduler.
 */
package me.garsavio.live.regards.modals.services;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.askdoc.DoctorService.live.regards.modals.jsons.GiftListObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

/**
 * 获取礼物列表
 */
public class GiftListOperation extends GetOperation {

    public GiftListOperation(NetworkOperation.OperationCallback cb) {
        super(cb);
    }

    @Override
    protected boolean followRedirects() {
        return true;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        // A new result object is created for each operation and filled from the response JSON.
        return new GiftListObject();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/live/reward/gift/list/";
    }
}
