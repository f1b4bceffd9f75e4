/*
 * Package-private contract that EventDispater implements: register and unregister subscribers,
 * post plain or sticky events, check registration and remove sticky events.
 */
package com.dortefen.android.library.common.eventbus;

interface IDispater {
	public void register(Object object);

	public void unRegister(Object object);

	public <T extends AsyncEvent> void postEvent(T event);

	public <T extends AsyncEvent> void postStickyEvent(T event);

	public void postEvent(Object object);

	public void postStickyEvent(Object event);

	public boolean isRegistered(Object subscriber);

	public void removeStickyEvent(Class<? extends Object> eventType);

	public void removeAllStickyEvent();

}
