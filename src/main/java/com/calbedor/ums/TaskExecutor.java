/*
 * Queues agent tasks on one shared executor with a single thread, so submitted tasks run one at a
 * time in the order they were submitted. That thread comes from the nested factory and runs one
 * priority step below normal.
 */
package com.calbedor.ums;

import com.calbedor.ums.task.AgentTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 单例模式，负责异步任务的提交，单线程模式
 */
public class TaskExecutor {

	private static final TaskExecutor INSTANCE = new TaskExecutor();
	private ExecutorService executor;

	private TaskExecutor() {
		executor = Executors.newSingleThreadExecutor(new PriorityThreadFactory());
	}

	public static TaskExecutor getInstance() {
		return INSTANCE;
	}

	/**
	 * 
	 * 方法说明：提交上报任务
	 * @param task 
	 * @return void
	 */
	public void submit(final AgentTask task) {
		// Sets back to true the shared flag that UmsAgent.onKillProcess clears, so any submission
		// made after that call turns it on again.
		AgentTask.enabled = true;
		executor.execute(task);
	}

	public class PriorityThreadFactory implements ThreadFactory {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r);
			t.setPriority(Thread.NORM_PRIORITY - 1);
			return t;
		}
	}
}
