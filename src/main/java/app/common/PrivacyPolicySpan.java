/*
 * Clickable span that opens the privacy policy page in the in-app web screen and draws the link in
 * the agreement color with no underline.
 */
package app.common;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.ui.activity.H5Activity;

public final class PrivacyPolicySpan extends ClickableSpan {
  public PrivacyPolicySpan(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View widget) {
    H5Activity.startH5(
        activity,
        "https://portal.example/v1/help/privacy",
        "隐私政策");
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    // super sets the default link style first; the color and underline are then overridden.
    super.updateDrawState(ds);
    ds.setColor(activity.getResources().getColor(R.color.agreement_link_color));
    ds.setUnderlineText(false);
  }

  public final Activity activity;
}
