/*
 * Single call that returns picture data as an ArrayList of LocalImage.
 */
package car.wuba.saas.publish.interfaces;

import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;

import java.util.ArrayList;

public interface IEngineeringVanFragmentToActivity {


    /**
     * 从子fragment中获取pictureView数据
     */
    ArrayList<LocalImage> getPictureData();
}
