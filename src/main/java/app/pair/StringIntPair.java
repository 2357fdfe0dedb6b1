/*
 * Mutable pair of a public text and count; both argument constructors differ only in parameter
 * order.
 */
package app.pair;

public final class StringIntPair {

    public String text;

    public int count;


    public StringIntPair(int count, String text) {


        this.text = text;
        this.count = count;

    }


    public StringIntPair(String text, int count) {
        this.text = text;
        this.count = count;
    }

    public StringIntPair() {

    }
}
