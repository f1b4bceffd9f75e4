/*
 * Singleton that forwards every download call to a network client delegate. The delegate is
 * created through the factory on the first getInstance call.
 */
package outer.model.proxy;

import outer.model.net.PKCNetClient;
import outer.model.net.PKCNetFactory;
import outer.model.net.i.PKCIDownload;

public class PKCNetProxy implements PKCIDownload {
    private static PKCIDownload	mDownload = null;
    private static PKCNetProxy mProxy = new PKCNetProxy();
	
    private PKCNetProxy(){
    	super();
    }
    
	synchronized public static PKCNetProxy getInstance(){
		// The delegate is created here rather than at class load, so it exists only after
		// getInstance runs. The method is synchronized, so two threads cannot both create it.
		if(mDownload == null){
			mDownload = PKCNetFactory.createDownload(PKCNetClient.class);
		}
		return mProxy;
	}

	@Override
	public int createThreadTool(int max) {
		return this.mDownload.createThreadTool(max);
	}

	@Override
	public void addDownloadQueue(Object task) {
		this.mDownload.addDownloadQueue(task);
		
	}

	@Override
	public void clearThreadTool() {
		this.mDownload.clearThreadTool();
	}
}
