package com.jaltavik.rummobile.listener;

import android.os.AsyncTask;

import com.jaltavik.rummobile.logging.RMLogging;

import org.aspectj.lang.JoinPoint;

public class RMInteractionsAsyncTask extends AsyncTask<Object, Void, JoinPoint> {
  public RMAsyncResponse delegate;

  /*
   * Link asyncResponse object, corresponding to the
   * sent Listener, with the object asyncResponse in
   * class RMInteractionsAsyncTask.
   */
  public RMInteractionsAsyncTask(RMAsyncResponse response) {
    delegate = response;
  }

  /*
   * doInBackground method from AsyncTask to be executed
   * at first, allow the execution of doInBackground methods
   * in a background thread and return a param to onPostExecute().
   * In AsyncTask is more simple not executing doInBackground()
   * method in MainThread, preventing potential "ANR".
   */
  @Override
  protected JoinPoint doInBackground(Object... params) {
    try {
      // Params must be, in order, a JoinPoint, a timestamp string and an id string. A shorter or
      // mistyped array throws and is only logged.
      JoinPoint myJoinParam = (JoinPoint) params[0];
      String mytimeMilliNanoParam = (String) params[1];
      String myIdParam = (String) params[2];
      // An empty id, in any case, selects the plain measurement. A null id throws and is only
      // logged, so callers pass "" when no id applies.
      if (myIdParam.equalsIgnoreCase("")) {
        this.delegate.processFinish(myJoinParam, mytimeMilliNanoParam);
      } else {
        this.delegate.processFinishCustom(myJoinParam, mytimeMilliNanoParam, myIdParam);
      }
    } catch (Exception exception) {
      RMLogging.RMException(exception);
    }
    return null;
  }

  /*
   * onPostExecute from AsyncTask, allow us to send any object to UI Thread
   * whenever was possible across doInBackground().
   */
  @Override
  protected void onPostExecute(JoinPoint result) {

  }
}
