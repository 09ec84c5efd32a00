/*
 * Reports a contrast-start event, then opens FragmentRootActivity showing the car-contrast
 * fragment, passing the list source, contrast source, title and optionally the current car as
 * intent extras.
 */
package com.calbedor.usedcar.uccardetail.contrast;

import android.app.Activity;
import android.content.Intent;

import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;

public class ContrastNavigator {

    /**
     * Reporting runs before the launch, so the event is recorded even if the activity does not
     * start; request code 0 routes the result to the caller's onActivityResult.
     */
    public static void startContrast(String event, Activity activity, CarInfoBean currentCar, ContrastMainFragment.Source cSource,
                                     CarListViewFragment.SourceEnum source, String title) {
        EventReporter.reportContrastBeginButton(activity, event, cSource);
        Intent intent = new Intent(activity, FragmentRootActivity.class);
        intent.putExtra("fragment", FragmentRootActivity.LoadFragment.CAR_CONTRAST);
        intent.putExtra("key_source", source);
        intent.putExtra("key_c_source", cSource);
        // With no current car the "key_data" extra is absent instead of null.
        if (currentCar != null) {
            intent.putExtra("key_data", currentCar);
        }
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, 0);
    }
}
