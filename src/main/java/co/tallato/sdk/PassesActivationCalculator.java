package co.tallato.sdk;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activation rules of a group of passes shown together: when they expire, whether they may be
 * activated now (enablers, restrictions), whether that needs the user's confirmation and the server.
 */
public final class PassesActivationCalculator {

    private PassesActivationCalculator() {
    }

    /** The pass's status at time: USABLE, USING, EXPIRED or USES_GONE. */
    public static String getCurrentPassStatus(Calendar time, Pass pass) {
        return pass.getStatus(time);
    }

    /**
     * When the pass stops being valid: its expiration, or for a pass that expires a set time after
     * its first use, the end of that window (counted from now when it has not been used yet).
     */
    public static Calendar getValidityEnd(Pass pass) {
        if (pass.getExpiration() != null) {
            return pass.getExpiration();
        }
        WindowRule rule = pass.getExpirationRule();
        if (rule == null) {
            return null;
        }
        return rule.getWindowEnd(pass.getFirstUse() != null ? pass.getFirstUse() : Calendar.getInstance());
    }

    /**
     * When the pass can no longer be shown: the end of its running use (or its validity end when
     * that comes first) for a pass in use, its validity end otherwise; null when neither is known.
     */
    public static Calendar getExpiration(Pass pass) {
        Calendar now = Calendar.getInstance();
        Calendar validityEnd = getValidityEnd(pass);
        if (Pass.STATUS_USING.equals(pass.getStatus(now))) {
            Calendar useEnd = pass.getEarliestPassUseEnd(now);
            return earliest(useEnd, validityEnd);
        }
        return validityEnd;
    }

    /** The earliest validity end of the passes (null when none expires). */
    public static Calendar getExpirationTimeForPasses(List<Pass> passes) {
        Calendar result = null;
        for (Pass pass : passes) {
            result = earliest(result, getValidityEnd(pass));
        }
        return result;
    }

    /** The earliest end of the passes' running uses, else their earliest validity end. */
    public static Calendar getV3ExpirationTimeForPasses(List<Pass> passes) {
        Calendar now = Calendar.getInstance();
        Calendar result = null;
        for (Pass pass : passes) {
            result = earliest(result, pass.getEarliestPassUseEnd(now));
        }
        return result != null ? result : getExpirationTimeForPasses(passes);
    }

    /** The soonest moment one of the passes can no longer be shown (see getExpiration). */
    public static Calendar getSoonestExpirationTimeFromPasses(List<Pass> passes) {
        Calendar result = null;
        for (Pass pass : passes) {
            result = earliest(result, getExpiration(pass));
        }
        return result;
    }

    /** Every pass that needs an enabling pass has one in use among the passes. */
    public static boolean haveRequiredEnablers(List<Pass> passes) {
        return new Passes(new ArrayList<>(passes), null).hasRequiredEnablers();
    }

    /** Some pass may not be activated now (an activation restriction holds). */
    public static boolean isActivationRestricted(List<Pass> passes) {
        Calendar now = Calendar.getInstance();
        for (Pass pass : passes) {
            if (pass.isActivationRestricted(now)) {
                return true;
            }
        }
        return false;
    }

    /** Some pass is not in use yet, so showing the passes starts a use: the user confirms first. */
    public static boolean isActivationDialogRequired(Calendar time, List<Pass> passes) {
        for (Pass pass : passes) {
            if (Pass.STATUS_USABLE.equals(pass.getStatus(time))) {
                return true;
            }
        }
        return false;
    }

    /** All passes may be activated on the device, without the server. */
    public static boolean isUsableOffline(Calendar time, List<Pass> passes) {
        return new Passes(new ArrayList<>(passes), null).isUsableOffline(time);
    }

    /** The event the passes are used for together (see Passes.getWeightedPassEvent). */
    public static PassEvent getHighestCommonPassEvent(List<Pass> passes) {
        return new Passes(new ArrayList<>(passes), null).getWeightedPassEvent();
    }

    private static Calendar earliest(Calendar a, Calendar b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        return a.before(b) ? a : b;
    }
}
