/*
 * Wraps one shared Gson instance to turn JSON into objects and back, plus a helper that rebuilds a
 * ThirdLoginUserInfo from an untyped map. The parse methods differ on failure. The Class overload
 * throws Gson's exceptions, the Type overload returns null, and the list method returns an empty
 * list.
 */
package air.com.wuba.cardealertong.common.utils;

import air.com.wuba.cardealertong.common.model.orm.ThirdLoginUserInfo;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class JsonUtils {
    private static Gson gson = new Gson();

    /**
     * Malformed JSON throws JsonSyntaxException to the caller, unlike the Type overload.
     */
    public static <T> T getDataFromJson(String jsonContent, Class<T> clazz) {
        return gson.fromJson(jsonContent, clazz);
    }

    /**
     * @param jsonContent
     * @param type        需要生成的对象类型生成一个Type
     * @return
     */
    public static Object getDataFromJson(String jsonContent, Type type) {
        // Returns null for malformed JSON, after printing the stack trace.
        Object instance = null;
        try {
            instance = gson.fromJson(jsonContent, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return instance;
    }

    public static List<ThirdLoginUserInfo> getListFromJson(String jsonContent, Class<ThirdLoginUserInfo> clazz) {
        List<ThirdLoginUserInfo> list = new ArrayList<ThirdLoginUserInfo>();

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ThirdLoginUserInfo objects rather than maps.
        Type listType = new TypeToken<ArrayList<ThirdLoginUserInfo>>() {
        }.getType();

        List<ThirdLoginUserInfo> temp = gson.fromJson(jsonContent, listType);

        // A null parse result gives an empty list, never null.
        if (temp != null) {
            for (int i = 0; i < temp.size(); i++) {
                ThirdLoginUserInfo user = temp.get(i);
                list.add(user);
            }
        }


        if (list != null && list.size() > 0) {
            Log.e("Jsonutils", "-------->" + list.get(0).getClass().getName());
        }

        return list;
    }

    // 从Map中解析第三方登录用户信息
    public static ThirdLoginUserInfo getThirdLoginUserInfoFromJson(Map<Object, Object> map) {
        // JSON numbers that Gson parses into an untyped Map arrive as Double, hence the Double
        // casts followed by intValue or longValue; for example, 2.0 becomes 2. "type" and
        // "industryValue" must be present, because a missing one throws NullPointerException when
        // unboxed. "timestamp" and "expirein" are optional.
        ThirdLoginUserInfo thirdLoginUserInfo = new ThirdLoginUserInfo();

        thirdLoginUserInfo.setUsername((String) map.get("username"));
        thirdLoginUserInfo.setMd5((String) map.get("md5"));
        thirdLoginUserInfo.setOpenid((String) map.get("openid"));
        thirdLoginUserInfo.setPassword((String) map.get("password"));

        // 此处需注意一个类型转换问题
        Double type = (Double) map.get("type");
        thirdLoginUserInfo.setType(type.intValue());
        Double industryValue = (Double) map.get("industryValue");
        thirdLoginUserInfo.setIndustryValue(industryValue.intValue());

        thirdLoginUserInfo.setAutoLogin((Boolean) map.get("isAutoLogin"));

        if (map.containsKey("timestamp")) {
            Double temp = (Double) map.get("timestamp");
            long timeStamp = temp.longValue();

            thirdLoginUserInfo.setTimestamp(timeStamp);
        }

        if (map.containsKey("expirein")) {
            Double temp = (Double) map.get("expirein");
            long expirein = temp.longValue();

            thirdLoginUserInfo.setExpirein(expirein);
        }

        return thirdLoginUserInfo;
    }

    /**
     * Serializes with the same Gson, so fields round-trip with getDataFromJson.
     */
    public static <T> String makeListToJson(List<T> list) {
        String jsonStr = gson.toJson(list);
        return jsonStr;
    }

    public static <T> String makeDataToJson(T t) {
        String jsonStr = gson.toJson(t);
        return jsonStr;
    }
}
