package com.norsafen.lib.logging;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

/**
 * Switches the "norsafen" logger between DEBUG and INFO (the game logs through Log4j 2 under SLF4J).
 */
public final class LogLevelHelper {

    private LogLevelHelper() {
    }

    /**
     * Makes the "norsafen" logger log DEBUG when enabled, INFO when not.
     */
    public static void setDebugEnabled(boolean enabled) {
        Configurator.setLevel("norsafen", enabled ? Level.DEBUG : Level.INFO);
    }
}
