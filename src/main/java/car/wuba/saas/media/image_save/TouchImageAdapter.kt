/*
 * Pages through image items and creates a SinglePreviewFragment for each page. A null list gives
 * zero pages, and a null FragmentManager throws when the adapter is constructed.
 */
package car.wuba.saas.media.image_save

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class TouchImageAdapter(fm: FragmentManager?, private var imageItems: MutableList<MediaImageItem>?) :
    FragmentStatePagerAdapter(fm!!) {

    override fun getCount(): Int {
        return imageItems?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
        return SinglePreviewFragment.newInstance(imageItems?.get(position))
    }
}
