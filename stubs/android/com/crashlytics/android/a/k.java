// Stand-in for Crashlytics Answers' background manager (obfuscated name k). Answers is not served
// here: it tracks whether the app is in the background, from the resume (a()) and pause (b())
// calls that the lifecycle callbacks make.
package com.crashlytics.android.a;

class k {

  private boolean inBackground = false;

  /** An activity resumed: the app is in the foreground. */
  public synchronized void a() {
    inBackground = false;
  }

  /** An activity paused: the app is in the background until one resumes. */
  public synchronized void b() {
    inBackground = true;
  }
}
