/*
 * Holds what the agreement flow needs beyond the activity: the app name that goes into the
 * document URLs, and an optional legacy preference file and boolean key from which an earlier
 * consent is carried over. A null legacy name or key means there is no legacy source.
 */
package com.lorreria.privacy;

/**
 * 协议弹窗配置。
 */
public final class PrivacyAgreementConfig {

  private final String appName;
  private final String legacyPrefsName;
  private final String legacyBooleanKey;

  public PrivacyAgreementConfig(String appName, String legacyPrefsName, String legacyBooleanKey) {
    this.appName = appName;
    this.legacyPrefsName = legacyPrefsName;
    this.legacyBooleanKey = legacyBooleanKey;
  }

  public String getAppName() {
    return appName;
  }

  public String getLegacyPrefsName() {
    return legacyPrefsName;
  }

  public String getLegacyBooleanKey() {
    return legacyBooleanKey;
  }
}
