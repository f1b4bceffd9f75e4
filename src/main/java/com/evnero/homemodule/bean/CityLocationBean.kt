package com.evnero.homemodule.bean

/**
 * The city of the dealer's coordinates (/location/getCityByCoordinates, HomeApiService). Nothing reads its fields yet, so none are written.
 */
class CityLocationBean
