/*
 * Three lookup tables keyed by the same stat names. statCategories gives each of 19 stats one of
 * three display kinds, and statIndices gives each a position from 0 to 18. keyStatIndices picks
 * three of those stats with positions 1 to 3. For example, "totalPass" maps to "card" and to 4.
 */
package app.scores;

import java.util.HashMap;

final public class StatMaps
{
    /**
     * The double-brace initializer makes each map an anonymous HashMap subclass; the initial
     * capacity of 0 simply grows as entries are put.
     */
    static public final HashMap<String, String> statCategories = new HashMap<String, String>(0)
    {
        {
            put("possessionPercentage", "pitch");
            put("interception", "horizontal_bar");
            put("totalOffside", "horizontal_bar");
            put("cornerTaken", "horizontal_bar");
            put("totalPass", "card");
            put("accuratePass", "card");
            put("totalCross", "horizontal_bar");
            put("accurateCross", "horizontal_bar");
            put("totalScoringAtt", "card");
            put("ontargetScoringAtt", "card");
            put("blockedScoringAtt", "horizontal_bar");
            put("attemptsObox", "horizontal_bar");
            put("attemptsIbox", "horizontal_bar");
            put("totalTackle", "card");
            put("totalClearance", "card");
            put("wonTackle", "horizontal_bar");
            put("totalYellowCard", "card");
            put("totalRedCard", "card");
            put("fkFoulLost", "horizontal_bar");
        }
    };


    /**
     * Positions follow the key order of statCategories, so adding a stat means updating both maps
     * together.
     */
    static final public HashMap<String, Integer> statIndices = new HashMap<String, Integer>(0) {{
        put("possessionPercentage", 0);
        put("interception", 1);
        put("totalOffside", 2);
        put("cornerTaken", 3);
        put("totalPass", 4);
        put("accuratePass", 5);
        put("totalCross", 6);
        put("accurateCross", 7);
        put("totalScoringAtt", 8);
        put("ontargetScoringAtt", 9);
        put("blockedScoringAtt", 10);
        put("attemptsObox", 11);
        put("attemptsIbox", 12);
        put("totalTackle", 13);
        put("totalClearance", 14);
        put("wonTackle", 15);
        put("totalYellowCard", 16);
        put("totalRedCard", 17);
        put("fkFoulLost", 18);
    }};

    /**
     * Numbering here starts at 1, unlike statIndices.
     */
    static final public HashMap<String, Integer> keyStatIndices = new HashMap<String, Integer>(0) {{
        put("possessionPercentage", 1);
        put("totalScoringAtt", 2);
        put("ontargetScoringAtt", 3);
    }};
}
