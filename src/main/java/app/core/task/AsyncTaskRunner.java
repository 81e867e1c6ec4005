package app.core.task;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs jobs on a shared pool of background threads. The callback, if any, is called on the worker
 * thread once the job ends; if the job threw, TaskResult.get() throws that error again.
 */
public class AsyncTaskRunner {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(
            new NamedThreadFactory("async-task", Process.THREAD_PRIORITY_BACKGROUND));
    private static final AsyncTaskRunner INSTANCE = new AsyncTaskRunner();

    public static AsyncTaskRunner getInstance() {
        return INSTANCE;
    }

    public <T> void execute(Job<T> job) {
        execute(job, null);
    }

    public <T> void execute(final Job<T> job, final TaskCallback<T> callback) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                final TaskContext context = new TaskContext();
                T value = null;
                RuntimeException error = null;
                try {
                    value = job.run(context);
                } catch (RuntimeException e) {
                    error = e;
                }
                if (callback == null) {
                    if (error != null) {
                        throw error;
                    }
                    return;
                }
                final T result = value;
                final RuntimeException failure = error;
                callback.onComplete(new TaskResult<T>() {
                    @Override
                    public T get() {
                        if (failure != null) {
                            throw failure;
                        }
                        return result;
                    }
                });
            }
        });
    }

    /**
     * Work to run in the background; its return value is the task's result.
     */
    public interface Job<T> {
        T run(TaskContext context);
    }

    /**
     * Handed to each job while it runs.
     */
    public static class TaskContext {
    }
}
