/*
 * Thread factory that names each thread with the prefix, a dash and a counter starting at 0.
 */
package app.core.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

	private final AtomicInteger threadCount = new AtomicInteger();
	private final String namePrefix;
	private final int priority;

	public NamedThreadFactory(String name, int pri) {
		namePrefix = name;
		priority = pri;
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread t = new Thread(r, namePrefix + "-" + threadCount.getAndIncrement()) {
			@Override
			public void run() {
				// The priority is set inside run, so it applies to the new thread itself rather
				// than to the thread that called newThread.
				android.os.Process.setThreadPriority(priority);
				super.run();
			}
		};
		return t;
	}
}
