/*
 * Stores and reads vehicle capture records in a Room database, running every database call on one
 * single-thread coroutine dispatcher so that reads and writes happen one at a time. Parsed
 * CarCaptureInfo objects are kept in a three-entry LRU cache keyed by captureId. getCaptureInfo
 * fills the cache on a miss, saveCaptureInfo replaces the entry and deleteCaptureInfo removes it.
 * Each save variant passes a closure that edits a point and appends it to the info;
 * saveCaptureInfo runs that closure after stamping times, then converts the info to an entity and
 * inserts it. The database is opened lazily by buildDatabase and reused while the application
 * context stays the same.
 */
package com.dortefen.vrcar.capture.database

import android.content.Context
import android.util.LruCache
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dortefen.vrcar.capture.bean.CapturePoint
import com.dortefen.vrcar.capture.bean.CarCaptureInfo
import com.dortefen.vrcar.capture.bean.OuterPoint
import com.dortefen.vrcar.capture.database.CarCaptureInfoCodec.addInnerPoint
import com.dortefen.vrcar.capture.database.CarCaptureInfoCodec.addOuterPoint
import com.dortefen.vrcar.capture.database.CarCaptureInfoCodec.stampTimes
import com.dortefen.vrcar.capture.gledit.rotateAnchor
import com.dortefen.vrcar.capture.model.Anchor
import com.dortefen.vrcar.capture.outer.core.CameraPose
import com.dortefen.vrcar.capture.utils.CarLog
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * 车辆采集数据存储仓库。
 *
 * 封装 [VRCarDatabase]（Room/SQLite）的打开、查询与写入细节。
 *
 * 内部缓存：
 * - [cache]：按 captureId 缓存已解析的 [CarCaptureInfo]（容量 3，LRU），
 *   以减少相同 id 的重复读库与解码开销。
 *
 * 线程模型：
 * - [dispatcher] 单线程调度器，所有写入/查询在其中串行执行。
 *
 * 入库前的统一处理（[saveCaptureInfo]）：
 * 1) 调用 [CarCaptureInfoCodec.stampTimes]；
 * 2) 若调用方提供了 data 闭包，用它修改 info；
 * 3) 写入 LRU 缓存（key = captureId）；
 * 4) 通过 [CarCaptureInfoCodec.toEntity] 转换后 insertItem 入库。
 */
object CarCaptureRepository {

    /**
     * 按车辆 id 观测对应车的采集点记录。
     */
    suspend fun observeByCarId(context: Context, carId: String): Flow<List<PointEntity>> =
        withContext(dispatcher) {
            // Only creating the Flow runs on the dispatcher; emissions reach the collector in the
            // collector's own context.
            return@withContext buildDatabase(context)
                .getPointDao().observeRecordsByType(carId)
        }

    /**
     * 按车辆 id 拉取采集点记录快照（不观测）。
     */
    suspend fun getByCarId(context: Context, carId: String) =
        withContext(dispatcher) {
            return@withContext buildDatabase(context)
                .getPointDao().getRecords(carId)
        }

    /**
     * 按 captureId 读取并解析出 [CarCaptureInfo]，命中 [cache] 时直接返回。
     * context 或 id 为空时返回 null。
     * 解码流程由 [CarCaptureInfoCodec.parseEntity] 内部完成。
     */
    suspend fun getCaptureInfo(context: Context?, id: String?): CarCaptureInfo? {
        // A null context or id returns null at once, without switching threads.
        val appContext = context?.applicationContext ?: return null
        val captureId = id ?: return null
        return withContext(dispatcher) {
            // The lookup runs inside the serialized block, so it cannot interleave with a save or
            // delete that changes the same entry.
            var captureInfo = cache.get(captureId)
            if (captureInfo == null) {
                val item = buildDatabase(appContext).getPointDao().getItem(captureId)
                // A missing row or a failed parse yields null, and nothing is cached, so the next
                // call for this id reads the database again.
                captureInfo = if (item == null) null else CarCaptureInfoCodec.parseFromCarEntity(item)
                captureInfo?.let {
                    // The key is the parsed captureId, not the requested id; if the two differ,
                    // later lookups by the requested id keep missing.
                    cache.put(it.captureId, it)
                }
            }
            return@withContext captureInfo
        }
    }

