/*
 * init reads the stored flag once per process, and set updates the in-memory state before writing
 * to preferences. getOn reads only the state, never the preferences. Calling set before init
 * changes the state but persists nothing, because prefs is still null.
 */
package com.selnovan.mobile;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.FailureValue;
import unnamed.MutableStateSlot;
import unnamed.RuntimeHelpers;
import unnamed.ValueChecks;

/**
 * Process-wide toggle held in observable state and persisted under key "raw" in the "selnovan_ui"
 * preferences.
 */
public final class RawMode {
    public static final RawMode INSTANCE = new RawMode();
    /**
     * Starts as false and stays false until init or set runs.
     */
    private static final MutableStateSlot onState = RuntimeHelpers.newState(Boolean.FALSE);
    private static SharedPreferences prefs;

    private RawMode() {
    }

    private final void setOn(boolean enabled) {
        onState.setValue(Boolean.valueOf(enabled));
    }

    public final boolean getOn() {
        return ((Boolean) onState.getValue()).booleanValue();
    }

    public final void init(Context context) {
        Object stored;
        // Only the first init call has any effect, and later calls with another context return at
        // once.
        if (prefs != null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("selnovan_ui", 0);
        prefs = sharedPreferences;
        if (sharedPreferences != null) {
            try {
                stored = Boolean.valueOf(sharedPreferences.getBoolean("raw", false));
            } catch (Throwable th) {
                stored = new FailureValue(th);
            }
        } else {
            stored = null;
        }
        // A failed read, or a null preferences object, leaves the flag off.
        if (stored instanceof FailureValue) {
            stored = null;
        }
        // Only a stored TRUE turns the mode on; anything else gives false.
        setOn(ValueChecks.equal((Boolean) stored, Boolean.TRUE));
    }

    public final void set(boolean enabled) {
        // The state changes first, so the UI sees the new value even if persisting fails. apply()
        // writes asynchronously, and all errors are swallowed.
        setOn(enabled);
        try {
            SharedPreferences sharedPreferences = prefs;
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (editor != null) {
                    SharedPreferences.Editor updated = editor.putBoolean("raw", enabled);
                    if (updated != null) {
                        updated.apply();
                    }
                }
            }
        } catch (Throwable unused) {
        }
    }
}
