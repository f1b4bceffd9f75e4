/*
 * AsyncEvent holding a talk type, a Talk list and an unread count in public fields. The list is
 * stored by reference, not copied; the no-argument constructor leaves the list null and both
 * numbers at zero.
 */
package car.wuba.saas.wechat.imcore.event;

import car.wuba.saas.eventbus.AsyncEvent;

import com.common.gmacs.parse.talk.Talk;

import java.util.List;

public class WChatV5TalksEvent extends AsyncEvent {
    public int talkType;
    public List<Talk> talks;
    public int unReadCount;

    public WChatV5TalksEvent() {
        super();
    }

    public WChatV5TalksEvent(int talkType, List<Talk> talks, int unReadCount) {
        this.talkType = talkType;
        this.talks = talks;
        this.unReadCount = unReadCount;
    }
}
