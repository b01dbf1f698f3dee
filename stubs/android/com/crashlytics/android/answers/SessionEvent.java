// Stand-in for Crashlytics Answers' session event (its nested Type is the event type). Answers is not served here. One event: its type, the activity it came from and when.
package com.crashlytics.android.answers;

class SessionEvent {

  enum Type {
    START, RESUME, PAUSE, STOP
  }

  final Type type;
  final String activityName;
  final long timestamp;

  SessionEvent(Type type, String activityName, long timestamp) {
    this.type = type;
    this.activityName = activityName;
    this.timestamp = timestamp;
  }
}
