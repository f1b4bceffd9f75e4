/*
 * Holds one adapter and sixteen strings fixed at construction, and on each click passes them, in
 * order, with the clicked view to the adapter's handleItemClick; each instance carries only the
 * values of the row it was built for.
 */
package com.solrino.buyerphone.adapter;

import android.view.View;

public final class AttentionListAdapterClickListener implements android.view.View.OnClickListener
{
    /**
     * Receiver of every click; set once and never replaced, so the listener stays tied to the
     * adapter that created it.
     */
    public final AttentionListAdapter adapter;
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

    /**
     * All sixteen parameters are Strings, so a swapped argument still compiles; param1 to param16
     * map to arg1 to arg16 one to one.
     */
    public AttentionListAdapterClickListener(AttentionListAdapter adapterParam, String param1, String param2, String param3, String param4, String param5, String param6, String param7,
                                             String param8, String param9, String param10, String param11, String param12, String param13, String param14, String param15, String param16)
    {
        adapter = adapterParam;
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
    }

    public final void onClick(View view)
    {
        // Argument order here must match handleItemClick's parameter order, with the view passed
        // last.
        adapter.handleItemClick(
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
        view
        );
    }
}
