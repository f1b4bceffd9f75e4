/*
 * Keeps login records identified by a type and name pair, which save and remove both take.
 */
package com.dortefen.loginsdk.data.record.store;

import java.util.ArrayList;

import com.dortefen.loginsdk.data.record.dao.LoginRecord;

public interface LoginStore {
    void clear();

    void remove(String type, String name);

    ArrayList<LoginRecord> loadAll();

    void save(String type, String name);
}
