/*
 * Declares Room access to rubbish_table: a bulk insert, plus reads of every row, of rows whose gt
 * equals a type, and of rows whose gt differs from it.
 */
package app.trash.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RubbishDao {
    /**
     * REPLACE overwrites a stored row whose id matches an incoming item.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<RubbishItem> rubbishList);

    @Query("select * from rubbish_table")
    List<RubbishItem> getAllRubbish();

    @Query("select * from rubbish_table where gt = :type")
    List<RubbishItem> getRubbishOfType(String type);

    @Query("select * from rubbish_table where gt != :type")
    List<RubbishItem> getRubbishNotOfType(String type);
}
