/*
 * Command queue contract: add, take the head, read by index, count and clear.
 */
package outer.model.net.i;

import outer.command.i.PKCICommand;

public interface PKCIMessageQueue {
    public void addElement(PKCICommand element);
    public PKCICommand obtionElement();
    public PKCICommand obtionElement(int index);
    public int size();
    public void clearTasksQueue();
}
