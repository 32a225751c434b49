package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norbelia.total.view.SettingItemCheckableView;

import app.core.ViewIds;
import app.core.LayoutIds;

public final class AboutBinding {
  private final LinearLayout rootLayout;

  public final View helpDivider;

  public final LinearLayout fiveStarLayout;

  public final SettingItemCheckableView feedbackItem;

  public final SettingItemCheckableView praiseItem;

  public final SettingItemCheckableView helpItem;

  public final SettingItemCheckableView policyItem;

  public final SettingItemCheckableView userAgreeItem;

  public final TextView versionCodeText;

  public final TextView titleText;

  private AboutBinding(LinearLayout rootLayout, View helpDivider, LinearLayout fiveStarLayout,
      SettingItemCheckableView feedbackItem, SettingItemCheckableView praiseItem,
      SettingItemCheckableView helpItem, SettingItemCheckableView policyItem,
      SettingItemCheckableView userAgreeItem, TextView copyrightText, TextView versionCodeText,
      TextView titleText, Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.helpDivider = helpDivider;
    this.fiveStarLayout = fiveStarLayout;
    this.feedbackItem = feedbackItem;
    this.praiseItem = praiseItem;
    this.helpItem = helpItem;
    this.policyItem = policyItem;
    this.userAgreeItem = userAgreeItem;
    this.versionCodeText = versionCodeText;
    this.titleText = titleText;
  }

  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates without a parent, so the layout params of the XML root are not resolved against any
   * container and the view is never attached.
   */
  public static AboutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AboutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false and then adding by hand still computes layout params from
    // parent and lets the method bind the root view itself. parent must be non-null when
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(LayoutIds.about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AboutBinding bind(View rootView) {
    // id holds the ID currently being checked, so after a break it names the view that was
    // missing.
    int id;
    // Labeled block: each failed lookup breaks out to the shared error path below instead of
    // repeating the throw, and only a complete set of views reaches the return.
    missingId: {
      id = ViewIds.mHelpDivider;
      View helpDivider = rootView.findViewById(id);
      if (helpDivider == null) {
        break missingId;
      }

      id = ViewIds.mLLFiveStar;
      LinearLayout fiveStarLayout = (LinearLayout) rootView.findViewById(id);
      if (fiveStarLayout == null) {
        break missingId;
      }

      id = ViewIds.mSiCFeedBack;
      SettingItemCheckableView feedbackItem = (SettingItemCheckableView) rootView.findViewById(id);
      if (feedbackItem == null) {
        break missingId;
      }

      id = ViewIds.mSiCGicePraise;
      SettingItemCheckableView praiseItem = (SettingItemCheckableView) rootView.findViewById(id);
      if (praiseItem == null) {
        break missingId;
      }

      id = ViewIds.mSiCHelp;
      SettingItemCheckableView helpItem = (SettingItemCheckableView) rootView.findViewById(id);
      if (helpItem == null) {
        break missingId;
      }

      id = ViewIds.mSiCPocicy;
      SettingItemCheckableView policyItem = (SettingItemCheckableView) rootView.findViewById(id);
      if (policyItem == null) {
        break missingId;
      }

      id = ViewIds.mSiCUserAgree;
      SettingItemCheckableView userAgreeItem =
          (SettingItemCheckableView) rootView.findViewById(id);
      if (userAgreeItem == null) {
        break missingId;
      }

      id = ViewIds.mTvCopyRight;
      TextView copyrightText = (TextView) rootView.findViewById(id);
      if (copyrightText == null) {
        break missingId;
      }

      id = ViewIds.mTvVersionCode;
      TextView versionCodeText = (TextView) rootView.findViewById(id);
      if (versionCodeText == null) {
        break missingId;
      }

      id = ViewIds.textView2;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AboutBinding((LinearLayout) rootView, helpDivider, fiveStarLayout, feedbackItem,
          praiseItem, helpItem, policyItem, userAgreeItem, copyrightText, versionCodeText,
          titleText, toolbar);
    }
    // getResourceName turns the numeric ID into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a layout that lacks a view fails at bind time rather than
    // when the view is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
