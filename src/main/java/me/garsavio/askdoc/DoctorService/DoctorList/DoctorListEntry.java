/*
 * One row of the doctor list, whose type constant selects the view holder in DoctorListAdapter.
 * Depending on the type, it carries a search key, hot words, a banner ad or a doctor item, plus
 * how many lines the good-at text may use.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import java.util.List;

import me.garsavio.base.ad.fragmentAd.BannerAdDetail;

public class DoctorListEntry {

    /**
     * These values are the holder keys registered in DoctorListAdapter, so a new type needs a
     * matching registration there.
     */
    public static final String TYPE_COMMON_ITEM = "common_type";
    public static final String TYPE_DOCTOR = "doctor";
    public static final String TYPE_HOT_WORD = "hot_word";
    public static final String TYPE_INNER_AD = "ad";
    public static final String TYPE_EMERGENCY = "emergency";

    private String mType;
    private String mSearchKey;
    private List<String> mHotWordList;
    private BannerAdDetail mBannerAdDetail;

    /**
     * Defaults to 1, and setMaxGoodAtLines keeps it at 1 or more.
     */
    private int mMaxGoodAtLines = 1;

    /**
     * Public field, exposed alongside getDoctorItem and setDoctorItem, which read and write the
     * same value.
     */
    public FindDoctorList.FindDoctorListItem detail;

    public DoctorListEntry(String type) {
        mType = type;
    }

    public String getSearchKey() {
        return mSearchKey;
    }

    public void setSearchKey(String key) {
        mSearchKey = key;
    }

    public String getType() {
        return mType;
    }

    public void setHotWordList(List<String> hotWordList) {
        mHotWordList = hotWordList;
    }

    public List<String> getHotWordList() {
        return mHotWordList;
    }

    public BannerAdDetail getBannerAdDetail() {
        return mBannerAdDetail;
    }

    public void setBannerAdDetail(BannerAdDetail detail) {
        mBannerAdDetail = detail;
    }

    public FindDoctorList.FindDoctorListItem getDoctorItem() {
        return detail;
    }

    public void setDoctorItem(FindDoctorList.FindDoctorListItem doctorItem) {
        detail = doctorItem;
    }

    public void setMaxGoodAtLines(int count) {
        // Values below 1 are raised to 1: both 0 and -3 store 1.
        if (count < 1) {
            count = 1;
        }
        mMaxGoodAtLines = count;
    }

    public int getMaxGoodAtLines() {
        return mMaxGoodAtLines;
    }
}
