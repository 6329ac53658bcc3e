package me.garsavio.wear.data;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.wear.model.ChartImageData;

/**
 * One wear record of one type. A recordId of 0 means the device has reported no record.
 */
public class WearDetailInfo extends JSONableObject {

    @JSONDict(key = {"record_id"})
    public int recordId = 0;

    @JSONDict(key = {"primary_num"})
    public String primaryNum = "";

    @JSONDict(key = {"primary_unit"})
    public String primaryUnit = "";

    @JSONDict(key = {"type_image"})
    public String typeImage = "";

    @JSONDict(key = {"datetime"})
    public String datetime = "";

    @JSONDict(key = {"small_image"})
    public String smallImage = "";

    @JSONDict(key = {"big_image"})
    public String bigImage = "";

    @JSONDict(key = {"image_data"})
    public ChartImageData imageData;

    @JSONDict(key = {"warning_msg"})
    public String warningMsg = "";

    @JSONDict(key = {"data_list"})
    public ArrayList<WearDataItem> dataList;

    /**
     * Set by the server when the user's wear service has run out.
     */
    @JSONDict(key = {"vip_expired"})
    public boolean vipExpired = false;
}
