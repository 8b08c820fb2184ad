/*
 * States of the guide as values: the Idle singleton, Loading and Message that each carry a text,
 * and Ready that holds a map of guide stores keyed by string plus the time it was built in
 * milliseconds. Callers tell the variants apart with instanceof. Each variant defines value
 * equality, so two states with equal contents compare equal and hash alike.
 */
package com.selnovan.mobile;

import com.selnovan.engine.GuideStore;

import java.util.Map;

import unnamed.HashCombiner;
import unnamed.ValueChecks;

public interface GuideState {

    public final class Idle implements GuideState {
        /**
         * The private constructor makes this the only Idle instance.
         */
        public static final Idle INSTANCE = new Idle();

        private Idle() {
        }

        @Override
        public boolean equals(Object other) {
            // Any Idle is equal to this one, which matches the constant hash below.
            return this == other || (other instanceof Idle);
        }

        @Override
        public int hashCode() {
            // All Idle values are equal, so one fixed hash satisfies the equals and hashCode
            // contract.
            return -1327604272;
        }

        @Override
        public String toString() {
            return "Idle";
        }
    }

    public final class Loading implements GuideState {
        private final String text;

        public Loading(String text) {
            this.text = text;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Loading)) {
                return false;
            }
            // Two Loading states are equal when their texts are equal, whatever their identity.
            return ValueChecks.equal(this.text, ((Loading) other).text);
        }

        public final String getText() {
            return this.text;
        }

        @Override
        public int hashCode() {
            // text is dereferenced, so hashing a Loading built with null text throws
            // NullPointerException.
            return this.text.hashCode();
        }

        @Override
        public String toString() {
            return HashCombiner.concat("Loading(text=", this.text, ")");
        }
    }

    public final class Message implements GuideState {
        private final String text;

        public Message(String text) {
            this.text = text;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Message)) {
                return false;
            }
            return ValueChecks.equal(this.text, ((Message) other).text);
        }

        public final String getText() {
            return this.text;
        }

        @Override
        public int hashCode() {
            // As with Loading, a null text makes hashCode throw NullPointerException.
            return this.text.hashCode();
        }

        @Override
        public String toString() {
            return HashCombiner.concat("Message(text=", this.text, ")");
        }
    }

    public final class Ready implements GuideState {
        public static final int $stable = 8;
        private final long builtAtMs;
        private final Map<String, GuideStore> stores;

        /**
         * The map is stored as given and not copied, and getStores returns that same object.
         */
        public Ready(Map<String, GuideStore> stores, long builtAtMs) {
            this.stores = stores;
            this.builtAtMs = builtAtMs;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Ready)) {
                return false;
            }
            Ready ready = (Ready) other;
            if (!ValueChecks.equal(this.stores, ready.stores)) {
                return false;
            }
            // builtAtMs is part of equality, so two Ready states with equal maps but different
            // build times are not equal.
            return this.builtAtMs == ready.builtAtMs;
        }

        public final long getBuiltAtMs() {
            return this.builtAtMs;
        }

        public final Map<String, GuideStore> getStores() {
            return this.stores;
        }

        @Override
        public int hashCode() {
            // hash = stores.hashCode() * 31 + Long.hashCode(builtAtMs). For example, a stores hash
            // of 2 and a builtAtMs of 5 give 67.
            return Long.hashCode(this.builtAtMs) + (this.stores.hashCode() * 31);
        }

        @Override
        public String toString() {
            return "Ready(stores=" + this.stores + ", builtAtMs=" + this.builtAtMs + ")";
        }
    }
}
