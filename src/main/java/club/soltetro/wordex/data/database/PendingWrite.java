/*
 * Pairs row values with a where clause. insertAll reads only the values, while updateAll uses
 * both.
 */
package club.soltetro.wordex.data.database;

import android.content.ContentValues;

public class PendingWrite
{
    public ContentValues values;
    public String where;

    public PendingWrite(ContentValues values, String where)
    {
        this.values = values;
        this.where = where;
    }
}
