/*
 * Holds a view through a weak reference plus an int of bit flags that subclasses use to keep
 * background jobs from overlapping: addFlag marks a job as started, hasFlag tests it, and
 * removeFlag clears it and drops any call or task stored under the same int key. It also sets up a
 * shared thread pool whose threads come from NamedThreadFactory.
 */
package com.ralmelia.ipinbb.login;

import android.os.AsyncTask;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

public class BasePresenter<T extends BaseView> {

    static final String TAG = BasePresenter.class.getSimpleName();

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;

    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    private static final ThreadFactory THREAD_FACTORY = new NamedThreadFactory();

    private static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>(128);

    /**
     * With 4 cores the pool keeps 5 threads and queues up to 128 tasks before growing to 9
     * threads; threads above the core count end after 1 second idle, and a task arriving when both
     * the queue and the pool are full is rejected by ThreadPoolExecutor's default policy.
     */
    public static final ExecutorService EXECUTOR = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.SECONDS, WORK_QUEUE, THREAD_FACTORY
    );

    private int flags = 0;

    private final WeakReference<T> viewRef;

    private SparseArray<Call> calls = new SparseArray<>();

    private SparseArray<AsyncTask> tasks = new SparseArray<>();

    public BasePresenter() {
        this(null);
    }

    public BasePresenter(T view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Returns null if the view has been garbage collected or none was given, so callers must check
     * it each time.
     */
    public final T getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    /**
     * True if any bit of flag is set: with flags 3 (1|2), hasFlag(2) is true and hasFlag(4) is
     * false.
     */
    protected final boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    protected final void addFlag(int flag) {
        flags |= flag;
    }

    protected final void removeFlag(int flag) {
        // Clears only the given bits: with flags 3, removeFlag(1) leaves 2.
        flags &= ~flag;
        calls.remove(flag);
        tasks.remove(flag);
    }

}
