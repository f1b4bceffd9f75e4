package air.com.wuba.cardealertong.car.interfaces;

import air.com.wuba.cardealertong.car.android.widgets.HeaderView;
import air.com.wuba.cardealertong.common.view.component.CarPublishSelectView;

import android.widget.RadioButton;
import android.widget.ScrollView;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMEditText;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;

/**
 * Exposes the publish form's widgets through typed getters, so a controller can read inputs and
 * attach listeners without knowing the layout.
 */
public interface CSTCarPublishView extends BaseView {

    IMTextView getFreePublishTipsTxt();

    IMEditText getVinTxt();

    IMTextView getBrandTxt();

    IMTextView getColorTxt();

    IMTextView getShangPaiRiQiTxt();

    IMTextView getCityNameKey() ;

    IMTextView getCityTxt();

    IMEditText getLiChengTxt();

    IMEditText getJiaGeTxt();

    IMTextView getXiangXiTxt() ;

    IMEditText getLianXiRenTxt();

    IMEditText getDianHuaTxt();

    IMButton getPublishBtn() ;

    IMButton getSaveBtn();

    /**
     * The XingShiZheng and Vin images each come with a matching Del image getter for removing the
     * picked picture.
     */
    IMImageView getXingShiZhengImg();

    IMImageView getXingShiZhengDelImg();

    IMImageView getVinImg();

    IMImageView getVinDelImg();

    /**
     * Row layouts that a controller can make clickable for selection, separate from the text views
     * that display the chosen values.
     */
    IMLinearLayout getBrandLL();
    IMLinearLayout getColorLL() ;
    IMLinearLayout getShangpairiqiLL();

    IMLinearLayout getCityLayout();

    IMLinearLayout getXiangXiLL();

    IMRelativeLayout getMLayoutContainer();

    HeaderView getHeaderView() ;

    IMLinearLayout getVinLL();

    CarPublishSelectView getCarPublishSelectView();

    IMEditText getBuchongTxt() ;
    IMLinearLayout getNianJianGroup() ;
    IMTextView getNianJianTxt();
    IMLinearLayout  getJiaoQiangGroup();
    IMTextView getJiaoQiangTxt();
    ScrollView getScrollView();
    public IMLinearLayout getGenrenLL();
    /**
     * The four radio buttons are returned one by one; this interface does not say which of them
     * are grouped.
     */
    public RadioButton getGuoHuNoRb();
    public RadioButton getGuoHuYesRb();
    public RadioButton getShangJiaRb();
    public RadioButton getGenRenRb();
}
