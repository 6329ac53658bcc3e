package me.garsavio.mediacenter;

/**
 * One news tab: the channel code its list is asked for (empty for the hot list) and its title.
 */
public class NewsTab {
    private final String mCode;
    private final String mName;

    public NewsTab(String code, String name) {
        mCode = code;
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
