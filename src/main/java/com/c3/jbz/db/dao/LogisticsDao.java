/*
 * Declares how callers insert a Logistics record, delete a batch, and observe one user's records.
 */
package com.c3.jbz.db.dao;

import android.arch.lifecycle.LiveData;

import com.c3.jbz.model.Logistics;

import java.util.List;

public interface LogisticsDao {

    void insert(Logistics logistics);

    void deleteAll(List<Logistics> logisticsList);

    LiveData<List<Logistics>> findByUserId(String userId);
}
