package car.wuba.saas.clue.activity

/**
 * 采集前的业务模块窗口
 */
interface CSBMView {
}
