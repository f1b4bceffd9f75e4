package com.car.wuba.saas.mycenterlib.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.car.wuba.saas.mycenterlib.model.MyCenterModel

/** The last answer of the my-center page's load (or the failure, as a model with its code). */
class MyCenterViewModel : ViewModel() {
    val datas = MutableLiveData<MyCenterModel>()
}
