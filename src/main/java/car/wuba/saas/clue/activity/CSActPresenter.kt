package car.wuba.saas.clue.activity

import car.wuba.saas.baseRes.BasePresenter

/**
 * Presenter of the collection screen itself; its tabs' lists and the editing state are run by
 * each tab's CarSourceCollectionPresenter and the shared EditorStateViewModel.
 */
class CSActPresenter : BasePresenter<CSCollectionActView>()
