/*
 * Adds paging to BaseModel. The first load and each loadMore ask getDataByRange for a start and a
 * count, and the subclass routes the reply through defaultHttpCallback. That callback sends data
 * to onRequestDataReturn and failures to onRequestDataFailed. A start of 0 replaces the data, any
 * other start appends to it, and hasMore is recomputed from each page's size.
 */
package me.garsavio.model;

import java.util.List;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.model.network.NetworkOperation;

public abstract class PagedModel<T> extends BaseModel<T> {
    /**
     * Kept apart from BaseModel's status values 1 to 6.
     */
    public static final int STATUS_LOADINGMORE = 106;

    private static final int PAGE_SIZE = 20;

    private int mPageSize = PAGE_SIZE;

    protected boolean mHasMore = true;

    public boolean hasMore() {
        return mHasMore;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public int getCount() {
        List list = getDataAsList();
        return list == null ? 0 : list.size();
    }

    public List getDataAsList() {
        return extractList(getData());
    }

    protected List extractList(T t) {
        // Assumes T is itself a List. A subclass with another T must override this to return the
        // list part.
        return (List) t;
    }

    protected void appendData(T data) {
        // Adds the page to the current list in place. setData is not called, so appended pages are
        // not written to the file cache.
        getDataAsList().addAll(extractList(data));
    }

    /**
     * 复位模型方法，会清除所有缓存数据与状态。
     */
    @Override
    protected void doReset() {
        super.doReset();
        mHasMore = true;
    }

    /**
     * 加载更多数据。
     */
    public void loadMore(Object[] params) {
        setStatus(STATUS_LOADINGMORE);
        doLoadMore(params);
    }

    /**
     * 加载更多数据。
     */
    public void loadMore() {
        setStatus(STATUS_LOADINGMORE);
        doLoadMore(null);
    }

    /**
     * 加载更多数据的实际回调。
     * 默认的实现是，向后增加固定数量的数据。
     * @param params 参数。
     */
    protected void doLoadMore(Object[] params) {
        // Continues after the items already held: with 40 items and a page size of 20, this
        // requests start 40, count 20.
        getDataByRange(getCount(), getPageSize());
    }

    /**
     * 加载指定范围的数据。
     * @param start 开始位置。
     * @param count 数据的数量。
     */
    protected abstract void getDataByRange(int start, int count);

    /**
     * 第一次加载数据的实现。默认的实现是，从头以向后固定数量开始加载数据。
     * @param params 参数。
     */
    @Override
    protected void doLoadData(Object[] params) {
        getDataByRange(0, getPageSize());
    }

    /**
     * 获取默认的HTTP请求回调。
     * @param start 数据的开始位置。
     * @return HTTP请求回调。
     */
    protected RequestListener2 defaultHttpCallback(final int start) {
        return new RequestListener2() {
            @Override
            public void onRequestSucceeded(NetworkResponse resp) {
                NetworkOperation.OperationResult r = (NetworkOperation.OperationResult) resp
                        .getData();
                // A missing result object or missing data counts as a failure, so a first load
                // then ends in STATUS_ERROR.
                if (r == null || r.getData() == null) {
                    onRequestFailed(resp);
                    return;
                }
                onRequestDataReturn(start, ((T) r.getData()));
            }

            @Override
            public void onRequestFailed(NetworkResponse resp) {
                onRequestDataFailed(start, resp.getException());
            }
        };
    }

    /**
     * 数据返回事件回调，默认实现最后会更新相关的数据状态。
     * @param start 数据的开始。
     * @param result 数据的对象。
     */
    protected void onRequestDataReturn(int start, T result) {
        if (start == 0) {
            setData(result);
        } else {
            appendData(result);
        }
        // Judged from the returned page only, not from the whole list.
        mHasMore = checkIfHasMore(result);
        if (isListEmpty()) {
            setStatus(STATUS_EMPTY);
        } else {
            setStatus(STATUS_LOADED);
        }
    }

    /**
     * 数据获取失败回调，默认实现是首次加载失败时将状态设置为错误。
     * @param start 数据的开始。
     * @param e 数据的错误。
     */
    protected void onRequestDataFailed(int start, Exception e) {
        if (start == 0) {
            setStatus(STATUS_ERROR, e);
        } else {
            // A failed load-more keeps the existing list and reports LOADED without the exception.
            // Only a first-page failure shows an error.
            setStatus(STATUS_LOADED);
        }
    }

    /**
     * 检查返回的数据是否还有更多的数据。默认实现是，检查返回的数据是否数量达到页面数量。
     * @param result 检查的数据。
     * @return 是否还有更多的数据的判断。
     */
    protected boolean checkIfHasMore(T result) {
        List list = extractList(result);
        // A page of 20 with a page size of 20 means more may follow, while a page of 13 ends
        // paging. A full last page therefore costs one more request, which returns fewer items.
        if (list == null || list.size() < getPageSize())
            return false;
        return true;
    }

    /**
     * 判断数据列表是否为空。
     * @return 若列表为空，返回true。
     */
    public boolean isListEmpty() {
        List list = getDataAsList();
        return list == null || list.isEmpty();
    }
}
