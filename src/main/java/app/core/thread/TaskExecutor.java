package app.core.thread;

public abstract class TaskExecutor {

	/**
	 * Runs the task as soon as possible by posting it with zero delay.
	 */
	public void execute2(Runnable runnable) {
		postDelayed(runnable, 0);
	}

	/**
	 * Posts a task for execution.
	 * @param runnable The runnable to execute.
	 * @param delay Delay in milliseconds before execution.
	 */
	public abstract void postDelayed(Runnable runnable, long delay);
}
