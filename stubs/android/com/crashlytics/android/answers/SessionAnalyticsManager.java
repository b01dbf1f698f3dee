// Stand-in for Crashlytics Answers' session analytics manager. Answers is not served here: it
// keeps, in order, the session events it is told about (nothing is sent anywhere).
package com.crashlytics.android.answers;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

class SessionAnalyticsManager {

  private final List<SessionEvent> events = new ArrayList<>();

  /** Records a lifecycle event of the given type for the activity. */
  public synchronized void onLifecycle(Activity activity, SessionEvent.Type type) {
    events.add(new SessionEvent(type, activity.getClass().getName(), System.currentTimeMillis()));
  }
}
