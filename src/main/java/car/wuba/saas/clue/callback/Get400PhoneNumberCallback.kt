/*
 * Handles the HTTP call that fetches a phone number for the car source detail screen. onStart
 * marks the host activity busy. onSuccess reads the "result" field of the JSON response and either
 * dials that number or shows a failure message. onFail clears the busy state and shows the same
 * message. Every callback does nothing if the presenter has been collected or its view is null.
 */
package car.wuba.saas.clue.callback

import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.clue.presenter.CarSourceDetailPresenter
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.tools.StringUtils

import com.alibaba.fastjson.JSONObject

import java.lang.ref.WeakReference

/**
 * @ClassName Get400PhoneNumberCallback
 */
class Get400PhoneNumberCallback(presenter: CarSourceDetailPresenter) : RxHttpSubscribe<String>() {

    /**
     * A weak reference means this pending request does not keep the presenter or its screen alive.
     */
    private val reference: WeakReference<CarSourceDetailPresenter> = WeakReference(presenter)

    public override fun onStart() {
        super.onStart()
        val presenter = reference.get()
        // The view's context must be a BaseActivity, or this cast throws.
        presenter?.view?.let { (it.viewContext as BaseActivity<*, *>).setOnBusy(true) }
    }

    override fun onSuccess(t: String?) {
        val presenter = reference.get()
        presenter?.view?.let { iCarSourceDetailView ->
            t?.let { t ->
                (iCarSourceDetailView.viewContext as BaseActivity<*, *>).setOnBusy(false)
                // The body is parsed as a JSON object, and only its "result" string is used.
                val phoneNumber =
                    JSONObject.parseObject(t).getString("result")
                // A missing "result" key and an empty value both take the failure branch instead
                // of dialing.
                if (phoneNumber != null && !StringUtils.isEmpty(phoneNumber)) {
                    iCarSourceDetailView.callPhone(phoneNumber)
                } else {
                    iCarSourceDetailView.onOptionFailView("获取电话失败")
                }
            }

        }

    }


    override fun onFail(code: Int, message: String?) {
        val presenter = reference.get()
        presenter?.view?.let {
            (it.viewContext as BaseActivity<*, *>).setOnBusy(false)
            it.onOptionFailView("获取电话失败")
        }
    }

}
