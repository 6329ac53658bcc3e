package me.garsavio.base.fragment;

/**
 * Asked by a list fragment to load its first page again or its next page.
 */
public interface ListActionListener {
    void onRequestRefresh();

    void onRequestLoadMore();
}
