/*
 * Holds typed references to the views of the car camera capture layout, whose root must be a
 * RelativeLayout. Callers either inflate the layout, optionally adding it to a parent, or bind a
 * root that is already inflated. Both routes end in bind, which looks up each of the sixteen views
 * by ID and throws at the first one absent, naming it. A built binding therefore has no null
 * fields.
 */
package car.wuba.saas.media.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import car.wuba.saas.media.R;
import car.wuba.saas.media.publish.view.AspectFrameLayout;
import car.wuba.saas.media.publish.view.RotateImageView;

public final class CarCameraCaptureBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot can hand back the concrete type without callers casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RelativeLayout cameraSettingPanel;

  @NonNull
  public final RotateImageView capture;

  @NonNull
  public final Button finish;

  @NonNull
  public final ImageView flashBtn;

  @NonNull
  public final RecyclerView gallery;

  @NonNull
  public final ImageView ivPicView;

  @NonNull
  public final TextView maxCnt;

  @NonNull
  public final AspectFrameLayout previewContain;

  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final RelativeLayout rlEdit;

  @NonNull
  public final TextView selectCnt;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView zhedangIv;

  @NonNull
  public final LinearLayout zhedangLl;

  @NonNull
  public final TextView zhedangTv;

  /**
   * Private, so instances come only from bind once all sixteen views are found.
   */
  private CarCameraCaptureBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBtn,
      @NonNull RelativeLayout cameraSettingPanel, @NonNull RotateImageView capture,
      @NonNull Button finish, @NonNull ImageView flashBtn, @NonNull RecyclerView gallery,
      @NonNull ImageView ivPicView, @NonNull TextView maxCnt,
      @NonNull AspectFrameLayout previewContain, @NonNull SurfaceView previewView,
      @NonNull RelativeLayout rlEdit, @NonNull TextView selectCnt,
      @NonNull RelativeLayout titleLayout, @NonNull ImageView zhedangIv,
      @NonNull LinearLayout zhedangLl, @NonNull TextView zhedangTv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.cameraSettingPanel = cameraSettingPanel;
    this.capture = capture;
    this.finish = finish;
    this.flashBtn = flashBtn;
    this.gallery = gallery;
    this.ivPicView = ivPicView;
    this.maxCnt = maxCnt;
    this.previewContain = previewContain;
    this.previewView = previewView;
    this.rlEdit = rlEdit;
    this.selectCnt = selectCnt;
    this.titleLayout = titleLayout;
    this.zhedangIv = zhedangIv;
    this.zhedangLl = zhedangLl;
    this.zhedangTv = zhedangTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarCameraCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarCameraCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // parameters; attaching is done separately below through addView.
    View root = inflater.inflate(R.layout.car_camera_capture, parent, false);
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarCameraCaptureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // After each failed lookup, id still holds the ID just tried, so the message after the block
    // names the first missing view in the order listed here.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.camera_setting_panel;
      RelativeLayout cameraSettingPanel = rootView.findViewById(id);
      if (cameraSettingPanel == null) {
        break missingId;
      }

      id = R.id.capture;
      RotateImageView capture = rootView.findViewById(id);
      if (capture == null) {
        break missingId;
      }

      id = R.id.finish;
      Button finish = rootView.findViewById(id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.flash_btn;
      ImageView flashBtn = rootView.findViewById(id);
      if (flashBtn == null) {
        break missingId;
      }

      id = R.id.gallery;
      RecyclerView gallery = rootView.findViewById(id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.iv_pic_view;
      ImageView ivPicView = rootView.findViewById(id);
      if (ivPicView == null) {
        break missingId;
      }

      id = R.id.max_cnt;
      TextView maxCnt = rootView.findViewById(id);
      if (maxCnt == null) {
        break missingId;
      }

      id = R.id.preview_contain;
      AspectFrameLayout previewContain = rootView.findViewById(id);
      if (previewContain == null) {
        break missingId;
      }

      id = R.id.preview_view;
      SurfaceView previewView = rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.rl_edit;
      RelativeLayout rlEdit = rootView.findViewById(id);
      if (rlEdit == null) {
        break missingId;
      }

      id = R.id.select_cnt;
      TextView selectCnt = rootView.findViewById(id);
      if (selectCnt == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.zhedang_iv;
      ImageView zhedangIv = rootView.findViewById(id);
      if (zhedangIv == null) {
        break missingId;
      }

      id = R.id.zhedang_ll;
      LinearLayout zhedangLl = rootView.findViewById(id);
      if (zhedangLl == null) {
        break missingId;
      }

      id = R.id.zhedang_tv;
      TextView zhedangTv = rootView.findViewById(id);
      if (zhedangTv == null) {
        break missingId;
      }

      // The cast runs only after all sixteen views are found, so a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new CarCameraCaptureBinding((RelativeLayout) rootView, backBtn, cameraSettingPanel,
          capture, finish, flashBtn, gallery, ivPicView, maxCnt, previewContain, previewView,
          rlEdit, selectCnt, titleLayout, zhedangIv, zhedangLl, zhedangTv);
    }
    // getResourceName gives the full package:type/name string, which the message uses to identify
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
