/*
 * Room database whose single accessor returns a CaptureDao.
 */
package com.dortefen.vrcar.capture.database

import androidx.room.RoomDatabase

abstract class VRCarDatabase : RoomDatabase() {
    abstract fun getPointDao(): CaptureDao
}
