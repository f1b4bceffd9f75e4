/*
 * Shows one banner image inside a fragment and, when it is tapped, hands the click target to a
 * router. newInstance packs an image URL, a click URL, a name and a flag into the arguments
 * bundle. onCreateView reads the image URL back, inflates a single ImageView and loads the image
 * into it through Glide. onClick reads the arguments again and, when a click URL is present, logs
 * an analytics event and passes a new bundle to AdClickRouter. The fragment keeps no fields, so
 * every step works from the arguments bundle.
 */
package air.com.wuba.cardealertong.car.android.view.common.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.operation.AdClickRouter;
import air.com.wuba.cardealertong.common.utils.RoundCornerTransform;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class BannerFragment extends Fragment implements View.OnClickListener {


    /**
     * The values go into arguments rather than fields so they survive the system recreating the
     * fragment. The keys written here must match the keys read in onCreateView and onClick.
     */
    public static BannerFragment newInstance(String imageUrl, String clickUrl, String name, boolean isOri) {
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        args.putString("clickUrl", clickUrl);
        args.putString("name", name);
        args.putBoolean("isOri", isOri);

        BannerFragment fragment = new BannerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String imageUrl = getArguments().getString("imageUrl");
        getArguments().getBoolean("isOri");
        // The layout root is cast to ImageView, so the layout must have an ImageView as its root.
        // attachToRoot is false because the fragment manager attaches the returned view.
        ImageView imageView = (ImageView) inflater.inflate(R.layout.cst_homepage_banner_item_layout, container, false);
        imageView.setOnClickListener(this);
        // FIT_XY stretches the image to the view bounds and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // The same default banner drawable shows while loading and replaces a failed load.
        // Glide.with(this) ties the request to the fragment's lifecycle.
        Glide.with(this).load(imageUrl).placeholder(R.drawable.cst_common_default_banner)
                .error(R.drawable.cst_common_default_banner)
                .transform(new RoundCornerTransform(getContext(), 4))
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            showImage(resource, transition);
                    }
                    public void showImage(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition){
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

        return imageView;
    }

    @Override
    public void onClick(View v) {
        String clickUrl = getArguments().getString("clickUrl");
        String activityName = getArguments().getString("name");
        String imageUrl = getArguments().getString("imageUrl");
        // A null or empty click URL makes the banner inert: no analytics event is logged and
        // nothing is routed.
        if (TextUtils.isEmpty(clickUrl)) return;

        Bundle bundle = new Bundle();
        // The outgoing bundle renames "name" to "activityName". The other two keys keep their
        // argument names.
        bundle.putString("clickUrl", clickUrl);
        bundle.putString("activityName", activityName);
        bundle.putString("imageUrl", imageUrl);
        // The event is logged before routing, so a tap is counted whatever the router then does.
        AnalyticsAgent.getInstance().onEvent(v.getContext(), "home_banner");
        AdClickRouter.open(bundle, getActivity());
    }
}
