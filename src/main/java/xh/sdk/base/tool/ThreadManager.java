/*
 * Gives the app one shared place to run work: a single worker thread for tasks that must run one
 * after another, a one-thread scheduler for delayed and repeating tasks, and a Handler bound to
 * the main looper for UI work. All three are created together in the private constructor of the
 * lazily built singleton.
 */
package xh.sdk.base.tool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.XhString;

public class ThreadManager {

    //线程池中只有一个线程
    private final ThreadPoolExecutor mSingleThreadPool;
    //线程池中只有一个线程
    private final ScheduledThreadPoolExecutor mScheduledThreadPool;
    //主线程的Handler，用来执行主线程任务
    private final Handler mHandler;


    //使用单例模式，对外提供获取该单例对象的方法
    private volatile static ThreadManager sInstance;

    //双重校验锁，锁在synchronized里面，保证了同步性，第一个判空语句在synchronized外面，避免了锁的开销
    public static ThreadManager getInstance() {
        // Double-checked locking: because the field is volatile, threads that skip the
        // synchronized block still see a fully constructed instance.
        if (null == sInstance) {
            synchronized (ThreadManager.class) {
                if (null == sInstance) {
                    sInstance = new ThreadManager();
                }
            }
        }
        return sInstance;
    }

    //提供了一个方法，可以在主线程执行任务
    public void runOnUiThread(Runnable task) {
        mHandler.post(task);
    }

    public void runOnUiThreadDelayed(Runnable task, int delayMillis) {
        mHandler.postDelayed(task, delayMillis);
    }

    //提供了一个方法，可以在子线程中顺序执行任务
    public Future<?> executeOrderTask(Runnable task) {
        return mSingleThreadPool.submit(task);
    }

    //先提供一个方法，可以实现定时循环任务功能
    public ScheduledFuture<?> executeScheduledTask(Runnable task, long initialDelay, long delay, TimeUnit unit) {
        // With a fixed delay, each run starts the given delay after the previous run ends, so a
        // slow task pushes later runs back. If a run throws, all later runs are suppressed.
        return mScheduledThreadPool.scheduleWithFixedDelay(task, initialDelay, delay, unit);
    }

    public ScheduledFuture<?> executeTask(Runnable task, long delay, TimeUnit unit) {
        return mScheduledThreadPool.schedule(task, delay, unit);
    }

    private ThreadManager() {
        //单一线程池，corePoolSize和maximumPoolSize都为1，再传一个容量为64的阻塞队列
        mSingleThreadPool = new ThreadPoolExecutor(
                1, 1, 0, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(64),
                runnable -> new Thread(runnable, XhString.decrypt("", ""))
        );

        //指定核心线程数
        mScheduledThreadPool = new ScheduledThreadPoolExecutor(1, runnable -> new Thread(runnable, XhString.decrypt("", "")));

        //主线程的Handler
        mHandler = new Handler(Looper.getMainLooper());
    }
}
