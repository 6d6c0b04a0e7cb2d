/*
 * Supplies one process-wide Room database holding the Records entity at schema version 1, and
 * hands out MyDao for all data access.
 */
package com.galvavan.bloodpressurediary.Database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.galvavan.bloodpressurediary.DAO.MyDao;
import com.galvavan.bloodpressurediary.Models.Records;

@Database(entities = Records.class , exportSchema = false , version = 1)
public abstract class AppDataBase extends RoomDatabase {
    /**
     * volatile so a thread that skips the lock sees a fully built instance.
     */
    private static volatile AppDataBase appDataBaseinstance;

    public static AppDataBase AppDataBase(Context context){

        // The unlocked check keeps later calls cheap. The second check inside the lock stops two
        // threads that both saw null from building two databases.
        if (appDataBaseinstance==null){
            synchronized (AppDataBase.class){
                if (appDataBaseinstance==null){
                    // Built from the application context, so the database does not hold on to the
                    // caller's Activity.
                    appDataBaseinstance= Room.databaseBuilder(context.getApplicationContext(),AppDataBase.class,"records_databae").build();

                }
            }
        }

        return appDataBaseinstance;

    }

    public  abstract MyDao myDao();
}
