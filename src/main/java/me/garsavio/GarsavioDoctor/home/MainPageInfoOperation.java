/*
 * Describes the GET request for the home page: the inherited GetOperation code fills a fresh
 * MainPageInfo from the response and reports through the given callback.
 */
package me.garsavio.GarsavioDoctor.home;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

/**
 * 首页数据请求
 *
 */
public class MainPageInfoOperation extends GetOperation {
    public MainPageInfoOperation(NetworkOperation.OperationCallback operationCallback) {
        super(operationCallback);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new MainPageInfo();
    }

    @Override
    public String buildUrlQuery() {
        // Only a path is returned, with no query parameters added.
        return "/api/v8/user_home_page/";
    }
}
