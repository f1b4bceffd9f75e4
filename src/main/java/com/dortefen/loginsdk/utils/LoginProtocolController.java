/*
 * Builds the agreement line under a login form. parseCompact picks a prefix text and an optional
 * trailing text from ConfigStore by scene, merges the LoginConfig protocol list with one
 * carrier-specific entry for the gateway scene, and hands both to initProtocols. initProtocols
 * writes the prefix, then each protocol name as a clickable span, then the trailing text. Each
 * ProtocolSpan opens a local activity or a web page when tapped.
 */
package com.dortefen.loginsdk.utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.config.ConfigStore;
import com.dortefen.loginsdk.activity.account.UserCommonWebActivity;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.model.ProtocolBean;

import java.util.ArrayList;

@Keep
public class LoginProtocolController {
    private static final String TAG = LoginProtocolController.class.getName();
    /**
     * Scene codes for parseCompact; any other value leaves writerCompact null, so initProtocols
     * returns and the view is left untouched.
     */
    public static int LOGIN_TIPS = 1;
    public static int REGISTER_TIPS = 2;
    public static int GATEWAY_TIPS = 3;

    /**
     * 判断当前协议性质取用哪份文案
     */
    public void parseCompact(Bundle params, TextView protocolView, int scene) {
        if (params == null || protocolView == null) {
            LOGGER.d(TAG, "params == null || protocolView == null");
            return;
        }

        String gateWayCompact = null;
        String writerCompact = null;
        int gatewayType = params.getInt("com.dortefen:loginsdk:gateway_type");
        // A fresh copy, so the gateway entry added below goes into this call's list and not into
        // LoginConfig.protocols; that entry always ends up last.
        ArrayList<ProtocolBean> data = new ArrayList<>(LoginConfig.protocols);

        if (scene == REGISTER_TIPS) {

            writerCompact = ConfigStore.getString("regProtocol");

        } else if (scene == LOGIN_TIPS) {

            writerCompact = ConfigStore.getString("loginProtocol");

        } else if (scene == GATEWAY_TIPS) {

            try {

                ArrayList<String> names = new ArrayList<>();
                ArrayList<String> urls = new ArrayList<>();

                // gatewayType 2, 3 and 1 each pick their own name and url keys; any other value
                // adds no entry but still falls through to set both texts below.
                if (gatewayType == 2) {//CMCC

                    names.add(ConfigStore.getString("mobileProtocol"));
                    urls.add(ConfigStore.getString("mobileUrl"));

                } else if (gatewayType == 3) {//CUCC

                    names.add(ConfigStore.getString("unicomProtocol"));
                    urls.add(ConfigStore.getString("unicomUrl"));

                } else if (gatewayType == 1) {//CTCC

                    names.add(ConfigStore.getString("telecomProtocol"));
                    urls.add(ConfigStore.getString("teleconUrl"));

                } else {
                    LOGGER.d(TAG, "parseCompact:gatewayType : " + gatewayType);
                }


                String[] nameArray = names.toArray(new String[names.size()]);
                String[] urlArray = urls.toArray(new String[urls.size()]);

                for (int i = 0; i < nameArray.length; i++) {
                    ProtocolBean bean = new ProtocolBean();
                    bean.protocolName = nameArray[i];
                    bean.protocolLink = urlArray[i];
                    data.add(bean);
                }

                // The gateway scene reuses the login prefix and adds gatewayProtocol as a suffix;
                // if anything above throws, both stay null and nothing is shown.
                writerCompact = ConfigStore.getString("loginProtocol");
                gateWayCompact = ConfigStore.getString("gatewayProtocol");
            } catch (Exception e) {
                LOGGER.d(TAG, "parseCompact:", e);
            }

        }
        initProtocols(protocolView, writerCompact, gateWayCompact, data);
    }

    private void initProtocols(TextView textView, String writerCompact, String gateWayCompact, ArrayList<ProtocolBean> protocols) {
        // An empty prefix or an empty protocol list means nothing is drawn; the view keeps its
        // previous visibility and text.
        if (textView == null || TextUtils.isEmpty(writerCompact) || protocols == null || protocols.size() <= 0) {
            LOGGER.d(TAG, "initProtocols:Parmas is null");
            return;
        }
        textView.setVisibility(View.VISIBLE);
        // A transparent highlight hides the background that LinkMovementMethod draws over a tapped
        // span.
        textView.setHighlightColor(textView.getResources().getColor(android.R.color.transparent));
        int protocolSize = protocols.size();
        SpannableStringBuilder builder = new SpannableStringBuilder(writerCompact);
        for (int i = 0; i < protocolSize; i++) {
            // The "&" goes before every entry after the first, even when that entry's name is
            // empty and gets no span; e.g. prefix "Agree ", names A and B, suffix " terms" gives
            // "Agree A&B terms " with spans over A and B only.
            if (i != 0) {
                builder.append("&");
            }
            ProtocolBean bean = protocols.get(i);
            if (!TextUtils.isEmpty(bean.protocolName)) {
                // start is taken before appending so the span covers exactly the name;
                // EXCLUSIVE_EXCLUSIVE keeps text appended later, such as the next "&", out of the
                // span.
                int start = builder.length();
                builder.append(bean.protocolName);
                ProtocolSpan protocolSpan = new ProtocolSpan(textView, bean);
                builder.setSpan(protocolSpan, start, start + bean.protocolName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (!TextUtils.isEmpty(gateWayCompact)) {
            builder.append(gateWayCompact);
        }
        builder.append(" ");
        textView.setText(builder);
        textView.setTextSize(11);
        textView.setLinkTextColor(textView.getContext().getResources().getColor(R.color.loginsdk_protocol_content_color));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static class ProtocolSpan extends ClickableSpan {
        private final ProtocolBean bean;
        private TextView view;

        public ProtocolSpan(TextView view, ProtocolBean bean) {
            this.bean = bean;
            this.view = view;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (bean == null) {
                return;
            }
            // protocolPage wins over protocolLink: a bean with both opens the activity, resolved
            // by canonical name inside this app's package; the link opens in UserCommonWebActivity
            // with the protocol name as title.
            if (bean.protocolPage != null) {
                String className = bean.protocolPage.getCanonicalName();
                Intent intent = new Intent();
                intent.setClassName(view.getContext().getPackageName(), className);
                view.getContext().startActivity(intent);
            } else {
                if (!TextUtils.isEmpty(bean.protocolLink)) {
                    UserCommonWebActivity.launch(widget.getContext(), bean.protocolName, bean.protocolLink, 1);
                } else {
                    LOGGER.d(TAG, "protocolPage is null  or protocolLink is null");
                }
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Drops the default underline and forces the same color that setLinkTextColor uses, so
            // every span looks alike.
            ds.setUnderlineText(false);
            ds.setColor(view.getContext().getResources().getColor(R.color.loginsdk_protocol_content_color));
        }

    }
}
