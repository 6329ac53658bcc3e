/*
 * Runs network requests asynchronously on several thread pools, one per priority level, and
 * reports each request's progress to listeners on the main thread. Callers get the singleton
 * through getInstance, then sendRequest wraps a Request2 in an anonymous task whose background
 * step calls execute and whose callbacks post listener calls to a main-looper Handler.
 * dispatchRequest registers the task under a new numeric id and picks a pool, and cancelTask later
 * looks that id up to cancel the task. Other static and instance setters configure pool sizes, the
 * priority count and process-wide HTTP agent, SSL and OkHttp client settings.
 */
package me.garsavio.g7network;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import java.lang.ref.WeakReference;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;

/**
 * 请求管理类，用于请求的发送或者取消 由于做了请求优先级所以全部为异步发送 命令模式和观察者模式结合。请求的不同处理类抽象成命令和观察者模式来实现。
 */
public class RequestManager {

    /**
     * Priority 0 maps to the first pool, and -1 is turned into the last pool index by
     * dispatchRequest.
     */
    public static final int   MAX_PRIORITY       = 0;
    public static final int   MIN_PRIORITY       = -1;

    // 最大线程优先级
    private static final int  DEF_PRIORITY_LEVEL = 3;
    // 最大线程池数量
    private static final int  DEF_MAX_POOL_SIZE  = 2;
    // 核心线程池数量
    private static final int  DEF_CORE_POOL_SIZE = 2;

    /**
     * Incremented once per dispatched request, so ids run 1, 2, 3 in dispatch order.
     */
    private static int        TASK_ID;
    // 最大线程优先级
    private static int        sPriorityLevel     = DEF_PRIORITY_LEVEL;
    // 最大线程池数量
    private static int        sMaxPoolSize       = DEF_MAX_POOL_SIZE;
    // 核心线程池数量
    private static int        sCorePoolSize      = DEF_CORE_POOL_SIZE;
    /**
     * Bound to the main looper on the first getInstance call, and every listener callback is
     * posted through it.
     */
    private static Handler    sHandler;
    private static volatile RequestManager sHttpClient;

    // 保存所有的线程池
    private ThreadPoolExecutor[]  mExecutors         = null;
    // 保存请求类，便于对请求进行取消操作
    private List<Pair<Integer, WeakReference<BaseAsyncTask>>>               mTasks;

