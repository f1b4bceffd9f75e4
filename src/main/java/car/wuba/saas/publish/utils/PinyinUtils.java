/*
 * Converts Chinese text to lowercase, toneless pinyin and rewrites a few whole pinyin keywords.
 * getPinYin uses isChinese to decide per character whether to transliterate it with pinyin4j or
 * copy it unchanged. filterPolyphonicCharacters then swaps a fixed set of exact keywords for
 * alternative spellings.
 */
package car.wuba.saas.publish.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转换成拼音类库
 */
public class PinyinUtils {

    /**
     * 功能：汉字转换为汉语拼音，英文字符不变
     *
     * @param chines 汉字
     * @return 汉语拼音
     */
    public static String getPinYin(String chines) {
        // The output format drops tones, uses lowercase and writes ü as v. Characters are handled
        // one by one, so "中A" yields "zhongA".
        char[] nameChar = chines.toCharArray();
        String[] nameStr = new String[nameChar.length];
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        String output = "";
        try {
            for (char aNameChar : nameChar) {
                if (isChinese(aNameChar)) {
                    // For a character with several readings, only the first returned reading is
                    // used; a null or empty array adds nothing.
                    nameStr = PinyinHelper.toHanyuPinyinStringArray(aNameChar, defaultFormat);
                    if (nameStr != null && nameStr.length > 0) output += nameStr[0];
                } else {
                    output += Character.toString(aNameChar);
                }
            }
            return output;

        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // If the format combination is rejected, the pinyin built so far is returned.
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Only exact whole-string matches are replaced, for example "zhongqing" becomes "chongqing".
     * Any other value, including null, is returned unchanged.
     */
    public static String filterPolyphonicCharacters(String keyword){
        if(TextUtils.equals(keyword,"zuoge")){
            keyword = "ouge";
        }else if(TextUtils.equals(keyword,"zhongqing")){
            keyword = "chongqing";
        }
        else if(TextUtils.equals(keyword,"zhangan")){
            keyword = "changan";
        }
        else if(TextUtils.equals(keyword,"zhangcheng")){
            keyword = "changcheng";
        }
        else if(TextUtils.equals(keyword,"zhangfeng")){
            keyword = "changfeng";
        }
        else if(TextUtils.equals(keyword,"zhangankeche")){
            keyword = "changankeche";
        }
        else if(TextUtils.equals(keyword,"zhangankuayue")){
            keyword = "changankuayue";
        }
        else if(TextUtils.equals(keyword,"zhanganzhongqi")){
            keyword = "changanzhongqi";
        }else if(TextUtils.equals(keyword,"zhangzheng")){
            keyword = "changzheng";
        }
        return keyword;
    }
    /**
     * 字符是否是中文
     */
    public static boolean isChinese(char c) {
        // Covers the basic CJK Unified Ideographs block. Chinese punctuation and extension-block
        // characters fall outside it and are copied unchanged by getPinYin.
        return c >= 0x4E00 && c <= 0x9FA5;
    }



}
