/*
 * Supplies the media router with its callback classes. registerServices returns a new list holding
 * only MediaServiceImp, so every media result this provider declares goes through that one class.
 */
package air.com.wuba.cardealertong.car.android.router;

import car.wuba.saas.media.router.interfaces.IMediaCallBack;
import car.wuba.saas.media.router.interfaces.IMediaProvider;

import java.util.ArrayList;
import java.util.List;

public class MediaProviderImp implements IMediaProvider {
    @Override
    public List<Class<? extends IMediaCallBack>> registerServices() {
        List<Class<? extends IMediaCallBack>> mediaCallBacks = new ArrayList<>();
        mediaCallBacks.add(MediaServiceImp.class);
        return mediaCallBacks;
    }
}
