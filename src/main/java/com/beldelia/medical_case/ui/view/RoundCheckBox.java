/*
 * Check box that uses the theme's radioButtonStyle as its default style, so it is drawn with the
 * radio button look while keeping check box toggling.
 */
package com.beldelia.medical_case.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.beldelia.medical_case.R;

public class RoundCheckBox extends AppCompatCheckBox {

  public RoundCheckBox(Context context) {
    this(context, null);
  }

  public RoundCheckBox(Context context, AttributeSet attrs) {
    // The two shorter constructors funnel into the three-argument one with this style attribute.
    this(context, attrs, R.attr.radioButtonStyle);
  }

  public RoundCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

}
