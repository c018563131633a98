/*
 * Periodic job target that WatchDogService schedules as job 2; each run starts the configured
 * service, but only if keep-alive is enabled.
 */
package cn.valnetec.days.alive;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;

import app.keepalive.KeepAliveManager;

@TargetApi(21)
public class JobSchedulerService extends JobService {


    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        if (!KeepAliveManager.enabled) {
            return false;
        }
        KeepAliveManager.bindAndStart(KeepAliveManager.serviceClass);
        // Returning false tells JobScheduler the work finished inside this call, so jobFinished is
        // never needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // do nothing
        return false;
    }
}
