/*
 * RelativeLayout subclass offering only the constructor used when inflating from layout XML.
 */
package com.ralroren.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MapPopup extends RelativeLayout {
    public MapPopup(Context context, AttributeSet attributes) {
        super(context, attributes);
    }
}
