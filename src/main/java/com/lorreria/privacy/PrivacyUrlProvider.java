/*
 * Builds document URLs by putting the app name into fixed templates; for appName "demo" the policy
 * URL ends in "/demo.html", and a null appName becomes "null" through String.format.
 */
package com.lorreria.privacy;

/**
 * 协议与隐私政策地址生成工具。
 */
public final class PrivacyUrlProvider {

  private static final String POLICY_TEMPLATE = "https://policy.docs.example/%s.html";
  private static final String AGREEMENT_TEMPLATE = "https://agreement.docs.example/%s.html";

  private PrivacyUrlProvider() {
  }

  public static String getPolicyUrl(String appName) {
    return String.format(POLICY_TEMPLATE, appName);
  }

  public static String getUserAgreementUrl(String appName) {
    return String.format(AGREEMENT_TEMPLATE, appName);
  }
}
