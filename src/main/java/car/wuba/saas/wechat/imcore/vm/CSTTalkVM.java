package car.wuba.saas.wechat.imcore.vm;

import com.common.gmacs.parse.talk.Talk;
import com.dortefen.wchat.logic.talk.vm.ITalk;

/**
 * The dealer app's talk view model: the talks of the IM client as rows of the message list.
 */
public class CSTTalkVM {

    /**
     * A row that stands for one IM talk (MessageAdapter takes its talk into the chat rows).
     */
    public static class DefaultTalkExtend implements ITalk {

        private final Talk talk;

        public DefaultTalkExtend(Talk talk) {
            this.talk = talk;
        }

        public Talk getTalk() {
            return talk;
        }
    }
}
