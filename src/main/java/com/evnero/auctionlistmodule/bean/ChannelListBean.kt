package com.evnero.auctionlistmodule.bean

/**
 * The auction channels of the list page (/channel/getChannelList): the channel types shown as
 * tabs, and per time slot its channels (special sales), each shown as one row.
 */
class ChannelListBean {

    /**
     * A channel type tab; its id picks the list (0 dealer cars, 1 third-party cars, 2 packages).
     */
    class TabTypesBean {
        var id: Int = 0
    }

    class ChannelTimeListBean {

        /**
         * One channel of a time slot: its state (0 offering, 1 waiting for the price rise,
         * 2 bidding), hour, city and name, whether it is a partner's (1), its cars (all, already
         * sold by bidding, now bidding) and the cars of it the dealer follows.
         */
        class ChanelItemsBean {
            var channelId: Int = 0
            var channelStatus: Int = 0
            var channelHour: String = ""
            var channelName: String = ""
            var cityName: String = ""
            var isPartner: Int = 0
            var allCount: Int = 0
            var hasBidingCount: Int = 0
            var bidingCount: Int = 0
            var attentionCount: Int = 0
        }
    }
}
