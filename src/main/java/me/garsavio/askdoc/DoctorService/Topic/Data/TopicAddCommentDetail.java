package me.garsavio.askdoc.DoctorService.Topic.Data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * Answer to adding a comment to a doctor's topic (/api/v5/doctor_topic/ID/add_user_comment): whether
 * the comment is about medicine, and the price of asking the doctor about it.
 */
public class TopicAddCommentDetail extends JSONableObject {

    @JSONDict(key = "is_medicine_comment")
    public boolean mIsMedicineComment;

    @JSONDict(key = "graph_buy_info")
    public GraphBuyInfo mGraphBuyInfo = new GraphBuyInfo();

    public boolean getIsMedicineComment() {
        return mIsMedicineComment;
    }

    public GraphBuyInfo getGraphBuyInfo() {
        return mGraphBuyInfo;
    }

    public static class GraphBuyInfo extends JSONableObject {
        @JSONDict(key = "price")
        public int mPrice;
    }
}
