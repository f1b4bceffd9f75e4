/*
 * A vertical marquee that takes server broadcast beans, shows their titles as lines and maps the
 * current line back to that bean's channel ID. Titles are added in list order, so line index and
 * bean index match for setBeanList.
 */
package com.solrino.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.solrino.base.bean.resp.RespHallBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 因为滚动条想要插入后台模板数据所以自定义以便于装载集合
 */

public class CustomVerticalMarqueeView extends VerticalMarqueeView {

    /**
     * Kept so getCurrentChannel can look up the bean behind the shown line.
     */
    private List<RespHallBean.BroadCarListBean> beanList;

    public CustomVerticalMarqueeView(Context context) {
        super(context);
    }

    public CustomVerticalMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null or empty list replaces the stored beans but leaves the previously shown text
     * unchanged.
     */
    public void setBeanList(List<RespHallBean.BroadCarListBean> broadCarList) {
        beanList=broadCarList;
        if (beanList != null&&beanList.size()>0) {
            List<String> bean=new ArrayList<>();
            for (RespHallBean.BroadCarListBean broadCarListBean : beanList) {
                bean.add(broadCarListBean.getBroadCarTitle());
            }
            setTextList(bean);
        }

    }


    /**
     * Sets text directly without touching beanList. getCurrentChannel then still reads any earlier
     * beans.
     */
    public void setList(List<String> list) {
        setTextList(list);
    }

    /**
     * Returns 0 when no beans are stored. Otherwise it returns the channel ID of the bean at the
     * current line's index.
     */
    public int getCurrentChannel(){
        if (beanList==null||beanList.size()==0){
            return 0;
        }else {
            return beanList.get(getCurrentLine()).getChannelID();
        }
    }


}
