/*
 * Shows images in a numbered multi-select grid. A tap on an item's number badge goes through
 * _changeStateIndexOf, which adds or removes that position in _selectedPicList and renumbers the
 * items. notifyData then reports the picked items to the registered listener and redraws. Each
 * item's currentSelectedPosition is its 1-based place in pick order, and a value of 0 or less
 * shows no number; selectAll rebuilds both in list order.
 */
package car.wuba.saas.media.image_save

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import car.wuba.saas.media.R

import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class MediaImageDownloadAdapter(context: Context?, private var data: MutableList<MediaImageItem>?) :
    CommonAdapter<MediaImageItem?>(context, R.layout.media_adapter_download_image, data) {

    private var listener: ((MutableList<MediaImageItem>) -> Unit)? = null

    /**
     * Adapter positions of the picked items in the order they were picked, so index 0 holds the
     * item numbered 1.
     */
    private val _selectedPicList by lazy { arrayListOf<Int>() }

    /**
     * Maps the stored positions to items in pick order and skips any position past the end of
     * data, building a fresh list on every read.
     */
    val selectedPicList: ArrayList<MediaImageItem>
        get() = arrayListOf<MediaImageItem>().apply {
            _selectedPicList.forEach {
                data?.getOrNull(it)?.let { item -> add(item) }
            }
        }

    /**
     * Replaces the contents of the list the adapter was given rather than the reference; when data
     * is null nothing is stored, but the listener still fires.
     */
    fun updateData(uploadData: MutableList<MediaImageItem>?) {
        data?.run {
            clear()
            uploadData?.let { addAll(it) }
        }
        notifyData()
    }

    fun registerLiveDataListener(action: (MutableList<MediaImageItem>) -> Unit) {
        listener = action
    }

    override fun convert(holder: ViewHolder?, mediaItem: MediaImageItem?, position: Int) {
        holder ?: return
        mediaItem ?: return

        val ivImage: ImageView = holder.getView(R.id.iv_image)
        Glide.with(ivImage.context)
            .load(mediaItem.picUrl)
            .placeholder(R.drawable.add_pic)
            .into(ivImage)

        val number: TextView = holder.getView(R.id.tv_current_position)
        val flNumbBg: FrameLayout = holder.getView(R.id.fl_numb_bg)
        val flBelowFrame: FrameLayout = holder.getView(R.id.fl_below_frame)
        val tvSaveState: TextView = holder.getView(R.id.tv_save_state)

        // Only picked items show a number; an unpicked item's badge is blank.
        number.text = if (mediaItem.currentSelectedPosition > 0) {
            "${mediaItem.currentSelectedPosition}"
        } else ""

        flNumbBg.setOnClickListener {
            _changeStateIndexOf(position)
        }
        flNumbBg.isSelected = mediaItem.isSelected
        tvSaveState.isSelected = mediaItem.isSelected
        flBelowFrame.visibility = if (flNumbBg.isSelected) View.VISIBLE else View.GONE
        // 是否已经保存到本地相册
        tvSaveState.visibility = if (!mediaItem.isSaved) View.GONE else View.VISIBLE
    }

    private fun _changeStateIndexOf(position: Int) {
        if (isExist(position)) {
            removeOrAddCurrentSelectedPosition(position, false)
            notifyData()
        } else {
            removeOrAddCurrentSelectedPosition(position, true)
            notifyData()
        }
    }

    /**
     * 添加/移除位置
     */
    private fun removeOrAddCurrentSelectedPosition(position: Int, isAdd: Boolean): Int {
        // The next number to hand out: with two items already picked, a new pick is numbered 3.
        val startPosition = _selectedPicList.size + 1
        if (!isAdd) {
            val effective = _selectedPicList.filter { it == position }
            val trueIndex = effective[0]
            data?.get(trueIndex)?.changeSelectedState(false)
            var removePosition = _selectedPicList.indexOf(position)
            _selectedPicList.remove(position)
            if (_selectedPicList.isNotEmpty()) {
                // Renumbers every later pick to close the gap: removing position 1 from [4, 1, 7]
                // leaves [4, 7] and gives position 7 the number 2.
                while (removePosition <= (_selectedPicList.size - 1)) {
                    data?.get(_selectedPicList[removePosition])?.changeSelectedState(true, removePosition + 1)
                    removePosition++
                }
            }
        } else {
            data?.get(position)?.run {
                changeSelectedState(true, startPosition)
                _selectedPicList.add(position)
            }
        }
        return _selectedPicList.size
    }

    /**
     * 通过当前位置，获取当前位置的编号
     */
    private fun getNumByCurrentPosition(position: Int): Int {
        // Returns the 0-based place of position in pick order, or -1 when it was not picked.
        var index = -1
        _selectedPicList.forEachIndexed { idx, value ->
            if (value == position) {
                index = idx
            }
        }
        return index
    }

    fun changeStateIndexOf(position: Int) {
        _changeStateIndexOf(position)
    }

    private fun isExist(position: Int): Boolean {
        return _selectedPicList.contains(position)
    }

    private fun innerChangeAllPicState(i: Int, selectedAll: Boolean) {
        data?.get(i)?.run {
            resetAllSelectedState()
            if (!selectedAll) return@run
            // The number follows list order, so item i is numbered i + 1, matching the order in
            // which selectAll adds positions.
            isSelected = true
            currentSelectedPosition = i + 1
        }
    }

    fun selectAll(selectedAll: Boolean) {
        _selectedPicList.clear()
        data?.run {
            for (i in 0 until size) {
                if (selectedAll) {
                    _selectedPicList.add(i)
                }
                innerChangeAllPicState(i, selectedAll)
            }
            notifyData()
        }
    }

    /**
     * The listener receives the picked items before the list redraws.
     */
    private fun notifyData() {
        listener?.invoke(selectedPicList)
        this.notifyDataSetChanged()
    }
}
