package co.tallato.helpers;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Keeps an amount field to a decimal number with at most digitsBeforeDecimal digits before the
 * point and digitsAfterDecimal after it: an edit that would break that is refused.
 */
public class DigitsInputFilter implements InputFilter {

  private final Pattern pattern;

  public DigitsInputFilter(int digitsBeforeDecimal, int digitsAfterDecimal) {
    pattern = Pattern.compile("[0-9]{0," + Math.max(digitsBeforeDecimal, 0) + "}"
        + "(\\.[0-9]{0," + Math.max(digitsAfterDecimal, 0) + "})?");
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    String result = dest.subSequence(0, dstart).toString()
        + source.subSequence(start, end)
        + dest.subSequence(dend, dest.length());
    return pattern.matcher(result).matches() ? null : "";
  }
}
