/*
 * Holds a gift list reply: a list of gifts, each with id, name, logo, type, price and a coin
 * amount, plus a top-level gold_coin count. Every field carries a @JSONDict key equal to its own
 * name.
 */
package me.garsavio.askdoc.DoctorService.live.regards.modals.jsons;

import java.util.List;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class GiftListObject extends JSONableObject {
    @JSONDict(key = {"gift_list"})
    public List<GiftListBean> gift_list;
    @JSONDict(key = {"gold_coin"})
    public int gold_coin;

    public static class GiftListBean extends JSONableObject {
        @JSONDict(key = {"gold_coin"})
        public int gold_coin;
        @JSONDict(key = {"id"})
        public int id;
        @JSONDict(key = {"logo"})
        public String logo;
        @JSONDict(key = {"name"})
        public String name;
        @JSONDict(key = {"price"})
        public int price;
        @JSONDict(key = {"type"})
        public String type;
    }
}
