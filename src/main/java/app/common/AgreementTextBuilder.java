/*
 * Builds the consent text with two clickable links: the span starting at the first 《 covers the
 * service agreement title, and the span starting at the last 《 covers the privacy title.
 */
package app.common;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

/**
 * 用户协议文案构建
 */
public class AgreementTextBuilder {
  public static SpannableStringBuilder buildAgreementText(Activity activity, String agreementText) {
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

    String text = TextUtils.isEmpty(agreementText)
        ? "请您务必审慎阅读。充分理解 《 服务协议 》 和 《 隐私政策 》 的各项条款,如果你同意，点击“同意”按钮开始接受我们的服务。"
        : agreementText;

    spannableStringBuilder.append(text);

    // Span lengths come from the default titles, so a custom text needs both 《 … 》 titles with the
    // same spacing for the link ranges to line up.
    int userAgreementPath = text.indexOf("《");
    spannableStringBuilder.setSpan(
        new UserAgreementSpan(activity), userAgreementPath, userAgreementPath + "《 服务协议 》".length(),
        0);

    int privacyPolicyPath = text.lastIndexOf("《");
    spannableStringBuilder.setSpan(
        new PrivacyPolicySpan(activity), privacyPolicyPath, privacyPolicyPath + "《 隐私政策 》".length(),
        0);

    return spannableStringBuilder;
  }
}
