package club.soltetro.wordex.data.database;

import android.content.ContentValues;

public class PendingWrite
{
    public ContentValues values;
    public String table;

    public PendingWrite(ContentValues values, String table)
    {
        this.values = values;
        this.table = table;
    }
}
