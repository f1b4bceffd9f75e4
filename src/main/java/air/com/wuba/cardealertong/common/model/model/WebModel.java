package air.com.wuba.cardealertong.common.model.model;

import air.com.wuba.cardealertong.common.model.notify.NotifyEntity;

/**
 * Forwards every "web" notification (footprint reminders) to listeners registered under its
 * notify type.
 */
public class WebModel extends BaseModel {

	public WebModel() { super(); }

	@Override
	public void notify(NotifyEntity msg) {
		callback(msg);
	}

}
