/*
 * Lists the dealer talk types as an enum, each wrapping a fixed integer code that getValue
 * returns.
 */
package car.wuba.saas.wechat.imcore.msg;

public class MessageTypes {

    public enum CstTalkType {
        TALKTYPE_CST_VISITOR(16),   //访客
        TALKTYPE_CST_REPORT(17),    //日报
        ;
        private int value = -1;

        private CstTalkType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
