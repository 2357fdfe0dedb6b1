/*
 * Orders Person objects by number, ascending, and puts anyone with a number before anyone without
 * one. Among people with no number, last names decide.
 */
package app.base;

import java.util.Comparator;

import othermedia.android.clubcast_lib.fensatro_database.entities.players.Person;

public final class PersonNumberComparator implements Comparator {
   public final int compare(Object left, Object right) {
      Person first = (Person)left;
      Person second = (Person)right;
      boolean bothPresent;
      if (first.getFieldCcNumber() != null && second.getFieldCcNumber() != null) {
         bothPresent = true;
      } else {
         bothPresent = false;
      }

      // Both have numbers, so the numbers' natural order decides; for example, numbers 3 and 7
      // give a negative result.
      if (bothPresent) {
         return first.getFieldCcNumber().compareTo(second.getFieldCcNumber());
      } else if (first.getFieldCcNumber() != null && second.getFieldCcNumber() == null) {
         return -1;
      } else if (first.getFieldCcNumber() == null && second.getFieldCcNumber() != null) {
         return 1;
      } else if (first.getFieldCcNumber() == null && second.getFieldCcNumber() == null) {
         // When neither has a number, last names decide. A person without a last name sorts
         // after one with a last name.
         if (first.getFieldCcLastName() != null && second.getFieldCcLastName() != null) {
            bothPresent = true;
         } else {
            bothPresent = false;
         }

         // If both people have no number and no last name, the result is 0.
         return bothPresent ? first.getFieldCcLastName().compareTo(second.getFieldCcLastName())
               : (first.getFieldCcLastName() != null ? -1 : (second.getFieldCcLastName() != null ? 1 : 0));
      } else {
         return 1;
      }
   }
}
