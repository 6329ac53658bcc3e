package me.garsavio.askdoc.DoctorService.AskDoctor.Data;

import java.util.ArrayList;

import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.askmore.AskMoreDocDetail;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A problem's refund: its state and amount, and the doctors offered to ask instead.
 */
public class ProblemRefundDetail extends JSONableObject {

    @JSONDict(key = {"refund_info"})
    public RefundInfo mRefundInfo;

    @JSONDict(key = {"doctors"})
    public ArrayList<AskMoreDocDetail.Doctor> mDoctors;

    public static class RefundInfo extends JSONableObject {
        /**
         * "s" refunded, "f" failed; anything else is still under way.
         */
        @JSONDict(key = {"status"})
        public String mStatus;

        @JSONDict(key = {"price"})
        public String mPrice;
    }
}
