/*
 * Contract for commands: two outcome callbacks, excute to start, and thread tool creation and
 * clearing.
 */
package outer.command.i;

public interface PKCICommand
{
    public void result(Object result);

    public void fault(int errCode);

    public void excute();

    public void createThreadTool(int count);

    public void clearThreadTool();
}
