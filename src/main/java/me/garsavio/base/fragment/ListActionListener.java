package me.garsavio.base.fragment;

/**
 * Asked by a list fragment to load its first page again (refresh or reload) or its next page.
 */
public interface ListActionListener {
    void onRequestRefresh();

    void onRequestLoadMore();

    void onRequestReload();
}
