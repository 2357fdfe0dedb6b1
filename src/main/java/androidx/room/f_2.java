/*
 * Defers one static QueryInterceptorStatement helper on the stored statement until run() is
 * called: an opType of 0 runs e, and every other value runs a. Construction does no work beyond
 * storing the two fields.
 */
package androidx.room;

public final class f_2 implements Runnable {

    public final int a;
    public final QueryInterceptorStatement c;

    public f_2(QueryInterceptorStatement queryInterceptorStatement, int i) {
        this.a = i;
        this.c = queryInterceptorStatement;
    }

    @Override // java.lang.Runnable
    public final void run() {

        int opType = this.a;
        QueryInterceptorStatement queryInterceptorStatement = this.c;
        switch (opType) {
            case 0:
                QueryInterceptorStatement.e(queryInterceptorStatement);
                return;
            default:
                QueryInterceptorStatement.a(queryInterceptorStatement);
        }
    }
}
