package app.main.common.text.pattern.web;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Patterns for web text.
 */
public class UrlPatterns {
    /** A web URL, with or without its scheme. */
    public static final Pattern URL_PATTERN = Patterns.WEB_URL;
}
