package com.crashlytics.android.a;

import android.app.Activity;
import android.os.Bundle;

class g extends b.a.a.a.a_2.b_2 {
  private final z analyticsManager;
  private final k backgroundManager;
  
  public g(z analyticsManager, k backgroundManager) {
    this.analyticsManager = analyticsManager;
    this.backgroundManager = backgroundManager;
  }
  
  /**
   * Forwards activity lifecycle steps to the analytics manager as START, RESUME, PAUSE and STOP
   * events.
   */
  @Override
  public void a(Activity activity) {
    this.analyticsManager.a(activity, ab.b_2.START);
  }
  
  @Override
  public void a(Activity activity, Bundle bundle) {}
  
  /**
   * The resume event is recorded before backgroundManager is notified.
   */
  @Override
  public void b(Activity activity) {
    this.analyticsManager.a(activity, ab.b_2.RESUME);
    this.backgroundManager.a();
  }
  
  @Override
  public void b(Activity activity, Bundle bundle) {}
  
  /**
   * The pause event is recorded before backgroundManager is notified.
   */
  @Override
  public void c(Activity activity) {
    this.analyticsManager.a(activity, ab.b_2.PAUSE);
    this.backgroundManager.b();
  }
  
  @Override
  public void d(Activity activity) {
    this.analyticsManager.a(activity, ab.b_2.STOP);
  }
  
  @Override
  public void e(Activity activity) {
  }
}
