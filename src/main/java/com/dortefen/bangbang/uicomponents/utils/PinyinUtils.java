/*
 * Converts a string to pinyin. Each character in the basic CJK range becomes the first lowercase,
 * toneless reading that the pinyin4j library returns for it. Every other character is copied
 * unchanged. isChinese decides which characters go to the library. A separate lookup rewrites a
 * fixed set of whole pinyin strings where taking only the first reading of a polyphonic character
 * gives the wrong result.
 */
package com.dortefen.bangbang.uicomponents.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /**
     * 获取汉字串拼音，英文字符不变
     *
     * @param chinese 汉字串
     * @return 汉字串拼音
     */
    public static String getPinYin(String chinese) {
        // The input must be non-null, because toCharArray on null throws. An empty string returns
        // an empty result.
        char[] nameChar = chinese.toCharArray();
        String[] pinyinStr = new String[nameChar.length];
        //设置汉字拼音输出的格式
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        // The three format settings are fixed per call: lower case, no tone marks, ü written as v.
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        String pinyinName = "";

        try {
            for (char aNameChar : nameChar) {
                if (isChinese(aNameChar)) {
                    //如果汉字，取第一个拼音
                    pinyinStr = PinyinHelper.toHanyuPinyinStringArray(aNameChar, defaultFormat); //获取所有拼音
                    // Only the first reading is used. A character with no reading (null or empty
                    // array) adds nothing, so the output can lose characters.
                    if (pinyinStr != null && pinyinStr.length > 0)
                    pinyinName += pinyinStr[0];
                } else {
                    pinyinName += java.lang.Character.toString(aNameChar);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // A rejected format combination stops the loop, and the text built up to that point is
            // still returned.
            e.printStackTrace();
        }
        return pinyinName;
    }

    //生僻多音字处理
    public static String filterPolyphonicCharacters(String pingyin) {
        // Only exact whole-string matches are rewritten, so "zhongqingshi" stays as it is. A null
        // input matches nothing and comes back as null.
        if (TextUtils.equals(pingyin, "zuoge")) {
            pingyin = "ouge";
        } else if (TextUtils.equals(pingyin, "zhongqing")) {
            pingyin = "chongqing";
        } else if (TextUtils.equals(pingyin, "zhangan")) {
            pingyin = "changan";
        } else if (TextUtils.equals(pingyin, "zhangcheng")) {
            pingyin = "changcheng";
        } else if (TextUtils.equals(pingyin, "zhangfeng")) {
            pingyin = "changfeng";
        }else if(TextUtils.equals(pingyin,"zhangankeche")){
            pingyin = "changankeche";
        }else if( TextUtils.equals(pingyin,"zhangankuayue")){
            pingyin = "changankuayue";
        }else if( TextUtils.equals(pingyin,"zhanganzhongqi")){
            pingyin = "changanzhongqi";
        }else if( TextUtils.equals(pingyin,"zhangzheng")){
            pingyin = "changzheng";
        }
        return pingyin;
    }

    public static boolean isChinese(char c) {
        // The check covers one UTF-16 unit in U+4E00 to U+9FA5. Characters from other ideograph
        // blocks, and each half of a surrogate pair, fail it and are copied through unchanged.
        return c >= 0x4e00 && c <= 0x9fa5;
    }
}
