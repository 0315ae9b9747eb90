/*
 * Polls every two seconds on a single-thread scheduled executor to notice when the host app is
 * back in the foreground, and restarts the agent's background task when it is. startTimer builds
 * an instance and schedule installs it on the static executor. Each run checks the GET_TASKS
 * permission and the trace-enabled flag, then asks isApplicationBroughtToBackground whether
 * another package is on top. Exceptions are logged through RMLogging, not thrown.
 */
package com.jaltavik.rummobile.background;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.provider.RumMobileAgent;
import com.jaltavik.rummobile.system.RMInfosDevice;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ApplicationForeground
  implements Runnable
{
  /**
   * Each start shuts down and replaces this field, so stopTimer stops the only executor that polls.
   */
  public static ScheduledThreadPoolExecutor executor;

  /**
   * Schedules this instance with caller-chosen timing on a fresh executor, assigning it to the
   * shared field.
   */
  ApplicationForeground(int initialDelay, int period, TimeUnit timeUnit)
  {
    executor = new ScheduledThreadPoolExecutor(1);
    executor.scheduleAtFixedRate(this, initialDelay, period, timeUnit);
  }

  public static void startTimer()
  {
    RMLogging.RMVerbose(">> ApplicationForeground startTimer");
    try
    {
      new ApplicationForeground().schedule();
    }
    catch (Exception exception)
    {
      RMLogging.RMException(exception);
    }
    RMLogging.RMVerbose("<< ApplicationForeground startTimer");
  }

  public static void stopTimer()
  {
    RMLogging.RMVerbose(">> ApplicationForeground stopTimer");
    try {
      // With no executor yet, the resulting exception is caught and logged. shutdown lets a run in
      // progress finish but cancels later periodic runs, so run may call this from the polling
      // thread itself.
      executor.shutdown();
    }
    catch (Exception e) {
      RMLogging.RMException(e);
    }
    RMLogging.RMVerbose("<< ApplicationForeground stopTimer");
  }

  public ApplicationForeground()
  {
  }

  @Override
  public void run()
  {
    try
    {
      Context context = RMConfig.CONTEXT;
      boolean check = RMInfosDevice.checkPermission("android.permission.GET_TASKS", context);
      // Without the permission the run just returns, so polling keeps going each period.
      if (!check)
      {
        return;
      }
      check = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED).booleanValue();
      if (check)
      {
        check = isApplicationBroughtToBackground();
        // Back in the foreground while the background scheduler is stopped: restart it
        if ((!check) && (RMConfig.SCHEDULER.isShutdown())) {
          new RumMobileAgent().restartBackgroundTask();
          // Polling stops once the restart is requested, so the restart happens at most once per
          // timer start.
          stopTimer();
        }
      }
      else
      {
        // Tracing disabled ends polling entirely until startTimer is called again.
        stopTimer();
      }
    }
    catch (Exception exception)
    {
      RMLogging.RMException(exception);
    }
  }

  @SuppressWarnings("deprecation")
  private boolean isApplicationBroughtToBackground()
  {
    // On API 22 and lower, the first foreground process with a non-empty package list decides. If
    // none is found, the result is false and the app counts as in front.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
    {
      ActivityManager activityManager = (ActivityManager)RMConfig.CONTEXT.getSystemService(Context.ACTIVITY_SERVICE);
      List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
      Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningProcesses.iterator();
      while (iterator.hasNext())
      {
        ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
        if ((processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) && (processInfo.pkgList.length != 0))
        {
          String activeProcess = processInfo.pkgList[0];
          return !activeProcess.equals(RMConfig.CONTEXT.getPackageName());
        }
      }
      return false;
    }
    try
    {
      ActivityManager activityManager = (ActivityManager)RMConfig.CONTEXT.getSystemService(Context.ACTIVITY_SERVICE);
      // Only the top task is read. If its package is "x" while ours is "y", the result is true. An
      // empty list or an exception also yields false.
      List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
      if (tasks.isEmpty())
      {
        return false;
      }
      ActivityManager.RunningTaskInfo taskInfo = tasks.get(0);
      String topPackageName = taskInfo.topActivity.getPackageName();
      return !topPackageName.equals(RMConfig.CONTEXT.getPackageName());
    }
    catch (Exception e)
    {
      RMLogging.RMException(e);
    }
    return false;
  }

  private void schedule()
  {
    try
    {
      // A second start while polling replaces the executor: the earlier one stops first
      if (executor != null) {
        executor.shutdown();
      }
      executor = new ScheduledThreadPoolExecutor(1);
      // The first check runs at once, then every two seconds.
      executor.scheduleAtFixedRate(this, 0L, 2L, TimeUnit.SECONDS);
    }
    catch (Exception e)
    {
      RMLogging.RMException(e);
    }
  }
}
