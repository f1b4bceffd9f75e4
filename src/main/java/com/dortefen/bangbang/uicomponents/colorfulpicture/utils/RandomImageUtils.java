/*
 * Gives each uid a portrait drawable name and a colour matrix, and stores the choice as JSON both
 * in shared preferences and in an in-memory map loaded from them at construction. getImage draws
 * names at random from a pool of nine, with no repeats until the pool runs out, then refills it. A
 * uid seen before is decoded from its stored JSON instead. getAllPicList and getNowLeftNameVector
 * work on a map the caller passes. getPicIdByName resolves a name through the context most
 * recently given to getInstance.
 */
package com.dortefen.bangbang.uicomponents.colorfulpicture.utils;

import android.content.Context;
import android.graphics.ColorMatrix;

import car.wuba.saas.tools.SharedPreferencesUtil;

import com.dortefen.bangbang.uicomponents.colorfulpicture.voo.PictureData;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class RandomImageUtils {

    private SharedPreferencesUtil mSharedPreferencesUtils;
    /**
     * Maps each uid to the JSON of its PictureData and is kept in step with the preferences that
     * getImage writes.
     */
    private HashMap<String, String> mUidMap;
    private Vector<String> mNameChooseVector;
    /**
     * Names not yet given out in the current round; each chosen name is removed by its index.
     */
    private Vector<String> mNameLeftVector;
    private Vector<ColorMatrix> mMatrixVector;
    private static RandomImageUtils instance;
    private static Context mContext;
    private final int PIC_SIZE = 8;

    public static RandomImageUtils getInstance(Context context) {
        // The context is replaced on every call, even when the instance already exists, and it is
        // set before construction because the constructor reads it to open the preferences.
        RandomImageUtils.mContext = context;
        if (instance == null) {
            instance = new RandomImageUtils();
        }
        return instance;
    }

    private RandomImageUtils() {
        mSharedPreferencesUtils = SharedPreferencesUtil.getHeaderInstance(mContext);
        mNameChooseVector = new Vector<String>();
        mMatrixVector = new Vector<ColorMatrix>();
        // Starts from every stored preference entry; a null or empty result is replaced by an
        // empty LinkedHashMap.
        mUidMap = (HashMap<String, String>) mSharedPreferencesUtils.getAll();
        if (mUidMap == null ||mUidMap.size() == 0) {
            mUidMap = new LinkedHashMap<String, String>();
        }
        mNameChooseVector.add("common_portrait_0");
        mNameChooseVector.add("common_portrait_1");
        mNameChooseVector.add("common_portrait_2");
        mNameChooseVector.add("common_portrait_3");
        mNameChooseVector.add("common_portrait_4");
        mNameChooseVector.add("common_portrait_5");
        mNameChooseVector.add("common_portrait_6");
        mNameChooseVector.add("common_portrait_7");
        mNameChooseVector.add("common_portrait_8");
        // A copy of the full pool, so removing names from it leaves mNameChooseVector whole.
        mNameLeftVector = new Vector<String>(mNameChooseVector);
        mMatrixVector.add(myFilterOrange);
        mMatrixVector.add(myFilterDarkpink);
        mMatrixVector.add(myFilterLightblue);
        mMatrixVector.add(myFilterBlue);
        mMatrixVector.add(myFilterDarkRed);
        mMatrixVector.add(myFilterDarkOrange);
        mMatrixVector.add(myFilterPurple);
        mMatrixVector.add(myFilterDarkgreen);
        mMatrixVector.add(myFilterDarkblue);

    }

    public int getPicIdByName(String name) {
        // getIdentifier returns 0 when no drawable has that name.
        return mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
    }


    /**
     * Field initializers run before the constructor body, so these matrices already exist when the
     * constructor adds them to mMatrixVector.
     */
    ColorMatrix myFilterOrange = new ColorMatrix(new float[]{0.9215f, 0.0f, 0.9843f, 0.0f, 0.0f, 0.3882f, 0.0f,
            0.8784f, 0.0f, 0.0f, 0.1490f, 0.0f, 0.8313f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});

    ColorMatrix myFilterDarkpink = new ColorMatrix(new float[]{0.8470f, 0.0f, 0.9686f, 0.0f, 0.0f, 0.3333f, 0.0f,
            0.8666f, 0.0f, 0.0f, 0.5686f, 0.0f, 0.9137f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});

    ColorMatrix myFilterLightblue = new ColorMatrix(new float[]{0.2745f, 0.0f, 0.8549f, 0.0f, 0.0f, 0.6823f, 0.0f,
            0.9372f, 0.0f, 0.0f, 0.8705f, 0.0f, 0.9725f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});

    ColorMatrix myFilterBlue = new ColorMatrix(new float[]{0.2117f, 0.0f, 0.8352f, 0.0f, 0.0f, 0.6823f, 0.0f,
            0.9372f, 0.0f, 0.0f, 0.6235f, 0.0f, 0.9254f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});

    ColorMatrix myFilterDarkRed = new ColorMatrix(new float[]{0.6666f, 0.0f, 0.9333f, 0.0f, 0.0f, 0.2901f, 0.0f,
            0.8588f, 0.0f, 0.0f, 0.2274f, 0.0f, 0.8470f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});

    ColorMatrix myFilterDarkOrange = new ColorMatrix(new float[]{0.8000f, 0.0f, 0.9607f, 0.0f, 0.0f, 0.4862f, 0.0f,
            0.8980f, 0.0f, 0.0f, 0.2980f, 0.0f, 0.8588f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});

    ColorMatrix myFilterPurple = new ColorMatrix(new float[]{0.5058f, 0.0f, 0.8941f, 0.0f, 0.0f, 0.3529f, 0.0f,
            0.8627f, 0.0f, 0.0f, 0.6509f, 0.0f, 0.9254f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});

    ColorMatrix myFilterDarkgreen = new ColorMatrix(new float[]{0.5137f, 0.0f, 0.9019f, 0.0f, 0.0f, 0.6705f, 0.0f,
            0.9333f, 0.0f, 0.0f, 0.1294f, 0.0f, 0.8274f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});

    ColorMatrix myFilterDarkblue = new ColorMatrix(new float[]{0.2901f, 0.0f, 0.8588f, 0.0f, 0.0f, 0.3137f, 0.0f,
            0.8627f, 0.0f, 0.0f, 0.5137f, 0.0f, 0.9058f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});


    public Vector<ColorMatrix> getMatrixVector() {
        return mMatrixVector;
    }


    public PictureData getImage(String uid) {
        if (mUidMap.get(uid) == null ) {
            // After nine new uids the pool is empty and is refilled, so names can repeat from then
            // on.
            if (mNameLeftVector == null || mNameLeftVector.size() == 0) {
                mNameLeftVector = new Vector<String>(mNameChooseVector);
            }
            // Example: with four names left, nextInt(4) gives 0 to 3. At most nine names remain
            // and there are nine matrices, so the modulo never changes the index.
            int chooseName = new Random().nextInt(mNameLeftVector.size());
            // The filter index wraps over the full set of colour matrices.
            int chooseFilter = chooseName%mMatrixVector.size();
            // The name is read at chooseName, the same index that is removed below.
            PictureData pd = new PictureData(mNameLeftVector.get(chooseName),chooseName,mMatrixVector.get(chooseFilter),chooseName);
            String jsonString = JsonUtils.makeDataToJson(pd);
            // The choice is written both to preferences and to the map, so later calls and a new
            // instance built from preferences return the same picture.
            mSharedPreferencesUtils.setString(uid, jsonString);
            mNameLeftVector.remove(chooseName);
            mUidMap.put(uid, jsonString);
            System.out.println("没有加载过的头像 setstring------------>"+uid+":"+pd.getName());
            return pd;
        } else {
            System.out.println("加载过的头像 getstring------------>"+uid);
            // Each call decodes a new PictureData from the stored JSON.
            return JsonUtils.getDataFromJson(mUidMap.get(uid), PictureData.class);
        }
    }


    public LinkedList<PictureData> getAllPicList(HashMap<String, ?> map ){
        LinkedList<PictureData> picList = new LinkedList<PictureData>();
        for(Map.Entry<String, ?> entry : map.entrySet()) {
            // An Integer value becomes a PictureData named with that number, with index 0 and no
            // matrix; values that are neither Integer nor String are skipped.
            if (entry.getValue() instanceof Integer) {
                int picId = (Integer) entry.getValue();
                PictureData data = new PictureData(String.valueOf(picId),0,null,0);
                picList.add(data);
            } else if (entry.getValue() instanceof String) {
                String json = (String) entry.getValue();
                try {
                    // A string that fails to parse is logged and skipped, so the list can be
                    // shorter than the map.
                    JSONObject jsonObj = new JSONObject(json);
                    PictureData data = JsonUtils.getDataFromJson(jsonObj.toString(), PictureData.class);
                    picList.add(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return picList;
    }

    public Vector<String> getNowLeftNameVector(HashMap<String, String> map) {
        int totalSize = map.size();
        // remain and mod are the remainder and quotient of the entry count divided by PIC_SIZE.
        // When remain is 0, which includes an empty map, the result is all keys followed by all
        // nine names.
        int remain = totalSize%PIC_SIZE;
        int mod = totalSize/PIC_SIZE;
        Vector<String> nowVector = new Vector<String>();
        Set<String> keySet = map.keySet();
        for (String s : keySet) {
            nowVector.add(s);
        }
        for (int i = 0; i < mNameChooseVector.size(); i++) {
            nowVector.add(mNameChooseVector.get(i));
        }
        //减去已用的部分
        if (remain != 0) {
            // Any removal here changes the caller's map. Example: with 10 entries, remain is 2 and
            // mod is 1, so j takes only the value 9, which fails j < 8, and the map stays whole.
            for (int i =0; i < mod; i++) {
                for (int j = totalSize-mod; j < totalSize; j++) {
                    if ( j< mNameChooseVector.size()-1) {
                        map.remove(mNameChooseVector.get(j));
                    }
                }
            }
            // Vector.remove drops the first match, and the keys were added before the names, so
            // this removes the key copies; in the 10-entry example only the nine names remain.
            for (String s : map.keySet()) {
                nowVector.remove(s);
            }

        }
        return nowVector;
    }

}
