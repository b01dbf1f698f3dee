/*
 * Bridges activity lifecycle callbacks to two collaborators. Start, resume, pause and stop become
 * analytics events, and resume and pause also reach the background manager. Create, save-state and
 * destroy are received but do nothing.
 */
package com.crashlytics.android.answers;

import android.app.Activity;
import android.os.Bundle;

import io.fabric.sdk.android.ActivityLifecycleManager;

class AnswersLifecycleCallbacks extends ActivityLifecycleManager.Callbacks {
  /**
   * Gets one onLifecycle call per forwarded step, carrying the activity and the matching event
   * type.
   */
  private final SessionAnalyticsManager analyticsManager;
  /**
   * Gets only resume and pause, and without the activity, so it learns of foreground and
   * background changes but not which screen caused them.
   */
  private final BackgroundManager backgroundManager;
  
  public AnswersLifecycleCallbacks(SessionAnalyticsManager analyticsManager, BackgroundManager backgroundManager) {
    this.analyticsManager = analyticsManager;
    this.backgroundManager = backgroundManager;
  }
  
  /**
   * Forwards activity lifecycle steps to the analytics manager as START, RESUME, PAUSE and STOP
   * events.
   */
  @Override
  public void onActivityStarted(Activity activity) {
    this.analyticsManager.onLifecycle(activity, SessionEvent.Type.START);
  }
  
  /**
   * Creation is not reported, so the first event an activity produces is START.
   */
  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {}
  
  /**
   * The resume event is recorded before backgroundManager is notified.
   */
  @Override
  public void onActivityResumed(Activity activity) {
    this.analyticsManager.onLifecycle(activity, SessionEvent.Type.RESUME);
    this.backgroundManager.onActivityResumed();
  }
  
  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
  
  /**
   * The pause event is recorded before backgroundManager is notified.
   */
  @Override
  public void onActivityPaused(Activity activity) {
    this.analyticsManager.onLifecycle(activity, SessionEvent.Type.PAUSE);
    this.backgroundManager.onActivityPaused();
  }
  
  @Override
  public void onActivityStopped(Activity activity) {
    // Stop reaches only the analytics manager; backgroundManager is not told.
    this.analyticsManager.onLifecycle(activity, SessionEvent.Type.STOP);
  }
  
  /**
   * Destruction is not reported, so STOP is the last event an activity produces.
   */
  @Override
  public void onActivityDestroyed(Activity activity) {
  }
}
