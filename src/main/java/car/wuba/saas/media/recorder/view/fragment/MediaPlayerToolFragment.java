/*
 * Shows a player's control strip: a seek bar with a secondary track, current and total time
 * labels, and a button that flips the activity between portrait and landscape. The host passes
 * position into updateTime and length into setMaxTime. User drags flow back out through setSeeking
 * and seekVideo, and the button reports through setFullScreen. A PlayerController must be handed
 * in through setPlayerController before any seek, toggle or setMaxTime call, because those paths
 * use it without a null check.
 */
package car.wuba.saas.media.recorder.view.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import car.wuba.saas.media.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class MediaPlayerToolFragment extends Fragment {

    private ImageView fullScreenButton;

    private boolean isFullScreen = false;

    private PlayerController controller;

    private SeekBar seekBar;

    private TextView maxTimeView;



    private TextView currentTimeView;

    /**
     * Both time labels share this formatter, so the pattern chosen in setMaxTime also applies to
     * every later updateTime call.
     */
    private SimpleDateFormat timeFormat;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.medialib_fragment_tools, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        currentTimeView = view.findViewById(R.id.player_time);
        maxTimeView = view.findViewById(R.id.player_max_time);
        maxTimeView = view.findViewById(R.id.player_max_time);
        fullScreenButton = view.findViewById(R.id.player_screen);
        seekBar = view.findViewById(R.id.player_seekbar);
        // Minutes and seconds unless setMaxTime sees an hour or more; format takes milliseconds
        // since the epoch, so UTC keeps time zone offsets from shifting the shown value.
        timeFormat = new SimpleDateFormat("mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        fullScreenButton.setOnClickListener(mOnClickListener);
    }

    /**
     * Remembers the last progress and whether it came from a touch. While the user drags, the
     * controller is told it is seeking, and the seek itself is sent only when the finger lifts.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        int progress = 0;
        boolean fromUser = false;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.progress = progress;
            this.fromUser = fromUser;
            if(fromUser){
                controller.setSeeking(true);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // fromUser holds whatever the last onProgressChanged reported, so a touch whose last
            // progress change came from code, such as updateTime, sends no seek.
            if(fromUser){
                controller.seekVideo(progress);
                controller.setSeeking(false);
            }
            // Puts the bar back at the last recorded progress, whichever source set it.
            MediaPlayerToolFragment.this.seekBar.setProgress(progress);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == R.id.player_screen){
                toggleFullScreen();
            }

        }
    };

    /**
     * Chooses the direction from the current configuration orientation, not from isFullScreen, so
     * a screen already in landscape is sent back to portrait. The fragment must be attached, since
     * getActivity() is used without a null check.
     */
    public void toggleFullScreen() {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        if(configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isFullScreen = true;
            controller.setFullScreen(true);
            fullScreenButton.setImageDrawable(resources.getDrawable(R.drawable.medialib_min_screen));
        }else{

            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isFullScreen = false;
            controller.setFullScreen(false);
            fullScreenButton.setImageDrawable(resources.getDrawable(R.drawable.medialib_full_screen));
        }
    }

    public void setPlayerController(PlayerController controller) {
        this.controller = controller;
    }

    /**
     * progress goes straight to the formatter as milliseconds, so 75000 shows as 01:15 under
     * mm:ss. secondProgress only drives the bar's secondary track.
     */
    public void updateTime(int progress, int secondProgress) {
        seekBar.setProgress(progress);
        seekBar.setSecondaryProgress(secondProgress);
        currentTimeView.setText(timeFormat.format(progress));
    }

    /**
     * The bar's range comes from controller.getMaxTime(), while the label and the pattern use the
     * maxTime argument. Values from 3600000 upward switch to H:mm:ss: 3600000 shows as 1:00:00,
     * and 3599000 stays 59:59.
     */
    public void setMaxTime(int maxTime) {
        seekBar.setMax(controller.getMaxTime());
        timeFormat.applyPattern(maxTime >= 3600000 ? "H:mm:ss" : "mm:ss");
        maxTimeView.setText(timeFormat.format(maxTime));
    }

    /**
     * Implemented by the host. getMaxTime sets the seek bar range, and seekVideo receives seek bar
     * progress in the same units that updateTime formats as milliseconds.
     */
    public interface PlayerController{
        void setFullScreen(boolean isFull);
        void seekVideo(int progress);
        void setSeeking(boolean isSeeking);
        int getMaxTime();
    }
}
