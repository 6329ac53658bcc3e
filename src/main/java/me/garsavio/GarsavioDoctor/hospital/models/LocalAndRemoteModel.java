/*
 * Keeps a model's data in memory through BaseModel and mirrors it to a file as a string, using the
 * conversion and file name each subclass supplies. getLocalAndRemoteData registers the status
 * listener, then returns the in-memory data or, if there is none, data parsed from the file.
 * setLocalData updates memory first and then rewrites the file. All subclasses share one lazily
 * created OperationScheduler.
 */
package me.garsavio.GarsavioDoctor.hospital.models;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.OperationScheduler;

public abstract class LocalAndRemoteModel<T> extends BaseModel<T>{

	/**
	 * Static, so one scheduler is shared by every subclass and instance; getScheduler creates it
	 * on first use.
	 */
	private static OperationScheduler sScheduler = null;
	
	public T getLocalAndRemoteData(BaseModel.ModelStatusListener listener){
		// set listener
		this.setOnModelStatusChangedListener(listener);
		
		T data = getData();
		// The file is read only when memory holds nothing. The loaded value is not stored back
		// with setData, so each call made while memory is empty reads the file again.
		if(data == null){
			data = loadLocalData();
		}
		return data;
	}
	
	public void setLocalData(T data) {
		setData(data);
		saveToFile(data);
	}
	
	public void release(){
		this.setOnModelStatusChangedListener(null);
	}
	
	protected OperationScheduler getScheduler() {
		Context context = GarsavioDoctorApp.getAppContext();
		if (sScheduler == null) {
			sScheduler = new OperationScheduler(context);
		}
		return sScheduler;
	}

	protected Context getAppContext() {
		return GarsavioDoctorApp.getAppContext();
	}
	
	protected abstract T localDataFromString(String content);
	
	protected abstract String localDataToString(T data);
	
	protected abstract String getDataFileName();

	
	/**
	 * Returns null when the file is missing, holds no bytes, or an IOException occurs.
	 * loadLocalData passes that null straight to localDataFromString, so subclasses must accept
	 * null.
	 */
	private String readDataFile() {
		String content = null;
		
		try {
			FileInputStream fileInputStream = null;
			try {

			Log.e(getClass().getName(), getDataFileName());
			File file = FileUtils.getDataFile(getDataFileName());
			if(file != null && file.exists()){
				fileInputStream = new FileInputStream(file);
				// The buffer is sized from available() and filled by one read; content stays null
				// unless at least one byte was read.
				byte[] buffer = new byte[fileInputStream.available()];
				int n = fileInputStream.read(buffer);
				if(n > 0){  // means we read any valid byte
					content = new String(buffer);				
				}
			}
			} finally {
			if(fileInputStream != null){
				fileInputStream.close();
			}
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("DEBUG","CYLocalAndRemoteModel#readDataFile ERROR!");
		}
		return content;
	}
	
	public T loadLocalData() {
		return localDataFromString(readDataFile());
	}
	
	/**
	 * Inner function to write the data, converted by localDataToString, to the data file.
	 * @param data
	 */
	private void saveToFile(T data){
		// An IOException while opening or writing is logged and swallowed, so setLocalData keeps
		// the new in-memory value even if the file was not written.
		try {
			File file = FileUtils.getDataFile(getDataFileName());
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			try {
				// getBytes uses the platform default charset, the same one new String(buffer) uses
				// when reading back.
				fileOutputStream.write(localDataToString(data).getBytes());
			} finally {
				fileOutputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();		
			Log.e("DEBUG","CYLocalAndRemoteModel#saveToFile ERROR!");

		}
	}
}
