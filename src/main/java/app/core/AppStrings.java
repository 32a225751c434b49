/*
 * Gives the string ids of the about, feedback, version and policy screens fixed field names. Each
 * field is a static final int equal to its R.string id, so using it shows the same text as using
 * R.
 */
package app.core;

import com.norbelia.total.R;

/**
 * String resources under the names the screens use; each one is the app's own R entry.
 */
public final class AppStrings {
  public static final int channel = R.string.channel;
  public static final int defaultChannel = R.string.default_channel;
  public static final int aboutTitle = R.string.about;
  public static final int currentVersion = R.string.current_version;
  public static final int help = R.string.help;
  public static final int feedbackTitle = R.string.feedback;
  /**
   * From here on several fields, such as this one and confirm, point at resources named
   * differently from the field, so change text by the resource name on the right.
   */
  public static final int feedbackContentTooLong = R.string.ag_feedback_tip2;
  public static final int feedbackContentEmpty = R.string.please_write_fb;
  public static final int contactTooLong = R.string.input_too_long;
  public static final int feedbackSuccessTitle = R.string.submit_done;
  public static final int feedbackSuccessContent = R.string.fb_writed_someone_read;
  public static final int confirm = R.string.done;
  public static final int versionUnavailable = R.string.version_unavailable;
  public static final int privacyPolicy = R.string.privacy_policy;
  public static final int userAgreement = R.string.user_agreement;
  public static final int policyIntro = R.string.policy_intro;
  public static final int policyAnd = R.string.policy_and;
  public static final int policyOutro = R.string.policy_outro;
}
