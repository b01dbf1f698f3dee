// Stand-in for Fabric's id manager (io.fabric.sdk.android.services.common, obfuscated
// b.a.a.a.a.b.p; its nested a_2 is the device identifier type). Fabric is not served here. The
// identifiers come from this device and app: the package name, an install id made once and kept
// in SharedPreferences, the Android id, and the OS version. There is no advertising-id service
// here, so the advertising id is absent and its limited-tracking flag unknown (null).
package b.a.a.a.a.b;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

public class p {

  public enum a_2 {
    ANDROID_ID, ANDROID_ADVERTISING_ID, FONT_TOKEN
  }

  private static final String INSTALL_ID_KEY = "installation_uuid";

  private final Context context;
  private final b.a.a.a.a.f.c_2 prefStore;

  public p(Context context) {
    this.context = context;
    this.prefStore = new b.a.a.a.a.f.d_2(context, "id_manager");
  }

  /** The app's identifier: its package name. */
  public String b() {
    return context.getPackageName();
  }

  /** This install's identifier, made once and kept. */
  public synchronized String c() {
    String id = prefStore.a().getString(INSTALL_ID_KEY, null);
    if (id == null) {
      id = UUID.randomUUID().toString();
      prefStore.a(prefStore.b().putString(INSTALL_ID_KEY, id));
    }
    return id;
  }

  /** The OS release and build, as "release/incremental". */
  public String d() {
    return Build.VERSION.RELEASE + "/" + Build.VERSION.INCREMENTAL;
  }

  /** The OS build (incremental) version. */
  public String g() {
    return Build.VERSION.INCREMENTAL;
  }

  /** The device identifiers that are available; a missing one has no entry. */
  public Map<a_2, String> h() {
    Map<a_2, String> ids = new EnumMap<>(a_2.class);
    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    if (androidId != null) {
      ids.put(a_2.ANDROID_ID, androidId);
    }
    return Collections.unmodifiableMap(ids);
  }

  /** Whether limited ad tracking is on; null when unknown (no advertising-id service here). */
  public Boolean j() {
    return null;
  }
}
