/*
 * Shows one agreement document: the title from the intent in the top bar, the URL from the intent
 * in a WebView that keeps link navigation inside itself, and a back button that closes the page.
 */
package com.lorreria.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 协议文档页面。
 */
public final class PrivacyWebDocActivity extends AppCompatActivity {

  static final String EXTRA_URL = "pa_url";
  static final String EXTRA_TITLE = "pa_title";

  static void start(Context context, String url, String title) {
    Intent intent = new Intent(context, PrivacyWebDocActivity.class)
        .putExtra(EXTRA_URL, url)
        .putExtra(EXTRA_TITLE, title);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pa_activity_web_doc);
    findViewById(R.id.pa_btn_back).setOnClickListener(v -> finish());
    TextView title = findViewById(R.id.pa_tv_title);
    title.setText(getIntent().getStringExtra(EXTRA_TITLE));
    WebView webView = findViewById(R.id.pa_web_view);
    webView.setWebViewClient(new WebViewClient());
    webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
  }
}
