// Stand-in for Crashlytics Answers' session event (obfuscated name ab; its nested b_2 is the event
// type). Answers is not served here. One event: its type, the activity it came from and when.
package com.crashlytics.android.a;

class ab {

  enum b_2 {
    START, RESUME, PAUSE, STOP
  }

  final b_2 type;
  final String activityName;
  final long timestamp;

  ab(b_2 type, String activityName, long timestamp) {
    this.type = type;
    this.activityName = activityName;
    this.timestamp = timestamp;
  }
}
