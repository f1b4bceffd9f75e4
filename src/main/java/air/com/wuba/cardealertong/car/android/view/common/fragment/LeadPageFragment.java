/*
 * Shows one page of a four-image lead-in sequence, chosen by a position argument. The last page
 * adds a button that opens the main screen and closes the host activity. newInstance stores the
 * position. onCreateView inflates the layout and wires the button, then updateUI picks the image
 * and the button's visibility for that position.
 */
package air.com.wuba.cardealertong.car.android.view.common.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTMainActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class LeadPageFragment extends Fragment {

    private static final String POSITION_KEY = "position_key";
    private ImageView mImage;
    private Button mBtn;

    /**
     * Page images in display order. The position given to newInstance indexes this array, so it
     * must lie in 0..3, or updateUI throws ArrayIndexOutOfBoundsException.
     */
    private int[] pageResIds = new int[]{R.drawable.cst_leadpage_01,
            R.drawable.cst_leadpage_02,
            R.drawable.cst_leadpage_03,
            R.drawable.cst_leadpage_04
    };

    public static LeadPageFragment newInstance(int position){
        LeadPageFragment fragment = new LeadPageFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION_KEY, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the XML root are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.cst_leadpage_content_layout, null);
        mBtn = (Button) view.findViewById(R.id.goMainButton);
        mImage = (ImageView) view.findViewById(R.id.pageContent);

        mImage.setImageResource(R.drawable.cst_leadpage_01);

        mBtn.setOnClickListener(new GoMainClickListener());
        updateUI(getArguments().getInt(POSITION_KEY));

        return view;
    }

    private void updateUI(int index){
        // Only the last index (3 with four images) shows the button. Every other position hides it
        // with GONE, so it takes no space.
        if (index == pageResIds.length -1){
            mBtn.setVisibility(View.VISIBLE);
        }else{
            mBtn.setVisibility(View.GONE);
        }

        mImage.setImageResource(pageResIds[index]);
    }

    /**
     * Static, so it holds no reference to the fragment and works only from the clicked view's
     * context.
     */
    private static class GoMainClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            CSTMainActivity.start(context);
            // The view's context must be a FragmentActivity for this cast. Finishing it after
            // starting the main activity keeps Back from returning to the lead-in pages.
            FragmentActivity activity = (FragmentActivity) context;
            if (activity != null){
                activity.finish();
            }
        }
    }

}
