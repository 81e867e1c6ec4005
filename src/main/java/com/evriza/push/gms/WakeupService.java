/*
 * Job service that, for each started job, finishes the job with a reschedule request and then
 * starts the GMS service through GmsServiceHelper.
 */
package com.evriza.push.gms;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class WakeupService extends JobService {
    /**
     * Runs on the looper of the thread that creates the service; jobFinished with true asks
     * JobScheduler to reschedule the job.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            JobParameters param = (JobParameters) msg.obj;
            jobFinished(param, true);
            GmsServiceHelper.startServerFrom(getApplicationContext(), "WakeupService");
            return true;
        }
    });

    @Override
    public boolean onStartJob(JobParameters params) {
        Message m = Message.obtain();
        m.obj = params;
        handler.sendMessage(m);
        // Returning true tells JobScheduler the work continues until jobFinished is called from
        // the handler.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Drops any queued start message so jobFinished and the service start do not run after the
        // stop; returning false asks for no reschedule.
        handler.removeCallbacksAndMessages(null);
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }
}
