/*
 * Answers the router action "getMyCenterFragment" with the fully qualified name of
 * MyCenterFragment rather than an instance; the data argument is ignored.
 */
package com.car.wuba.saas.mycenterlib.router

import car.wuba.saas.router.annotation.Action
import car.wuba.saas.router.annotation.Service
import car.wuba.saas.router.bean.RouterResult
import car.wuba.saas.router.service.IService
import com.car.wuba.saas.mycenterlib.fragment.MyCenterFragment
import rx.Observable

@Service(key = "myCenterService")
class MyCenterService : IService {
    @Action(key = "getMyCenterFragment")
    fun getMyCenterFragment(data: String?): Observable<RouterResult>? {
        var result = RouterResult()
        result.result = MyCenterFragment::class.java.name
        // The caller reads code 1 together with the class name in result.
        result.code = 1
        return Observable.just(result)
    }
}
