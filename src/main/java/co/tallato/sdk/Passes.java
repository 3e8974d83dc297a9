package co.tallato.sdk;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Passes the user activates together, with the other passes of the user that may enable them
 * (enablerPasses, e.g. from the pass cache; null when none are known).
 */
public class Passes {

    private final ArrayList<Pass> passes;

    private final ArrayList<Pass> enablerPasses;

    public Passes(ArrayList<Pass> passes, ArrayList<Pass> enablerPasses) {
        this.passes = passes != null ? passes : new ArrayList<>();
        this.enablerPasses = enablerPasses;
    }

    public ArrayList<Pass> getPasses() {
        return passes;
    }

    /**
     * Whether every pass that needs an enabler has one: a pass, among these and the enabler passes,
     * of one of its enabling products that is in use now.
     */
    public boolean hasRequiredEnablers() {
        Calendar now = Calendar.getInstance();
        for (Pass pass : passes) {
            ArrayList<String> enablers = pass.getProductEnablers();
            if (enablers == null || enablers.isEmpty()) {
                continue;
            }
            if (!isEnabled(enablers, passes, now) && !isEnabled(enablers, enablerPasses, now)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isEnabled(ArrayList<String> enablers, ArrayList<Pass> candidates, Calendar now) {
        if (candidates == null) {
            return false;
        }
        for (Pass candidate : candidates) {
            if (candidate.getProductUuid() != null && enablers.contains(candidate.getProductUuid())
                    && Pass.STATUS_USING.equals(candidate.getStatus(now))) {
                return true;
            }
        }
        return false;
    }

    /** Whether no pass has an activation restriction in force at time. */
    public boolean passedActivationRestrictions(Calendar time) {
        for (Pass pass : passes) {
            if (pass.isActivationRestricted(time)) {
                return false;
            }
        }
        return true;
    }

    /** Whether every pass may be used without the server at time: marked so, and still usable or in use. */
    public boolean isUsableOffline(Calendar time) {
        if (passes.isEmpty()) {
            return false;
        }
        for (Pass pass : passes) {
            String status = pass.getStatus(time);
            if (!pass.isUsableOffline()
                    || !(Pass.STATUS_USABLE.equals(status) || Pass.STATUS_USING.equals(status))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The event the passes are used for together: the highest weight all of them reach is the
     * lowest of their highest event weights; the first pass event of that weight is returned. Null
     * when a pass has no events or no pass has an event of that weight.
     */
    public PassEvent getWeightedPassEvent() {
        Integer common = null;
        for (Pass pass : passes) {
            PassEvent highest = pass.getHighestWeightedEvent();
            if (highest == null) {
                return null;
            }
            if (common == null || highest.getWeight() < common) {
                common = highest.getWeight();
            }
        }
        if (common == null) {
            return null;
        }
        for (Pass pass : passes) {
            for (PassEvent passEvent : pass.getPassEvents()) {
                if (passEvent.getWeight() == common) {
                    return passEvent;
                }
            }
        }
        return null;
    }

    /** The soonest expiration among the passes, null when none has one. */
    public Calendar getEarliestExpiration() {
        Calendar earliest = null;
        for (Pass pass : passes) {
            Calendar expiration = pass.getExpiration();
            if (expiration != null && (earliest == null || expiration.before(earliest))) {
                earliest = expiration;
            }
        }
        return earliest;
    }
}
