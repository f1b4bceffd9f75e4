package com.car.wuba.saas.mycenterlib.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Set to true once a tapped entry's notice has been reported, so the page loads again. */
class MCItemClickRefreshViewModel : ViewModel() {
    val datas = MutableLiveData<Boolean>()
}
