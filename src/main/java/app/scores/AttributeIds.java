/*
 * Exposes one public static array of six ids, kept in ascending numeric order.
 */
package app.scores;

final public class AttributeIds
{
    // Styleable attribute resource ids
    static final public int[] attributeIds = {
            2130968784,
            2130969305,
            2130969306,
            2130969341,
            2130969638,
            2130970103,
    };
}
