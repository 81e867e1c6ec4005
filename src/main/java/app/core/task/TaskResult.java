/*
 * Wraps a task's output value, which get returns.
 */
package app.core.task;

public interface TaskResult<T> {
	T get();
}
