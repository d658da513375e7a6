package com.pribeza.board.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lib.common.base.BaseApplication;
import com.pribeza.board.model.weather.ChinaCity;

import app.city.config.CityDao;
import app.city.config.CityDbConfig;

/**
 * The city database (city_table), first copied from the app's assets. Queries may run on the main thread: the city picker searches
 * as the user types.
 */
@Database(entities = {ChinaCity.class}, version = 1, exportSchema = false)
public abstract class CityDateBase extends RoomDatabase {

    public static volatile CityDateBase instance;

    public static CityDateBase getInstance() {
        if (instance == null) {
            synchronized (CityDateBase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(BaseApplication.getInstance(), CityDateBase.class, CityDbConfig.CITY_DB_V2)
                            .createFromAsset(CityDbConfig.CITY_DB_V2_FILE)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract CityDao getCityDao();
}