    /**
     * 观测该 carId 的点位记录。
     */
    suspend fun observeRecords(context: Context, carId: String): Flow<List<PointEntity>> =
        withContext(dispatcher) {
            return@withContext buildDatabase(context)
                .getPointDao().observeRecordsByStatus(carId)
        }

    suspend fun observeRecordsByCar(context: Context, carId: String): Flow<List<PointEntity>> =
        withContext(dispatcher) {
            return@withContext buildDatabase(context)
                .getPointDao().observeRecords(carId)
        }

    /**
     * 删除指定 captureId 的记录，并同步清理缓存。
     */
    suspend fun deleteCaptureInfo(context: Context, captureId: String) {
        return withContext(dispatcher) {
            // The entry is removed in the same serialized block as the delete, so a later
            // getCaptureInfo cannot return the deleted info from memory.
            cache.remove(captureId)
            return@withContext buildDatabase(context).getPointDao().deleteItem(captureId)
        }
    }

    /**
     * The cache is left untouched here, so infos of this car stay cached until they are evicted or
     * replaced.
     */
    suspend fun deleteByCarId(context: Context, carId: String) {
        return withContext(dispatcher) {
            return@withContext buildDatabase(context)
                .getPointDao().clearRecords(carId)
        }
    }

    /**
     * 写入一条原始点位记录（用于上层自行构造 [PointEntity] 的场景）。
     */
    suspend fun insertRecord(context: Context, info: PointEntity): Long {
        return withContext(dispatcher) {
            return@withContext buildDatabase(context)
                .getPointDao().insertRecord(info)
        }
    }

    /**
     * 按 captureId 列表批量读取并解析。解析失败的记录被忽略。
     */
    suspend fun getByCaptureIds(
        context: Context,
        ids: List<String>
    ): Map<String, CarCaptureInfo> {
        return withContext(dispatcher) {
            val result = HashMap<String, CarCaptureInfo>()
            // The result is keyed by each parsed captureId, so ids with no row are absent and a
            // repeated captureId keeps the last one. The cache is neither read nor filled.
            for (entity in buildDatabase(context).getPointDao().getItemsByIds(ids)) {
                CarCaptureInfoCodec.parseFromCarEntity(entity)?.let {
                    result[it.captureId] = it
                }
            }
            return@withContext result
        }
    }

    /**
     * 写入 / 更新一条采集记录。
     *
     * @param info 要写入的采集信息。
     * @param data 可选的修改闭包，在落库前对 [info] 进行修改。
     *             通常由 [saveWithBean] / [saveWithMeasurement] / [saveWithOffset] /
     *             [saveWithOuterPoint] 等变体间接调用。
     */
    suspend fun saveCaptureInfo(
        context: Context,
        info: CarCaptureInfo,
        data: ((CarCaptureInfo) -> Unit)? = null
    ): Long {
        val appContext = context.applicationContext
        return withContext(dispatcher) {
            // Times are stamped before the closure runs, so values the closure sets are not
            // overwritten by stamping.
            info.stampTimes()
            // The closure mutates the caller's own info object, and the same object is what gets
            // cached.
            data?.invoke(info)
            // The cache entry for this captureId is replaced with this instance, so later reads by
            // id return the instance that was saved last.
            cache.put(info.captureId, info)
            val result = buildDatabase(appContext)
                .getPointDao().insertItem(CarCaptureInfoCodec.toCarEntity(info))
            // The row id from insertItem is logged together with the point counts and returned to
            // the caller.
            CarLog.debug("Dao update inner:${info.getInnerCount()} outer:${info.getOuterCount()}, rowID $result")
            return@withContext result
        }
    }

