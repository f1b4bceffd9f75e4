/*
 * Holds one detail picture or video entry and turns its defect marker strings into
 * DetailDefectPointBean lists. getDefectPoints and getDefectPointsSix split Point, color, tag and
 * PicDes into arrays and pair entries by index, so entry i of each string describes marker i; the
 * two differ only in separators. Both return null rather than a partial list when a string is
 * missing or the arrays do not line up. getPicDes shows only the text before the first '-'.
 */
package com.solrino.buyerphone.auction.bean.resp;

import com.solrino.buyerphone.auction.bean.DetailDefectPointBean;
import com.solrino.buyerphone.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述: 车源详情缩略图对象
 */
public class RespDetailPictureBean implements Serializable {

    /**
     * FileType : 0 0：正常，1：有缺陷，2：维保图片
     * IsEmptyPic : 0 0:图片正常 1:图片有裂痕
     * PicDes : 四门
     * Point : 0.1,0.47|0.8,0.47|0.72,0.48|0.7,0.29
     * color :色值
     * tag : 1,1,2,2
     * color_params : [{"color":"#FF16F5AB","wx50y430":"50,430"},{"color":"#FF168DF5","wx200y50":"200,50"}] 车身亮点
     */

    private String FileName;
    private int FileType;
    private int IsEmptyPic;
    private String PicDes;

    private String Point;

    private String color;

    private String tag;

    /**
     * 配置方式为：per_brand__per_series
     * ex:
     * wx800y500|angle_180 || rn180000y-434|angle_0 || lf719y337|angle_5 || lx749y379|angle_25 || lb678y316|angle_283 || un756y-280|angle_3_2_3 || rg654y404|
     * angle_75_2_2 || rn350000y404|angle_287_5 || lb567y350|angle_3_2_3 || 14,rn914y-231|angle_0 || rn420000y-224|angle_0 || rn270y-442|angle_0_2 ||
     * rn320000000y-393|angle_80 || 0,lx530444y-167|angle_1_2_1 || 0,lx216349474y-1390|angle_3
     * 1，*：前为车型优先级，对应两种玻璃，1为常规，2为天窗,后为车身图中的返回角度
     * 2，||中间为每个亮点
     */
    private String OtherInfo;

    private int bytesNumber;

    private String coverUrl;

    private ArrayList<DetailDefectPointBean> defectPoints;

    private boolean isShowStroke;

    private String itemName;

    private String title;
    //视频长度
    private int videoLength;
    private int videoType;
    private String videoUrl;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * Both constructors set isShowStroke to true, and the class offers no setter for it, so
     * through these methods it stays true.
     */
    public RespDetailPictureBean(String picDes, String FileName) {
        this.FileName = FileName;
        this.PicDes = picDes;
        this.isShowStroke = true;
    }

    /**
     * Same as the two-argument form, plus itemName.
     */
    public RespDetailPictureBean(String picDes, String FileName, String itemName) {
        this.FileName = FileName;
        this.PicDes = picDes;
        this.isShowStroke = true;
        this.itemName = itemName;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public int getFileType() {
        return FileType;
    }

    public void setFileType(int FileType) {
        this.FileType = FileType;
    }

    public int getIsEmptyPic() {
        return IsEmptyPic;
    }

    public void setIsEmptyPic(int IsEmptyPic) {
        this.IsEmptyPic = IsEmptyPic;
    }

    public String getPicDes() {
        // Returns only the text before the first '-': for PicDes "Door-a,b" it yields "Door", and
        // text with no dash comes back whole. PicDes must be non-null, because split is called on
        // it directly.
        return PicDes.split("-")[0];
    }

    public void setPicDes(String PicDes) {
        this.PicDes = PicDes;
    }

    public String getPoint() {
        return Point;
    }

    public void setPoint(String Point) {
        this.Point = Point;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getOtherInfo() {
        return OtherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        OtherInfo = otherInfo;
    }


    public boolean isShowStroke() {
        return isShowStroke;
    }


    public ArrayList<DetailDefectPointBean> getDefectPoints() {
        // Any missing marker string means no list at all; PicDes is not checked here, but a null
        // or dash-free PicDes fails below and is caught.
        if (Point == null || color == null || tag == null) {
            return null;
        }
        ArrayList<DetailDefectPointBean> pointList;
        try {
            pointList = new ArrayList<>();
            // Point uses '|' between markers and ',' between x and y, while color and tag use ',';
            // the marker labels come from the text after the first '-' in PicDes.
            String[] points = Point.split("\\|");
            String[] colors = color.split(",");
            String[] tags = tag.split(",");
            String[] pics = PicDes.split("-")[1].split(",");
            // The loop runs over points only, so extra colors, tags or labels are ignored, while
            // too few raise an index error. Example: Point "0.1,0.47|0.8,0.47", color "a,b", tag
            // "1,2" and PicDes "Door-p,q" give two beans, (0.1, 0.47, a, 1, p) and (0.8, 0.47, b,
            // 2, q).
            for (int i = 0, size = points.length; i < size; i++) {
                String[] points_spilt = points[i].split(",");
                DetailDefectPointBean detailDefectPointBean = new DetailDefectPointBean(points_spilt[0], points_spilt[1], colors[i], tags[i],
                        pics[i]);
                pointList.add(detailDefectPointBean);
            }
        } catch (Exception e) {
            // Any parse failure, such as an empty Point whose single piece has no y part, yields
            // null instead of the points built so far.
            return null;
        }
        return pointList;
    }


    /**
     * 为了区别2代接口亮点 2代亮点用|分隔 所以单独写个get方法拆
     */

    public ArrayList<DetailDefectPointBean> getDefectPointsSix() {
        if (Point == null || color == null || tag == null) {
            return null;
        }
        ArrayList<DetailDefectPointBean> pointList;
        try {
            pointList = new ArrayList<>();
            String[] points = Point.split("\\|");
            // Here color, tag and PicDes are all split on '|' like Point, and the whole PicDes is
            // used, not the part after '-'; with Point "0.1,0.47|0.8,0.47" and PicDes "p|q", the
            // labels are p and q.
            String[] colors = color.split("\\|");
            String[] tags = tag.split("\\|");
            //此处用来放缺陷描述排序过后
            String[] pics = PicDes.split("\\|");
            for (int i = 0, size = points.length; i < size; i++) {
                String[] points_spilt = points[i].split(",");
                DetailDefectPointBean detailDefectPointBean = new DetailDefectPointBean(points_spilt[0], points_spilt[1], colors[i], tags[i],
                        pics[i]);
                pointList.add(detailDefectPointBean);
            }
        } catch (Exception e) {
            // As in getDefectPoints, a length mismatch or a malformed point gives null, not a
            // partial list.
            return null;
        }
        return pointList;
    }

    /**
     * 判断是否有缺陷 true 有  false 没有
     */
    public boolean isHaveDefectPoints() {
        // Looks only at Point, so it can report true while both parsers return null because color,
        // tag or PicDes is missing or misaligned.
        return !StringUtils.isEmpty(Point);
    }

    public int getVideoType() {
        return videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getBytesNumber() {
        return bytesNumber;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public String getTitle() {
        return title;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setBytesNumber(int bytesNumber) {
        this.bytesNumber = bytesNumber;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
