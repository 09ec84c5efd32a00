/*
 * Keeps a static, app-wide record of opened activities tagged by screen type and limits how many
 * of each type stay open. addActivity appends the new record and, once more than three records
 * exist, makes two passes. The first pass counts the live records per type and drops records whose
 * activity is null or finishing. The second pass finishes the oldest records of any type whose
 * count is still above three. clearActivities forgets every record.
 */
package com.calbedor.usedcar.uccardetail;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityUtil {

	/**
	 * Shared by all callers and ordered by insertion, so index 0 is the oldest record. It is
	 * created lazily by addActivity and set back to null by clearActivities.
	 */
	private static ArrayList<ActivityRecord> activities;

	public enum ManagerType {
		CARDETAIL,
		WEBSTORE,
		SAME_PRICE_CAR,
		COLLECTLIST_CARDETAIL,
	}

	public static class ActivityRecord {
		public ManagerType type;
		public Activity activity;

		public ActivityRecord(ManagerType type, Activity activity) {
			this.type = type;
			this.activity = activity;
		}
	}

	/**
	 * Keeps at most three open activities of each type, finishing the oldest ones beyond that.
	 */
	public static void addActivity(ManagerType type, Activity activity) {
		if (type != null && activity != null) {
			if (activities == null) {
				activities = new ArrayList<ActivityUtil.ActivityRecord>();
			}
			activities.add(new ActivityRecord(type, activity));
			if (activities != null && activities.size() > 3) {
				int cardetailNum = 0;
				int webstoreNum = 0;
				int sameprice = 0;
				int collectList_cardetail = 0;

				// Only records with a type and a live activity are counted. The counts feed the
				// second pass, which decides how many of each type to finish.
				for (int i = 0; i < activities.size(); i++) {
					if (activities.get(i) != null
							&& activities.get(i).type != null
							&& activities.get(i).activity != null
							&& !activities.get(i).activity.isFinishing()) {
						switch (activities.get(i).type) {
						case CARDETAIL:
							cardetailNum++;
							break;
						case WEBSTORE:
							webstoreNum++;
							break;
						case SAME_PRICE_CAR:
							sameprice++;
							break;
						case COLLECTLIST_CARDETAIL:
							collectList_cardetail++;
							break;

						default:
							break;
						}
					} else {
						// When a dead record is removed, i steps back so the element that slid
						// into slot i is still examined.
						if (activities.get(i).activity == null
								|| activities.get(i).activity.isFinishing()) {
							activities.remove(i);
							i--;
						}
					}
				}

				// The walk runs from the front, so the oldest records of an over-full type are
				// finished first. For example, with four live CARDETAIL records the count is 4.
				// The first CARDETAIL record met is finished and removed, and the count drops to
				// 3.
				for (int i = 0; i < activities.size(); i++) {
					if (activities.get(i) != null
							&& activities.get(i).activity != null) {
						switch (activities.get(i).type) {
						case CARDETAIL:
							if (cardetailNum > 3) {
								activities.get(i).activity.finish();
								activities.remove(i);
								cardetailNum--;
							}
							break;
						case WEBSTORE:
							if (webstoreNum > 3) {
								activities.get(i).activity.finish();
								activities.remove(i);
								webstoreNum--;
							}
							break;
						case SAME_PRICE_CAR:
							if (sameprice > 3) {
								activities.get(i).activity.finish();
								activities.remove(i);
								sameprice--;
							}
							break;
						case COLLECTLIST_CARDETAIL:
							if (collectList_cardetail > 3) {
								activities.get(i).activity.finish();
								activities.remove(i);
								collectList_cardetail--;
							}
							break;
						default:
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Only the bookkeeping is dropped; the recorded activities are not finished. The next
	 * addActivity starts a new list.
	 */
	public static void clearActivities() {
		if (activities != null) {
			activities.clear();
			activities = null;
		}
	}
}
