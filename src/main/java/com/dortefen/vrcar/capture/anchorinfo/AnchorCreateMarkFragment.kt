/*
 * Lets the user mark one anchor position on a captured photo and hands it to the next step through
 * an AnchorCreateViewModel kept in the activity's store. The photo from the view model's image
 * path is shown in an AnchorEditImageView. The view's enable callback unlocks OK, and pressing OK
 * copies the view's anchor center into the view model and switches the edit mode to EditInfo. Each
 * validLive emission pushes any stored point back onto the view.
 */
package com.dortefen.vrcar.capture.anchorinfo

import android.graphics.BitmapFactory
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.anchor.view.AnchorEditImageView
import com.dortefen.vrcar.capture.geometry.FloatPoint
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.viewmodel.AnchorCreateViewModel

class AnchorCreateMarkFragment : Fragment() {
    private val logTag = "AnchorCreateMarkFragment"
    /**
     * Scoped to the activity, not this fragment, so the stored point and edit mode outlive this
     * fragment and are shared with the other creation steps in that activity.
     */
    val viewModel: AnchorCreateViewModel by createViewModelLazy(
        AnchorCreateViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )


    companion object {
        @JvmStatic
        fun newInstance() = AnchorCreateMarkFragment()
    }


    /**
     * 锚点标记
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        CarLog.debug(logTag,"AnchorCreateMarkFragment launched")
        return inflater.inflate(R.layout.fragment_anchor_create_mark, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val anchorEditImageView =
            view.findViewById<AnchorEditImageView>(R.id.vr_car_anchor_create_mark_iv)!!
        val toastTv = view.findViewById<TextView>(R.id.vr_car_anchor_create_mark_tv)!!
        val options = BitmapFactory.Options().apply {
            // Decodes at a quarter of each dimension: a 4000x3000 photo becomes 1000x750, so the
            // bitmap needs one sixteenth of the memory.
            inSampleSize = 4
        }
        val anchorBitmap = BitmapFactory.decodeFile(viewModel.imagePath, options)
        anchorEditImageView.setImageBitmap(anchorBitmap)

        //锚点添加完成
        val okBtn = view.findViewById<Button>(R.id.vr_car_anchor_create_mark_ok)!!
        okBtn.setOnClickListener {
            onAddAnchorClicked(anchorEditImageView, this, it)
        }
        // Nothing else in this method enables OK, so OK is only enabled once the view reports a
        // usable anchor.
        anchorEditImageView.setOnAnchorEnableListener {
            okBtn.isEnabled = true
            okBtn.setTextColor(resources.getColor(R.color.white))
            okBtn.background = resources.getDrawable(R.drawable.vr_car_blue_bg_round_corner)
            toastTv.setText(R.string.vr_car_edit_anchor_add_anchor_mark_toast_2)
        }
        anchorEditImageView.setOnDragOrScaleListener {
            toastTv.visibility = View.GONE
        }

        viewModel.validLive.observe(viewLifecycleOwner) {
            updateAnchorView(this,anchorEditImageView,okBtn,it)
        }
    }



    private fun onAddAnchorClicked(
        anchorEditImageView: AnchorEditImageView,
        anchorCreateFragment: AnchorCreateMarkFragment,
        it: View?
    ) {
        // With no anchor center in the view yet, the click does nothing and the edit mode stays
        // unchanged.
        anchorEditImageView.getMAnchorCenter()?.let {// mAnchorCenter是二维点PointF类型
            anchorCreateFragment.viewModel.point = FloatPoint(it.x, it.y)
            //跳往锚点属性标记
            anchorCreateFragment.viewModel.editModeLive
                .setValue(AnchorCreateViewModel.EditMode.EditInfo)
        }
    }

    //更新anchorEditImageView以及anchor点是否可用
    private fun updateAnchorView(
        anchorCreateFragment: AnchorCreateMarkFragment,
        anchorEditImageView: AnchorEditImageView,
        okBtn: Button,
        it: Boolean?
    ) {
        // Only the stored point decides whether to restore. Coming back after EditInfo therefore
        // redraws the earlier mark and re-enables OK without a new tap.
        if (anchorCreateFragment.viewModel.point != null) {
            //把新的anchor点信息恢复显示到anchorEditImageView上
            anchorEditImageView.setMAnchorCenter(
                PointF(
                    anchorCreateFragment.viewModel.point!!.getX(),  //锚点x
                    anchorCreateFragment.viewModel.point!!.getY()   //锚点y
                )
            )
            anchorEditImageView.invalidate()
            //设置确定按钮可用
            okBtn.isEnabled = true
            okBtn.setTextColor(anchorCreateFragment.resources.getColor(R.color.white))
            okBtn.background =
                anchorCreateFragment.resources.getDrawable(R.drawable.vr_car_blue_bg_round_corner)
        }
    }

}
