package me.garsavio.g7network;

/**
 *
 * <b>Description：</b> 定义Request的HTTP method
 */
public enum HttpMethod {
    /**
     * ReqAttr.method defaults to GET.
     */
    GET, POST, DELETE, PUT
}
