package co.tallato.helpers;

import co.tallato.sdk.Pass;

import java.util.Calendar;
import java.util.Comparator;

/**
 * Orders passes for the ticket list: the one that expires first comes first, passes with no
 * expiration yet after every dated one; passes alike there keep the order of their purchase
 * (oldest first).
 */
public class PassDateComparator implements Comparator<Pass> {

  @Override
  public int compare(Pass first, Pass second) {
    int byExpiration = compareDates(first.getExpiration(), second.getExpiration());
    if (byExpiration != 0) {
      return byExpiration;
    }
    return compareDates(first.getTimeCreated(), second.getTimeCreated());
  }

  /** Earlier first; a missing date after any date. */
  private static int compareDates(Calendar first, Calendar second) {
    if (first == null || second == null) {
      return first == second ? 0 : (first == null ? 1 : -1);
    }
    return first.compareTo(second);
  }
}
