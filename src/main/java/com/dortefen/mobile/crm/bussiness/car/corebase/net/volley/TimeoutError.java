/*
 * VolleyError subtype with no fields of its own, told apart only by its type.
 */
package com.dortefen.mobile.crm.bussiness.car.corebase.net.volley;

import com.android.volley.VolleyError;

@SuppressWarnings("serial")
public class TimeoutError extends VolleyError {}
