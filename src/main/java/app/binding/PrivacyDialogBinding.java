/*
 * Binds the privacy dialog's layout: an agree-and-enter RoundTextView, an info text, a decline
 * text and an app-name text, all kept as public fields under readable names. inflate builds
 * LayoutIds.privacyDialog and passes its root to bind. bind looks the four views up in order and
 * throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbelia.total.view.round.RoundTextView;

import app.core.ViewIds;
import app.core.LayoutIds;

public final class PrivacyDialogBinding {
  private final LinearLayout rootLayout;

  public final RoundTextView agreeButton;

  public final TextView infoText;

  public final TextView unAgreeText;

  public final TextView appNameText;

  /**
   * The parameters keep the layout's ID names, and each maps to one field, e.g. tvAPAUnAgree
   * becomes unAgreeText.
   */
  private PrivacyDialogBinding(LinearLayout rootLayout, RoundTextView rtvAPAAgreeAndEnter,
      TextView tvAPAInfoStr, TextView tvAPAUnAgree, TextView tvApaAppname) {
    this.rootLayout = rootLayout;
    this.agreeButton = rtvAPAAgreeAndEnter;
    this.infoText = tvAPAInfoStr;
    this.unAgreeText = tvAPAUnAgree;
    this.appNameText = tvApaAppname;
  }

  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Single-argument form with no parent, so the root is never attached.
   */
  public static PrivacyDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PrivacyDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutIds.privacyDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PrivacyDialogBinding bind(View rootView) {
    int id;
    // Each null lookup breaks out with id still holding that view's ID for the error message.
    missingId: {
      id = ViewIds.rtvAPAAgreeAndEnter;
      RoundTextView rtvAPAAgreeAndEnter = (RoundTextView) rootView.findViewById(id);
      if (rtvAPAAgreeAndEnter == null) {
        break missingId;
      }

      id = ViewIds.tvAPAInfoStr;
      TextView tvAPAInfoStr = (TextView) rootView.findViewById(id);
      if (tvAPAInfoStr == null) {
        break missingId;
      }

      id = ViewIds.tvAPAUnAgree;
      TextView tvAPAUnAgree = (TextView) rootView.findViewById(id);
      if (tvAPAUnAgree == null) {
        break missingId;
      }

      id = ViewIds.tvApaAppname;
      TextView tvApaAppname = (TextView) rootView.findViewById(id);
      if (tvApaAppname == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root must be a LinearLayout for this cast
      // to succeed.
      return new PrivacyDialogBinding((LinearLayout) rootView, rtvAPAAgreeAndEnter, tvAPAInfoStr,
          tvAPAUnAgree, tvApaAppname);
    }
    // Example: if tvAPAInfoStr is absent, id still holds ViewIds.tvAPAInfoStr here and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
