/*
 * Persists whether the user accepted the agreement in a private SharedPreferences file and falls
 * back to a legacy preference file, named by the config, when the new key has never been written.
 * A legacy true is copied forward through setAgreed, so later reads stop at the new key. A legacy
 * false or missing value is never copied, so the legacy file keeps being consulted until setAgreed
 * is called.
 */
package com.lorreria.privacy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 协议同意状态存储。
 */
final class PrivacyAgreementStore {

  private static final String PREFS_NAME = "pa_agreement_prefs";
  private static final String KEY_AGREEMENT_ACCEPTED = "agreement_accepted";

  private PrivacyAgreementStore() {
  }

  static boolean isAgreed(Context context, PrivacyAgreementConfig config) {
    SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    // The contains check tells "never written" apart from an explicit false; a stored false
    // returns here without reaching the legacy fallback.
    if (prefs.contains(KEY_AGREEMENT_ACCEPTED)) {
      return prefs.getBoolean(KEY_AGREEMENT_ACCEPTED, false);
    }
    return readLegacyAgreed(context, config);
  }

  static void setAgreed(Context context, boolean agreed) {
    context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .edit()
        .putBoolean(KEY_AGREEMENT_ACCEPTED, agreed)
        .apply();
  }

  private static boolean readLegacyAgreed(Context context, PrivacyAgreementConfig config) {
    String legacyPrefsName = config.getLegacyPrefsName();
    String legacyBooleanKey = config.getLegacyBooleanKey();
    // If either name is null, no legacy source is configured and the answer is not agreed.
    if (legacyPrefsName == null || legacyBooleanKey == null) {
      return false;
    }
    SharedPreferences legacyPrefs = context.getSharedPreferences(legacyPrefsName, Context.MODE_PRIVATE);
    if (!legacyPrefs.contains(legacyBooleanKey)) {
      return false;
    }
    boolean legacyValue = legacyPrefs.getBoolean(legacyBooleanKey, false);
    if (legacyValue) {
      setAgreed(context, true);
    }
    return legacyValue;
  }
}
