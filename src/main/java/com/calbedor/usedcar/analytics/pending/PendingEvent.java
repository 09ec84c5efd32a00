/*
 * Mutable holder for one event: its ID, string parameter map, category, action and label.
 */
package com.calbedor.usedcar.analytics.pending;

import java.util.HashMap;

class PendingEvent {

    public String eventId;

    public HashMap<String, String> params;

    public String category;

    public String action;

    public String label;

}
