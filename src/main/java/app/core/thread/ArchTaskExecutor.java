/*
 * Lazily created singleton TaskExecutor that forwards postDelayed to its delegate, which starts as
 * a MainThreadExecutor. Its static Executor sends each command through the singleton's execute2
 * with zero delay.
 */
package app.core.thread;

import java.util.concurrent.Executor;

public class ArchTaskExecutor extends TaskExecutor {		
	
	private static volatile ArchTaskExecutor instance;
	
	private TaskExecutor defaultExecutor;
	private TaskExecutor delegate;
	
	private ArchTaskExecutor() {
		defaultExecutor = new MainThreadExecutor();
		delegate = defaultExecutor;
	}
	
	public static ArchTaskExecutor getInstance() {
		// Double-checked locking: the volatile field is read once on the fast path, and the
		// instance is created under the class lock only if it is still null.
		ArchTaskExecutor cached = instance;
		if (cached != null) {
			return cached;
		}
		
		synchronized (ArchTaskExecutor.class) {
			if (instance == null) {
				instance = new ArchTaskExecutor();
			}
		}
		return instance;
	}
	
	public static Executor getDefaultExecutor() {
		return executor;
	}
	
	private static final Executor executor = new Executor() {
		@Override
		public void execute(Runnable command) {
			ArchTaskExecutor.getInstance().execute2(command);
		}
	};

	@Override
	public void postDelayed(Runnable runnable, long delay) {
		delegate.postDelayed(runnable, delay);
	}
}
