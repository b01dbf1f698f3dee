// Stand-in for Fabric's common utilities (io.fabric.sdk.android.services.common, obfuscated
// b.a.a.a.a.b.i): m(context) names the kind of device the app runs on, read from the context's
// configuration (tv, watch, car, tablet or phone). Fabric is not served here.
package b.a.a.a.a.b;

import android.content.Context;
import android.content.res.Configuration;

public class i {

  private i() {
  }

  public static String m(Context context) {
    Configuration config = context.getResources().getConfiguration();
    switch (config.uiMode & Configuration.UI_MODE_TYPE_MASK) {
      case Configuration.UI_MODE_TYPE_TELEVISION:
        return "tv";
      case Configuration.UI_MODE_TYPE_WATCH:
        return "watch";
      case Configuration.UI_MODE_TYPE_CAR:
        return "car";
      default:
        return config.smallestScreenWidthDp >= 600 ? "tablet" : "phone";
    }
  }
}
