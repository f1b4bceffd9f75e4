/*
 * Contract for creating a worker pool sized by max, queueing tasks and clearing the pool.
 */
package outer.model.net.i;

public interface PKCIDownload {
	public int createThreadTool(int max);
	public void addDownloadQueue(Object task);
	public void clearThreadTool();
}
