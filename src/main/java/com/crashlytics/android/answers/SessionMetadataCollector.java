/*
 * Takes a fresh snapshot of identifiers and platform details on every call. It packs them into one
 * SessionEventMetadata together with a new session id and the version strings given at
 * construction. Device ids come from the IdManager's identifier map, app ids and OS strings from
 * its direct getters, and the platform string from CommonUtils.
 */
package com.crashlytics.android.answers;

import android.content.Context;

import io.fabric.sdk.android.services.common.CommonUtils;
import io.fabric.sdk.android.services.common.IdManager;

import java.util.Map;
import java.util.UUID;

class SessionMetadataCollector {
  private final Context context;
  private final IdManager idManager;
  /**
   * Stored as given and copied unchanged into every metadata object, for example "7" and "1.0.7"
   * in the test.
   */
  private final String versionCode;
  private final String versionName;

  public SessionMetadataCollector(Context context, IdManager idManager, String versionCode, String versionName) {
    this.context = context;
    this.idManager = idManager;
    this.versionCode = versionCode;
    this.versionName = versionName;
  }
  
  /**
   * Each call makes a new random session id, so two calls never share one. Ids missing from the
   * map come through as null.
   */
  public SessionEventMetadata getMetadata() {
    // Fetched once per call, so the three ids looked up below all come from the same map.
    Map<IdManager.DeviceIdentifierType, String> map = this.idManager.getDeviceIdentifiers();
    String appInstallIdentifier = this.idManager.getAppInstallIdentifier();
    String appIdentifier = this.idManager.getAppIdentifier();
    String androidId = map.get(IdManager.DeviceIdentifierType.ANDROID_ID);
    String androidAdId = map.get(IdManager.DeviceIdentifierType.ANDROID_ADVERTISING_ID);
    Boolean androidAdIdLimitedTracking = this.idManager.isLimitAdTrackingEnabled();
    String fontToken = map.get(IdManager.DeviceIdentifierType.FONT_TOKEN);
    String platform = CommonUtils.getPlatform(this.context);
    String osVersionString = this.idManager.getOsVersionString();
    String osBuildVersionString = this.idManager.getOsBuildVersionString();
    String sessionId = UUID.randomUUID().toString();
    // The argument order must match the SessionEventMetadata constructor, where the session id
    // sits second, between the install and app identifiers.
    return new SessionEventMetadata(appInstallIdentifier, sessionId, appIdentifier, androidId, androidAdId, androidAdIdLimitedTracking, fontToken, platform, osVersionString, osBuildVersionString, this.versionCode, this.versionName);
  }
}
