/*
 * View side of the full-screen camera recorder, built on the MVP base view. Through these
 * callbacks the presenter reports camera lifecycle, focus and switch events, photo and video
 * results, recordings that are too short or stopped, composed output paths and errors. The view in
 * turn supplies the preview SurfaceView and the RecorderParameters.
 */
package com.android.gmacs.record;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.zenvelor.core.mvp.IBaseView;
import com.zenvelor.recorder.RecorderParameters;
import com.zenvelor.recorder.video.Clip;

public interface IFullRecordView extends IBaseView {
    void onCameraOpened(); //相机打开

    void onCameraPreview(); //相机预览

    void onCameraClosed();  //相机关闭

    void onTakePicture(Bitmap bitmap, boolean isFinish);   // 拍摄为图片结果的回调

    void onRecordFinished(Clip clip);   //拍摄为视频结果的回调

    void onRecordShort();   //录制的视频时长太短

    void onRecordStop();    //录制已停止--开始合成视频

    void onComposeFinish(String path);  //视频合成完毕后的回调-接口内外都会跑到这部分去做

    void onFocusResult(boolean isSuccess);  //聚焦是否成功

    void onCameraSwitched(boolean isSwitchToFront); //相机切换结果

    void onError(int type, String msg); //每个页面异常情况的处理

    SurfaceView getSurfaceView();   //获取当前的预览view

    RecorderParameters getRecorderParameters(); //获取当前参数配置

}
