/*
 * Recursion goes depth-first through every nested ViewGroup, so one call reaches all levels. Views
 * that are neither groups nor TextViews are left unchanged.
 */
package com.zenrorix.seithigal.utils;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets one typeface on every TextView below a view group.
 */
public class FontChanger {
    Typeface typeface;

    public FontChanger(Typeface typeface) {
        this.typeface = typeface;
    }

    public void replaceFonts(ViewGroup viewTree) {
        for (int i = 0; i < viewTree.getChildCount(); i++) {
            View child = viewTree.getChildAt(i);
            // Checked before TextView, so a view that is both has only its children changed.
            if (child instanceof ViewGroup) {
                replaceFonts((ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }
}
