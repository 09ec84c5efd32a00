/*
 * Shows a full-screen dialog with a three-column grid of the sample images from PhotoUtil and
 * reports which one the user taps. Tile size comes from the screen width and density. A tap
 * dismisses the dialog before the index reaches the caller's listener. The class also exposes a
 * comparator that orders camera preview sizes by area.
 */
package com.calbedor.usedcar.photo.camera.support;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calbedor.usedcar.photo.R;
import com.calbedor.usedcar.photo.camera.IconAdapter;
import com.calbedor.usedcar.photo.camera.PhotoUtil;

import java.util.Comparator;

public class CameraTipDialog {
    public Context              context;
    /**
     * Orders Camera.Size values by pixel area, largest first. Comparing 1920x1080 with 1280x720
     * returns -1, so the larger size sorts ahead. Equal areas compare as 0 even when the shapes
     * differ.
     */
    public Comparator           sizeComparator = new Comparator() {
                                                   @Override
                                                   public int compare(Object obj1, Object obj2) {
                                                       return compareSizes((Camera.Size) obj1, (Camera.Size) obj2);
                                                   }

                                                   public int compareSizes(Camera.Size lhs, Camera.Size rhs) {
                                                       int v1 = lhs.height * lhs.width;
                                                       int v2 = rhs.height * rhs.width;
                                                       if (v2 < v1) {
                                                           return -1;
                                                       }
                                                       else if (v2 > v1) {
                                                           return 1;
                                                       }
                                                       else {
                                                           return 0;
                                                       }
                                                   }
                                               };

    public CameraTipDialog(Context context) {
        this.context = context;
    }

    /**
     * listener must not be null, since a tap calls it without a check. Each call builds and shows
     * a new dialog, and the instance does not keep it.
     */
    public void show(final IconAdapter.OnIconSelectListener listener) {
        final Dialog dialog = new Dialog(this.context, R.style.camera_dialog_bottom_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The back key closes the dialog, but a touch outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.ab_activity_camera_tip);

        View tv_close = dialog.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // Tiles share the width left after four 10dp gaps, three per row at a 4:3 ratio. On a
        // 1080-pixel screen at density 3, spacing is 30 and 1080-120 leaves 960, so each tile is
        // 320 wide and 240 high.
        final int spacing = (int) (10 * dm.density);
        int screenWidth = dm.widthPixels - spacing * 2 - spacing * 2;
        final int screenIconWidth = screenWidth / 3;
        final int screenIconHeight = screenIconWidth * 3 / 4;

        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.camera_tip_recycler);
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        // Every cell gets spacing on its left, right and top and none at the bottom.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = spacing;
                outRect.left = spacing;
                outRect.top = spacing;
                outRect.bottom = 0;
            }
        });
        IconAdapter iconAdapter = new IconAdapter(this.context, PhotoUtil.getSampleImageIds(), screenIconWidth,
                screenIconHeight);
        iconAdapter.setListener(new IconAdapter.OnIconSelectListener() {
            @Override
            public void onIconSelected(int index) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                listener.onIconSelected(index);
            }
        });

        recyclerView.setAdapter(iconAdapter);
        
        
        dialog.show();

    }

}
