package com.zenrorix.seithigal.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The loading indicator of the news screen, placed in fragment_news.
 */
public class NewsllyLoadingIndicator extends LinearLayout {

    /**
     * Only the constructor used for XML inflation exists; the layout supplies the attributes.
     */
    public NewsllyLoadingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
