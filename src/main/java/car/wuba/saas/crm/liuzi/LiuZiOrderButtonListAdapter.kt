package car.wuba.saas.crm.liuzi

// 电话回拨
const val WMDA_FROM_RECALL = "电话回拨"
