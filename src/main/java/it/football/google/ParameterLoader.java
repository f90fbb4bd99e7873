package it.football.google;

/**
 * ParameterLoader
 *
 * Interface used to read named parameters
 *
 */

interface ParameterLoader {

    /**
     * Returns the value stored under the given key.
     */
    String getString(String key);

    /**
     * Falls back to defaultVal when no value exists.
     */
    int getInt(String key, int defaultVal);

    boolean getBoolean(String key);
}
