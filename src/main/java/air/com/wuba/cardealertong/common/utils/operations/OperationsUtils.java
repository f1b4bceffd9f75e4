/*
 * Keeps the operations (advertisement) configuration on the device and decides whether an ad
 * banner is shown. setObject Java-serializes a config object, Base64-encodes it and stores it in
 * the NAME preferences file; getObject reverses this. getAdvertisement looks the stored config up
 * by industry ID and ad type. isShow combines the ad's on flag and hour interval with the last
 * close time that saveCloseTime records per industry, type and user, and initOperationsAd3 wires
 * those checks into a layout. getParamFromRul and getParamsMap parse URL query strings, and
 * getJsonObject and setJsonObject cache JSON text through SharedPreferencesUtil.
 */
package air.com.wuba.cardealertong.common.utils.operations;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.JsonUtils;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.activity.OperationsActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.image.OnGlideLoadListener;
import com.dortefen.bangbang.uicomponents.IMImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class OperationsUtils {

    private static final String TAG = "OperationsUtils";

    /**
     * One preferences file is shared by the serialized config and by every close-time entry.
     */
    private final static String NAME = "Operations_Config";
    public final static String OPERATIONS_CONFIG_KEY = "operations_config_key";
    public final static String OPERATIONS_CLOSE_TIME_KEY = "operations_close_time_key";

    /**
     * Returns null when nothing is cached under key, or when reading or parsing throws; the
     * exception is logged rather than rethrown.
     */
    public static <T> T getJsonObject(Context context, String key, Class<T> tClass) {
        T t = null;
        try {
            String cacheStr = SharedPreferencesUtil.getInstance(context).getString(key);
            if (!TextUtils.isEmpty(cacheStr)) {
                t = JsonUtils.getDataFromJson(cacheStr, tClass);
            }
        } catch (Exception e) {
            Logger.e(TAG, e, e);
        }
        return t;
    }

    public static void setJsonObject(Context context, String key, String str) {
        SharedPreferencesUtil.getInstance(context).setString(key, str);
    }

    /**
     * A null context falls back to the application object. The single OPERATIONS_CONFIG_KEY slot
     * is overwritten each time, and commit writes synchronously. getAdvertisement assigns what
     * getObject returns to OperationsInfo, so the object stored here has to be one for lookups to
     * work.
     */
    public static void setObject(Context context, Object object) {
        if (context == null) {
            context = App.getApp();
        }
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 创建对象输出流，并封装字节流
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(object);
            // 将字节流编码成base64的字符窜
            String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(OPERATIONS_CONFIG_KEY, objectVal);
            editor.commit();
        } catch (Exception e) {
            Logger.e(TAG, e, e);
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (oos != null) {
                    oos.close();
                }
            } catch (Exception e) {
                Logger.e(TAG, e, e);
            }
        }
    }

    /**
     * Unlike the public methods, this has no null-context fallback, so callers pass a non-null
     * Context. It returns null when the key is absent or when deserialization fails. The cast to T
     * is unchecked, so a type mismatch surfaces at the caller's assignment, not here.
     */
    private static <T> T getObject(Context context) {
        T T = null;
        // 实例化SharedPreferences对象（参数：存储文件名，模式）
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // 取得相关对象
        if (sp.contains(OPERATIONS_CONFIG_KEY)) {
            String objectBase64 = sp.getString(OPERATIONS_CONFIG_KEY, null);
            byte[] base64 = Base64.decode(objectBase64, Base64.DEFAULT);
            // 用解码后的字节创建输入流
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                T = (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                Logger.e(TAG, e, e);
            } catch (IOException e) {
                Logger.e(TAG, e, e);
            } catch (ClassNotFoundException e) {
                Logger.e(TAG, e, e);
            } finally {
                try {
                    if (bais != null) {
                        bais.close();
                    }
                    if (ois != null) {
                        ois.close();
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e, e);
                }
            }
        }
        return T;
    }

    /**
     * Splits the query on '&' and then each piece on '='. Repeated names collect their values in
     * order, so "a=1&b=&a=2" gives a to ["1","2"] and b to [""]. A piece with no value, or a
     * trailing '=', gets "" because split drops trailing empty strings. In "x=1=2" only "1" is
     * kept. A trailing '&' adds an empty name with an empty value.
     */
    private static Map<String, String[]> getParamsMap(String queryString, String enc) {
        Map<String, String[]> params = new HashMap<String, String[]>();
        if (queryString != null && queryString.length() > 0) {
            int ampersandIndex, lastAmpersandIndex = 0;
            String subStr, param, value;
            String[] paramPair, values, newValues;
            do {
                // The +1 makes ampersandIndex the start of the next piece and turns "not found"
                // (-1) into 0, which both selects the last-piece branch and ends the loop.
                ampersandIndex = queryString.indexOf('&', lastAmpersandIndex) + 1;
                if (ampersandIndex > 0) {
                    subStr = queryString.substring(lastAmpersandIndex, ampersandIndex - 1);
                    lastAmpersandIndex = ampersandIndex;
                } else {
                    subStr = queryString.substring(lastAmpersandIndex);
                }
                paramPair = subStr.split("=");
                param = paramPair[0];
                if (paramPair.length == 1) {
                    value = "";
                } else {
                    value = paramPair[1];
                }
                try {
                    // Decodes '+' to a space and %xx escapes. An unsupported encoding leaves the
                    // raw text. A malformed escape throws IllegalArgumentException, which is not
                    // caught here and reaches getParamFromRul's handler.
                    value = URLDecoder.decode(value, enc);
                } catch (UnsupportedEncodingException ignored) {
                }
                // The array grows by one copy per repeated name, which keeps insertion order.
                if (params.containsKey(param)) {
                    values = params.get(param);
                    int len = values.length;
                    newValues = new String[len + 1];
                    System.arraycopy(values, 0, newValues, 0, len);
                    newValues[len] = value;
                } else {
                    newValues = new String[]{value};
                }
                params.put(param, newValues);
            } while (ampersandIndex > 0);
        }
        return params;
    }

    /**
     * Returns null when no config is stored or the config has no entry for industryID; otherwise
     * it asks that industry for the ad keyed by the type's value.
     */
    public static Advertisement getAdvertisement(Context context, Industry.AdvertisementsType value, String industryID) {
        OperationsInfo infos = getObject(context == null ? App.getApp() : context);
        if (infos != null && infos.getIndustry(industryID) != null) {
            return infos.getIndustry(industryID).getAdvertisement(value.getValue());
        }
        return null;
    }

    /**
     * Uses the current user's industry ID, converted to a string to match the lookup in the
     * overload above.
     */
    public static Advertisement getAdvertisement(Context context, Industry.AdvertisementsType value) {
        String industryID = String.valueOf(User.getInstance().getIndustryID());
        return getAdvertisement(context, value, industryID);
    }

    public static void saveCloseTime(Context context, Industry.AdvertisementsType type) {
        if (null == context) {
            context = App.getApp();
        }
        String industryID = String.valueOf(User.getInstance().getIndustryID());
        String uid = String.valueOf(User.getInstance().getUid());
        SharedPreferences sp = context.getSharedPreferences(OperationsUtils.NAME, Context.MODE_PRIVATE);
        // The key packs industry, ad type and user together, for example
        // "operations_close_time_key_3_<type>_42" for industry 3 and uid 42. Closing an ad for one
        // user or industry therefore does not hide it for another.
        sp.edit().putLong(OperationsUtils.OPERATIONS_CLOSE_TIME_KEY + "_" + industryID + "_" + type.getValue() + "_" + uid, System.currentTimeMillis()).commit();
    }

    /**
     * Returns true only if the ad exists, its on flag is exactly "1", its interval is not null and
     * that many hours have passed since the recorded close time. With no recorded close the time
     * reads as 0, so the ad shows at once. An unparseable interval is logged and treated as 0,
     * which also shows the ad.
     */
    public static boolean isShow(Context context, Industry.AdvertisementsType type) {
        if (null == context) {
            context = App.getApp();
        }
        boolean show = false;
        String industryID = String.valueOf(User.getInstance().getIndustryID());
        String uid = String.valueOf(User.getInstance().getUid());
        SharedPreferences sp = context.getSharedPreferences(OperationsUtils.NAME, Context.MODE_PRIVATE);
        long closeTime = sp.getLong(OperationsUtils.OPERATIONS_CLOSE_TIME_KEY + "_" + industryID + "_" + type.getValue() + "_" + uid, 0);
        Advertisement advertisement = getAdvertisement(context, type);
        if (advertisement != null && "1".equals(advertisement.getOn())) {
            String intervalStr = advertisement.getInterval();
            if (intervalStr != null) {
                long interval = 0;
                try {
                    interval = Long.parseLong(intervalStr);
                } catch (Exception e) {
                    Logger.e(TAG, e, e);
                }
                // The interval is in hours: "24" gives 60*24*60*1000 = 86,400,000 ms, so an ad
                // closed at time T shows again from T+86,400,000 onward.
                if ((60 * interval * 60 * 1000) + closeTime <= System.currentTimeMillis()) {
                    show = true;
                }
            }
        }
        return show;
    }

    public static void initOperationsAd3(final Context context, View view) {
        Advertisement advertisement = getAdvertisement(App.getApp(), Industry.AdvertisementsType.AD_3);
        if (advertisement != null) {
            final String url = advertisement.getPicUrl();
            final String optUrl = advertisement.getLinkUrl();
            advertisement.getVersion();
            if (OperationsUtils.isShow(App.getApp(), Industry.AdvertisementsType.AD_3)) {
                final ViewGroup mOperationsLayout = (ViewGroup) view.findViewById(R.id.operations_layout);

                IMImageView mOperationsView = (IMImageView) view.findViewById(R.id.operations_image);
                if (mOperationsView != null) {
                    if (!TextUtils.isEmpty(url)) {
                        if (url.contains("http://") || url.contains("https://")) {
                            GlideLoader.getInstance().setLoadListener(new OnGlideLoadListener() {
                                @Override
                                public void onLoadSuccess(Bitmap resource) {
                                    if (mOperationsLayout != null) {
                                        mOperationsLayout.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onLoadStart(Drawable placeholder) {

                                }

                                @Override
                                public void onLoadFail(Drawable errorDrawable) {

                                }

                                @Override
                                public void onLoadCancel(Drawable placeholder) {

                                }
                            }).buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer()).displayImage(mOperationsView, url);
                        }
                    }
                    mOperationsView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(optUrl)) {
                                OperationsActivity.startOperationsActivity(context, optUrl, Industry.AdvertisementsType.AD_3);
                            }
                        }
                    });
                }

                IMImageView mOperationsCancel = (IMImageView) view.findViewById(R.id.operations_cancel);
                if (mOperationsCancel != null) {
                    // Hiding the layout and recording the close time together make isShow return
                    // false for AD_3 until the interval has passed.
                    mOperationsCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOperationsLayout != null) {
                                mOperationsLayout.setVisibility(View.GONE);
                                OperationsUtils.saveCloseTime(App.getApp(), Industry.AdvertisementsType.AD_3);
                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * Returns the first value of name from the text after the first '?', so "p?id=7&id=8" with
     * name "id" gives "7". It returns null for a null or empty url, a url without '?', an absent
     * name, or a parse failure, which is logged.
     */
    public static String getParamFromRul(String url, String name) {
        String value = null;
        if (null != url) {
            if (url.length() == 0) {
                return value;
            }
            int wIndex = url.indexOf('?');
            if (wIndex == -1) {
                return value;
            }
            try {
                String query = url.substring(wIndex + 1, url.length());
                Map<String, String[]> maps = getParamsMap(query, "utf-8");
                String[] v = maps.get(name);
                if (v == null || v.length == 0) {
                    return value;
                }
                value = v[0];
            } catch (Exception e) {
                Logger.e("Operations", "parse url fail ", e);
            }
        }
        return value;
    }

}