    /**
     * 把一个已构造好的室内 [CapturePoint] 追加到 [info]。
     */
    suspend fun saveWithBean(
        context: Context,
        info: CarCaptureInfo,
        point: CapturePoint
    ): Long {
        return saveCaptureInfo(context, info) { info1: CarCaptureInfo ->
            info1.addInnerPoint(point)
        }
    }

    /**
     * 在室内点位上置位标记位 2，锚点有位置时把其坐标写入 upVector，再追加到 [info]。
     */
    suspend fun saveWithMeasurement(
        context: Context,
        info: CarCaptureInfo,
        point: CapturePoint,
        anchor: Anchor?
    ): Long {
        return saveCaptureInfo(context, info) { info1: CarCaptureInfo ->
            point.flags = point.flags or 2
            val position = if (anchor != null) anchor.position else null
            // With no anchor or no anchor position, upVector keeps its current values.
            if (position != null) {
                val upVector = point.upVector
                upVector.x = position.x
                upVector.y = position.y
                upVector.z = position.z
            }
            info1.addInnerPoint(point)
        }
    }

    /**
     * 在室内点位上置位标记位 1，设置偏航并按 [aboutX] 旋转 upVector，再追加到 [info]。
     */
    suspend fun saveWithOffset(
        context: Context,
        info: CarCaptureInfo,
        point: CapturePoint,
        yaw: Float,
        aboutX: Float
    ): Long {
        return saveCaptureInfo(context, info) { info1: CarCaptureInfo ->
            val position1 = point.calibration ?: CameraPose().also { point.calibration = it }
            // Flags 2 become 3, and a point that already has bit 1 keeps the same flags.
            point.flags = point.flags or 1
            position1.setYaw(yaw)
            point.upVector.rotateAnchor(aboutX)
            info1.addInnerPoint(point)
        }
    }

    /**
     * Outer points follow the same stamp, cache and insert path as inner points.
     */
    suspend fun saveWithOuterPoint(context: Context, info: CarCaptureInfo, point: OuterPoint): Long {
        return saveCaptureInfo(context, info) { info1: CarCaptureInfo ->
            info1.addOuterPoint(point)
        }
    }

    private val cache: CaptureInfoCache by lazy {
        // Because sizeOf counts each entry as 1, the capacity of 3 means three CarCaptureInfo
        // objects, whatever their size.
        CaptureInfoCache(3)
    }

    private val dispatcher by lazy {
        // One thread executes every withContext block here, so cache, database and databaseContext
        // are only touched from that thread.
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }

    /**
     * Lets an existing version 1 database open as version 2 by creating the anchor table without
     * touching other tables.
     */
    private val migration1To2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE 'anchor' ('id' TEXT NOT NULL Primary Key, 'car_id' TEXT NOT NULL, 'point_index' INTEGER NOT NULL, 'position' TEXT NOT NULL, 'point_type' TEXT NOT NULL, 'type' INTEGER NOT NULL, 'anchor_name' TEXT NOT NULL, 'content' TEXT NOT NULL," +
                    "'time' INTEGER NOT NULL)")
        }
    }

    /**
     * These two fields are read and written only in buildDatabase, which is called only from
     * blocks that run on the dispatcher.
     */
    private var database: VRCarDatabase? = null
    private var databaseContext: Context? = null

    private fun buildDatabase(context: Context): VRCarDatabase {
        // Every caller of one application shares one instance of the file "vrCar.db" with
        // migration1To2 registered.
        val appContext = context.applicationContext
        // The comparison is by identity: a different application context builds a new database and
        // replaces both fields.
        database?.let { if (databaseContext === appContext) return it }
        return Room.databaseBuilder(appContext, VRCarDatabase::class.java, "vrCar.db")
            .addMigrations(migration1To2).build().also { database = it; databaseContext = appContext }
    }

    private class CaptureInfoCache(maxSize: Int) : LruCache<String, CarCaptureInfo>(maxSize) {
        /**
         * Each entry weighs 1, so eviction depends only on the number of entries.
         */
        override fun sizeOf(key: String, value: CarCaptureInfo): Int {
            return 1
        }
    }
}
