package car.wuba.saas.clue.activity

/**
 * 采集界面
 */
interface CSCollectionActView {
}
