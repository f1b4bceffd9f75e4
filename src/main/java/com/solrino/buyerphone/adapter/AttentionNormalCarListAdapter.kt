/*
 * Binds a list of followed auction cars into RecyclerView rows and handles taps on them.
 * updateData replaces the adapter's private list, and onBindViewHolder fills each row from the
 * matching bean, mostly through CarListItemLoadManager plus local helpers for the condition line,
 * the status text and the extra tag. Item taps go through onItemClick, whose branch depends on the
 * constructor's type and the bean's sourceFrom. The hasClick field is shared by all rows and
 * blocks further item taps once a tap has passed its checks. Rows whose sourceType is 26 hide the
 * condition line, show the tvPackingNum view and ignore item taps.
 */
package com.solrino.buyerphone.adapter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.umeng.analytics.MobclickAgent
import com.solrino.base.bean.carlist.AuctionListEntityBean
import com.solrino.base.constants.Key
import com.solrino.base.manager.carlist.CarListItemLoadManager
import com.solrino.base.utils.ActivityUtils
import com.solrino.base.utils.ParseUtils
import com.solrino.base.utils.RedEnvlopeInstructionsUtil
import com.solrino.buyerphone.util.StringUtils
import com.solrino.buyerphone.R
import com.solrino.buyerphone.fragment.UiAttentionCarFragment
import com.solrino.buyerphone.util.AttentionUtil
import com.solrino.buyerphone.util.CurveUtil
import com.solrino.library.util.Logger

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * @ClassName AttentionNormalCarListAdapter
 * @Description 关注列表
 */
