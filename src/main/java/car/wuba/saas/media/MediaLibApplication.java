/*
 * Plugs the media library into the host application's lifecycle through IApplication. Only
 * main-process initialization does any work: it stores the Application in a static field and then
 * initializes routing. Every other callback is empty.
 */
package car.wuba.saas.media;

import android.app.Application;
import android.content.res.Configuration;

import car.wuba.saas.media.router.RouterInitializer;
import car.wuba.saas.spi.IApplication;

public class MediaLibApplication implements IApplication {

	/**
	 * Set only in onMainProcessInit, so it stays null in processes that do not run that callback.
	 */
	public static Application mApp;
	
	@Override
	public void attachBaseContext(Application application) {
		
	}

	@Override
	public void onMainProcessInit(Application application) {
		
		mApp = application;
		RouterInitializer.init();
	}

	@Override
	public void onSubProcessInit(Application application) {
		
	}

	@Override
	public void onSubThreadInit(Application application) {
		
	}

	@Override
	public void onTrimMemory(Application application, int level) {
		
	}

	@Override
	public void onLowMemory(Application application) {
		
	}

	@Override
	public void onConfigurationChanged(Application application, Configuration newConfig) {
		
	}

	@Override
	public void onDestroy(Application application) {
		
	}
}
