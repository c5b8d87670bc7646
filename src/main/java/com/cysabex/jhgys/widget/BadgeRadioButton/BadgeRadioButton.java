/*
 * Radio button subclass with no added behaviour; the two-argument constructor lets layouts inflate
 * it from XML.
 */
package com.cysabex.jhgys.widget.BadgeRadioButton;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * A tab of the bottom tab bar.
 */
public class BadgeRadioButton extends AppCompatRadioButton {

    public BadgeRadioButton(Context context) {
        super(context);
    }

    public BadgeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
