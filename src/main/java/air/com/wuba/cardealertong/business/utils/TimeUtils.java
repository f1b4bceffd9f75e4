/*
 * Helpers for zero-padded hour and minute strings, a two-level hour-to-minute ShowData list, and
 * an end-of-day timestamp built from a compact date string. Every helper pads through
 * getFormatTimeString, so they all show numbers below 10 with a leading zero.
 */
package air.com.wuba.cardealertong.business.utils;

import air.com.wuba.cardealertong.common.utils.vo.ShowData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TimeUtils {
    
    public static  String getHourAndMin(int hour,int min,String split){
       return  getFormatTimeString(hour)+split+getFormatTimeString(min);
    }
    /**
     * Parses both strings with Integer.parseInt, so non-numeric or null input throws
     * NumberFormatException before any formatting.
     */
    public static  String getHourAndMin(String hour,String min,String split){
        int houri = Integer.parseInt(hour);
        int mini =  Integer.parseInt(min);
       return  getFormatTimeString(houri)+split+getFormatTimeString(mini);
    }
    /**
     * Hours run from minH inclusive to maxH exclusive, each holding 60 minute children labelled 00
     * to 59. For example (8, 10) gives entries "08" and "09"; if maxH is not above minH the list
     * is empty.
     */
    public static  ArrayList<ShowData> getHourMinShowDataArrayList(int minH, int maxH){
        ArrayList<ShowData> arr = new ArrayList<ShowData>();
        for (int i =minH; i< maxH;i++) {
            ShowData data =new ShowData();
            data.mLabel= TimeUtils.getFormatTimeString(i);
            data.mValue = i;
            ArrayList<ShowData> arr1 = new ArrayList<ShowData>();
            for (int j =0; j <60 ; j++) {
                ShowData data1 =new ShowData();
                String str = TimeUtils.getFormatTimeString(j);
                data1.mLabel= str;
                data1.mValue = j;
                arr1.add(data1);
            }
            data.mList = arr1;
            arr.add(data);
        }
        return arr;
    }
    
    /**
     * Prefixes "0" to any value below 10, so 7 becomes "07" while 15 stays "15".
     */
    public static String getFormatTimeString(int num){
        String str ="";
        if (num<10) {
            str =str+"0"+num;
        }else{
            str = str+num;
        }
        return  str;
    }
    
    
    /**
     * Reads characters 0-3 as year, 4-5 as month and 6-7 as day, so input needs at least eight
     * digits. The month is reduced by one because Calendar months start at zero. The time is
     * forced to 23:59, and the output has the form yyyy-MM-dd 23:59.
     */
    public static String formatDateFromeString(String dayStr){
        Calendar cal = Calendar.getInstance();
        cal.set(Integer.parseInt(dayStr.substring(0, 4)), Integer.parseInt(dayStr.substring(4, 6)) - 1, Integer.parseInt(dayStr.substring(6,8)), 23, 59, 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(cal.getTime());

    }
    
}
