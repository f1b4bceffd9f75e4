/*
 * Captures an adapter, one AuctionListEntityBean and eighteen strings when built, and on click
 * hands all of them with the clicked view to the static
 * AttentionNormalCarListAdapter.handleCarClick. Because every field is final, each instance
 * replays the same values on every click, so one listener per bound row keeps that row's data.
 */
package com.solrino.buyerphone.adapter;

import android.view.View;

import com.solrino.base.bean.carlist.AuctionListEntityBean;

public final class AttentionNormalCarListAdapterClickListener implements android.view.View.OnClickListener
{
    /**
     * Passed to the static handler as its first argument rather than used as the receiver of the
     * call.
     */
    public final AttentionNormalCarListAdapter adapter;
    /**
     * Holds the same reference given to the constructor, so changes made to that object later are
     * seen at click time.
     */
    public final AuctionListEntityBean bean;
    public final String arg1;
    public final String arg2;
    public final String arg3;
    public final String arg4;
    public final String arg5;
    public final String arg6;
    public final String arg7;
    public final String arg8;
    public final String arg9;
    public final String arg10;
    public final String arg11;
    public final String arg12;
    public final String arg13;
    public final String arg14;
    public final String arg15;
    public final String arg16;
    public final String arg17;
    public final String arg18;

    /**
     * Eighteen String parameters in a row, so the compiler cannot catch a swapped pair; each
     * paramN lands in argN.
     */
    public AttentionNormalCarListAdapterClickListener(AttentionNormalCarListAdapter adapterParam, AuctionListEntityBean beanParam, String param1, String param2, String param3, String param4,
                                                      String param5, String param6, String param7, String param8, String param9, String param10, String param11, String param12,
                                                      String param13, String param14, String param15, String param16, String param17, String param18)
    {
        adapter = adapterParam;
        bean = beanParam;
        arg1 = param1;
        arg2 = param2;
        arg3 = param3;
        arg4 = param4;
        arg5 = param5;
        arg6 = param6;
        arg7 = param7;
        arg8 = param8;
        arg9 = param9;
        arg10 = param10;
        arg11 = param11;
        arg12 = param12;
        arg13 = param13;
        arg14 = param14;
        arg15 = param15;
        arg16 = param16;
        arg17 = param17;
        arg18 = param18;
    }

    public final void onClick(View view)
    {
        // Order is adapter, bean, arg1 to arg18, then the view; it must match handleCarClick's
        // parameter list.
        AttentionNormalCarListAdapter.handleCarClick(adapter,
        bean,
        arg1,
        arg2,
        arg3,
        arg4,
        arg5,
        arg6,
        arg7,
        arg8,
        arg9,
        arg10,
        arg11,
        arg12,
        arg13,
        arg14,
        arg15,
        arg16,
        arg17,
        arg18,
        view
        );
    }
}
