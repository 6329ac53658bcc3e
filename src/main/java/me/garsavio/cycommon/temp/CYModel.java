package me.garsavio.cycommon.temp;

import android.text.TextUtils;

/**
 * 数据的model基类 包含数据和加载数据方法，记录Model状态
 * 
 * 
 * @param <T>
 */
public abstract class CYModel<T> {
	/** 初始状态，什么都没干 */
	public static final int STATUS_INIT = 1;
	/** 正在加载状态 */
	public static final int STATUS_LOADING = 2;
	/** 加载完毕，并拿到数据，数据包含自身 */
	public static final int STATUS_LOADED = 3;
	/** 数据为空，拿到数据了，但实质数据为空 */
	public static final int STATUS_EMPTY = 4;
	/** 加载出错 */
	public static final int STATUS_ERROR = 5;

	/**
	 * 数据来自缓存，请求不一定成功
	 */
	public static final int STATUS_LOCAL = 6;

	/**
	 * 模式状态变化Listener，外界通过注册该Listener，以获得实时的状态
	 * 
	 *
	 */
	public interface OnModelStatusChangedListener {
		/**
		 * Model状态变化了
		 * 
		 * @param model
		 *            Model
		 * @param status
		 *            状态
		 * @param e
		 *            异常，如果state=STATUS_ERROR才有
		 */
		void onModelStatusChanged(CYModel model, int status, Exception e);
	}

	/**
	 * 数据加载结果
	 * 
	 *
	 * @param <T>
	 */
	public interface Callback<T> {
		/**
		 * 加载成功，返回了数据
		 *
		 * @param data
		 */
		void onSuccess(T data);

        /**
         * 加载失败
         * @param e
         */
		void onFailed(Exception e);

	}

	// Model状态变化Listener，外界注册后始终有状态
	private OnModelStatusChangedListener mOnModelStatusChangedListener;

	/**
	 * 设置Model状态变化Listener，外界注册后始终有状态
	 * 
	 * @param listener
	 */
	public void setOnModelStatusChangedListener(OnModelStatusChangedListener listener) {
		mOnModelStatusChangedListener = listener;
	}

	/**
	 * 模型状态
	 */
	private int mStatus = STATUS_INIT;

	/**
	 * 设置状态
	 * 
	 * @param status
	 *            状态
	 */
	protected void setStatus(int status) {
		setStatus(status, null);
	}

	/**
	 * 设置状态
	 * 
	 * @param status
	 *            状态
	 * @param e
	 *            异常，当状态=STATUS_ERROR的时候有效
	 */
	protected void setStatus(int status, Exception e) {
		// mStatus is updated first. The listener is then called on the caller's thread.
		mStatus = status;
		if (mOnModelStatusChangedListener != null) {
			mOnModelStatusChangedListener.onModelStatusChanged(this, status, e);
		}
	}

	/**
	 * 获取模型状态
	 * 
	 * @return
	 */
	public int getStatus() {
		return mStatus;
	}

	/**
	 * 获取模型数据
	 * 
	 * @return
	 */
	public T getData() {
		return mData;
	}

	/**
	 * 设置数据
	 * 
	 * @param data
	 *            模型数据
	 */
	public void setData(T data) {
		// An empty cache name, the default, turns file caching off. Otherwise the new value is
		// written asynchronously, and null is written too.
		if (!TextUtils.isEmpty(getFileCacheName())) {
			writeToFile(data);
		}
		mData = data;
	}

	/**
	 * 数据
	 */
	private T mData;

	/**
	 * 加载数据，如果成功与否，通过Listener获得
	 * 
	 * @param params 额外参数
	 */
	public void loadData(Object... params) {
		// LOADING is set before doLoadData, so a subclass that reports its result at once still
		// follows LOADING.
		setStatus(STATUS_LOADING);
		doLoadData(params);
	}

	/**
	 * 加载数据，如果成功与否，通过Listener获得
	 * 
	 */
	public void loadData() {
		setStatus(STATUS_LOADING);
		// doLoadData gets null here, not an empty array.
		doLoadData(null);
	}

	/**
	 * 重置数据 数据也清空
	 */
	public void reset() {
		// doReset runs first, so listeners see STATUS_INIT only after the data has been cleared.
		doReset();
		setStatus(STATUS_INIT);
	}

	/**
	 * 子实现需要实现这个方法，加载数据
	 * 
	 * @param params
	 */
	protected void doLoadData(Object[] params) {
		// Subclasses must override this. Calling the base version throws.
		throw new IllegalStateException("doLoadData method is not overrided!");
	}

	/**
	 * 子类拓展这个方法，重置Model数据
	 */
	protected void doReset() {
		setData(null);
	}

	protected void loadFromFile() {
		// The read is asynchronous. mData is replaced even by null, but listeners hear
		// STATUS_LOCAL only for non-null data. mStatus is never changed here.
		CYFileCacher.readObjectAsync(getFileCacheName(), new CYFileCacher.OnObjectReadListener() {
			@Override
			public void onObjectRead(Object obj) {
				mData = (T) obj;
				if (mOnModelStatusChangedListener != null && mData != null) {
					mOnModelStatusChangedListener.onModelStatusChanged(CYModel.this, STATUS_LOCAL, null);
				}
			}
		});
	}

	protected void writeToFile(Object obj) {
		CYFileCacher.writeObjectAsync(getFileCacheName(), obj, null);
	}

	protected String getFileCacheName() {
		return "";
	}
}
