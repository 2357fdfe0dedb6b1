/*
 * Orders Person objects ascending by position display order, using that value's own compareTo.
 */
package app.base;

import java.util.Comparator;

import othermedia.android.clubcast_lib.fensatro_database.entities.players.Person;

public final class PersonDisplayOrderComparator implements Comparator {
   public final int compare(Object left, Object right) {
      return ((Person)left).getPosition_display_order().compareTo(((Person)right).getPosition_display_order());
   }
}
