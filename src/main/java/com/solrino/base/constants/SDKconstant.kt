package com.solrino.base.constants

//创蓝行为认证id
const val CERTIFY_APPID =
    "YOUR_CERTIFY_APPID"

//////////ceshi id
const val CERTIFY_APPID_TEST =
    "YOUR_CERTIFY_APPID_TEST"
//task id
const val CERTIFY_PID =
    "76"
