package com.selnovan.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * Parental controls: a PIN on a non-kids profile guards parent access.
 */
public final class Parents {

    public static final Parents INSTANCE = new Parents();

    private Parents() {
    }

    /** The profiles that can unlock parent settings: non-kids profiles that have a PIN. */
    public static List<Profile> parentProfiles(List<Profile> profiles) {
        List<Profile> result = new ArrayList<>();
        for (Profile profile : profiles) {
            // A kids profile never unlocks parent settings, even if it has a PIN.
            if (!profile.isKids() && profile.getHasPin()) {
                result.add(profile);
            }
        }
        return result;
    }

    /** Whether the pin unlocks any parent profile. */
    public static boolean verify(List<Profile> profiles, String pin) {
        List<Profile> parents = parentProfiles(profiles);
        // With no parent profile, no PIN unlocks anything.
        if (parents != null && parents.isEmpty()) {
            return false;
        }
        // Every parent profile is tried, and any single match is enough.
        for (Profile candidate : parents) {
            if (candidate.checkPin(pin)) {
                return true;
            }
        }
        return false;
    }
}
