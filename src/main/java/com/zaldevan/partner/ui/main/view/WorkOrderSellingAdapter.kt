/*
 * Lists retail sales still on offer, each with car details, a price, an hours:minutes:seconds
 * countdown and a button that passes its RetailSellBean to the OnItemClickListener. setData and
 * addData stop the running Timer, change the shared list and start a new Timer. Each second MyTask
 * lowers every sellLeftTime on the UI thread and calls notifyItemChanged, which rebinds the row so
 * the countdown is redrawn. A count reaching zero triggers onTimerDoneListener. Ticks continue
 * until cancleTimer is called.
 */
package com.zaldevan.partner.ui.main.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldevan.partner.R
import com.zaldevan.partner.ui.main.bean.RetailSellBean
import com.zaldevan.partner.utils.ButtonUtils
import com.zaldevan.partner.widget.XButton
import java.util.Timer
import java.util.TimerTask

class WorkOrderSellingAdapter(var context: Activity, var onItemClickListener: OnItemClickListener) : RecyclerView.Adapter<WorkOrderSellingAdapter
.WorkOrderSellingViewHolder>() {
    var list: MutableList<RetailSellBean> = ArrayList()
    private var timeTask: MyTask? = null
    private var timer: Timer? = null
    fun setData(data: List<RetailSellBean>) {
        if (timer != null) {
            cancleTimer()
        }
        this.list.clear()
        this.list.addAll(data)
        notifyDataSetChanged()
        startTimer()
    }

    private fun startTimer() {
        if (timer == null) {
            timer = Timer()
            timeTask = MyTask()
        }
        // A delay of 0 runs the first decrement at once, then one every 1000 ms, so each tick
        // removes one second from a count.
        timer!!.schedule(timeTask, 0, 1000)
    }

    fun cancleTimer() {
        if (timer != null) {
            // Nulling timer lets startTimer build a fresh Timer and task, because a cancelled
            // java.util.Timer cannot schedule again.
            timer!!.cancel()
            timer!!.purge()
            timer = null
        }
    }


    fun addData(data: List<RetailSellBean>) {
        cancleTimer()
        this.list.addAll(data)
        notifyDataSetChanged()
        startTimer()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkOrderSellingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_workorder_selling, parent, false)
        return WorkOrderSellingViewHolder(view)
    }

    override fun onBindViewHolder(holder: WorkOrderSellingViewHolder, position: Int) {
        val bean = list[position]
        if (bean != null) {
            holder.titleText.text = bean.goodsInfoName
            holder.licensingTimeTipTv.text = bean.licensingTime
            holder.carDistanceTv.text = bean.carDistance
            holder.carSourceNumberTv.text = bean.carSourceNumber
            holder.carAreaTv.text = bean.carArea
            holder.priceTv.text = "¥" + bean.price

            // A formatting error is printed and swallowed, so the button below is still bound.
            try {
                setTime(holder, bean)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A new listener is set on every bind, so a recycled holder commits the bean it now
            // shows.
            holder.btnSure.setOnClickListener {
                if (!ButtonUtils.isFastDoubleClick()) {
                    onItemClickListener.onCommitListener(bean)
                }
            }
        }
    }

    private fun setTime(holder: WorkOrderSellingViewHolder, bean: RetailSellBean) {
        // The count is always written to the time text; values below zero are shown as zero.
        setTimeShow(maxOf(bean.sellLeftTime, 0L), holder)
    }

    // Example: 3725 gives 1 h, 62 % 60 = 2 min and 5 s, shown as 01:02:05. Hours are not wrapped,
    // so 360000 shows as 100:00:00.
    private fun setTimeShow(useTime: Long, holder: WorkOrderSellingViewHolder) {
        val alHours = (useTime / 3600).toInt()
        val alMins = (useTime / 60 % 60).toInt()
        val alSecend = (useTime % 60).toInt()
        var leftTime = ""
        if (alHours < 10) {
            leftTime = leftTime + "0" + alHours.toString()
        } else {
            leftTime += alHours.toString()
        }
        leftTime += ":"
        if (alMins < 10) {
            leftTime = leftTime + "0" + alMins.toString()
        } else {
            leftTime += alMins.toString()
        }
        leftTime += ":"
        if (alSecend < 10) {
            leftTime = leftTime + "0" + alSecend.toString()
        } else {
            leftTime += alSecend.toString()
        }
        holder.timeTv.text = "倒计时 " + leftTime
    }


    // Counts each item's remaining sell time down by one second on the UI thread
    inner class MyTask : TimerTask() {
        override fun run() {
            // This runs on the Timer's thread, so every bean change and notify is posted to the UI
            // thread.
            if (list == null || list.isEmpty() || context == null) {
                return
            }
            context.runOnUiThread {
                var len = list.size
                for (i in 0 until len) {
                    val sellTime = list[i].sellLeftTime
                    // Counts at zero or below are skipped, so they are not decremented or reported
                    // again.
                    if (sellTime >= 1) {
                        list[i]?.let { it.sellLeftTime = sellTime - 1 }
                        notifyItemChanged(i)
                        // This is true only on the tick that moves a count from 1 to 0, so the
                        // callback fires once per bean.
                        if (sellTime - 1 <= 0) {
                            onItemClickListener.onTimerDoneListener(this@WorkOrderSellingAdapter.list[i])
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int = list.size

    // Both callbacks arrive on the UI thread: one from the button click and one from inside
    // runOnUiThread.
    interface OnItemClickListener {
        fun onCommitListener(retailSellBean: RetailSellBean)
        fun onTimerDoneListener(retailSellBean: RetailSellBean)
    }


    class WorkOrderSellingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleText: TextView = itemView.findViewById(R.id.titleText)!!
        var licensingTimeTipTv: TextView = itemView.findViewById(R.id.licensingTimeTipTv)!!
        var carDistanceTv: TextView = itemView.findViewById(R.id.carDistanceTv)!!
        var carSourceNumberTv: TextView = itemView.findViewById(R.id.carSourceNumberTv)!!
        var carAreaTv: TextView = itemView.findViewById(R.id.carAreaTv)!!
        var priceTv: TextView = itemView.findViewById(R.id.priceTv)!!
        var timeTv: TextView = itemView.findViewById(R.id.timeTv)!!
        var btnSure: XButton = itemView.findViewById(R.id.btn_sure)!!
    }
}
