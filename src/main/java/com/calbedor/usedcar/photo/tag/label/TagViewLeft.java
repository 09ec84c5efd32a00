/*
 * Keeps all of TagViewRight's behavior and passes its own layout resource to the three-argument
 * constructor, so only the inflated arrangement differs.
 */
package com.calbedor.usedcar.photo.tag.label;

import android.content.Context;
import android.util.AttributeSet;

import com.calbedor.usedcar.photo.R;

/**
 * 指向左边的标签：圆点在左、文字在右，其余同 TagViewRight
 */
public class TagViewLeft extends TagViewRight {

    public TagViewLeft(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.tag_view_left);
    }
}
