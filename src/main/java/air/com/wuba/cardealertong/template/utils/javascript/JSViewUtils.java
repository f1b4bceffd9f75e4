/*
 * Runs view commands sent from JavaScript against Android views. executeJsCommond reads the
 * command name and calls one handler. Each handler finds its view through the shared JSUtils,
 * using the id string in argument 0. The two listener handlers report events back later through
 * jsUtils.sendCmdToJs, tagged with the command's session id. The background, image and URL
 * handlers apply argument 1 at once.
 */
package air.com.wuba.cardealertong.template.utils.javascript;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;
import air.com.wuba.cardealertong.common.utils.javascript.JSCommand;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import car.wuba.saas.image.GlideLoader;

/**
 * js的view相关corn命令
 **/

public class JSViewUtils {
    public static final int SET_TEXT = 0;
    /**
     * Supplied at construction and used by every handler, both to look up views and to send
     * replies back to JavaScript.
     */
    public JSUtils jsUtils;

    public JSViewUtils(JSUtils jsUtils) {
        this.jsUtils = jsUtils;
    }

    //根据资源字符串(如 @drawable/name)获取资源id
    public int getResidByString(String residString) {

        // Returned unchanged for "@null". Android's getIdentifier also gives 0 when no resource
        // matches.
        int rid = 0;

        if (!residString.equals("@null")) {
            // Drops the leading character and splits the rest on '/'. For example, "@drawable/bg"
            // gives ["drawable", "bg"], so the lookup becomes getIdentifier("bg", "drawable",
            // package). The string must contain a '/'.
            String[] infos = residString.substring(1).split("/");
            Resources resources = App.getApp().getResources();
            rid = resources.getIdentifier(infos[1], infos[0], App.getApp().getPackageName());
        }
        return rid;
    }

    public String getTag() {
        return getClass().getSimpleName();
    }

    /**
     * Matches the name exactly and case-sensitively. An unrecognised name does nothing.
     */
    public void executeJsCommond(JSCommand jsCommand) {

        String cmd = jsCommand.getCmd();

        if (cmd.equals("setOnClickListener")) {
            setOnClickListener(jsCommand);
        } else if (cmd.equals("setOnFocusChangeListener")) {
            setOnFocusChangeListener(jsCommand);
        } else if (cmd.equals("setBackgroundResource")) {
            setBackgroundResource(jsCommand);
        } else if (cmd.equals("setSrcImg")) {
            setSrcImg(jsCommand);
        } else if (cmd.equals("setImgbyImageLoder")) {
            setImgbyImageLoder(jsCommand);
        }

    }

    //设置view 的setOnClickListener 事件
    public void setOnClickListener(final JSCommand jsCommand) {

        View view = jsUtils.findViewById(jsCommand.getArgs().get(0).toString());
        // Captured at binding time, so every later click replies to the session that registered
        // the listener.
        final String sessionId = jsCommand.getSessionId();

        // If no view matches the id, no listener is bound and nothing is reported.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Logger.d(getTag(), v, "Clicking");
                    // The reply payload is the same view id string that was used to find the view.
                    jsUtils.sendCmdToJs(sessionId, jsCommand.getArgs().get(0).toString());
                }
            });
        }
    }

    //设置view 的 editText 失去或者获得焦点事件
    public void setOnFocusChangeListener(final JSCommand jsCommand) {

        View view = jsUtils.findViewById(jsCommand.getArgs().get(0).toString());
        final String sessionId = jsCommand.getSessionId();

        if (view != null) {
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    Logger.d(getTag(), view, "focus change", hasFocus);
                    // The payload is the text "true" or "false".
                    jsUtils.sendCmdToJs(sessionId, String.valueOf(hasFocus));
                }
            });
        }
    }

    //设置view 的 setBackgroundResource

    public void setBackgroundResource(JSCommand jsCommand) {
        View view = jsUtils.findViewById(jsCommand.getArgs().get(0).toString());
        if (view != null) {
            // For "@null" the id is 0, which removes the view's background.
            view.setBackgroundResource(getResidByString(jsCommand.getArgs().get(1).toString()));
        }
        // Runs even when the view was not found, and resolves the resource id a second time.
        Logger.d(getTag(), getResidByString(jsCommand.getArgs().get(1).toString()), jsCommand.getArgs().get(1).toString());
    }

    //	setSrcImg
    public void setSrcImg(JSCommand jsCommand) {

        // The view found must be an ImageView, or the cast throws ClassCastException.
        ImageView imageview = (ImageView) jsUtils.findViewById(jsCommand.getArgs().get(0).toString());
        String uri = jsCommand.getArgs().get(1).toString();
        if (imageview != null) {
            imageview.setImageResource(getResidByString(uri));
        }
    }

    public void setImgbyImageLoder(JSCommand jsCommand) {
        ImageView imageview = (ImageView) jsUtils.findViewById(jsCommand.getArgs().get(0).toString());
        String url = jsCommand.getArgs().get(1).toString();
        Logger.d("JSViewUtils", "url:" + url);

        if (imageview != null) {
            // Here argument 1 is a URL, not a resource string, and it is loaded with the default
            // Glide displayer.
            GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer()).displayImage(imageview,url);
        }

    }

}
