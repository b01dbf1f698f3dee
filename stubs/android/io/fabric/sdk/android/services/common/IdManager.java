// Stand-in for Fabric's id manager (its nested DeviceIdentifierType is the device identifier
// type). Fabric is not served here. The identifiers come from this device and app: the package name, an install id made once and kept
// in SharedPreferences, the Android id, and the OS version. There is no advertising-id service
// here, so the advertising id is absent and its limited-tracking flag unknown (null).
package io.fabric.sdk.android.services.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import io.fabric.sdk.android.services.persistence.PreferenceStore;
import io.fabric.sdk.android.services.persistence.PreferenceStoreImpl;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

public class IdManager {

  public enum DeviceIdentifierType {
    ANDROID_ID, ANDROID_ADVERTISING_ID, FONT_TOKEN
  }

  private static final String INSTALL_ID_KEY = "installation_uuid";

  private final Context context;
  private final PreferenceStore prefStore;

  public IdManager(Context context) {
    this.context = context;
    this.prefStore = new PreferenceStoreImpl(context, "id_manager");
  }

  /** The app's identifier: its package name. */
  public String getAppIdentifier() {
    return context.getPackageName();
  }

  /** This install's identifier, made once and kept. */
  public synchronized String getAppInstallIdentifier() {
    String id = prefStore.get().getString(INSTALL_ID_KEY, null);
    if (id == null) {
      id = UUID.randomUUID().toString();
      prefStore.save(prefStore.edit().putString(INSTALL_ID_KEY, id));
    }
    return id;
  }

  /** The OS release and build, as "release/incremental". */
  public String getOsVersionString() {
    return Build.VERSION.RELEASE + "/" + Build.VERSION.INCREMENTAL;
  }

  /** The OS build (incremental) version. */
  public String getOsBuildVersionString() {
    return Build.VERSION.INCREMENTAL;
  }

  /** The device identifiers that are available; a missing one has no entry. */
  public Map<DeviceIdentifierType, String> getDeviceIdentifiers() {
    Map<DeviceIdentifierType, String> ids = new EnumMap<>(DeviceIdentifierType.class);
    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    if (androidId != null) {
      ids.put(DeviceIdentifierType.ANDROID_ID, androidId);
    }
    return Collections.unmodifiableMap(ids);
  }

  /** Whether limited ad tracking is on; null when unknown (no advertising-id service here). */
  public Boolean isLimitAdTrackingEnabled() {
    return null;
  }
}
