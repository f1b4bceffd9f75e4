/*
 * Data access for capture records and items. Inserts return a long, lookups fetch by id, id list
 * or car plate, and deletes work by item id or car plate. The Flow-returning methods let callers
 * collect record lists filtered by plate, type or status over time.
 */
package com.dortefen.vrcar.capture.database;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface CaptureDao {

    long insertRecord(PointEntity record);

    long insertItem(CaptureEntity item);

    List<CaptureEntity> getItemsByIds(List<String> ids);

    void deleteItem(String id);

    CaptureEntity getItem(String id);

    List<PointEntity> getRecords(String carPlate);

    Flow<List<PointEntity>> observeRecords(String carPlate);

    Flow<List<PointEntity>> observeRecordsByType(String type);

    Flow<List<PointEntity>> observeRecordsByStatus(String status);

    void clearRecords(String carPlate);
}
