/*
 * Command queue backed by a Vector, where every method synchronizes on the instance. Additions
 * skip elements already present, and the no-argument take removes from the front, so commands
 * leave in insertion order.
 */
package outer.model.net;

import java.util.Vector;

import outer.command.i.PKCICommand;
import outer.model.FileInfoPo;
import outer.model.net.i.PKCIMessageQueue;

public class PKCTaskVector implements PKCIMessageQueue {
    private Vector  messageQueue    =   null;

    public PKCTaskVector(){
        this.messageQueue = new Vector();
    }

    public synchronized void addElement(PKCICommand element) {
    	// Uses equals, so a command that is already queued is not added a second time.
    	if(!this.messageQueue.contains(element))
    		this.messageQueue.add(element);
    }

    public synchronized PKCICommand obtionElement() {
        // Throws on an empty queue, since remove(0) on an empty Vector fails, so callers should
        // check size first.
        return (PKCICommand) this.messageQueue.remove(0);
    }

    public synchronized PKCICommand obtionElement(int index) {
        return (PKCICommand) this.messageQueue.get(index);
    }

    public synchronized int size(){
        return this.messageQueue.size();
    }

    public synchronized void clearTasksQueue() {
        messageQueue.removeAllElements();
    }

	public synchronized void removeCurrFile(FileInfoPo file){
		this.messageQueue.remove(file);
	}
	
	public synchronized void clear(){
		this.messageQueue.removeAllElements();
	}
}
