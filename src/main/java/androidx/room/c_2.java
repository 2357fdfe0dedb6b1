/*
 * Captures a database, a query and its QueryInterceptorProgram so that a static
 * QueryInterceptorDatabase helper can run on them later. An opType of 0 calls l and any other
 * value calls a, both with the database, query and program in that order.
 */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteQuery;

public final class c_2 implements Runnable {

    public final int a;
    public final QueryInterceptorDatabase c;
    public final SupportSQLiteQuery d;
    public final QueryInterceptorProgram e;

    /**
     * The last argument selects the helper; the query and program are only passed through and are
     * never read until run().
     */
    public c_2(QueryInterceptorDatabase database, SupportSQLiteQuery supportSQLiteQuery, QueryInterceptorProgram queryInterceptorProgram, int i) {
        this.a = i;
        this.c = database;
        this.d = supportSQLiteQuery;
        this.e = queryInterceptorProgram;
    }

    @Override
    public final void run() {

        int opType = this.a;
        QueryInterceptorDatabase database = this.c;
        QueryInterceptorProgram program = this.e;
        SupportSQLiteQuery query = this.d;
        switch (opType) {
            case 0:
                QueryInterceptorDatabase.l(database, query, program);
                return;
            default:
                QueryInterceptorDatabase.a(database, query, program);
        }
    }
}
