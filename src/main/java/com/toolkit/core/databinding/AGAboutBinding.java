package com.toolkit.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbelia.total.R;
import com.norbelia.total.view.SettingItemCheckableView;

/**
 * Holds the views of the ag_about layout, looked up once by id. Binding fails if any required view
 * is absent.
 */
public final class AGAboutBinding {
  private final LinearLayout rootLayout;

  public final SettingItemCheckableView itemAgreement;

  public final SettingItemCheckableView itemMarket;

  public final SettingItemCheckableView itemMoreApps;

  public final SettingItemCheckableView itemPrivacy;

  public final SettingItemCheckableView itemShare;

  public final LinearLayout llAd;

  public final TextView tvAboutName;

  public final TextView tvCopyright;

  public final TextView tvHelp;

  public final TextView tvVersion;

  public final View vHelpLine;

  private AGAboutBinding(LinearLayout rootLayout, SettingItemCheckableView itemAgreement,
      SettingItemCheckableView itemMarket, SettingItemCheckableView itemMoreApps,
      SettingItemCheckableView itemPrivacy, SettingItemCheckableView itemShare, LinearLayout llAd,
      TextView tvAboutName, TextView tvCopyright, TextView tvHelp, TextView tvVersion,
      View vHelpLine) {
    this.rootLayout = rootLayout;
    this.itemAgreement = itemAgreement;
    this.itemMarket = itemMarket;
    this.itemMoreApps = itemMoreApps;
    this.itemPrivacy = itemPrivacy;
    this.itemShare = itemShare;
    this.llAd = llAd;
    this.tvAboutName = tvAboutName;
    this.tvCopyright = tvCopyright;
    this.tvHelp = tvHelp;
    this.tvVersion = tvVersion;
    this.vHelpLine = vHelpLine;
  }

  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and does not attach the result anywhere.
   */
  public static AGAboutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to inflate so that layout params are built for it; attaching is done by hand.
   * attachToParent true with a null parent throws NullPointerException.
   */
  public static AGAboutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ag_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup writes its id before the null check. On a miss, the break leaves id naming the
   * absent view for the error message. ag_toolbar and tv_app_name are not checked here.
   */
  public static AGAboutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.item_agreement;
      SettingItemCheckableView itemAgreement =
          (SettingItemCheckableView) rootView.findViewById(id);
      if (itemAgreement == null) {
        break missingId;
      }

      id = R.id.item_market;
      SettingItemCheckableView itemMarket = (SettingItemCheckableView) rootView.findViewById(id);
      if (itemMarket == null) {
        break missingId;
      }

      id = R.id.item_more_apps;
      SettingItemCheckableView itemMoreApps = (SettingItemCheckableView) rootView.findViewById(id);
      if (itemMoreApps == null) {
        break missingId;
      }

      id = R.id.item_privacy;
      SettingItemCheckableView itemPrivacy = (SettingItemCheckableView) rootView.findViewById(id);
      if (itemPrivacy == null) {
        break missingId;
      }

      id = R.id.item_share;
      SettingItemCheckableView itemShare = (SettingItemCheckableView) rootView.findViewById(id);
      if (itemShare == null) {
        break missingId;
      }

      id = R.id.ll_ad;
      LinearLayout llAd = (LinearLayout) rootView.findViewById(id);
      if (llAd == null) {
        break missingId;
      }

      id = R.id.tv_about_name;
      TextView tvAboutName = (TextView) rootView.findViewById(id);
      if (tvAboutName == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      TextView tvCopyright = (TextView) rootView.findViewById(id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = (TextView) rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.v_help_line;
      View vHelpLine = rootView.findViewById(id);
      if (vHelpLine == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new AGAboutBinding((LinearLayout) rootView, itemAgreement, itemMarket, itemMoreApps,
          itemPrivacy, itemShare, llAd, tvAboutName, tvCopyright, tvHelp, tvVersion, vHelpLine);
    }
    // Reached only through a break, that is, when some lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
