/*
 * Shared base for the vehicle-publishing presenters. init reads the entrance type from the
 * launching intent and hands the view's picture selector to a PublishPicWorkflow, which handles
 * camera capture, gallery picking, mosaic edits and uploads. The activity forwards
 * onActivityResult here, and each result is routed to the workflow by request code. The class also
 * supplies one analytics-aware click listener for the page. init must run after the view is
 * attached and before any activity result arrives.
 */
package air.com.wuba.cardealertong.car.android.presenter.publish;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.presenter.publish.workflow.PublishPicWorkflow;
import air.com.wuba.cardealertong.car.android.view.publish.activity.CSTCommonPublishActivity;
import air.com.wuba.cardealertong.car.interfaces.PublishView;

import android.content.Intent;
import android.view.View;

import com.dortefen.android.library.common.analysis.view.OnAnalyticsClickListener;

public abstract class CSTPublishBasePresenter extends BasePresenter<PublishView> {
    private PublishClickListener mPublishClickListener;
    private PublishPicWorkflow mPublishPicWorkflow;
    private CSTCommonPublishActivity mActivity;
    private CSTCommonPublishActivity.EntranceType mEntranceType;

    /**
     * Reads the activity and the selector view from the attached view, so getView() must already
     * return the view.
     */
    public void init(Intent intent){
        mActivity = getView().getActivity();
        mEntranceType = (CSTCommonPublishActivity.EntranceType) intent.getSerializableExtra("entranceType");
        mPublishPicWorkflow = new PublishPicWorkflow(this, getView().getCarPublishSelectView());
        mPublishPicWorkflow.init();
    }

    /**
     * 跳转到第三方APP拍照、图库回来的数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These cases match the codes the workflow passes to startActivityForResult. Any other
        // code falls through to default and is ignored.
        switch (requestCode) {
            case RequestCode.TAKE_PICTURE: // 来自第三方拍照
                mPublishPicWorkflow.onTakePictureResult(resultCode);
                break;
            case RequestCode.SELECT_PICTURE: // 来自图库
                mPublishPicWorkflow.onSelectPictureResult(resultCode, data);
                break;
            // The mosaic editor result arrives with the literal code 2, which is not part of
            // RequestCode.
            case 2: // 来自马赛克编辑
                mPublishPicWorkflow.onMosaicResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Created on first use and reused afterwards, so every caller gets the same listener.
     */
    public PublishClickListener getClickListener() {
        if (mPublishClickListener == null) {
            mPublishClickListener = new PublishClickListener();
        }
        return mPublishClickListener;
    }

    private class PublishClickListener extends OnAnalyticsClickListener {

        @Override
        protected String eventId(View v) {
            String eventId = "";
            // The publish page view reports the event id "gzt_fc". Any other view falls back to
            // the id the base listener derives.
            switch (v.getId()) {
                case R.id.publishPage:

                    eventId = "gzt_fc";
                    break;
                default:
                    eventId = super.eventId(v);
                    break;
            }
            return eventId;
        }

        @Override
        protected void doClick(View v) {
            switch (v.getId()) {

                default:
                    break;
            }
        }
    }

    /**
     * Request codes for camera capture and gallery selection, used both when launching and when
     * routing results in onActivityResult.
     */
    public interface RequestCode {
        int TAKE_PICTURE = 0x208;
        int SELECT_PICTURE = 0x209;
    }
}
