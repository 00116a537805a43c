// Stand-in for the com.base framework's SimpleTask: the abstract task that ScheduleCenter runs.
package com.base.job;

import java.util.Date;

public abstract class SimpleTask {

	public abstract Object execute(Object param, Date nextFireTime);

}
