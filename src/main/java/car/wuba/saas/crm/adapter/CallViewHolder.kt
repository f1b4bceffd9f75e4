/*
 * Binds one call follow-up row in a customer-detail timeline. It sets the title, time, sales name
 * and an in/out call icon. When a recording URL exists it also wires a play toggle and SeekBar to
 * the PlayServiceV2 owned by the hosting CRMDetailActivityV2. The toggle starts or pauses
 * playback, and service callbacks drive the bar and the elapsed and total time labels. A drag flag
 * shared between the bar and progress callbacks keeps updates from fighting the user's finger. The
 * row's position decides whether it is drawn as the head of the timeline.
 */
package car.wuba.saas.crm.adapter

import android.view.View
import android.widget.SeekBar

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.crm.R
import car.wuba.saas.crm.common.CarActivityUtils
import car.wuba.saas.crm.common.PlayServiceV2
import car.wuba.saas.crm.databinding.CrmDetailCustomerCallItemBinding
import car.wuba.saas.crm.model.Follow
import car.wuba.saas.crm.view.activity.CRMDetailActivityV2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CallViewHolder(
    private val viewBinding: CrmDetailCustomerCallItemBinding
) : RecyclerView.ViewHolder(viewBinding.root) {
    /**
     * This is null when the row is not hosted in CRMDetailActivityV2, and then every playService?.
     * call below does nothing.
     */
    private val detailDetailActivity: CRMDetailActivityV2?
    init {
        val activity = viewBinding.root.context?.let { context ->
            CarActivityUtils.findActivity(context)
        }
        detailDetailActivity = activity as? CRMDetailActivityV2
    }

    /**
     * Values are read as milliseconds and shown as minutes and seconds only; for example 125000
     * gives "02:05".
     */
    internal var dateFormat = SimpleDateFormat("mm:ss", Locale.PRC)
    /**
     * position is only used to style the first row differently.
     */
    fun bindData(follow: Follow,position: Int) {
        val playService: PlayServiceV2? = detailDetailActivity?.playService
        viewBinding.tvTitle.text = follow.typeTitle
        viewBinding.tvChildTitle.text = follow.typeChildTitle
        viewBinding.tvDetailCreateTime.text = follow.createTime
        viewBinding.saleName.text = follow.saleName
        viewBinding.customerCallIcon.text = follow.callFlagDesc
        // Any callFlag other than 0 or 1 sets no background, so whatever an earlier bind of this
        // recycled holder set stays.
        when (follow.callFlag) {
            0 ->{  viewBinding.customerCallIcon.setBackgroundResource(R.drawable.crm_customer_call_in) }
            1 ->{  viewBinding.customerCallIcon.setBackgroundResource(R.drawable.crm_customer_call_out) }
        }

        // 有录音
        if (follow.callStatus != null && follow.callStatus == 1 ) {
            // A connected call with no URL shows the status text instead of the player.
            if (follow.callVideoUrl.isNullOrEmpty()) {
                viewBinding.rlDetailCallContent1.visibility = View.GONE
                viewBinding.tvDetailCallContent2.visibility = View.VISIBLE
                viewBinding.tvDetailCallContent2.text = follow.callStatusDesc
            } else {
                viewBinding.rlDetailCallContent1.visibility = View.VISIBLE
                viewBinding.tvDetailCallContent2.visibility = View.GONE
                // The listener is cleared before resetting isChecked, so the reset on a recycled
                // holder does not fire the previous row's listener and pause playback.
                viewBinding.callPlayState.setOnCheckedChangeListener(null)
                viewBinding.callPlayState.isChecked = false
                viewBinding.callSeekBar.progress = 0
                viewBinding.callCurTime.text = "00:00"
                // The total time first comes from callDuration; onStart later replaces it with the
                // duration the service reports.
                viewBinding.callTotalTime.text = dateFormat.format(Date(follow.callDuration))
                // The bar stays disabled until onStart, so it cannot be dragged before playback
                // begins.
                viewBinding.callSeekBar.isEnabled = false
                // This is a fresh flag for each bind, shared only by this bind's progress callback
                // and seek listener.
                var isSeekDragging = false
                viewBinding.callPlayState.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        playService?.play(follow.callVideoUrl,
                            object : PlayServiceV2.PlayCallback {
                                override fun onStart(totalDuration: Int) {
                                    viewBinding.callTotalTime.text =
                                        dateFormat.format(Date(totalDuration.toLong()))
                                    viewBinding.callSeekBar.isEnabled = true
                                }

                                override fun onProgress(
                                    progress: Int,
                                    curDuration: Int,
                                    totalDuration: Int,
                                ) {
                                    // While the user drags, service progress is ignored so the
                                    // thumb and time label are not pulled back.
                                    if (!isSeekDragging) {
                                        viewBinding.callSeekBar.progress = progress
                                        viewBinding.callCurTime.text =
                                            dateFormat.format(Date(curDuration.toLong()))
                                    }
                                }

                                override fun onComplete() {
                                    // Unchecking the toggle here also runs the change listener,
                                    // which calls pause on the service.
                                    viewBinding.callPlayState.isChecked = false
                                    viewBinding.callSeekBar.progress = 0
                                    viewBinding.callSeekBar.isEnabled = false
                                    viewBinding.callCurTime.text = "00:00"
                                }
                            }
                        )
                    } else {
                        playService?.pause()
                    }
                }
                viewBinding.callSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar,
                        progress: Int,
                        fromUser: Boolean,
                    ) {
                        if (fromUser) {
                            // The bar position is converted to a time through the service for the
                            // label only, and with no service it shows "00:00".
                            val duration: Long =
                                playService?.getCurDuration(seekBar.progress) ?: 0L
                            viewBinding.callCurTime.text = dateFormat.format(Date(duration))
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                        isSeekDragging = true
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        // The seek is sent once on release, not on each change, and the flag is
                        // cleared only after it.
                        playService?.seekTo(seekBar.progress)
                        isSeekDragging = false
                    }
                })
            }
        } else { // 无录音
            viewBinding.rlDetailCallContent1.visibility = View.GONE
            viewBinding.tvDetailCallContent2.visibility = View.VISIBLE
            viewBinding.tvDetailCallContent2.text = follow.callStatusDesc
        }
        // The first row shows the start icon in place of the dot and connector line; INVISIBLE
        // keeps their space so the rows stay aligned.
        if (position == 0) {
            viewBinding.imageStartIcon.visibility = View.VISIBLE
            viewBinding.ivPoint.visibility =  View.INVISIBLE
            viewBinding.line1.visibility = View.INVISIBLE
        } else {
            viewBinding.imageStartIcon.visibility = View.INVISIBLE
            viewBinding.ivPoint.visibility = View.VISIBLE
            viewBinding.line1.visibility = View.VISIBLE
        }
    }
}
