// Stand-in for the com.base framework's ScheduleCenter: hands the scheduling on to Quartz.
package com.base.job;

import org.quartz.CronScheduleBuilder;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

public class ScheduleCenter {

	private static ScheduleCenter scheduleCenter;

	private Scheduler scheduler;

	private ScheduleCenter() {

	}

	public static ScheduleCenter getInstance() {
		if (scheduleCenter == null) {
			scheduleCenter = new ScheduleCenter();
		}
		return scheduleCenter;
	}

	public void init() {
		try {
			scheduler = StdSchedulerFactory.getDefaultScheduler();
			scheduler.start();
		} catch (SchedulerException e) {
			throw new IllegalStateException(e);
		}
	}

	public void addCronTask(SimpleTask task, String cron, Object param) {
		JobDataMap data = new JobDataMap();
		data.put("task", task);
		data.put("param", param);
		try {
			scheduler.scheduleJob(JobBuilder.newJob(TaskJob.class).usingJobData(data).build(),
					TriggerBuilder.newTrigger().withSchedule(CronScheduleBuilder.cronSchedule(cron)).build());
		} catch (SchedulerException e) {
			throw new IllegalStateException(e);
		}
	}

	// Quartz创建此Job，由它调用任务
	public static class TaskJob implements Job {

		@Override
		public void execute(JobExecutionContext context) {
			JobDataMap data = context.getMergedJobDataMap();
			((SimpleTask) data.get("task")).execute(data.get("param"), context.getNextFireTime());
		}

	}

}
