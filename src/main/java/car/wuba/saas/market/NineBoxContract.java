/*
 * Groups the view and presenter contracts for the nine-box share screen. The view supplies an info
 * id, picture data and a Context, and it accepts an adapter and a loading state. The presenter
 * loads pictures and share data, opens the camera or gallery, receives its result and handles
 * sharing.
 */
package car.wuba.saas.market;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseView;

public class NineBoxContract {

    public interface IView extends BaseView {

        //NineBoxAdapter

        void setNineBoxAdapter(RecyclerView.Adapter adapter);

        String getInfoId();

        String getPics();

        /**
         * 显示loading
         * @param needDialog
         */
        void showLoading(boolean needDialog);

        Context getContext();

    }

    public interface IPresenter {
        /**
         * 去获取车辆图片
         */
        void doGetCarPics();

        void doGetShareInfo();

        //点击拼图，跳转到图片选择页面

        /**
         * 拍照或者跳转图库
         */
        void doJumpGallery();

        /**
         * 相册或者相机返回data 分享给我方，“我方”帮你拼图
         * @param requestCode
         * @param resultCode
         * @param data
         */
        void onGalleryResult(int requestCode, int resultCode, Intent data);

        /**
         * 做一些分享的处理
         */
        void doShareOpt();
    }
}
