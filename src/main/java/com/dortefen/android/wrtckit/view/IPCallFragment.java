/*
 * Shows the in-call screen of a free call and keeps it in step with WRTCManager. initView runs
 * once the view exists. It binds the views, fills in the peer's name, avatar and blurred
 * background from the current State's call command, and builds the dial keypad. It also wires the
 * buttons to WRTCManager and brings the audio mode into line with the static preference
 * sPreferAudioModeIp. After that, the overridden callbacks (updateOtherName, chatTimeCounting,
 * setConnectionStatus, updateAudioMode) change the views that initView bound. Network usage
 * tracking runs from onCreateView until onDestroy.
 */
package com.dortefen.android.wrtckit.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortefen.android.wrtckit.R;
import com.dortefen.android.wrtckit.WRTCRoomActivity;
import com.dortefen.android.wrtckit.adapter.DialKeyAdapter;
import com.dortefen.android.wrtckit.api.ImageLoaderProvider;
import com.dortefen.android.wrtckit.controller.WRTCManager;
import com.dortefen.android.wrtckit.model.State;
import com.dortefen.android.wrtckit.util.BitmapUtil;
import com.dortefen.android.wrtckit.util.NetworkUsageUtil;
import com.dortefen.android.wrtckit.util.ShowDialogUtil;
import com.dortefen.android.wrtckit.util.WRTCEnvi;

import java.util.ArrayList;
import java.util.Map;

/**
 * 正在免费电话显示页面
 */
public class IPCallFragment extends BaseFragment {
    private static final String TAG = IPCallFragment.class.getSimpleName();

    private RelativeLayout mIPCallBtn;
    private RelativeLayout mRoot;
    private ImageView mIvMinimize;
    private TextView mEtNum;
    private TextView mTvAction;
    private TextView mTvIPCallAction;
    private TextView mTvName;
    private TextView mChatTime;
    private TextView mTime;
    private LoadingDotsView mDot;
    private LoadingDotsView mDotIp;
    private RelativeLayout mRlTitleName;
    private RelativeLayout mRlInfo;
    private LinearLayout mLlKeyControl;
    private RelativeLayout mLlInclude;
    private TextView mTvHide;
    private Button mBtnMute;
    private Button mBtnHandsFree;

    /**
     * Key of the flag stored through WRTCEnvi; it reads true until the user confirms the minimize
     * tip once, and from then on minimizing skips the dialog.
     */
    private final String FIRST_MINIMIZE_IPCALL = "isFirstMinimize_ipcall";
    /**
     * Keypad entries taken from DialKeyView; the "name" value of each map is the key text that is
     * appended to the number and sent to WRTCManager.
     */
    private ArrayList<Map<String, String>> valueList;

    /**
     * Audio mode preference, static so it carries over between instances of this fragment; starts
     * at 2, and updateAudioMode and initView compare the live mode against it.
     */
    public static int sPreferAudioModeIp = 2;

    @Override
    public void updateOtherName(String otherName) {
        if (mTvName != null) {
            mTvName.setText(otherName);
        }
    }

