// Stand-in for Fabric's activity lifecycle manager (io.fabric.sdk.android, obfuscated b.a.a.a.a):
// only its nested callbacks base class (b_2), whose steps do nothing unless a subclass overrides
// them. Fabric is not served here.
package b.a.a.a;

import android.app.Activity;
import android.os.Bundle;

public class a_2 {

  public abstract static class b_2 {

    /** Activity started. */
    public void a(Activity activity) {
    }

    /** Activity created. */
    public void a(Activity activity, Bundle bundle) {
    }

    /** Activity resumed. */
    public void b(Activity activity) {
    }

    /** Activity saving its instance state. */
    public void b(Activity activity, Bundle bundle) {
    }

    /** Activity paused. */
    public void c(Activity activity) {
    }

    /** Activity stopped. */
    public void d(Activity activity) {
    }

    /** Activity destroyed. */
    public void e(Activity activity) {
    }
  }
}
