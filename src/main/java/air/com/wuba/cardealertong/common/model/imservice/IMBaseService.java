/*
 * Gives each IM service a log tag from its runtime class, the user DAO manager and a no-op destroy
 * hook.
 */
package air.com.wuba.cardealertong.common.model.imservice;

import air.com.wuba.cardealertong.common.model.IMUserDaoMgr;

public abstract class IMBaseService implements IIMService {
    protected final String mTag = this.getClass().getSimpleName();

    protected IMUserDaoMgr mUserDaoMgr = IMUserDaoMgr.getInstance();

    protected void destroy() {
    }
}
