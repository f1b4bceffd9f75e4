package car.wuba.saas.crm.liuzi

// 获取真实号码
const val WMDA_FROM_GET_REAL_PHONE = "获取真实号码"
