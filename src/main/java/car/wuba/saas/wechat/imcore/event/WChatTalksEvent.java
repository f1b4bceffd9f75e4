/*
 * AsyncEvent carrying a talk type, a list of Talk objects and an unread count in public fields.
 * The list is kept by reference, and the no-argument constructor leaves talks null and both ints
 * at zero.
 */
package car.wuba.saas.wechat.imcore.event;

import car.wuba.saas.eventbus.AsyncEvent;

import com.common.gmacs.parse.talk.Talk;

import java.util.List;

public class WChatTalksEvent extends AsyncEvent {
    public int talkType;
    public List<Talk> talks;
    public int unReadCount;

    public WChatTalksEvent() {
        super();
    }

    public WChatTalksEvent(int talkType, List<Talk> talks, int unReadCount) {
        this.talkType = talkType;
        this.talks = talks;
        this.unReadCount = unReadCount;
    }
}
