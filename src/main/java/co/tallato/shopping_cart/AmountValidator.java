package co.tallato.shopping_cart;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only while the field's digits, read as an amount in cents, stay within
 * [min, max] or can still reach it as more digits are typed. Currency symbols and separators
 * are ignored, so "$12.50" counts as 1250.
 */
public class AmountValidator implements InputFilter {

    private final int min;
    private final int max;

    public AmountValidator(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        String digits = result.replaceAll("[^\\d]", "");
        if (digits.isEmpty()) {
            return null;
        }
        try {
            long amount = Long.parseLong(digits);
            if (canReach(amount)) {
                return null;
            }
        } catch (NumberFormatException ignored) {
            // more digits than a long holds: out of range
        }
        return "";
    }

    private boolean canReach(long amount) {
        long low = amount;
        long high = amount;
        while (low <= max) {
            if (high >= min) {
                return true;
            }
            low = low * 10;
            high = high * 10 + 9;
        }
        return false;
    }
}
