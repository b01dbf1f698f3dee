// Stand-in for Crashlytics Answers' background manager. Answers is not served here: it tracks
// whether the app is in the background, from the resume and pause calls that the lifecycle callbacks make.
package com.crashlytics.android.answers;

class BackgroundManager {

  private boolean inBackground = false;

  /** An activity resumed: the app is in the foreground. */
  public synchronized void onActivityResumed() {
    inBackground = false;
  }

  /** An activity paused: the app is in the background until one resumes. */
  public synchronized void onActivityPaused() {
    inBackground = true;
  }
}
