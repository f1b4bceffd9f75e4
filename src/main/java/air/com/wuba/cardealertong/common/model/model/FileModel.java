/*
 * Model that hands every incoming notification to listeners registered for its type.
 */
package air.com.wuba.cardealertong.common.model.model;

import air.com.wuba.cardealertong.common.model.notify.NotifyEntity;

public class FileModel extends BaseModel{
	
	public FileModel(){ super(); };
	@Override
	public void notify(NotifyEntity msg) {
		callback(msg);
	}

}
