// Stand-in for Crashlytics Answers' session event metadata. Answers is not served here: it holds the values the session-metadata collector gathers, in its argument order.
package com.crashlytics.android.answers;

class SessionEventMetadata {

  final String appInstallIdentifier;
  final String sessionId;
  final String appIdentifier;
  final String androidId;
  final String androidAdId;
  final Boolean androidAdIdLimitedTracking;
  final String fontToken;
  final String platform;
  final String osVersionString;
  final String osBuildVersionString;
  final String versionCode;
  final String versionName;

  SessionEventMetadata(String appInstallIdentifier, String sessionId, String appIdentifier, String androidId, String androidAdId,
      Boolean androidAdIdLimitedTracking, String fontToken, String platform, String osVersionString,
      String osBuildVersionString, String versionCode, String versionName) {
    this.appInstallIdentifier = appInstallIdentifier;
    this.sessionId = sessionId;
    this.appIdentifier = appIdentifier;
    this.androidId = androidId;
    this.androidAdId = androidAdId;
    this.androidAdIdLimitedTracking = androidAdIdLimitedTracking;
    this.fontToken = fontToken;
    this.platform = platform;
    this.osVersionString = osVersionString;
    this.osBuildVersionString = osBuildVersionString;
    this.versionCode = versionCode;
    this.versionName = versionName;
  }
}