    /**
     * Moves the screen from the inviting look to the connected look: the time goes into both time
     * views, action labels, dots and status are hidden, and the call buttons and minimize icon
     * appear. Both time views are set in initView, so a call before that does nothing.
     */
    @Override
    public void chatTimeCounting(String mTimeCounting) {
        if (mChatTime != null && mTime != null) {
            mChatTime.setText(mTimeCounting);
            mTime.setText(mTimeCounting);
            mTvAction.setVisibility(View.GONE);
            mDot.setVisibility(View.GONE);
            mDotIp.setVisibility(View.GONE);
            mTvIPCallAction.setVisibility(View.GONE);

            mIPCallBtn.setVisibility(View.VISIBLE);
            mIvMinimize.setVisibility(View.VISIBLE);
            mConnectionStatusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setConnectionStatus(String mConnectionStatus) {
        Log.i(TAG, "status=" + mConnectionStatus);
        // Stored even when the views are not bound yet, so initView can show a status that arrived
        // early.
        this.mConnectionStatus = mConnectionStatus;
        if (null != mConnectionStatusView) {
            if (!TextUtils.isEmpty(mConnectionStatus)) {
                mConnectionStatusView.setVisibility(View.VISIBLE);
                mConnectionStatusView.setText(mConnectionStatus);
            } else {
                mConnectionStatusView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null or empty status keeps the current text; otherwise both action labels get it. It
     * touches views bound in initView, so initView must have run first.
     */
    public void setActionStatus(String status) {
        if (!TextUtils.isEmpty(status)) {
            mTvAction.setText(status);
            mTvIPCallAction.setText(status);
        }
    }

    /**
     * Brings a reported mode into line with the preference and updates the hands-free icon. For
     * example, with preference 2 and state.audioMode 3, a report of mode 1 toggles the mode again
     * and returns without touching the preference or the icon. With state.audioMode 1, a report of
     * mode 1 stores preference 1 and shows the selected icon. A currentMode other than 1, 2 or 3,
     * or a null state, changes nothing.
     */
    @Override
    public void updateAudioMode(int currentMode) {
        State state = WRTCManager.getInstance().getCurrentState();
        if (state != null) {
            switch (currentMode) {
                case 1:
                    // While the live mode is 3 and the preference is 2, mode 1 is answered by
                    // toggling instead of being adopted.
                    if (state.audioMode == 3 && sPreferAudioModeIp == 2) {
                        WRTCManager.getInstance().onToggleMicMode();
                        return;
                    }
                    sPreferAudioModeIp = 1;
                    if (mBtnHandsFree != null) {
                        Drawable handsFreeSelected = getResources().getDrawable(R.drawable
                                .wrtc_ic_hands_free_selected);
                        handsFreeSelected.setBounds(0, 0, handsFreeSelected.getMinimumWidth(), handsFreeSelected
                                .getMinimumHeight());
                        mBtnHandsFree.setCompoundDrawables(null, handsFreeSelected, null, null);
                        mBtnHandsFree.setCompoundDrawablePadding(42);
                    }
                    break;
                case 2:
                    // Mirror of case 1: while the live mode is 3 and the preference is 1, mode 2
                    // is toggled away.
                    if (state.audioMode == 3 && sPreferAudioModeIp == 1) {
                        WRTCManager.getInstance().onToggleMicMode();
                        return;
                    }
                    sPreferAudioModeIp = currentMode;
                    if (mBtnHandsFree != null) {
                        Drawable handsFreeSelected = getResources().getDrawable(R.drawable.wrtc_ic_hands_free_normal);
                        handsFreeSelected.setBounds(0, 0, handsFreeSelected.getMinimumWidth(), handsFreeSelected
                                .getMinimumHeight());
                        mBtnHandsFree.setCompoundDrawables(null, handsFreeSelected, null, null);
                        mBtnHandsFree.setCompoundDrawablePadding(42);
                    }
                    break;
                case 3:
                    // use last mode
                    if (state.audioMode != 3 && state.audioMode > 0) {
                        sPreferAudioModeIp = state.audioMode;
                    }
                    if (mBtnHandsFree != null) {
                        Drawable handsFreeSelected = getResources().getDrawable(R.drawable.wrtc_ic_hands_free_normal);
                        handsFreeSelected.setBounds(0, 0, handsFreeSelected.getMinimumWidth(), handsFreeSelected
                                .getMinimumHeight());
                        mBtnHandsFree.setCompoundDrawables(null, handsFreeSelected, null, null);
                        mBtnHandsFree.setCompoundDrawablePadding(42);
                    }
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tracking is tagged "IPCall" and ends with the stop call in onDestroy.
        NetworkUsageUtil.start("IPCall");
        return inflater.inflate(R.layout.wrtc_fragment_ip_call, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView needs getView(), which only returns the layout after onCreateView has returned
        // it, so it is called here.
        initView();
    }

    @Override
    public void onDestroy() {
        NetworkUsageUtil.stop();
        super.onDestroy();
    }

    private void initView() {
        mRoot = (RelativeLayout) getView();
        ImageView mIvavatar = (ImageView) getView().findViewById(R.id.iv_freefone_avatar);
        mTvName = (TextView) getView().findViewById(R.id.tv_freefone_name);
        mConnectionStatusView = (TextView) getView().findViewById(R.id.invite_status);
        RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) mConnectionStatusView
                .getLayoutParams();
        // Puts the status at 70% of the screen height; with a screen height of 1920 the top margin
        // is 1344 px.
        statusParams.topMargin = (int) (WRTCEnvi.screenHeight * 0.7f);
        // Shows a status that setConnectionStatus stored before the views existed.
        if (TextUtils.isEmpty(mConnectionStatus)) {
            mConnectionStatusView.setVisibility(View.GONE);
        } else {
            mConnectionStatusView.setVisibility(View.VISIBLE);
            mConnectionStatusView.setText(mConnectionStatus);
        }
        mTvAction = (TextView) getView().findViewById(R.id.tv_freefone_action);
        mRlInfo = (RelativeLayout) getView().findViewById(R.id.rl_info);
        Button btnDial = (Button) getView().findViewById(R.id.btn_dial);
        mBtnMute = (Button) getView().findViewById(R.id.btn_mute);
        mBtnHandsFree = (Button) getView().findViewById(R.id.btn_hands_free);
        Button btnDisconnect = (Button) getView().findViewById(R.id.btn_disconnect);
        Button btnDialKeyDisconnect = (Button) getView().findViewById(R.id.btn_dial_key_disconnect);
        mLlKeyControl = (LinearLayout) getView().findViewById(R.id.ll_key_control);
        mLlInclude = (RelativeLayout) getView().findViewById(R.id.ll_include);
        mTvHide = (TextView) getView().findViewById(R.id.tv_hide);
        mEtNum = (TextView) getView().findViewById(R.id.et_num);
        mIvMinimize = (ImageView) getView().findViewById(R.id.iv_minimize);
        mChatTime = (TextView) getView().findViewById(R.id.tv_chat_time);
        mTime = (TextView) getView().findViewById(R.id.tv_time);
        mDot = (LoadingDotsView) getView().findViewById(R.id.tv_dot);
        mDotIp = (LoadingDotsView) getView().findViewById(R.id.tv_dot_ip);
        mIPCallBtn = (RelativeLayout) getView().findViewById(R.id.rl_ip_call_button);

        DialKeyView dialKeyView = (DialKeyView) (getView().findViewById(R.id.view_key));
        mRlTitleName = (RelativeLayout) getView().findViewById(R.id.rl_title_name);
        TextView tvIpCallName = (TextView) getView().findViewById(R.id.tv_ip_call_name);
        mTvIPCallAction = (TextView) getView().findViewById(R.id.tv_ip_call_action);
        valueList = dialKeyView.getValueList();
        GridView gridView = dialKeyView.getGridView();
        DialKeyAdapter adapter = new DialKeyAdapter(getActivity(), valueList);

        State state = WRTCManager.getInstance().getCurrentState();
        if (state != null) {
            mCallCommand = state.callCommand;
            // For state status 8 or 7 the screen starts with the inviting text and both dot
            // animations.
            if (state.status == 8 || state.status == 7) {
                mTvAction.setText(R.string.ip_call_inviting);
                mTvIPCallAction.setText(R.string.ip_call_inviting);
                mDotIp.setVisibility(View.VISIBLE);
                mDot.setVisibility(View.VISIBLE);
            }
        }

        if (mCallCommand != null) {
            // The initiator shows the callee's name; the receiver shows the sender's name.
            mTvName.setText(mCallCommand.isInitiator ? mCallCommand.getToName() : mCallCommand.getSenderName());
            tvIpCallName.setText(mCallCommand.isInitiator ? mCallCommand.getToName() : mCallCommand.getSenderName());
            WRTCRoomActivity activity = (WRTCRoomActivity) getActivity();
            // The avatar and its blur are cached on the activity, so a later instance reuses them
            // and computes the blur only when it is missing.
            Bitmap bitmap = activity.avatar;
            if (bitmap != null) {
                mIvavatar.setImageBitmap(BitmapUtil.circleBitmap(bitmap));
                Bitmap bg = activity.blur;
                if (bg == null) {
                    bg = BitmapUtil.fastBlur(bitmap);
                    activity.blur = bg;
                }
                // setBackground exists from API 16; older versions use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    mRoot.setBackground(new BitmapDrawable(getResources(), bg));
                } else {
                    mRoot.setBackgroundDrawable(new BitmapDrawable(getResources(), bg));
                }
            } else {
                // The avatar URL is built for a square of audio_avatar_size pixels, picked by the
                // same initiator rule as the name.
                int wh = getResources().getDimensionPixelOffset(R.dimen.audio_avatar_size);
                String url = WRTCEnvi.makeUpUrl(mCallCommand.isInitiator ? mCallCommand.getToAvatar() : mCallCommand
                        .getSenderAvatar(), wh, wh);
                WRTCManager.getInstance().loadImage(url, new ImageLoaderProvider.ImageListener() {
                    @Override
                    public void onResponse(Bitmap response, boolean arg1) {
                        // The result can arrive after the fragment has left its activity; a null
                        // activity drops it.
                        WRTCRoomActivity activity = (WRTCRoomActivity) getActivity();
                        if (activity == null) {
                            return;
                        }
                        if (response != null) {
                            // Caching here lets the bitmap branch above skip the network and the
                            // blur next time.
                            activity.avatar = response;
                            mIvavatar.setImageBitmap(BitmapUtil.circleBitmap(response));
                            Bitmap bg = BitmapUtil.fastBlur(response);
                            activity.blur = bg;
                            if (Build.VERSION.SDK_INT >= 16) {
                                mRoot.setBackground(new BitmapDrawable(activity.getResources(), bg));
                            } else {
                                mRoot.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bg));
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // The default avatar is shown but not cached on the activity, so the next
                        // instance tries the network again.
                        Bitmap response = BitmapFactory.decodeResource(activity.getResources(), R.drawable
                                .gmacs_ic_default_avatar);
                        mIvavatar.setImageBitmap(BitmapUtil.circleBitmap(response));
                        Bitmap bg = BitmapUtil.fastBlur(response);
                        if (Build.VERSION.SDK_INT >= 16) {
                            mRoot.setBackground(new BitmapDrawable(activity.getResources(), bg));
                        } else {
                            mRoot.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bg));
                        }
                    }
                });
            }
        }

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first key press swaps the title for the number field. The shown text
                // accumulates keys while only the pressed key goes to WRTCManager; for example,
                // "12" plus key "3" shows "123" and sends "3".
                mRlTitleName.setVisibility(View.GONE);
                mEtNum.setVisibility(View.VISIBLE);
                String num = mEtNum.getText().toString().trim();
                String number = valueList.get(position).get("name");
                num = num + number;
                WRTCManager.getInstance().inputKeypadNumber(number);
                mEtNum.setText(num);
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // An UNSPECIFIED spec measures the mute button at its natural width before any layout
        // pass.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mBtnMute.measure(w, h);
        int mutew = mBtnMute.getMeasuredWidth();
        // Centers each button in a third of the screen width. With a width of 1080 and a button of
        // 150, the margin is (360 − 150) / 2 = 105 px, left for mute and right for hands-free.
        int leftMagin = (WRTCEnvi.screenWidth / 3 - mutew) / 2;
        params.leftMargin = leftMagin;
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mBtnMute.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.rightMargin = leftMagin;
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mBtnHandsFree.setLayoutParams(params2);

        mBtnMute.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toggle returns the new mute state, which picks the icon.
                updateMicMute(WRTCManager.getInstance().onToggleMicMute());
            }
        });
        Drawable dial = getResources().getDrawable(R.drawable.wrtc_ic_dial);
        dial.setBounds(0, 0, dial.getMinimumWidth(), dial.getMinimumHeight());
        btnDial.setCompoundDrawables(null, dial, null, null);
        btnDial.setCompoundDrawablePadding(25);
        btnDial.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switches to the keypad panel; the hide label restores the info and control rows.
                mRlInfo.setVisibility(View.GONE);
                mLlKeyControl.setVisibility(View.GONE);
                mConnectionStatusView.setVisibility(View.GONE);
                mLlInclude.setVisibility(View.VISIBLE);
                mTvHide.setVisibility(View.VISIBLE);
            }
        });


        mBtnHandsFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is not changed here; only updateAudioMode redraws it.
                WRTCManager.getInstance().onToggleMicMode();
            }
        });
        // At start, mode 3 only redraws the icon. Any other mode that differs from the preference
        // is toggled; for example, preference 2 with live mode 1 toggles once. A matching mode
        // only redraws.
        if (state != null) {
            if (state.audioMode == 3) {
                updateAudioMode(state.audioMode);
            } else {
                if (state.audioMode != sPreferAudioModeIp) {
                    WRTCManager.getInstance().onToggleMicMode();
                } else {
                    updateAudioMode(state.audioMode);
                }
            }
            updateMicMute(state.isMicMute);
            mCallCommand = state.callCommand;
        }

        mIvMinimize.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The state is read again at click time; when it is null the click does nothing.
                final State state = WRTCManager.getInstance().getCurrentState();
                if (state != null) {
                    // The tip dialog appears only while the flag is still true and the live mode
                    // is 2. Its button clears the flag and then minimizes; in every other case
                    // minimizing is immediate.
                    if (((Boolean) WRTCEnvi.getParam(FIRST_MINIMIZE_IPCALL, true))
                            && state.audioMode == 2) {
                        ShowDialogUtil.showSingleButtonDialog(getActivity(), 0, R.string.audio_minimize_tip, 0,
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        WRTCEnvi.setParam(FIRST_MINIMIZE_IPCALL, false);
                                        WRTCManager.getInstance().switchUI();
                                    }
                                });
                    } else {
                        WRTCManager.getInstance().switchUI();
                    }
                }
            }
        });
        mTvHide.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mRlInfo.setVisibility(View.VISIBLE);
                mLlKeyControl.setVisibility(View.VISIBLE);
                mConnectionStatusView.setVisibility(View.GONE);
                mLlInclude.setVisibility(View.GONE);
                mTvHide.setVisibility(View.GONE);
            }
        });
        // Both disconnect buttons, on the control row and on the keypad panel, end the call the
        // same way.
        btnDisconnect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WRTCManager.getInstance().finishCall();
            }
        });
        btnDialKeyDisconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WRTCManager.getInstance().finishCall();
            }
        });
    }

    /**
     * Sets the mute icon from the given state. Bounds are set first because setCompoundDrawables
     * draws with the bounds the drawable already has.
     */
    private void updateMicMute(boolean isMicMute) {
        Drawable mute ;
        if (isMicMute) {
            mute = getResources().getDrawable(R.drawable.wrtc_ic_mute_selected);
        } else {
            mute = getResources().getDrawable(R.drawable.wrtc_ic_mute_normal);
        }
        mute.setBounds(0, 0, mute.getMinimumWidth(), mute.getMinimumHeight());
        mBtnMute.setCompoundDrawables(null, mute, null, null);
        mBtnMute.setCompoundDrawablePadding(42);
    }
}
