/*
 * Runs one of three static QueryInterceptorDatabase helpers on the stored database, chosen by the
 * int given to the constructor: 0 calls n, 1 calls h, and any other value calls i.
 */
package androidx.room;

public final class b implements Runnable {

    public final QueryInterceptorDatabase c;
    public final int a;

    public b(QueryInterceptorDatabase queryInterceptorDatabase, int i) {
        this.a = i;
        this.c = queryInterceptorDatabase;
    }

    @Override
    public final void run() {

        int opType = this.a;
        QueryInterceptorDatabase database = this.c;
        switch (opType) {
            case 0:
                QueryInterceptorDatabase.n(database);
                return;
            case 1:
                QueryInterceptorDatabase.h(database);
                return;
            default:
                QueryInterceptorDatabase.i(database);
        }
    }
}