    /**
     * Pool sizes are read only here, so setCorePoolSize and setMaxPoolSize take effect only before
     * the first getInstance; one pool is built per priority level.
     */
    private RequestManager(Context context) {
        mTasks = new ArrayList<Pair<Integer, WeakReference<BaseAsyncTask>>>();
        mExecutors = new ThreadPoolExecutor[sPriorityLevel];
        for (int i = 0; i < mExecutors.length; i++) {
            // With an unbounded queue the executor never grows past the core size, so the
            // active-count check in dispatchRequest compares against the core size.
            mExecutors[i] = new ThreadPoolExecutor(sCorePoolSize, sMaxPoolSize, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
    }

    /**
     * @param context 上下文对象
     * @return RequestManager单例
     */
    public static RequestManager getInstance(Context context) {
        // Double-checked locking on the volatile field builds the instance once, and the context
        // is used only on that first call.
        if (sHttpClient == null) {
            synchronized (RequestManager.class) {
                if (sHttpClient == null) {
                    sHandler = new Handler(context.getMainLooper());
                    sHttpClient = new RequestManager(context);
                }
            }
        }
        return sHttpClient;

    }

    /**
     * 设置最大优先级
     * @param maxPriority
     */
    public static void setPriorityLevel(int maxPriority) {
        // Values of zero or below are ignored, so the level count stays positive.
        if(maxPriority > 0) {
            sPriorityLevel = maxPriority;
        }
    }

    /**
     * 设置核心线程池最大线程数量
     * @param tPoolCount
     */
    public static void setCorePoolSize(int tPoolCount) {
        sCorePoolSize = tPoolCount;
    }

    /**
     * 设置最大线程池线程数量
     * @param tPoolCount
     */
    public static void setMaxPoolSize(int tPoolCount) {
        sMaxPoolSize = tPoolCount;
    }

    /**
     * 发送请求（最高优先级） 异步操作
     * @param request 请求类
     * @param listeners 观察者集合
     * @return 返回请求的任务ID，可用于请求的取消
     */
    public int sendRequest(final Request2 request, RequestListener... listeners) {
        return sendRequest(MAX_PRIORITY, request, listeners);
    }

    /**
     * 发送请求（可设置优先级）
     * @param prority 0：最高优先级，1：次优先级，-1：最低优先级
     * @param request 请求类
     * @param listeners 观察者集合
     * @return 返回请求的任务ID，可用于请求的取消
     */
    public int sendRequest(int prority, final Request2 request, RequestListener... listeners) {
        RequestTask task = obtainTask(request, listeners);
        // Linking before dispatch means the request already holds its task when the task is handed
        // to a pool.
        request.setTask(task);
        return dispatchRequest(task, prority);
    }

    /**
     * 铸造切实可行的异步请求
     * @param request 请求类
     * @param listeners 请求对应的观察者
     */
    private RequestTask obtainTask(final Request2 request, final RequestListener... listeners) {

        // Each listener call below is posted to the main-thread Handler, so listeners run on the
        // main thread, in the order they were passed, rather than on the pool thread.
        return new RequestTask() {

            @Override
            protected NetworkResponse doInBackground(Object... params) {
                return executeRequest(params);
            }

            protected NetworkResponse executeRequest(Object... aParams) {
                return request.execute();
            }

            @Override
            protected void onPreExecute() {
                for (final RequestListener listener : listeners) {
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRequestStart();
                        }
                    });
                }
            }

            /**
             * 通知请求过程
             */
            protected void notifyProgress(final Integer... values) {
                for (final RequestListener listener : listeners) {
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRequestProgress(values);
                        }
                    });
                }
            }

            /**
             * 请求成功
             */
            protected void handleSuccess(final NetworkResponse result) {
                // Calling the superclass hook directly avoids re-entering this class's
                // onPostExecute, which delegates back here.
                super.onPostExecute(result);
                /* 如果取消请求，则取消通知 */
                if (request.isCanceled()) {
                    return;
                }

                removeTask();

                for (final RequestListener listener : listeners) {
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRequestReturn(result);
                        }
                    });
                }
            }

            /**
             * 请求被取消
             */
            protected void handleCancelled(final NetworkResponse result) {
                super.onPostExecute(result);
                // The request itself is marked canceled too, and its id entry is dropped before
                // listeners hear onRequestCancelled.
                request.cancel();
                removeTask();
                for (final RequestListener listener : listeners) {
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRequestCancelled(result);
                        }
                    });
                }

            }

            @Override
            protected void onCancelled(NetworkResponse result) {
                handleCancelled(result);
            }

            /**
             * 请求成功返回
             */
            @Override
            protected void onPostExecute(NetworkResponse result) {
                handleSuccess(result);
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                notifyProgress(values);
            }

            protected void removeTask() {
                /* 从集合中去除再集合中存在的task */
                for (Pair<Integer, WeakReference<BaseAsyncTask>> pair : mTasks) {
                    try {
                        if (pair.second.get() == this) {
                            mTasks.remove(pair);
                            break;
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        continue;
                    }
                }
            }
        };
    }

    /**
     * 异步调用任务
     * @param task
     * @param priority
     */
    private int dispatchRequest(BaseAsyncTask task, int priority) {
        // Tasks are held weakly, so this list does not keep finished tasks alive, and the id
        // returned below is the one stored here.
        mTasks.add(new Pair<Integer, WeakReference<BaseAsyncTask>>(++TASK_ID, new WeakReference<BaseAsyncTask>(task)));
        int queueMinIdx = 0;
        int queueMinSize = -1;
        // With three levels, -1 becomes 2, the lowest-priority pool.
        if (-1 == priority) {
            // 运行优先级最小的任务
            priority = sPriorityLevel - 1;
        }
        // Pools are scanned from the requested one toward the lowest; the first with fewer active
        // threads than its core size takes the task. Otherwise the shortest queue among scanned
        // pools wins. Example: priority 1 with three levels checks pools 1 and 2, never pool 0.
        for (int idx = priority; idx < sPriorityLevel; idx++) {
            if (mExecutors[idx].getActiveCount() < mExecutors[idx].getCorePoolSize()) {
                task.executeOnExecutor(mExecutors[idx]);
                return TASK_ID;
            }
            int queueSize = mExecutors[idx].getQueue().size();
            // Because queueMinSize starts negative, the first scanned pool always seeds the
            // minimum, and ties keep the earlier pool: with priority 0 and all pools busy with
            // queues of 4, 1 and 1, the task goes to pool 1.
            if (queueMinSize < 0 || queueSize < queueMinSize) {
                queueMinIdx = idx;
                queueMinSize = queueSize;
            }
        }
        task.executeOnExecutor(mExecutors[queueMinIdx]);
        return TASK_ID;
    }

    /**
     * 取消队列中的任务
     * @param taskID
     */
    public void cancelTask(int taskID) {
        // 对取出的列表进行安全移除
        for (Pair<Integer, WeakReference<BaseAsyncTask>> pair : mTasks) {
            try {
                // An unknown id matches nothing and the call has no effect; a found entry is
                // removed even when its task has already been collected.
                if ((pair.first) == taskID) {
                    BaseAsyncTask task = pair.second.get();
                    if (task != null)
                        task.cancel(true);
                    mTasks.remove(pair);
                    break;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                continue;
            }
        }
    }

    /**
     * 设置User-Agent
     * @param userAgent 用户User-Agnet
     */
    public void setUserAgent(String userAgent) {
        // Sets the JVM-wide http.agent property, so it affects every connection that reads it, not
        // only this manager's requests.
        System.setProperty("http.agent", userAgent);
    }

    /**
     * 设置证书
     * @param keyStore 证书信息
     */
    public void setSSLKeyStore(KeyStore keyStore) {
        // Installs the factory as the default for every HttpsURLConnection in the process; if
        // building it throws, the exception is swallowed and the previous default stays.
        try {
            KeyStoreSocketFactory socketFactory = new KeyStoreSocketFactory(keyStore);
            HttpsURLConnection.setDefaultSSLSocketFactory(socketFactory.getSSLSocketFactory());
        } catch (Exception e) {

        }
    }

    /**
     * 设置SSL Verifier
     * @param hostNameVerifier hostName校验器
     */
    public void setSSLVerifier(HostnameVerifier hostNameVerifier) {
        // This is process-wide as well: it replaces the default verifier for HttpsURLConnection
        // instances created afterwards.
        HttpsURLConnection.setDefaultHostnameVerifier(hostNameVerifier);
    }

    /**
     * 设置请求使用的OkHttpClient
     * @param client
     */
    public static void setOkHttpClient(OkHttpClient client) {
        // Static and independent of the singleton, it hands the client to Request2.
        Request2.setOkHttpClient(client);
    }
}
