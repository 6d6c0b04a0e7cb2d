/*
 * Declares the Room data access contract for Records rows: insert, delete and update one entity,
 * clear the table, and observe either every row ordered by date descending or one row by id as
 * LiveData.
 */
package com.galvavan.bloodpressurediary.DAO;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.galvavan.bloodpressurediary.Models.Records;

import java.util.List;

@Dao
public interface MyDao {

    /**
     * ABORT makes an insert that clashes with an existing key fail rather than replace the stored
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert (Records records) ;
    @Delete
    void delete(Records records);
    @Update
    void update(Records records);
    @Query("DELETE from Records")
    void deleteall();
    @Query("Select * from records order BY date Desc")
    LiveData<List<Records>> getAllRecords();
    @Query("Select * from Records where id=:id")
    LiveData<Records> getRecord(String id);
}
