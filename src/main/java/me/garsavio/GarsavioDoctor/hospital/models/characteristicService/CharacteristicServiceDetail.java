/*
 * The top object holds one Data under "data"; Data holds a list of HotSaleListItem groups, and
 * each group holds its TargetListItem entries. Every field is a public slot with no accessor, so
 * unlike HealthPlanPreview.getAuthor nothing substitutes a default for a null object or list.
 */
package me.garsavio.GarsavioDoctor.hospital.models.characteristicService;

import java.util.List;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.protocol.JumpInfo;

/**
 * The home page's characteristic services: groups of hot-sale items, each group drawn in one of
 * three styles, each item an image with the jump it leads to.
 */
public class CharacteristicServiceDetail extends JSONableObject {

    @JSONDict(key = {"data"})
    public Data data;

    public static class Data extends JSONableObject {
        /**
         * The same "more_hot_url" key also appears on each group, so a group can carry its own
         * more link besides this overall one.
         */
        @JSONDict(key = {"more_hot_url"})
        public String moreHotUrl;
        @JSONDict(key = {"hot_sale_list"})
        public List<HotSaleListItem> hotSaleList;
    }

    public static class HotSaleListItem extends JSONableObject {
        @JSONDict(key = {"style"})
        public String style;
        @JSONDict(key = {"title"})
        public String title;
        @JSONDict(key = {"more_hot_url"})
        public String moreHotUrl;
        @JSONDict(key = {"group_id"})
        public String groupId;
        @JSONDict(key = {"target_list"})
        public List<TargetListItem> targetList;
    }

    public static class TargetListItem extends JSONableObject {
        @JSONDict(key = {"image"})
        public String image;
        @JSONDict(key = {"type"})
        public String type;
        /**
         * The key is "param", while HomeServiceCommonItem reads the same JumpInfo.ExtraInfo type
         * from "jump_param".
         */
        @JSONDict(key = {"param"})
        public JumpInfo.ExtraInfo jumpParam;
        @JSONDict(key = {"target_point_index"})
        public int targetPointIndex;
        @JSONDict(key = {"hot_sale_id"})
        public String hot_sale_id;
    }
}
