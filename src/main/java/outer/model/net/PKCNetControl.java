/*
 * Abstract base for network runners, where subclasses turn a task into a Runnable that is handed
 * to an executor. A static lock object is shared for wake-ups and a flag marks the running state;
 * executorService must be assigned before addDownloadQueue is called.
 */
package outer.model.net;

import java.util.concurrent.ExecutorService;

public abstract class PKCNetControl {
	/**
	 * Static, so doNotify wakes threads waiting on this one object across every subclass instance.
	 */
	public static int[]				locker			= {};
	protected PKCTaskVector			sendQueue		= new PKCTaskVector();
	protected boolean				isRun			= false;
	protected ExecutorService		executorService;

	protected void setRun(boolean run) {
		this.isRun = run;
	}
	
	public abstract Runnable getDoCommand(Object task);

	public void addDownloadQueue(Object task) {
		executorService.execute(getDoCommand(task));
	}

	public void doNotify() {
		synchronized (PKCNetControl.locker) {
			PKCNetControl.locker.notifyAll();
		}
	}

	/**
	 * 销毁
	 */
	public void clearThreadTool() {
		isRun = false;
		sendQueue.clear();
	}
}
