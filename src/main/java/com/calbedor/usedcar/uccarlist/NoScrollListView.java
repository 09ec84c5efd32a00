/*
 * A ListView that measures tall enough for all its rows, so it can sit in a scrolling parent
 * without scrolling itself.
 */
package com.calbedor.usedcar.uccarlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {  
    public NoScrollListView(Context context) {  
        super(context);  
    }  
    public NoScrollListView(Context context,AttributeSet attrs){  
        super(context,attrs);  
    }  
    @Override  
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){  
        // Shifting by 2 keeps the size clear of the two mode bits, and AT_MOST lets the height
        // match the content.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
  
        super.onMeasure(widthMeasureSpec, expandSpec); 
  
    }
}
