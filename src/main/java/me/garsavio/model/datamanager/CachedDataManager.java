/*
 * Keeps one value of type T as text in a data file and as an object in memory, and leaves the
 * network fetch to subclasses. Each subclass gives the file name and the two string conversions.
 * readDataFile and saveToFile move the text between the file and those conversions.
 * getCacheLocalData and setLocalData keep the in-memory copy. The scheduler is static, so every
 * manager of every subclass shares it.
 */
package me.garsavio.model.datamanager;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import me.garsavio.k.upload.FileUtils;
import me.garsavio.model.network.OperationScheduler;

public abstract class CachedDataManager<T> {

	/**
	 * Created on the first getScheduler call, then reused by all subclasses.
	 */
	private static OperationScheduler sScheduler;
	protected OperationScheduler getScheduler(Context c) {
		// The scheduler is built from the application context, not the caller's context.
		Context appContext = c.getApplicationContext();
		if (sScheduler == null) {
			sScheduler = new OperationScheduler(appContext);
		}
		return sScheduler;
	}
	
	/**
	 * 获得本地数据。如果本地数据不存在，返回null。
	 * @return 本地数据
	 */
    @Nullable
	public T getLocalData() {
		return loadLocalData();
	}

    private T mCacheData;

    public T getCacheLocalData(){
        // The file is read only while nothing is cached; if loading yields null, the cache stays
        // null and the next call reads the file again.
        if( mCacheData == null ){
            mCacheData = getLocalData();
        }
        return mCacheData;
    }
	/**
	 * 将远程数据存入本地磁盘中，同时更新保存在内存中的缓存
	 * @param data 要存入本地的远程数据
	 */
	public void setLocalData(T data) {
        // The memory copy is replaced before the write, so it holds the new value even if saving
        // to disk fails.
        mCacheData = data;
		saveToFile(data);
	}
	
	/**
	 * 获取远程数据。
	 * @param context 所需要的上下文
	 * @param callback 获取远程数据结束时的前端回调
	 */
	public abstract void getRemoteData(Context context, RemoteDataCallback callback);
	
	/**
	 * Returns the file's whole text, or null when opening or reading throws an IOException; the
	 * buffer is sized from available().
	 */
	private String readDataFile() {
		String dataString = null;
		try {
            Log.e(getClass().getName(), getDataFileName());
			File readFile = FileUtils.getDataFile(getDataFileName());
			FileInputStream in = new FileInputStream(readFile);
			byte[] buffer = new byte[in.available()];
			in.read(buffer);
			dataString = new String(buffer);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return dataString;
	}
	
	public T loadLocalData() {
		// After a failed read this passes null to localDataFromString, so each subclass must
		// accept a null string.
		return localDataFromString(readDataFile());
	}
	
	protected void saveToFile(T data) {
		try {
			File writeFile = FileUtils.getDataFile(getDataFileName());
			FileOutputStream out = new FileOutputStream(writeFile);
			try {
				// Encoding here and decoding in readDataFile both use the platform default
				// charset.
				out.write(localDataToString(data).getBytes());
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected abstract T localDataFromString(String dataString);
	protected abstract String localDataToString(T data);
	protected abstract String getDataFileName();
	
	public interface RemoteDataCallback {
		void onGetRemoteDataFinish(Object data, Exception ex);
	}
}
