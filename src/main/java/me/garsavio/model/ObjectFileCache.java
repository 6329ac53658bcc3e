/*
 * Stores and restores serialized objects as files in a cache folder under the temp data path. The
 * async calls wrap each request in a ReadTask or WriteTask, queue it, and run at most five at once
 * on AsyncTask. Each finished task calls back its listener, frees its slot and pulls the next
 * queued task. Every write first deletes cache files untouched for more than seven days, while the
 * blocking readObject and writeObject do the I/O and report failure as null or false.
 */
package me.garsavio.model;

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
 * 对象文件缓存，可以以异步的方式，将可以序列化接口对象存储到本地中去。
 */
public class ObjectFileCache {
    private static class FileTask {
        public String filename;
    }

    private static class ReadTask extends FileTask {
        public OnObjectReadListener readCallback;
    }

    private static class WriteTask extends FileTask {
        public OnObjectWriteListener writeCallback;
        public Object obj = null;
    }

    private static final Queue<FileTask> mQueue = new LinkedList<FileTask>();
    /**
     * Free run slots, shared by every caller and guarded by the mQueue lock. startTask takes a
     * slot and onPostExecute gives it back.
     */
    private static int mRunCount = 5;

    /**
     * 读取文件对象回调。
     */
    public interface OnObjectReadListener {
        /**
         * 读取回调。
         * @param data 读取的对象，若为null，则说明读取失败。
         */
        void onObjectRead(Object data);
    }

    /**
     * 写入文件对象回调。
     */
    public interface OnObjectWriteListener {
        /**
         * 写入回调。
         * @param isSuccess 是否成功写入。
         */
        void onObjectWrite(boolean isSuccess);
    }

    /**
     * 读取对象，会阻塞，一定不要在主线程中调用。
     * @param filename 文件名。
     * @return 读取的对象。
     */
    public static Object readObject(String filename) {
        try {
            File file = getFileFromFilename(filename);
            FileInputStream fis = new FileInputStream(file);
            try {
                ObjectInputStream ois = new ObjectInputStream(fis);
                // A file that stored null and a failed read both yield null, so callers cannot
                // tell the two apart.
                Object ret = ois.readObject();
                ois.close();
                return ret;
            } finally {
                fis.close();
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
     * 写入对象，会阻塞，一定不要在主线程中调用。
     * @param filename 文件名。
     * @param obj 需要写入的对象。
     */
    public static boolean writeObject(String filename, Object obj) {
        try {
            File file = getFileFromFilename(filename);
            FileOutputStream fos = new FileOutputStream(file);
            boolean written = false;
            try {
                ObjectOutputStream ots = new ObjectOutputStream(fos);
                ots.writeObject(obj);
                ots.close();
                // Set only after the stream closed without error, so the finally block deletes a
                // half-written file when serialization throws. The method returns true only when
                // no exception reached the catch blocks.
                written = true;
            } finally {
                if (!written) {
                    file.delete();
                }
                fos.close();
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据文件名构造一个文件路径。
     * @param filename 文件名。
     * @return 对应的文件路径。
     */
    private static File getFileFromFilename(String filename) {
        return new File(getCacheFilePath(), filename);
    }

    /**
     * 获取文件存储的目录。
     * @return 文件目录。
     */
    private static File getCacheFilePath() {
        File f = new File(FileUtils.getTempDataPath(), "cache");
        // Called on every lookup, so the folder exists before a FileOutputStream opens a file in
        // it. The result of mkdirs is ignored.
        f.mkdirs();
        return f;
    }

    /**
     * 清理过期的文件。
     */
    private static void cleanExpiredCacheFiles() {
        File dir = getCacheFilePath();
        File[] files = dir.listFiles();
        long curTime = System.currentTimeMillis();
        // listFiles returns null when the folder cannot be listed, and then nothing is cleaned.
        if (files == null) {
            return;
        }
        for (File f : files) {
            // 文件只保存7天。
            if (curTime - f.lastModified() > 7 * 24 * 3600 * 1000L) {
                f.delete();
            }
        }
    }

    /**
     * 异步读取一个文件。
     * @param filename 文件名。
     * @param readCallback 读取回调。
     */
    public static void readObjectAsync(String filename, OnObjectReadListener readCallback) {
        ReadTask t = new ReadTask();
        t.filename = filename;
        t.readCallback = readCallback;
        addFileTask(t);
    }

    /**
     * 异步写入一个文件。
     * @param filename 文件名。
     * @param obj 需要写入的对象。
     * @param writeCallback 写入回调。
     */
    public static void writeObjectAsync(String filename, Object obj, OnObjectWriteListener writeCallback) {
        WriteTask t = new WriteTask();
        t.filename = filename;
        t.writeCallback = writeCallback;
        t.obj = obj;
        addFileTask(t);
    }

    /**
     * 添加文件后台任务。
     * @param task 后台任务。
     */
    private static void addFileTask(FileTask task) {
        synchronized (mQueue) {
            mQueue.add(task);
        }
        // Called outside the lock, because startTask takes the lock again itself.
        startTask();
    }

    /**
     * 开始任务执行。
     */
    private static void startTask() {
        synchronized (mQueue) {
            // When all five slots are busy, the task stays queued until a finishing task calls
            // startTask. Each call starts at most one task, so of six tasks added in a row, five
            // start at once and the sixth starts when one finishes.
            if (mRunCount <= 0) {
                return;
            }
            if (mQueue.size() > 0) {
                FileTask task = mQueue.poll();
                mRunCount--;
                resolveTask(task);
            }
        }
    }

    /**
     * 处理一个文件任务。
     * @param task 文件任务。
     */
    private static void resolveTask(final FileTask task) {
        new AsyncTask<Void, Void, Void>() {
            Object readRes = null;
            boolean writeRes = false;
            @Override
            protected Void doInBackground(Void... params) {
                if (task instanceof ReadTask) {
                    readRes = readObject(((ReadTask) task).filename);
                } else if (task instanceof WriteTask) {
                    // Expired files are purged before every write, on the background thread, and
                    // never on reads.
                    cleanExpiredCacheFiles();
                    writeRes = writeObject(((WriteTask) task).filename, ((WriteTask) task).obj);
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // onPostExecute runs on the main thread, so listeners may touch UI state.
                if (task instanceof ReadTask) {
                    if (((ReadTask) task).readCallback != null) {
                        ((ReadTask) task).readCallback.onObjectRead(readRes);
                    }
                }else if (task instanceof WriteTask) {
                    if (((WriteTask) task).writeCallback != null) {
                        ((WriteTask) task).writeCallback.onObjectWrite(writeRes);
                    }
                }
                // The slot is returned only after the callback has run. Then the next queued task,
                // if any, is started.
                synchronized (mQueue) {
                    mRunCount++;
                }
                startTask();
            }
        }.execute();
    }
}
