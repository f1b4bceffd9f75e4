/*
 * Singleton that forwards registration, posting and sticky-event removal to the default EventBus.
 * Every method acts on the same EventBus.getDefault() instance, so subscribers and sticky events
 * are shared by all callers.
 */
package com.dortefen.android.library.common.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EventDispater implements IDispater {

	public static EventDispater getDefault() {
		return Singleton.INSTNCE;
	}

	private EventDispater() {
	}

	public void register(Object object) {
		// EventBus throws if the same subscriber registers twice, so an object that is already
		// registered is skipped.
		if (!EventBus.getDefault().isRegistered(object)) {
			EventBus.getDefault().register(object);
		}
	}

	public void unRegister(Object object) {
		// isRegistered asks the same default EventBus, so unregistering an object that was never
		// registered does nothing.
		if (getDefault().isRegistered(object)) {
			EventBus.getDefault().unregister(object);
		}
	}

	public <T extends AsyncEvent> void postEvent(T event) {
		EventBus.getDefault().post(event);
	}

	public <T extends AsyncEvent> void postStickyEvent(T event) {
		EventBus.getDefault().postSticky(event);
	}

	public void postEvent(Object event) {
		EventBus.getDefault().post(event);
	}

	public void postStickyEvent(Object event) {
		EventBus.getDefault().postSticky(event);
	}

	public boolean isRegistered(Object subscriber) {
		return EventBus.getDefault().isRegistered(subscriber);
	}

	public void removeStickyEvent(Class<? extends Object> eventType) {
		EventBus.getDefault().removeStickyEvent(eventType);
	}

	public void removeAllStickyEvent() {
		EventBus.getDefault().removeAllStickyEvents();
	}

	/**
	 * The holder class is initialised on the first getDefault call, so the instance is created
	 * lazily and exactly once.
	 */
	private static class Singleton {
		private static EventDispater INSTNCE = new EventDispater();
	}

}
