/*
 * Orders Person objects by last name through the name's compareTo. A pair where either last name
 * is null counts as equal, so a Person with no last name compares 0 against everyone.
 */
package app.base;

import java.util.Comparator;

import othermedia.android.clubcast_lib.fensatro_database.entities.players.Person;

public final class PersonLastNameComparator implements Comparator {
   public final int compare(Object left, Object right) {
      Person first = (Person)left;
      Person second = (Person)right;
      boolean bothPresent;
      if (first.getFieldCcLastName() != null && second.getFieldCcLastName() != null) {
         bothPresent = true;
      } else {
         bothPresent = false;
      }

      return bothPresent ? first.getFieldCcLastName().compareTo(second.getFieldCcLastName()) : 0;
   }
}
