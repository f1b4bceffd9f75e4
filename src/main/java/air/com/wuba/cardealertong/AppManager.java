package air.com.wuba.cardealertong;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of the app's open activities: common BaseActivity adds itself when created and
 * leaves it when it finishes.
 */
public class AppManager {
	private static final AppManager INSTANCE = new AppManager();
	private final Stack<Activity> activityStack = new Stack<>();

	public static AppManager getAppManager() {
		return INSTANCE;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public Activity currentActivity() {
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	/** Takes the finishing activity (the top of the stack) off the stack. */
	public void finishActivity() {
		if (!activityStack.isEmpty()) {
			activityStack.pop();
		}
	}
}
