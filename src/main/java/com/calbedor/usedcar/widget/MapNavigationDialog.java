/*
 * Bottom dialog that shows a car's address. Its navigate button opens map navigation from the
 * given start point to the car's coordinates, and its cancel button just closes the dialog.
 */
package com.calbedor.usedcar.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.funcmodule.service.MapNavigator;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uclocationhelper.BaiduPoi;

/**
 * 看车地址导航：从当前位置（start）到车辆所在地，由 MapNavigator 打开地图应用
 */
public class MapNavigationDialog extends Dialog {

    public MapNavigationDialog(final Context context, int theme, final CarInfoBean car, final BaiduPoi start) {
        super(context, theme);
        setContentView(R.layout.dialog_map_navigation);
        // The window is pinned to the bottom of the screen, and the theme passed in sets its look.
        getWindow().setGravity(Gravity.BOTTOM);
        ((TextView) findViewById(R.id.tv_address)).setText(car.getCaraddress());
        findViewById(R.id.tv_navigate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before navigation is started.
                dismiss();
                // The car's coordinates are stored as text and parsed here. The start point
                // supplies the origin's latitude, longitude and name.
                MapNavigator.navigate(car.getCaraddress(), Double.parseDouble(car.getLatitude()),
                        Double.parseDouble(car.getLongitude()), start.getLat(), start.getLng(), start.getName(), context);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
