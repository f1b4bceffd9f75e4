package outer.model.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pool the PKC net client runs its commands on.
 */
public class ThreadPoolUtils {
	public ExecutorService executorService() {
		return Executors.newCachedThreadPool();
	}
}
