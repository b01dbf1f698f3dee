package com.crashlytics.android.a;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

class ae {
  private final Context context;
  private final b.a.a.a.a.b.p idManager;
  private final String versionCode;
  private final String versionName;

  public ae(Context context, b.a.a.a.a.b.p idManager, String versionCode, String versionName) {
    this.context = context;
    this.idManager = idManager;
    this.versionCode = versionCode;
    this.versionName = versionName;
  }
  
  /**
   * Each call makes a new random session id, so two calls never share one. Ids missing from the
   * map come through as null.
   */
  public ac a() {
    Map<b.a.a.a.a.b.p.a_2, String> map = this.idManager.h();
    String appInstallIdentifier = this.idManager.c();
    String appIdentifier = this.idManager.b();
    String androidId = map.get(b.a.a.a.a.b.p.a_2.ANDROID_ID);
    String androidAdId = map.get(b.a.a.a.a.b.p.a_2.ANDROID_ADVERTISING_ID);
    Boolean androidAdIdLimitedTracking = this.idManager.j();
    String fontToken = map.get(b.a.a.a.a.b.p.a_2.FONT_TOKEN);
    String platform = b.a.a.a.a.b.i.m(this.context);
    String osVersionString = this.idManager.d();
    String osBuildVersionString = this.idManager.g();
    String sessionId = UUID.randomUUID().toString();
    ac sessionData = new ac(appInstallIdentifier, sessionId, appIdentifier, androidId, androidAdId, androidAdIdLimitedTracking, fontToken, platform, osVersionString, osBuildVersionString, this.versionCode, this.versionName);
    return sessionData;
  }
}
