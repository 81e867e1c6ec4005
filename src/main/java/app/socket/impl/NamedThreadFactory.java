package app.socket.impl;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A named implementation of {@link	 ThreadFactory} that names threads in ascending order
 * using a prefix specified in the constructor.
 *
 */
public class NamedThreadFactory implements ThreadFactory
{

    private final String namePrefix;
    private final int priority;
    private final AtomicInteger threadCounter = new AtomicInteger();

    public NamedThreadFactory(String namePrefix, int priority)
    {
        this.namePrefix = namePrefix;
        this.priority = priority;
    }

    public Thread newThread(Runnable runnable)
    {
        return new Thread(runnable, namePrefix + "-" + threadCounter.getAndIncrement())
        {
            @Override
            public void run()
            {
                Process.setThreadPriority(priority);
                super.run();
            }
        };
    }
}
