/*
 * Turns media results into MediaReturnEvent posts on the default EventDispater. For a query result
 * or a car-picture result, it copies the callback, serialises the payload to JSON as sendData,
 * then posts the event. Any other MediaRouterBean subtype falls through both branches, and nothing
 * is posted.
 */
package air.com.wuba.cardealertong.car.android.router;

import air.com.wuba.cardealertong.car.android.hybrid.event.MediaReturnEvent;

import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.media.router.annotation.MediaService;
import car.wuba.saas.media.router.bean.MediaRouterBean;
import car.wuba.saas.media.router.interfaces.IMediaCallBack;
import car.wuba.saas.media.video.bean.MediaCarPicBean;
import car.wuba.saas.media.video.bean.MediaQueryBean;

import com.dortefen.android.library.common.json.JsonParser;

@MediaService(path = "mediaServiceImp")
public class MediaServiceImp implements IMediaCallBack {
    @Override
    public void mediaCallBack(MediaRouterBean mediaRouterBean) {
        if(mediaRouterBean instanceof MediaQueryBean) {
            MediaReturnEvent event = new MediaReturnEvent();
            MediaQueryBean bean = (MediaQueryBean)mediaRouterBean;
            event.setCallback(bean.getCallback());
            // The query bean keeps its payload under getData, whereas the car-picture bean below
            // uses getReturnDataList. Both payloads end up as the same JSON sendData string.
            event.setSendData(JsonParser.parseToJson(bean.getData()));

            EventDispater.getDefault().postEvent(event);
        } else if(mediaRouterBean instanceof MediaCarPicBean) {
            MediaReturnEvent event = new MediaReturnEvent();
            MediaCarPicBean bean = (MediaCarPicBean) mediaRouterBean;
            event.setCallback(bean.getCallback());
            // The event is fully filled in before it is posted, so subscribers see both the
            // callback and the data.
            event.setSendData(JsonParser.parseToJson(bean.getReturnDataList()));

            EventDispater.getDefault().postEvent(event);
        }
    }
}
