/*
 * Stores LoginRecord entries addressed by a string key, with counting and ordered paging over
 * them.
 */
package com.dortefen.loginsdk.data.record.dao;

import java.util.List;

public interface LoginRecordDao {

    long insert(LoginRecord loginRecord);

    LoginRecord findByKey(String key);

    List<LoginRecord> findAll();

    int update(LoginRecord loginRecord);

    int deleteByKey(String key);

    int getCount();

    List<LoginRecord> queryPage(int offset, boolean desc);
}
