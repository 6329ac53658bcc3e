/*
 * Stores objects with Java serialization as files in a "cache" folder under
 * FileUtils.getTempDataPath(), and reads them back. Reads and writes run either at once or as
 * tasks added to one shared static queue. A static counter lets at most five queued tasks run at
 * the same time. Each task runs in an AsyncTask, calls its listener in onPostExecute, then frees
 * its slot and starts the next queued task. Every queued write first deletes cache files older
 * than seven days.
 */
package me.garsavio.cycommon.temp;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedList;
import java.util.Queue;

import me.garsavio.k.upload.FileUtils;

/**
 * 对象文件缓存器
 * 
 *
 */
public class CYFileCacher {
	/**
	 * FIFO of waiting tasks; it is also the lock that guards mRunCount.
	 */
	private static final Queue<FileTask> mQueue = new LinkedList<FileTask>();
	/**
	 * Free run slots: taken when a task starts and given back in onPostExecute, so no more than
	 * five tasks run at once.
	 */
	private static int mRunCount = 5;

	/**
	 * 对象读取
	 * 
	 * @param filename
	 * @return
	 */
	public static Object readObject(String filename) {
		// Any failure (missing file, I/O error, unknown class) is printed and gives null, which
		// looks the same to the caller as a stored null.
		try {
			File file = getFileFromFilename(filename);
			FileInputStream fileStream = new FileInputStream(file);
			try {
				ObjectInputStream objectStream = new ObjectInputStream(fileStream);
				Object obj = objectStream.readObject();
				objectStream.close();
				fileStream.close();
				return obj;
			} finally {
				fileStream.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 对象写入
	 * 
	 * @param filename
	 * @param obj
	 * @return
	 */
	public static boolean writeObject(String filename, Object obj) {
		try {
			File file = getFileFromFilename(filename);
			FileOutputStream fileStream = new FileOutputStream(file);
			try {
				ObjectOutputStream objectStream = new ObjectOutputStream(fileStream);
				objectStream.writeObject(obj);
				objectStream.close();
				fileStream.close();
				return true;
			} catch (IOException e) {
				// Removes the half-written file so a later read does not find a cut-off stream;
				// the rethrow is then printed below and false is returned.
				file.delete();
				throw e;
			} finally {
				fileStream.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}

	private static File getFileFromFilename(String filename) {
		File path = getCacheFilePath();
		File file = new File(path, filename);
		return file;
	}

	private static File getCacheFilePath() {
		File path = FileUtils.getTempDataPath();
		File cacheFilePath = new File(path, "cache");
		// Made on every call so the folder exists before a write; if it already exists, mkdirs
		// just returns false.
		cacheFilePath.mkdirs();
		return cacheFilePath;
	}

	private static void cleanExpiredCacheFiles() {
		File[] files = getCacheFilePath().listFiles();
		long now = System.currentTimeMillis();
		if (files == null) {
			return;
		}

		for (File file : files) {
			// 24 * 60 * 60 * 1000 * 7 = 604,800,000 ms (seven days), which still fits in an int.
			if (now - file.lastModified() > 24 * 60 * 60 * 1000 * 7) {
				file.delete();
			}
		}
	}

	public interface OnObjectReadListener {
		void onObjectRead(Object obj);
	}

	/**
	 * 异步读取
	 * 
	 * @param filename
	 * @param listener
	 */
	public static void readObjectAsync(String filename, OnObjectReadListener listener) {
		ReadFileTask task = new ReadFileTask();
		task.filename = filename;
		task.listener = listener;
		addFileTask(task);
	}

	public interface OnObjectWriteListener {
		void onObjectWrite(boolean success);
	}

	/**
	 * 异步写入
	 * 
	 * @param filename
	 * @param obj
	 * @param listener
	 */
	public static void writeObjectAsync(String filename, Object obj, OnObjectWriteListener listener) {
		WriteFileTask task = new WriteFileTask();
		task.filename = filename;
		task.listener = listener;
		task.obj = obj;
		addFileTask(task);
	}

	/**
	 * 添加任务并执行
	 * 
	 * @param task
	 */
	private static void addFileTask(FileTask task) {
		synchronized (mQueue) {
			mQueue.add(task);
		}

		// Called outside the lock; it starts the queue head if a slot is free, which is not always
		// the task just added.
		startTask();
	}

	private static void startTask() {
		synchronized (mQueue) {
			if (mRunCount <= 0) {
				return;
			}
			// With no free slot, the task waits in the queue until a finishing task calls
			// startTask.
			if (mQueue.size() > 0) {
				FileTask task = mQueue.poll();
				mRunCount--;
				resolveTask(task);
			}
		}
	}

	/**
	 * 执行任务
	 * 
	 * @param task
	 */
	private static void resolveTask(final FileTask task) {
		new AsyncTask<Void, Void, Void>() {

			// Set on the background thread, then read in onPostExecute after doInBackground has
			// returned.
			Object readRes = null;
			boolean writeRes = false;

			@Override
			protected Void doInBackground(Void... params) {
				if (task instanceof ReadFileTask) {
					readRes = readObject(((ReadFileTask) task).filename);
				} else if (task instanceof WriteFileTask) {
					// Old-file cleanup only runs on the write path, just before each queued write.
					cleanExpiredCacheFiles();
					WriteFileTask writeTask = (WriteFileTask) task;
					writeRes = writeObject(writeTask.filename, writeTask.obj);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if (task instanceof ReadFileTask) {
					ReadFileTask readtask = (ReadFileTask) task;
					if (readtask.listener != null) {
						readtask.listener.onObjectRead(readRes);
					}
				} else if (task instanceof WriteFileTask) {
					WriteFileTask writetask = (WriteFileTask) task;
					if (writetask.listener != null) {
						writetask.listener.onObjectWrite(writeRes);
					}
				}

				// The slot is freed only after the listener has run; each finished task then
				// starts at most one more.
				synchronized (mQueue) {
					mRunCount++;
				}
				startTask();
			}
		}.execute();
	}

	private static class ReadFileTask extends FileTask {
		public OnObjectReadListener listener;
	}

	private static class WriteFileTask extends FileTask {
		public OnObjectWriteListener listener;
		public Object obj = null;
	}

	private static class FileTask {
		public String filename;
	}

}
