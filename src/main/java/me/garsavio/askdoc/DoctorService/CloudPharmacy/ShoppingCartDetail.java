/*
 * JSON-mapped model of the cart response: pharmacy header fields, goods grouped by GoodsInfo, an
 * address URL, price info, the problem id and a notice. cloneSelf builds a copy that the cart
 * screen changes to preview a select-all without touching the loaded data.
 */
package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class ShoppingCartDetail extends JSONableObject {
    @JSONDict(key = "pharmacy_name")
    public String pharmacyName;

    @JSONDict(key = "is_hide_assistant")
    public boolean isHideAssistant;

    @JSONDict(key = "pharmacy_icon")
    public String pharmacyIcon;

    @JSONDict(key = "goods_info_list")
    public ArrayList<GoodsInfo> goodsInfoList;

    @JSONDict(key = "address_url")
    public String addressUrl;

    @JSONDict(key = "price_info")
    public PriceInfo priceInfo;

    @JSONDict(key = "problem_id")
    public String problemId;

    @JSONDict(key = "notice_text")
    public String shoppingNotice;

    /**
     * Copies addressUrl and problemId, clones priceInfo, and clones each group; pharmacyName,
     * isHideAssistant, pharmacyIcon and shoppingNotice stay at their defaults. An empty goods
     * group list becomes null in the copy.
     */
    public ShoppingCartDetail cloneSelf() {
        ShoppingCartDetail detail = new ShoppingCartDetail();
        detail.addressUrl = this.addressUrl;
        if (this.priceInfo != null) {
            detail.priceInfo = this.priceInfo.cloneSelf();
        }
        detail.problemId = this.problemId;
        if (this.goodsInfoList != null && goodsInfoList.size() > 0) {
            ArrayList<GoodsInfo> infoList = new ArrayList<ShoppingCartDetail.GoodsInfo>();
            for (int i = 0; i < this.goodsInfoList.size(); i++) {
                infoList.add(this.goodsInfoList.get(i).cloneSelf());
            }
            detail.goodsInfoList = infoList;
        }
        return detail;
    }

    /**
     * One group of goods that share a source, title, problem id and target URL; the cart screen
     * renders one view per group.
     */
    public static class GoodsInfo extends JSONableObject {
        @JSONDict(key = "source")
        public String source;

        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "problem_id")
        public String problemId;

        @JSONDict(key = "target_url")
        public String targetUrl;

        @JSONDict(key = "goods_list")
        public ArrayList<ShoppingCartGoodsDetail> goodsList;

        /**
         * Copies the four strings and clones each item, so item selection can change in the copy
         * alone; an empty goods list becomes null.
         */
        public GoodsInfo cloneSelf() {
            GoodsInfo info = new GoodsInfo();
            info.problemId = this.problemId;
            info.source = this.source;
            info.targetUrl = this.targetUrl;
            info.title = this.title;

            if (this.goodsList != null && goodsList.size() > 0) {
                ArrayList<ShoppingCartGoodsDetail> newList = new ArrayList<ShoppingCartGoodsDetail>();
                for (int i = 0; i < this.goodsList.size(); i++) {
                    newList.add(this.goodsList.get(i).cloneSelf());
                }
                info.goodsList = newList;
            }
            return info;
        }
    }
}
