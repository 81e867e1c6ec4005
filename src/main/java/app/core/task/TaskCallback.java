/*
 * Receives a task's TaskResult once the task completes.
 */
package app.core.task;

public interface TaskCallback<T> {
	void onComplete(TaskResult<T> result);
}
