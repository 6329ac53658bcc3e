package me.garsavio.G7Annotation.Network.Http.HttpRequest.OS;

import java.net.URI;

public interface CookiePolicy
{

    /**
     * <tt>ACCEPT_ALL</tt> is a predefined <tt>CookiePolicy</tt>
     * implementation that accepts ALL cookies.
     */
	public static CookiePolicy ACCEPT_ALL = new AcceptAllCookiePolicy();

    /**
     * A predefined <tt>CookiePolicy</tt> implementation that denies all
     * cookies.
     */
    public static CookiePolicy ACCEPT_NONE = new AcceptNoneCookiePolicy();

    /**
     * A predefined <tt>CookiePolicy</tt> that allows only cookies whose
     * originating server is considered to be the authority for that cookie.
     */
    public static CookiePolicy ACCEPT_ORIGINAL_SERVER = new AcceptOriginalServerCookiePolicy();

    /**
     * Decides per cookie whether one received from uri is accepted; the three constants are shared
     * single instances.
     */
    public boolean shouldAccept(URI uri, HttpCookie cookie);

}
