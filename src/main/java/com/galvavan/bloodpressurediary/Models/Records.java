/*
 * A Room entity for one row of the records table: an id, the reading's time, systolic, diastolic,
 * the pulse value stored in plus_rate, height and weight. Every field except Date goes through a
 * getter and setter. The column names must match the CREATE TABLE text in AppDataBase_Impl.
 */
package com.galvavan.bloodpressurediary.Models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "records")
public class Records {
    /**
     * With autoGenerate, an id of 0 counts as unset, so insert assigns a new key; inserting a
     * nonzero id that is already stored fails with a constraint error.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "Id")
    private int id;
    /**
     * Time of the reading in milliseconds since the epoch.
     */
    @ColumnInfo(name = "date")
    public long Date;
    @ColumnInfo(name = "Systolic")
    private int systolic;
    @ColumnInfo(name = "Diastolic")
    private int diastolic;
    /**
     * BpAddActivity fills this column from its pulse picker.
     */
    @ColumnInfo(name = "plus_rate")
    private int plusRate;
    @ColumnInfo(name = "Height")
    private int height;
    @ColumnInfo(name = "Weight")
    private int weight;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSystolic() {
        return systolic;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public int getPlusRate() {
        return plusRate;
    }

    public void setPlusRate(int plusRate) {
        this.plusRate = plusRate;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
