/*
 * Adds empty-list and load-failure hints to a paged model. The two text methods look up strings
 * through the application's resources on each call, and the two icon methods return resource ids;
 * a subclass may override any of them.
 */
package me.garsavio.model;

import me.garsavio.model.app.GarsavioApp;

public abstract class HintedPagedModel<T> extends PagedModel<T> {
    /**
     * 数据为空的提示。
     * @return 数据为空的提示。
     */
    public String emptyHint() {
        return GarsavioApp.getInstance().getResources().getString(AppConstants.QQConstants.listview_load_data_empty);
    }

    public int emptyIcon() {
        return AppConstants.Icons.icon_load_empty;
    }

    /**
     * 数据加载失败的提示。
     * @return 数据加载失败的提示。
     */
    public String errorHint() {
        return GarsavioApp.getInstance().getResources().getString(AppConstants.QQConstants.listview_load_data_failed_and_retry);
    }

    public int errorIcon() {
        return AppConstants.Icons.icon_load_error;
    }
}
