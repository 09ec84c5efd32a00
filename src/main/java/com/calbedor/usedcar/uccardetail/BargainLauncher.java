/*
 * Reports a sales-lead click for a car and then opens the bargain dialog for it. The click is
 * reported even when car is null; only the dialog needs a car.
 */
package com.calbedor.usedcar.uccardetail;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.uccardetail.contrast.ContrastMainFragment;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccontent.BargainDialog;

public class BargainLauncher {

    public static void showBargainDialog(Context context, FragmentManager fm, CarListViewFragment.SourceEnum carListSource,
                                         ContrastMainFragment.Source contrastSource, CarInfoBean car, String pageName, int rankingNumber) {
           EventReporter.reportSalesLeadsClickDefault(context, pageName, carListSource
                   ,car, rankingNumber, null);
        if (car != null) {
            // Cars that report an owner source are shown to the dialog as BUSINESS, and all others
            // as PERSON.
            BargainDialog.CarSource carsource = car.hasOwnerSource() ? BargainDialog.CarSource.BUSINESS : BargainDialog.CarSource.PERSON;
            BargainDialog.show(fm, pageName, context, carsource, "", car, null, carListSource ,
                    contrastSource, null, 0, 0);
        }
    }
}
