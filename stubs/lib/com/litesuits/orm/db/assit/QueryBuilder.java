// Stand-in for LiteOrm 1.9 (not served on Maven Central): a WHERE clause with bound arguments for one table class.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder<T> {
    private final Class<T> clazz;
    private final StringBuilder where = new StringBuilder();
    private final List<String> whereArgs = new ArrayList<>();

    public QueryBuilder(Class<T> clazz) {
        this.clazz = clazz;
    }

    public QueryBuilder<T> where(String where, Object... whereArgs) {
        this.where.setLength(0);
        this.whereArgs.clear();
        return append("", where, whereArgs);
    }

    public QueryBuilder<T> whereAnd(String where, Object... whereArgs) {
        return append(" AND ", where, whereArgs);
    }

    public QueryBuilder<T> whereOr(String where, Object... whereArgs) {
        return append(" OR ", where, whereArgs);
    }

    private QueryBuilder<T> append(String op, String where, Object... whereArgs) {
        if (this.where.length() > 0) {
            this.where.append(op);
        }
        this.where.append(where);
        if (whereArgs != null) {
            for (Object arg : whereArgs) {
                this.whereArgs.add(String.valueOf(arg));
            }
        }
        return this;
    }

    public Class<T> getQueryClass() {
        return clazz;
    }

    public String getWhere() {
        return where.length() == 0 ? null : where.toString();
    }

    public String[] getWhereArgs() {
        return where.length() == 0 ? null : whereArgs.toArray(new String[0]);
    }
}
