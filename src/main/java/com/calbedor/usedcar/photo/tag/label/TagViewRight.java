/*
 * Right-pointing tag view: it inflates its layout into itself, binds the name text and icons, and
 * colours the name by tag type.
 */
package com.calbedor.usedcar.photo.tag.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.usedcar.photo.R;

public class TagViewRight extends TagView {
    /**
     * Indexed directly by tag type, so the type must be 0 to 5.
     */
    private int[] tagBackgroundResIds = new int[] {
            R.drawable.lable_l1,
            R.drawable.lable_l2,
            R.drawable.lable_l3,
            R.drawable.lable_l4,
            R.drawable.lable_l5,
            R.drawable.lable_l6
            };

    public TagViewRight(Context context) {
        this(context, null);
    }

    public TagViewRight(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.tag_view_right);
    }

    /**
     * layoutRes: the same views mirrored for the other pointing side (TagViewLeft)
     */
    protected TagViewRight(Context context, AttributeSet attrs, int layoutRes) {
        super(context, attrs);

        // Inflated before the fields are looked up and before refreshView runs, since both need
        // the child views.
        LayoutInflater.from(context).inflate(layoutRes, this);

        nameText = (TextView) this.findViewById(R.id.text);
        nameText.setVisibility(View.VISIBLE);

        firstIcon = (ImageView) this.findViewById(R.id.blackIcon1);
        secondIcon = (ImageView) this.findViewById(R.id.blackIcon2);
        brandIcon = (ImageView) findViewById(R.id.brandIcon);
        // The brand icon doubles as the third icon of the animation loop.
        tagIcon = brandIcon;

        // Runs after the fields are set, so the base class can fill the text and start animating.
        refreshView();
    }

    @Override
    public void setTagBackground(int type) {
        nameText.setBackgroundResource(tagBackgroundResIds[type]);

        // Even types get white text and odd types gray. Type 2 uses the third background with
        // white text; type 3 uses the fourth with gray.
        if (type % 2 == 0) {
            nameText.setTextColor(getResources().getColor(R.color.white));
        } else {
            nameText.setTextColor(getResources().getColor(R.color.aColorGray1));
        }
    }
}
