/*
 * Base for loadable data holders. loadData marks the model LOADING and delegates to doLoadData;
 * subclasses later store results with setData and report a final status, and reset clears the data
 * back to INIT. A single listener hears every status change. When getFileCacheName returns a
 * non-empty name, setData also writes the data through ObjectFileCache, and loadFromFile can
 * restore it.
 */
package me.garsavio.model;

import android.text.TextUtils;

public abstract class BaseModel<T> {
    public static final int STATUS_INIT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_LOADED = 3;
    public static final int STATUS_EMPTY = 4;
    public static final int STATUS_ERROR = 5;
    public static final int STATUS_LOCAL = 6;

    public interface ModelStatusListener {

        void onModelStatusChanged(BaseModel model, int status, Exception exception);
    }

    public interface ResultCallback<T> {
        void onSuccess(T t);

        void onFailed(Exception e);
    }

    private ModelStatusListener mOnModelStatusChangedListener;
    /**
     * Holds the last status passed to setStatus. A STATUS_LOCAL notice from loadFromFile does not
     * change it.
     */
    private int mStatus = STATUS_INIT;
    private T mData;

    public void setOnModelStatusChangedListener(
            ModelStatusListener onModelStatusChangedListener) {
        mOnModelStatusChangedListener = onModelStatusChangedListener;
    }

    protected void setStatus(int status) {
        setStatus(status, null);
    }

    protected void setStatus(int status, Exception e) {
        mStatus = status;
        if (mOnModelStatusChangedListener != null) {
            mOnModelStatusChangedListener.onModelStatusChanged(this, status, e);
        }
    }

    public int getStatus() {
        return mStatus;
    }

    public T getData() {
        return mData;
    }

    public void setData(final T data) {
        // 若设置了缓存文件，在保存数据前将其缓存。
        if (!TextUtils.isEmpty(getFileCacheName())) {
            writeToFile(data);
        }
        mData = data;
    }

    public void loadData(Object... params) {
        setStatus(STATUS_LOADING);
        // Subclasses that support loading override doLoadData. Otherwise this call throws right
        // after the listener was told LOADING.
        doLoadData(params);
    }

    public void loadData() {
        setStatus(STATUS_LOADING);
        doLoadData(null);
    }

    public void reset() {
        // Data is cleared before INIT is announced, so a listener that reads getData then sees
        // null. With a cache name set, that null also goes through setData to the cache write.
        doReset();
        setStatus(STATUS_INIT);
    }

    protected void doLoadData(Object[] params) {
        throw new IllegalStateException("doLoadData method is not overrided!");
    }

    protected void doReset() {
        setData(null);
    }

    /**
     * 从文件缓存中异步加载数据。
     * 读到数据时，以STATUS_LOCAL通知监听者。
     */
    protected void loadFromFile() {
        ObjectFileCache.readObjectAsync(getFileCacheName(), new ObjectFileCache.OnObjectReadListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onObjectRead(Object data) {
                // Runs after the background read. Assigning mData directly rather than through
                // setData avoids writing the just-read object back to the file. A null result also
                // replaces mData but sends no notice.
                mData = (T) data;
                if (mOnModelStatusChangedListener != null && mData != null) {
                    mOnModelStatusChangedListener.onModelStatusChanged(BaseModel.this, STATUS_LOCAL, null);
                }
            }
        });
    }

    /**
     * 将数据写入文件中保存。
     */
    protected void writeToFile(Object data) {
        ObjectFileCache.writeObjectAsync(getFileCacheName(), data, null);
    }

    /**
     * 获取文件缓存的名称。
     * 若不为空，setData时会将数据写入该文件缓存。
     * @return 文件名称。
     */
    protected String getFileCacheName() {
        return "";
    }
}
