// Stand-in for Fabric's activity lifecycle manager: only its nested callbacks base class, whose
// steps do nothing unless a subclass overrides them. Fabric is not served here.
package io.fabric.sdk.android;

import android.app.Activity;
import android.os.Bundle;

public class ActivityLifecycleManager {

  public abstract static class Callbacks {

    /** Activity started. */
    public void onActivityStarted(Activity activity) {
    }

    /** Activity created. */
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    /** Activity resumed. */
    public void onActivityResumed(Activity activity) {
    }

    /** Activity saving its instance state. */
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /** Activity paused. */
    public void onActivityPaused(Activity activity) {
    }

    /** Activity stopped. */
    public void onActivityStopped(Activity activity) {
    }

    /** Activity destroyed. */
    public void onActivityDestroyed(Activity activity) {
    }
  }
}
