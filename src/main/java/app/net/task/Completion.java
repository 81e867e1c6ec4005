/*
 * Runs on the owner's Handler after the background file write finishes, turning the Boolean task
 * result into success or failure notices, and then always completes.
 */
package app.net.task;

import app.core.task.TaskResult;

public class Completion implements Runnable {

    final TaskResult<Boolean> result;
    final Future future;

    Completion(Future future, TaskResult<Boolean> result) {
        this.future = future;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            // Any exception here, including from get(), lands in the catch and is reported as code
            // -1000000 instead.
            if (result.get()) {
                future.owner.callback.onSuccess(future.owner.filePath);
                ResultReporter.reportSuccess(future.owner.filePath);
            } else {
                future.owner.notifyFailure(-3, "文件下载失败!", future.nullResponse);
                ResultReporter.reportFailure(future.call, future.response);
            }
        } catch (Exception e) {
            future.owner.notifyFailure(-1000000, "文件下载失败", false);
            ResultReporter.reportError(future.call, -1000000, e);
        }
        // Reached on every path, so onLoadComplete fires exactly once per run.
        future.owner.notifyComplete();
    }
}
