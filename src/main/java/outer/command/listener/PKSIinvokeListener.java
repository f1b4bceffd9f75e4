/*
 * Callback contract taking an invoke id, a command code and an arbitrary payload object.
 */
package outer.command.listener;

public interface PKSIinvokeListener {
	public void onTaskComplete(int invokeId, int cmd, Object paramObject);
}
