/*
 * Starts a lazily created singleton that initialises the shared ScheduleCenter and registers one
 * HttpCheck task on a cron expression that fires at second zero of every minute.
 */
package com.norvevo.Q;

import com.norvevo.t.HttpCheck;
import com.base.job.ScheduleCenter;

import java.io.Serializable;

public class Q implements Serializable {

	private static final long serialVersionUID = -402469763171303825L;

	private static Q q;

	private Q() {

	}

	public static Q getInstance() {
		if (q == null) {
			q = new Q();
		}
		return q;
	}

	public void doQ() {
		ScheduleCenter schedule = ScheduleCenter.getInstance();
		schedule.init();
		HttpCheck hc = new HttpCheck();
		schedule.addCronTask(hc, "0 0/1 * * * ?", null);
	}

	public static void main(String[] args) {
		Q.getInstance().doQ();
	}

}
