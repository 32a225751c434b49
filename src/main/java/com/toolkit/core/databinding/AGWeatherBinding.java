package com.toolkit.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norbelia.total.R;

/**
 * Holds the views of the ag_weather layout, looked up once by id. Binding fails if any required
 * view is absent.
 */
public final class AGWeatherBinding {
  private final LinearLayout rootLayout;

  public final Button btnWeatherApp;

  public final FrameLayout flAAAD;

  public final Toolbar toolbar;

  public final TextView tvAdLabel;

  public final TextView tvAir;

  public final TextView tvCity;

  public final TextView tvDate;

  public final TextView tvTem;

  public final TextView tvTemRange;

  public final TextView tvWea;

  public final TextView tvWin;

  private AGWeatherBinding(LinearLayout rootLayout, Button btnWeatherApp, FrameLayout flAAAD,
      Toolbar toolbar, TextView tvAdLabel, TextView tvAir, TextView tvCity, TextView tvDate,
      TextView tvTem, TextView tvTemRange, TextView tvWea, TextView tvWin) {
    this.rootLayout = rootLayout;
    this.btnWeatherApp = btnWeatherApp;
    this.flAAAD = flAAAD;
    this.toolbar = toolbar;
    this.tvAdLabel = tvAdLabel;
    this.tvAir = tvAir;
    this.tvCity = tvCity;
    this.tvDate = tvDate;
    this.tvTem = tvTem;
    this.tvTemRange = tvTemRange;
    this.tvWea = tvWea;
    this.tvWin = tvWin;
  }

  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and does not attach the result anywhere.
   */
  public static AGWeatherBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to inflate so that layout params are built for it; attaching is done by hand.
   * attachToParent true with a null parent throws NullPointerException.
   */
  public static AGWeatherBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ag_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup writes its id before the null check. On a miss, the break leaves id naming the
   * absent view for the error message.
   */
  public static AGWeatherBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_weather_app;
      Button btnWeatherApp = (Button) rootView.findViewById(id);
      if (btnWeatherApp == null) {
        break missingId;
      }

      id = R.id.fl_a_a_ad;
      FrameLayout flAAAD = (FrameLayout) rootView.findViewById(id);
      if (flAAAD == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_ad_label;
      TextView tvAdLabel = (TextView) rootView.findViewById(id);
      if (tvAdLabel == null) {
        break missingId;
      }

      id = R.id.tv_air;
      TextView tvAir = (TextView) rootView.findViewById(id);
      if (tvAir == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = (TextView) rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_tem;
      TextView tvTem = (TextView) rootView.findViewById(id);
      if (tvTem == null) {
        break missingId;
      }

      id = R.id.tv_tem_range;
      TextView tvTemRange = (TextView) rootView.findViewById(id);
      if (tvTemRange == null) {
        break missingId;
      }

      id = R.id.tv_wea;
      TextView tvWea = (TextView) rootView.findViewById(id);
      if (tvWea == null) {
        break missingId;
      }

      id = R.id.tv_win;
      TextView tvWin = (TextView) rootView.findViewById(id);
      if (tvWin == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new AGWeatherBinding((LinearLayout) rootView, btnWeatherApp, flAAAD, toolbar,
          tvAdLabel, tvAir, tvCity, tvDate, tvTem, tvTemRange, tvWea, tvWin);
    }
    // Reached only through a break, that is, when some lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
