/*
 * Defers one static QueryInterceptorDatabase helper on the stored database until run() is called:
 * an opType of 0 runs j, and every other value runs d.
 */
package androidx.room;

public final class e_2 implements Runnable {

    public final int a;
    public final QueryInterceptorDatabase c;

    public e_2(QueryInterceptorDatabase queryInterceptorDatabase, int i) {
        this.a = i;
        this.c = queryInterceptorDatabase;
    }

    @Override // java.lang.Runnable
    public final void run() {

        int opType = this.a;
        QueryInterceptorDatabase queryInterceptorDatabase = this.c;
        switch (opType) {
            case 0:
                QueryInterceptorDatabase.j(queryInterceptorDatabase);
                return;
            default:
                QueryInterceptorDatabase.d(queryInterceptorDatabase);
        }
    }
}
