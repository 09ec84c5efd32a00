/*
 * Holds up to two pending analytics events and sends them when report is called: the page event
 * goes to UmengTracker and the count event goes to AhAnalytics. Parameters added with addParam go
 * into both events' maps, so they must be added before report to be included.
 */
package com.calbedor.usedcar.analytics.pending;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahanalytics.AhAnalytics;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.analytics.UmengTracker;

public class EventTracker {

    private PendingEvent pageEvent;

    private PendingEvent countEvent;

    /**
     * Each event is checked on its own. With params it is sent with them, otherwise by ID alone,
     * and the count event also needs an all-digit category, which is parsed into the int argument.
     */
    public void report(Context context) {

        if (pageEvent != null && pageEvent.eventId != null && pageEvent.params != null) {
            // EventReporter receives the map before it is sent only when loginstatus has a
            // non-null value.
            if (pageEvent.params.get("loginstatus") != null){
                EventReporter.putLoginStatus(context, pageEvent.params);
            }
            UmengTracker.trackEventWithParams(
                    context,
                    pageEvent.eventId,
                    pageEvent.params
            );
        }else if (pageEvent != null && pageEvent.eventId != null ){
            UmengTracker.trackEvent(context,
                    pageEvent.eventId);
        }

        if (countEvent != null && countEvent.eventId != null && countEvent.params != null
                && countEvent.category != null && TextUtils.isDigitsOnly(countEvent.category)) {

            AhAnalytics.logEvent(context,
                    countEvent.eventId,
                    Integer.parseInt(countEvent.category),
                    context.getClass().getSimpleName(),
                    countEvent.params);

        } else if ( countEvent != null && countEvent.eventId != null
                && countEvent.category != null && TextUtils.isDigitsOnly(countEvent.category)) {

            AhAnalytics.logEvent(context,
                    countEvent.eventId,
                    Integer.parseInt(countEvent.category),
                    context.getClass().getSimpleName());

        }

    }

    public void addParam(String key, String value) {

        if (pageEvent != null) {
            pageEvent.params.put(key, value);
        }

        if (countEvent != null) {
            countEvent.params.put(key, value);
        }

    }

}
