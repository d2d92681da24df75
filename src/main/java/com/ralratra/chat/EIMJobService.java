package com.ralratra.chat;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ralratra.chat.utils.LogUtil;

import java.util.List;

/**
 * JobService to be scheduled by the JobScheduler.
 * start another service
 */
public class EIMJobService extends JobService {

    /**
     * Names the service by string so the running check and the start intent match the same class
     * name.
     */
    private static final String eimServer = "com.ralratra.chat.EIMService";
    /**
     * Notification channel used for the foreground notification from API 26.
     */
    private static final String CHANNEL_ID = "eim_job_service";
    /**
     * Each call to scheduleJob uses a new id, so earlier jobs are not replaced and can pile up;
     * the count restarts at 0 when the service is recreated.
     */
    private int kJobId = 0;

    /**
     * From API 26 the service calls startForeground with a notification on its own channel and id 122.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_LOW));
            }
            startForeground(122, new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(getApplicationInfo().icon)
                    .build());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        scheduleJob();
        return START_NOT_STICKY;
    }


    /**
     * Does its work synchronously and returns false so the job ends at once; on API 24+ the next
     * one-shot job is queued under a different id first.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        // start your service
        if (!isServiceWork(this, eimServer)) {
            Intent intent = new Intent();
            intent.setClassName(this, eimServer);
            // Binds with EIMManager.INST as the connection, so it must be a ServiceConnection.
            bindService(intent, EIMManager.INST, BIND_AUTO_CREATE);
            // From API 26 a background app must use startForegroundService, and that service then
            // has to call startForeground quickly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (kJobId == params.getJobId()) {
                kJobId++;
            }
            scheduleJob();
        }
        return false;
    }


    /**
     * Schedules a new job and returns false so no retry is added on top of it.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        // Called if the job must be stopped before jobFinished() has been called.
        // This can happen if the constraints specified at the time of scheduling are
        // no longer met.
        scheduleJob();
        return false;
    }

    public void scheduleJob() {

        // Example: 5 * 1000 = 5000 ms, used as the delay, the deadline and the backoff.
        JobInfo jobInfo = buildJobInfo(kJobId++, new ComponentName(this, EIMJobService.class), 5 * 1000);// 5 s
        JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            scheduler.schedule(jobInfo);
        }
        LogUtil.i("Scheduling job");
    }

    private JobInfo buildJobInfo(int kJobId, ComponentName componentName, long timeOrRec) {
        JobInfo jobInfo;
        // From API 24 this is a one-shot job that runs at exactly 5 s because minimum latency
        // equals the deadline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LogUtil.d("buildJobInfo: minimum");
            jobInfo = new JobInfo.Builder(kJobId, componentName)
                    .setBackoffCriteria(timeOrRec, 0)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setMinimumLatency(timeOrRec)
                    .setOverrideDeadline(timeOrRec)
                    .setPersisted(true)
                    .build();
        } else {
            // Before API 24 the job repeats with a 5 s period instead.
            LogUtil.d("buildJobInfo: periodic");
            jobInfo = new JobInfo.Builder(kJobId, componentName)
                    .setBackoffCriteria(timeOrRec, 0)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPeriodic(timeOrRec)
                    .setPersisted(true)
                    .build();
        }
        return jobInfo;
    }

    /**
     * Checks up to 500 running services by exact class name; getRunningServices may list only this
     * app's services on newer releases.
     */
    public boolean isServiceWork(Context context, String serviceName) {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = null;
        if (myManager != null) {
            runningService = myManager.getRunningServices(500);
        }
        // An empty list or a missing ActivityManager both give false.
        if (runningService != null && runningService.size() <= 0) {
            return isWork;
        }
        if (runningService != null) {
            for (int i = 0; i < runningService.size(); i++) {
                if (runningService.get(i).service.getClassName().equals(serviceName)) {
                    isWork = true;
                    break;
                }
            }
        }
        return isWork;
    }
}
