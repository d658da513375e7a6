package com.tt.miniapp.autotest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The values a program logs for an automated test run (saveLog: a key and its number), each with
 * the calculator that reports it.
 */
public class AutoTestManager {

    private final Map<String, Long> events = new ConcurrentHashMap<>();
    private final Map<String, Calculator> calculators = new ConcurrentHashMap<>();

    public static Calculator createCalculator(String key) {
        return new Calculator(key);
    }

    public void addEventWithValue(String key, long value) {
        events.put(key, value);
    }

    public void addCalculator(String key, Calculator calculator) {
        calculators.put(key, calculator);
    }

    /** Reports the value logged under its key. */
    public static class Calculator {
        public final String key;

        public Calculator(String key) {
            this.key = key;
        }
    }
}
