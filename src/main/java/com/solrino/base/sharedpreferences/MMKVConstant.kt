/*
 * String keys for a key-value preference store. Each value is the name data is saved under, so
 * changing a value leaves earlier saved data unreachable.
 */
package com.solrino.base.sharedpreferences

const val USERID = "userid"
/**
 * This stored key is uppercase; lookups must match it exactly.
 */
const val IS_LOGIN = "ISLOGIN"
const val PPU = "ppu"
const val PHONE58 = "phone58"
const val PPU_NO_BY_TICKET = "ppu_no_by_ticket"
//是否需要显示"劝退"车源选择原因
const val NEED_LOAD_REASON_LABLE = "need_load_reason_lable"
const val DISLIKE_CAR_REASON = "dislike_car_reason"
/**
 * 足迹跳转标记
 */
const val FROM_ATTENTION_PICK_CAR = "FROM_ATTENTION_PICK_CAR"

/**
 * 是否第一次进入提示榜单activity
 */
const val IS_FIRST_SHOW_INTRODUCE = "is_first_show_introduce"

/**
 * 是否第一次进入GuideActivity
 */
const val IS_FIRST_SHOW_GUIDE = "is_first_show_guide"

/**
 * 是否已经缴纳保证金
 */
const val HAVE_DEPOSIT = "have_deposit"




const val IS_FIRST_SHOW_LOCATION="is_first_show_location"

const val OPEN_TRUST_ALL_HOST="open_trust_all_host"

//进入引导页面
const val OPEN_LOGINGUIDEACTIVITY="openloginguideactivity"
