/*
 * Gates startup on the user's consent. checkAndShow runs onAgreed at once when the store already
 * holds consent (or a legacy consent it copies forward). Otherwise it shows a dialog that cannot
 * be cancelled: agree stores consent, closes the dialog and runs onAgreed; decline closes the
 * dialog and finishes the activity without storing anything, so the next start asks again. The
 * two labels inside the body text open the privacy policy and the user agreement in
 * PrivacyWebDocActivity, with addresses from PrivacyUrlProvider.
 */
package com.lorreria.privacy;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

/**
 * 隐私协议同意弹窗入口。
 */
public final class PrivacyAgreement {

  private PrivacyAgreement() {
  }

  public static void checkAndShow(AppCompatActivity activity, Runnable onAgreed) {
    checkAndShow(activity, new PrivacyAgreementConfig(activity.getPackageName(), null, null), onAgreed);
  }

  private static void checkAndShow(AppCompatActivity activity, PrivacyAgreementConfig config,
      Runnable onAgreed) {
    if (PrivacyAgreementStore.isAgreed(activity, config)) {
      onAgreed.run();
      return;
    }
    AppCompatDialog dialog = new AppCompatDialog(activity, R.style.PaDialogTheme);
    dialog.setContentView(R.layout.pa_dialog_agreement);
    // Back and outside taps must not dismiss it, or startup would wait forever.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);

    TextView body = dialog.findViewById(R.id.pa_body);
    body.setText(buildBody(activity, config.getAppName()));
    body.setMovementMethod(LinkMovementMethod.getInstance());

    dialog.findViewById(R.id.pa_btn_agree).setOnClickListener(v -> {
      PrivacyAgreementStore.setAgreed(activity, true);
      dialog.dismiss();
      onAgreed.run();
    });
    dialog.findViewById(R.id.pa_btn_decline).setOnClickListener(v -> {
      dialog.dismiss();
      activity.finish();
    });
    dialog.show();
    dialog.getWindow().setLayout(
        activity.getResources().getDimensionPixelSize(R.dimen.pa_dialog_width),
        ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  /** 正文中的两个书名号标签可点击，分别打开隐私政策与用户协议。 */
  private static CharSequence buildBody(AppCompatActivity activity, String appName) {
    String privacyLabel = activity.getString(R.string.pa_agreement_privacy_label);
    String userLabel = activity.getString(R.string.pa_agreement_user_label);
    String text = activity.getString(R.string.pa_agreement_body, privacyLabel, userLabel);
    SpannableStringBuilder builder = new SpannableStringBuilder(text);
    int linkColor = ContextCompat.getColor(activity, R.color.pa_link);
    linkLabel(builder, text.indexOf(privacyLabel), privacyLabel.length(), linkColor, activity,
        PrivacyUrlProvider.getPolicyUrl(appName), activity.getString(R.string.pa_privacy_policy));
    linkLabel(builder, text.indexOf(userLabel), userLabel.length(), linkColor, activity,
        PrivacyUrlProvider.getUserAgreementUrl(appName), activity.getString(R.string.pa_user_agreement));
    return builder;
  }

  private static void linkLabel(SpannableStringBuilder builder, int start, int length, int color,
      AppCompatActivity activity, String url, String title) {
    builder.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        PrivacyWebDocActivity.start(activity, url, title);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
      }
    }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  }
}
