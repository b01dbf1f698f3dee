// Stand-in for Fabric's common utilities: getPlatform(context) names the kind of device the app
// runs on, read from the context's configuration (tv, watch, car, tablet or phone). Fabric is not served here.
package io.fabric.sdk.android.services.common;

import android.content.Context;
import android.content.res.Configuration;

public class CommonUtils {

  private CommonUtils() {
  }

  public static String getPlatform(Context context) {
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
