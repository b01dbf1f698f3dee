// Stand-in for Crashlytics Answers' session analytics manager (obfuscated name z). Answers is not
// served here: it keeps, in order, the session events it is told about (nothing is sent anywhere).
package com.crashlytics.android.a;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

class z {

  private final List<ab> events = new ArrayList<>();

  /** Records a lifecycle event of the given type for the activity. */
  public synchronized void a(Activity activity, ab.b_2 type) {
    events.add(new ab(type, activity.getClass().getName(), System.currentTimeMillis()));
  }
}
