/*
 * The DataEntity under "data" carries a show flag and a list of ImageEntity, each offering a large
 * and a normal image URL with the JumpInfo a tap leads to.
 */
package me.garsavio.GarsavioDoctor.hospital.models.infos;

import java.util.List;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.protocol.JumpInfo;

/**
 * Answer of the cloud hospital's special-sale request: the sale images and where each leads.
 */
public class SpecialSaleInfo extends JSONableObject {

    @JSONDict(key = {"data"})
    public DataEntity data;

    public static class DataEntity extends JSONableObject {
        /**
         * The flag is read separately from the list, so whether the list shows is not derived from
         * imageList being empty.
         */
        @JSONDict(key = {"is_show_list"})
        public boolean isShowList;
        @JSONDict(key = {"image_list"})
        public List<ImageEntity> imageList;

        public static class ImageEntity extends JSONableObject {
            @JSONDict(key = {"large_image_url"})
            public String largeImageUrl;
            @JSONDict(key = {"normal_image_url"})
            public String normalImageUrl;
            /**
             * Holds a whole JumpInfo, whereas the other hot-sale items hold only
             * JumpInfo.ExtraInfo.
             */
            @JSONDict(key = {"jump_info"})
            public JumpInfo jumpInfo;
        }
    }
}
