/*
 * Binds the feedback screen. inflate builds LayoutIds.feedback, and bind looks up seven views in a
 * fixed order, throwing a NullPointerException that names the first one absent. Only the toolbar
 * and the three buttons for Android version, model and app version are kept as public fields. The
 * two edit texts and the submit button are checked but not stored, and the root is cast to
 * LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import app.core.ViewIds;
import app.core.LayoutIds;

public final class FeedbackBinding {
  private final LinearLayout rootLayout;

  public final Button androidVersionButton;

  public final Button appModelButton;

  public final Button appVersionButton;

  public final Toolbar toolbar;

  /**
   * The parameters named tv* are Buttons; each maps to the matching *Button field, e.g. tvAppModel
   * becomes appModelButton.
   */
  private FeedbackBinding(LinearLayout rootLayout, EditText feedbackContactEdit,
      EditText feedbackContentEdit, Button submitButton, Toolbar toolbar, Button tvAndroidVersion,
      Button tvAppModel, Button tvAppVersion) {
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.androidVersionButton = tvAndroidVersion;
    this.appModelButton = tvAppModel;
    this.appVersionButton = tvAppVersion;
  }

  public LinearLayout getRoot() {
    return rootLayout;
  }

  public static FeedbackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FeedbackBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand only when asked. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeedbackBinding bind(View rootView) {
    int id;
    // When a lookup returns null the block is left with id still set to that view's ID, which the
    // code after the block reports.
    missingId: {
      id = ViewIds.feedbackContactEdit;
      EditText feedbackContactEdit = (EditText) rootView.findViewById(id);
      if (feedbackContactEdit == null) {
        break missingId;
      }

      id = ViewIds.feedbackContentEdit;
      EditText feedbackContentEdit = (EditText) rootView.findViewById(id);
      if (feedbackContentEdit == null) {
        break missingId;
      }

      id = ViewIds.submitButton;
      Button submitButton = (Button) rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.tvAndroidVersion;
      Button tvAndroidVersion = (Button) rootView.findViewById(id);
      if (tvAndroidVersion == null) {
        break missingId;
      }

      id = ViewIds.tvAppModel;
      Button tvAppModel = (Button) rootView.findViewById(id);
      if (tvAppModel == null) {
        break missingId;
      }

      id = ViewIds.tvAppVersion;
      Button tvAppVersion = (Button) rootView.findViewById(id);
      if (tvAppVersion == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new FeedbackBinding((LinearLayout) rootView, feedbackContactEdit, feedbackContentEdit,
          submitButton, toolbar, tvAndroidVersion, tvAppModel, tvAppVersion);
    }
    // Example: if tvAppModel is absent, id still equals ViewIds.tvAppModel here and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
