package me.garsavio.flutter;

/**
 * The methods a Flutter page calls on the native side over its method channel; name is the
 * method's name on the channel.
 */
public enum MethodSpec {
    /** Opens a native screen by route, or chooses or takes pictures for the page's record. */
    NAT_OPEN("nat_open"),
    /** Saves the picture at "url" to the album. */
    NAT_SAVE_IMAGE("nat_save_image"),
    /** Refreshes the page with new parameters. */
    FLT_REFRESH("flt_refresh");

    public final String name;

    MethodSpec(String name) {
        this.name = name;
    }
}
