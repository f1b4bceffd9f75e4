package air.com.wuba.cardealertong.common.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A function guide: its picture over the whole screen, on a see-through background; a tap on the
 * picture closes it (and so may a tap outside, when set). Made with createBuilder.
 */
public class NewGuideFragment extends DialogFragment {

    private static final String ARG_DRAWABLE_ID = "drawable_id";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView image = new ImageView(requireContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (args.getInt(ARG_DRAWABLE_ID) != 0) {
            image.setImageResource(args.getInt(ARG_DRAWABLE_ID));
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        dialog.setContentView(image);
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    public static class Builder {

        private final FragmentManager mFragmentManager;
        private int mDrawableId;
        private boolean mCancelableOnTouchOutside;

        public Builder(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setDrawlableId(int drawableId) {
            mDrawableId = drawableId;
            return this;
        }

        public NewGuideFragment show() {
            Bundle args = new Bundle();
            args.putInt(ARG_DRAWABLE_ID, mDrawableId);
            args.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);
            NewGuideFragment fragment = new NewGuideFragment();
            fragment.setArguments(args);
            fragment.show(mFragmentManager, "guide");
            return fragment;
        }
    }
}
