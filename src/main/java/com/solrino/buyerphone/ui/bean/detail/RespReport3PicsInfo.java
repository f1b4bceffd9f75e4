/*
 * Describes one report picture and derives parsed views from its raw strings: PicDes splits on "-"
 * and ",", Point on "|" then ",", and color and tag on ",". Each derived getter wraps its work in
 * try/catch, so a null or malformed field yields "", null or a skipped point instead of an
 * exception, while the plain getters return the strings unchanged.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;
import com.solrino.library.util.LogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RespReport3PicsInfo extends BaseBean implements Serializable
{
    
    private String FileName;

    private Integer FileType;

    private Integer IsEmptyPic;

    private String PicDes;
    // 安装缺陷图点位
    private String Point;
    // 对应点位图的线条颜色
    private String color;
    // 是否有缺陷
    private String tag;

    public String getFileName()
    {
        return FileName;
    }

    public void setFileName(String fileName)
    {
        FileName = fileName;
    }

    public Integer getFileType()
    {
        return FileType;
    }

    public void setFileType(Integer fileType)
    {
        FileType = fileType;
    }

    public Integer getIsEmptyPic()
    {
        return IsEmptyPic;
    }

    public void setIsEmptyPic(Integer isEmptyPic)
    {
        IsEmptyPic = isEmptyPic;
    }

    public String getPicDes()
    {
        return PicDes;
    }

    public String getPicDesCut()
    {
        try
        {
            // For "A-b,c" this returns "A", for "-x" it returns "", and with no dash the whole
            // text comes back. A null PicDes throws NullPointerException here, which the catch
            // turns into "".
            if (PicDes.contains("-"))
            {
                int dashIndex = PicDes.indexOf("-");
                String s = PicDes.substring(0, dashIndex);

                return s;

            }
            else
            {
                return PicDes;
            }
        }
        catch (Exception e)
        {
            return "";
        }

    }
    
    /**
     * 
     * 获取备注里的实物类型（对应详情中检测页图片的描述）
     *
     * @return
     */
    public String[] getPicDesList()
    {
        try
        {
            // Exactly two parts are required: "A-b,c" gives ["b","c"], while "A-b-c" or "A" gives
            // null. A trailing "A-" also gives null, because split drops trailing empty strings
            // and leaves one part.
            String[] parts = PicDes.split("-");
            if (parts != null && parts.length == 2)
            {
                return parts[1].split(",");
            }
            return null;
        }
        catch (Exception e)
        {
            return null;
        }
    }
    public void setPicDes(String picDes)
    {
        PicDes = picDes;
    }
    
    /**
     * 
     * 获取缺陷点位信息
     *
     * @return
     */
    public List<Map<String, String>> getPointList()
    {
        try
        {
            List<Map<String, String>> result = null;
            // The bar is escaped because split takes a regex, where an unescaped "|" matches the
            // empty string and would split between every character.
            String[] xys = Point.split("\\|");
            if (xys != null)
            {
                result = new ArrayList<Map<String, String>>();
                for (int i = 0; i < xys.length; i++)
                {
                    try
                    {
                        // "10,20|30,40" yields {x=10,y=20} and {x=30,y=40}, values kept as
                        // strings. An entry without a comma throws ArrayIndexOutOfBoundsException,
                        // caught by the inner catch so that entry is skipped and the loop
                        // continues; values after y are ignored.
                        String[] s_xy = xys[i].split(",");
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("x", s_xy[0]);
                        map.put("y", s_xy[1]);
                        result.add(map);
                    }
                    catch (Exception e)
                    {
                        LogHelper.e("", e.getMessage(), e);
                    }
                }
                
            }
            
            return result;
        }
        catch (Exception e)
        {
            return null;
        }
    }
    
    public String getPoint()
    {
        return Point;
    }
    
    public void setPoint(String point)
    {
        Point = point;
    }
    
    public String getColor()
    {
        return color;
    }
    
    /**
     * 
     * 获取对应的颜色
     *
     * @return
     */
    public String[] getColorList()
    {
        try
        {
            // A null color makes split throw, which the catch turns into null; nothing checks that
            // the count matches the points.
            return color.split(",");
        }
        catch (Exception e)
        {
            return null;
        }
    }
    
    public void setColor(String color)
    {
        this.color = color;
    }
    
    public String getTag()
    {
        return tag;
    }

    
    /**
     * 
     * 获取安装缺陷图图钉是否有缺陷的标志
     *
     * @return
     */
    public String[] getTagList()
    {
        try
        {
            return tag.split(",");
        }
        catch (Exception e)
        {
            return null;
        }
    }
    
    public void setTag(String tag)
    {
        this.tag = tag;
    }

    @Override
    public String toString()
    {
        return "RespReport3PicsInfo [FileName=" + FileName + ", FileType=" + FileType + ", IsEmptyPic=" + IsEmptyPic
                + ", PicDes=" + PicDes + ", Point=" + Point + ", color=" + color + ", tag=" + tag + "]";
    }

    @Override
    public BaseBean getThis()
    {
        return this;
    }
}