class AttentionNormalCarListAdapter(
    val context: Context,
    val attentionFragment: UiAttentionCarFragment,
    val type: Int,
    val tab: Int
) : RecyclerView.Adapter<AttentionNormalCarListAdapter.ViewHolder>() {

    /**
     * The adapter's own backing list, which holds the rows currently shown; it is filled only
     * through updateData.
     */
    private val mList: ArrayList<AuctionListEntityBean> by lazy {
        ArrayList<AuctionListEntityBean>()
    }

    /**
     * Copies the given elements into mList rather than keeping the caller's list, so later changes
     * to that list do not reach the adapter until the next call; then asks for a full rebind.
     */
    fun updateData(data: List<AuctionListEntityBean>) {
        mList.clear()
        mList.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Every row uses the same layout and viewType is ignored; attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.base_car_list_item, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * ViewHolder caches no child views, so each bind looks them up with findViewById. Listeners
     * are set again on every bind because holders are recycled, and each lambda captures this
     * bind's data.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mList[position]
        CarListItemLoadManager.loadTitle(holder.itemView.findViewById<TextView>(R.id.tvTitle), data, false)
        CarListItemLoadManager.loadCarImg(holder.itemView.findViewById<ImageView>(R.id.ivCarImg), data)
        CarListItemLoadManager.loadDetail(holder.itemView.findViewById<TextView>(R.id.tvDetail), data)
        loadCondition(holder.itemView.findViewById(R.id.tvLicense), data)
        CarListItemLoadManager.loadPrice(holder.itemView.findViewById<TextView>(R.id.tvPrice), data)
        CarListItemLoadManager.loadAttention(holder.itemView.findViewById<Button>(R.id.btAttention), data)
        CarListItemLoadManager.loadRedEnvelop(holder.itemView.findViewById<LottieAnimationView>(R.id.ivRedEnvelop), data)
        CarListItemLoadManager.loadPriceState(holder.itemView.findViewById<ImageView>(R.id.ivState), data)
        loadTime(holder.itemView.findViewById(R.id.tvTime), data)
        showOtherCarTag(holder, data)
        onItemClick(holder, data)
        holder.itemView.findViewById<Button>(R.id.btAttention).setOnClickListener {
            // The analytics event is sent only when this adapter was built for the Key.FOOLE_TAB
            // tab; the attention call runs on every tab.
            if (Key.FOOLE_TAB == tab) {
                MobclickAgent.onEvent(context, "AttentionCarChangeAttention")
            }
            AttentionUtil.getInstance(context)
                .attentionOneCar(data.id.toString(), data.carSourceID.toString(), true, false)
        }
        holder.itemView.findViewById<LottieAnimationView>(R.id.ivRedEnvelop).setOnClickListener {
            MobclickAgent.onEvent(context, "SDK-RedpacketAttentionListButtonC")
            // If id is null, the safe call yields null and String?.plus turns it into the text
            // "null". The id is stored on the singleton before showDialog, so it already holds
            // this row's id when the dialog opens.
            RedEnvlopeInstructionsUtil.getInstance().publishId = data.id?.toString() + ""
            RedEnvlopeInstructionsUtil.getInstance().showDialog(context)
        }


    }


    /**
     * For sourceType 26 the condition view is hidden, and the shared loader is not called for it.
     * Otherwise the view is shown again before loading, because a recycled view may still be
     * hidden from an earlier type-26 row.
     */
    private fun loadCondition(
        carLicence: TextView,
        respAuction: AuctionListEntityBean
    ) {
        if (respAuction.sourceType == 26) {
            carLicence.visibility = View.GONE
        } else {
            carLicence.visibility = View.VISIBLE
            CarListItemLoadManager.loadCondition(carLicence, respAuction)
        }
    }

    /**
     * Builds the status line from a title and a detail. Status "2" gives only a title. Status "0"
     * gives a tender time for channel type 3, or otherwise a channel title with queue position.
     * Any other status gives a waiting title and a count of cars ahead.
     */
    private fun loadTime(tvTime: TextView, respAuction: AuctionListEntityBean) {
        var title = ""
        var detail = ""
        when {
            respAuction.auctionStatus == "2" -> { //正在加价
                title = "正在加价"
            }
            respAuction.auctionStatus == "0" -> {
                // For channel type 3 only detail is filled, from tenderEndTime parsed as a long,
                // and title stays empty.
                if (3 == respAuction.channelType) {
                    if ("0" == respAuction.auctionStatus) {
                        detail = CarListItemLoadManager.getTenderTime(
                            ParseUtils.parseLong(respAuction.tenderEndTime)
                        )
                    }
                } else {
                    when {
                        // A negative index shows the to-be-sorted text, and zero shows nothing. A
                        // positive index shows position over channelCount: index 3 with count 10
                        // gives "3/10辆".
                        respAuction.currentIndex < 0 -> {
                            detail = "待排序"
                        }
                        respAuction.currentIndex == 0 -> {
                            detail = ""
                        }
                        else -> {
                            detail =
                                respAuction.currentIndex.toString() + "/" + respAuction.channelCount + "辆"
                        }
                    }
                    // The position text is folded into the title, and detail is cleared so it is
                    // not appended a second time. With index 0 the title ends in a lone space.
                    title = respAuction.channelName + " " + detail
                    detail = ""

                }
            }
            else -> {
                title = "等待加价"
                // currentPublishOrder 5 gives "5辆车后开拍".
                detail = respAuction.currentPublishOrder.toString() + "辆车后开拍"
            }
        }
        // Each non-empty part is followed by one space, so the text keeps a trailing space. If
        // both parts are empty, the view is cleared.
        val time = StringBuilder()
        if (!TextUtils.isEmpty(title)) {
            time.append(title)
            time.append(" ")
        }
        if (!TextUtils.isEmpty(detail)) {
            time.append(detail)
            time.append(" ")
        }
        tvTime.text = time
    }

    /**
     * Both branches set visibility explicitly, so a recycled view never keeps the state from its
     * previous row.
     */
    private fun showOtherCarTag(holder: ViewHolder, respAuction: AuctionListEntityBean) {
        if (respAuction.sourceType != 26) {
            holder.itemView.findViewById<TextView>(R.id.tvPackingNum).visibility = View.GONE
            return
        }
        holder.itemView.findViewById<TextView>(R.id.tvPackingNum).visibility = View.VISIBLE

    }

    /**
     * The bean's fields are copied into locals once per bind, and the click lambda below reads
     * these copies.
     */
    private fun onItemClick(viewHolder: ViewHolder, respAuction: AuctionListEntityBean) {
        val carCondition = respAuction.vehicleCondition//车况
        val carNo = respAuction.licenseNumber//车牌号
        val carCity = respAuction.licenseCityName//归属地
        val carCityNo = respAuction.licenseCityCode//归属地号码
        val carEngine = respAuction.engineNum//发动机号
        val carVin = respAuction.carIdentityNumber//vin
        val carTrimID = "" + respAuction.carTypeId//车型
        val cityId = respAuction.cityId.toString() + ""
        val year = respAuction.year //上牌年
        val month = respAuction.licenseMonth//上牌月
        val carName = respAuction.auctionTitle
        val miles = respAuction.kilometers
        val cityName = respAuction.carCityName
        val carSourceID = respAuction.carSourceID.toString()
        val carId = respAuction.id.toString() + ""
        //车源来源
        val carSourceFrom = respAuction.sourceFrom.toString() + ""
        var className = ""
        var carTrimName = ""
        viewHolder.itemView.setOnClickListener {
            // hasClick is an adapter-wide field, so a tap already in progress on any row blocks
            // taps on every row. Within this method it is reset only when no target class is
            // chosen.
            if (hasClick) {
                return@setOnClickListener
            }
            // 此类车源只展示不跳转
            if (respAuction.sourceType == 26) {
                return@setOnClickListener
            }
            MobclickAgent.onEvent(context, "AttentionCarItem")
            hasClick = true
            val bundle = Bundle()
            // The clicked id is written to the fragment's request object before the branch by
            // type, so this happens for every tap that passes the two checks above.
            attentionFragment.mReqAttention.currentPublishId = ParseUtils.parseInt(carId)
            className = ""
            when (type) {
                1 -> {
                    // sourceFrom values other than 6, 2, 3 and 500 leave className empty, and the
                    // check after the when then resets hasClick.
                    when (carSourceFrom) {
                        "6" -> {
                            className = "com.solrino.buyerphone.auction6.ui.UiAuctionDetailForReportSix"
                        }
                        "2" -> {
                            className = "com.solrino.buyerphone.ui.UiAuction"
                        }
                        "3" -> {
                            className = "com.solrino.buyerphone.ui.UiAuctionReport3"
                        }
                        "500" -> className = "com.solrino.buyerphone.auction.UiAuctionDetail"
                    }
                    bundle.putString("auctionId", carId)
                    bundle.putInt("showType", 0)
                    // Type 1 forwards the fragment's mComeFrom, while types 0 and 5 below always
                    // pass 1; that is the only difference between the two branches.
                    bundle.putInt("comeFrom", attentionFragment.mComeFrom)
                }
                0, 5 -> {
                    when (carSourceFrom) {
                        "6" -> {
                            className = "com.solrino.buyerphone.auction6.ui.UiAuctionDetailForReportSix"
                        }
                        "2" -> {
                            className = "com.solrino.buyerphone.ui.UiAuction"
                        }
                        "3" -> {
                            className = "com.solrino.buyerphone.ui.UiAuctionReport3"
                        }
                        "500" -> className = "com.solrino.buyerphone.auction.UiAuctionDetail"
                    }
                    bundle.putString("auctionId", carId)
                    bundle.putInt("showType", 0)
                    bundle.putInt("comeFrom", 1)
                }
                3 -> {
                    className = "com.solrino.buyerphone.ui.UiIllegalResult"
                    bundle.putString("carNo", carNo)
                    bundle.putString("carCity", carCity)
                    bundle.putString("carCityNo", carCityNo)
                    bundle.putString("carEngine", carEngine)
                    bundle.putString("carVin", carVin)
                    bundle.putString("from", "attentionList")
                }
                4 -> {
                    val carNameTemp: String
                    carNameTemp = if (StringUtils.isEmpty(carName)) {
                        "无"
                    } else {
                        // Drops everything up to and including the first space. If there is no
                        // space, indexOf gives -1 and the whole title is kept.
                        carName.substring(carName.indexOf(" ") + 1)
                    }
                    val mileFrom = getMiles(miles)
                    bundle.putString("carname", carNameTemp)//车型及车型系列等信息
                    bundle.putString("mileage", mileFrom)//一般行驶里程
                    bundle.putString("provincename", "")//省份
                    bundle.putString("cityid", cityId)//城市编码
                    bundle.putString("cityname", cityName)//城市名字
                    bundle.putString("cartrimid", carTrimID)//车型编码
                    // "%2B" is the percent-encoding of "+", so a plus in the condition is not read
                    // as a space if the value is placed in a URL query.
                    bundle.putString("carcondition", carCondition.replace("+", "%2B"))//车况
                    val s: String
                    // With no year, the current month is used in 年/月 form. Otherwise the month is
                    // padded to two digits, so 3 becomes "03". A two-digit year below 50 gets the
                    // prefix "20", and any other value gets "19".
                    s = if (StringUtils.isEmpty(year)) {
                        SimpleDateFormat("yyyy年MM月").format(Calendar.getInstance().time)
                    } else {
                        var m = ParseUtils.parseInt(month)
                        var monthTemp = ""
                        monthTemp = if (m < 10) {
                            "0$m"
                        } else {
                            "$m"
                        }
                        if (50 > ParseUtils.parseInt(year)) {
                            "20" + year + "年" + monthTemp + "月"
                        } else {
                            "19" + year + "年" + monthTemp + "月"
                        }
                    }
                    bundle.putString("buycardate", s)
                    bundle.putString("year", year)
                    bundle.putString("from", "")
                    // Receives the same mileage bucket, date text, trim id, city and encoded
                    // condition that were put in the bundle above.
                    CurveUtil.getInstance(context)
                        .urlCurve(
                            context,
                            true,
                            mileFrom,
                            cityName,
                            s,
                            carTrimID,
                            cityId,
                            cityName,
                            "",
                            carNameTemp,
                            carSourceID,
                            carCondition.replace("+", "%2B"),
                            year,
                            "attentioncar"
                        )
                    Logger.e(
                        "1",
                        "buycardate=" + s
                                + "mileage=" + mileFrom
                                + "miles=" + miles
                    )
                    // Type 4 returns here, so it never reaches the className check or openUXINApp,
                    // and hasClick is left true.
                    return@setOnClickListener
                }
                2 -> {
                    className = "com.solrino.buyerphone.ui.UiEmissionResult"
                    bundle.putString("carType", "")
                    bundle.putString("carTrimID", carTrimID)
                    bundle.putString("carTrimName", carTrimName)
                }
            }
            // Reached by any type without a branch here, or by a sourceFrom with no mapped class;
            // clearing hasClick lets the next tap through.
            if (StringUtils.isEmpty(className)) {
                hasClick = false
                return@setOnClickListener
            }
            ActivityUtils.openUXINApp(context)
        }
    }

    /**
     * Returns the text before the first "月", or "x" for empty input. Non-empty input must contain
     * "月": without it, indexOf gives -1 and substring throws.
     */
    fun getMonth(date: String): String {
        if (StringUtils.isEmpty(date)) {
            return "x"
        }
        return date.substring(0, date.indexOf("月"))
    }

    //行驶里程转换
    fun getMiles(miles: String?): String {
        val mileFrom: String
        if (StringUtils.isEmpty(miles)) {
            mileFrom = "0"
        } else {
            val mile = ParseUtils.parseFloat(miles)
            // The ranges overlap at their edges, and the first matching branch wins. So 3.0 gives
            // "2", 4.5 gives "3", 10 gives "4", 20 gives "5" and 25 gives "6".
            mileFrom = if (mile < 1) {
                "1"
            } else if (1 <= mile && mile <= 3) {
                "2"
            } else if (3 <= mile && mile <= 6) {
                "3"
            } else if (6 <= mile && mile <= 10) {
                "4"
            } else if (10 <= mile && mile <= 20) {
                "5"
            } else {
                "6"
            }
        }
        return mileFrom
    }


    /**
     * A plain holder with no cached views; children are found again on each bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Set before a tap picks its target and checked first on every item tap. It is not tied to a
     * position, so one value covers every row of this adapter.
     */
    var hasClick = false

}
