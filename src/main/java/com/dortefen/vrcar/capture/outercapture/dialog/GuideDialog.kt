/*
 * Shows a full-screen, non-cancelable two-page guide in a ViewPager2. onCreate sizes the window,
 * inflates the layout and attaches the inner adapter. The adapter's view holders wire each page's
 * buttons back to the dialog: left and right jump to fixed pages 0 and 1, while confirm and
 * have-read dismiss it. Each call to dismiss runs onDismissListener before closing.
 */
package com.dortefen.vrcar.capture.outercapture.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dortefen.vrcar.capture.R

class GuideDialog(context: Context) : Dialog(context, R.style.vr_car_trans_dialog) {
    /**
     * Assigned in onCreate before the adapter is attached, so the page buttons that read it exist
     * only after it is set.
     */
    lateinit var viewPager: ViewPager2
    var onDismissListener: (() -> Unit)? = null
    override fun dismiss() {
        // Fires on every dismiss call, ahead of super.dismiss.
        onDismissListener?.invoke()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.run {
            decorView.setPadding(0, 0, 0, 0)
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
        // Back presses and outside touches do not close the dialog, which leaves closing to the
        // confirm and have-read buttons.
        setCancelable(false)
        setContentView(R.layout.layout_vr_car_guide)

        viewPager = findViewById<ViewPager2>(R.id.vr_car_guide_vp)!!
        viewPager.adapter = GuideAdapter()
    }

    /**
     * This is an inner class so that its view holders can reach the enclosing dialog through
     * this@GuideDialog.
     */
    private inner class GuideAdapter :
        RecyclerView.Adapter<GuideAdapter.GuideViewHolder>() {
        /**
         * The page count comes from this array, and the left and right handlers assume exactly two
         * pages.
         */
        private val guideImages = intArrayOf(
            R.mipmap.vr_car_capture_guide_1,
            R.mipmap.vr_car_capture_guide_2
        )

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.layout_vr_car_guide_outer_switch,
                parent, false
            )
            return GuideViewHolder(view)
        }

        override fun getItemCount(): Int {
            return guideImages.size
        }

        override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
            holder.image.setImageResource(guideImages[position])
            // Position 0 is the first page, with no going left and no have-read button. Any later
            // position is treated as the last page. INVISIBLE, unlike GONE, keeps the button's
            // layout space so the page does not shift.
            when (position) {
                0 -> {
                    holder.leftButton.isEnabled = false
                    holder.rightButton.isEnabled = true
                    holder.haveReadButton.visibility = View.INVISIBLE
                }
                else -> {
                    holder.leftButton.isEnabled = true
                    holder.rightButton.isEnabled = false
                    holder.haveReadButton.visibility = View.VISIBLE
                }
            }
        }

        inner class GuideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val image: ImageView = itemView.findViewById<ImageView>(R.id.vr_car_guide_outer_image)!!
            private val confirmButton: Button = itemView.findViewById<Button>(R.id.guide_confirm)!!
            val leftButton = itemView.findViewById<Button>(R.id.vr_car_guide_outer_left_btn)!!
            val rightButton = itemView.findViewById<Button>(R.id.vr_car_guide_outer_right_btn)!!
            val haveReadButton = itemView.findViewById<Button>(R.id.btn_guide_have_read)!!

            init {
                confirmButton.setOnClickListener { onConfirmClick(this@GuideDialog, it) }
                haveReadButton.setOnClickListener { onHaveReadClick(this@GuideDialog, it) }
                leftButton.setOnClickListener { onLeftClick(this@GuideDialog, it) }
                rightButton.setOnClickListener { onRightClick(this@GuideDialog, it) }
            }

            private fun onConfirmClick(dialog: GuideDialog, view: View?) {
                dialog.dismiss()
            }

            private fun onHaveReadClick(dialog: GuideDialog, view: View?) {
                dialog.dismiss()
            }

            private fun onLeftClick(dialog: GuideDialog, view: View?) {
                // Fixed indices that match the two entries in guideImages.
                dialog.viewPager.currentItem = 0
            }

            private fun onRightClick(dialog: GuideDialog, view: View?) {
                dialog.viewPager.currentItem = 1
            }
        }
    }

}
