package com.norbelia.total.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

/**
 * One row of a settings list: its title is the view's text, and a tap reports the row.
 */
public class SettingItemCheckableView extends CheckedTextView {

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public SettingItemCheckableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setOnClickListener(listener::onItemClick);
    }
}
