/*
 * Builds a detail-page card with a tab strip and a list of log entries. onCreated does not read
 * its data argument. It assembles its own StockLogInfoBean from nested anonymous objects and
 * stores it with setMData. It then reads the stored value back through mData and binds it to two
 * views in the inflated layout. The tab titles go to the MagicIndicator through a
 * FitContentCenterIndicatorAdapter, and the first log group goes to the RecyclerView through a
 * StockDetailPagerItemAdapter.
 */
package car.wuba.saas.stock.view.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.stock.R
import car.wuba.saas.stock.adapter.StockDetailPagerItemAdapter
import car.wuba.saas.stock.model.BrowserLogItem
import car.wuba.saas.stock.model.LogItemListBean
import car.wuba.saas.stock.model.StockLogInfoBean
import car.wuba.saas.ui.viewpagerindicator.FitContentCenterIndicatorAdapter
import car.wuba.saas.ui.viewpagerindicator.TabTitleItem

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a_2

/**
 * desc:行为信息
 *
 */
class StockLogInfoViewHolder(val context:Context,parent:ViewGroup?) : CarDetailInfoViewHolder<StockLogInfoBean>(LayoutInflater.from(context).inflate(R.layout.stock_item_detail_log_info,parent,false)){

    /**
     * Calls the base onCreated first, then builds the bean, stores it, and binds both views in
     * that order, because the binding block reads mData rather than a local value.
     */
    override fun onCreated(data: StockLogInfoBean?, position: Int) {
        super.onCreated(data, position)
        // Anonymous bean whose getters build new collections on every call, so two calls never
        // return the same list instance.
        val logInfoBean=object :StockLogInfoBean{
            // Returns three LogItemListBean groups in a fixed order, holding two, three and four
            // entries; the binding code below reads only index 0, the two-entry group.
            override fun getLogListBean(): MutableList<LogItemListBean> {
                val listBean= mutableListOf<LogItemListBean>()
                listBean.add(object:LogItemListBean{
                    // Every group in this bean reports 2002 here; the value is passed unchanged as
                    // the third constructor argument of StockDetailPagerItemAdapter.
                    override fun getItemHolderType(): Int {
                        return 2002
                    }
                    // The first group's entries, which are the ones that end up in the
                    // RecyclerView.
                    override fun getItemList(): MutableList<BrowserLogItem> {
                        val mutableList= mutableListOf<BrowserLogItem>()
                        mutableList.add(object :BrowserLogItem{
                            override fun getLogItemImg(): String {
                                return ""
                            }

                            // Each entry supplies a title, a time string and an image string; the
                            // adapter receives them only through these three getters.
                            override fun getLogItemTitle(): String {
                               return "杨女士"
                            }

                            override fun getLogTime(): String {
                                return "10：54"
                            }
                        })
                        mutableList.add(object :BrowserLogItem{
                            override fun getLogItemImg(): String {
                                return ""
                            }

                            override fun getLogItemTitle(): String {
                                return "李女士"
                            }

                            override fun getLogTime(): String {
                                return "10：55"
                            }
                        })
                        return mutableList
                    }
                })
                // The second group repeats the first group's two entries and adds a third entry;
                // it is not bound by this holder because only index 0 is read.
                listBean.add(object:LogItemListBean{
                    override fun getItemHolderType(): Int {
                        return 2002
                    }
                    override fun getItemList(): MutableList<BrowserLogItem> {
                        val mutableList= mutableListOf<BrowserLogItem>()
                        mutableList.add(object :BrowserLogItem{
                            override fun getLogItemImg(): String {
                                return ""
                            }

                            override fun getLogItemTitle(): String {
                                return "杨女士"
                            }

                            override fun getLogTime(): String {
                                return "10：54"
                            }
                        })
                        mutableList.add(object :BrowserLogItem{
                            override fun getLogItemImg(): String {
                                return ""
                            }

                            override fun getLogItemTitle(): String {
                                return "李女士"
                            }

                            override fun getLogTime(): String {
                                return "10：55"
                            }
                        })
                        mutableList.add(object :BrowserLogItem{
                            override fun getLogItemImg(): String {
                                return ""
                            }

                            override fun getLogItemTitle(): String {
                                return "李女士"
                            }

                            override fun getLogTime(): String {
                                return "10：55"
                            }
                        })
                        return mutableList
                    }
                })
                // The third group holds four entries and, like the second, is built but not
                // displayed by this holder.
                listBean.add(object:LogItemListBean{
                    override fun getItemHolderType(): Int {
                        return 2002
                    }
                    override fun getItemList(): MutableList<BrowserLogItem> {
                        val mutableList= mutableListOf<BrowserLogItem>()
                        mutableList.add(object :BrowserLogItem{
                            override fun getLogItemImg(): String {
                                return ""
                            }

                            override fun getLogItemTitle(): String {
                                return "杨女士"
                            }

                            override fun getLogTime(): String {
                                return "10：54"
                            }
                        })
                        mutableList.add(object :BrowserLogItem{
                            override fun getLogItemImg(): String {
                                return ""
                            }

                            override fun getLogItemTitle(): String {
                                return "李女士"
                            }

                            override fun getLogTime(): String {
                                return "10：55"
                            }
                        })
                        mutableList.add(object :BrowserLogItem{
                            override fun getLogItemImg(): String {
                                return ""
                            }

                            override fun getLogItemTitle(): String {
                                return "李女士"
                            }

                            override fun getLogTime(): String {
                                return "10：55"
                            }
                        })
                        mutableList.add(object :BrowserLogItem{
                            override fun getLogItemImg(): String {
                                return ""
                            }

                            override fun getLogItemTitle(): String {
                                return "李女士"
                            }

                            override fun getLogTime(): String {
                                return "10：55"
                            }
                        })
                        return mutableList
                    }
                })
                return listBean
            }

            // Three tab items in the order browse, favorites and phone, each pairing a title with
            // a count held as a String rather than a number.
            override fun getLogTitleList(): List<TabTitleItem> {
                return mutableListOf(object:TabTitleItem{
                    // The count is returned as text, so any arithmetic on it needs parsing by the
                    // consumer.
                    override fun getTabNumber(): String {
                        return "1830"
                    }
                    override fun getTabTitle(): String {
                        return "浏览"
                    }
                },object:TabTitleItem{
                    override fun getTabNumber(): String {
                        return "50"
                    }
                    override fun getTabTitle(): String {
                        return "收藏"
                    }
                },object:TabTitleItem{
                    override fun getTabNumber(): String {
                        return "20"
                    }
                    override fun getTabTitle(): String {
                        return "电话"
                    }
                })
            }
        }
        // Stores the built bean so that mData returns it; the let block then works on that stored
        // value instead of the data parameter.
        setMData(logInfoBean)
        // The block runs only when mData is non-null, so nothing is bound if setMData left it
        // null.
        mData?.let {
            // Indexing with 0 throws if getLogListBean returns an empty list; here it always
            // returns three groups, so the first one is taken.
            val logListBean=it.getLogListBean()[0]
            // The adapter gets the first group's entry list and its holder type, 2002 for this
            // bean, so it can pick how to render the two entries.
            val logItemAdapter= StockDetailPagerItemAdapter(context,logListBean.getItemList(),logListBean.getItemHolderType())
            // inflateView is the layout inflated in the constructor call to the base class, so
            // both lookups search the stock_item_detail_log_info layout.
            val indicator=inflateView.findViewById<MagicIndicator>(R.id.tl_user_list)
            // a_2 is built with the holder's context, given its adapter, and only then attached to
            // the indicator.
            val commonNavigator=a_2(context)
            // getLogTitleList is called again through mData, producing a fresh three-item list for
            // FitContentCenterIndicatorAdapter; the cast to a is required for the assignment to
            // compile.
            commonNavigator.adapter= FitContentCenterIndicatorAdapter(mData?.getLogTitleList()) as a
            // Attaching the navigator after its adapter is set means the indicator receives a
            // navigator that already has its titles.
            indicator.navigator=commonNavigator
            val recycleView=inflateView.findViewById<RecyclerView>(R.id.rv_user_info)
            // Setting the adapter before the layout manager is allowed; the RecyclerView does not
            // lay out items until both are present.
            recycleView.adapter=logItemAdapter
            // Vertical orientation with reverseLayout false, so the first entry, index 0, appears
            // at the top.
            recycleView.layoutManager=LinearLayoutManager(recycleView.context,RecyclerView.VERTICAL,false)

        }

    }
}
