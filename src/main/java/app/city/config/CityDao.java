/*
 * Declares the database operations on the city table: batch update, replace-on-conflict batch
 * insert of ChinaCity rows, a full read, and two pattern searches that each match either a name
 * column or its pinyin column.
 */
package app.city.config;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.pribeza.board.model.weather.ChinaCity;

import java.util.List;

@Dao
public interface CityDao {

  @Update
  void update(List<ChinaCity> users);

  @Insert(onConflict = (OnConflictStrategy.REPLACE))
  void insert(List<ChinaCity> users);

  /**
   * Patterns are used exactly as passed, so callers add any % wildcards themselves.
   */
  @Query("select * from city_table where area_name LIKE :search OR area_pinyin LIKE :searchPinyin")
  List<ChinaCity> findByAreaName(String search, String searchPinyin);

  @Query("select * from city_table")
  List<ChinaCity> getAll();

  @Query("select * from city_table where city_name LIKE :search OR city_pinyin LIKE :searchPinyin")
  List<ChinaCity> findByCityName(String search, String searchPinyin);
}
