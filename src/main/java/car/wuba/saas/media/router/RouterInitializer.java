package car.wuba.saas.media.router;

import air.com.wuba.cardealertong.car.android.router.MediaProviderImp;

import car.wuba.saas.media.router.annotation.MediaService;
import car.wuba.saas.media.router.interfaces.IMediaCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets up the media router: each callback service the media provider registers is made once and
 * kept under the path of its {@link MediaService} annotation.
 */
public class RouterInitializer {

    static final Map<String, IMediaCallBack> services = new HashMap<>();

    public static void init() {
        for (Class<? extends IMediaCallBack> service : new MediaProviderImp().registerServices()) {
            try {
                services.put(service.getAnnotation(MediaService.class).path(), service.newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
