/*
 * Implements AppSettingsProvider without adding or overriding any members.
 */
package app.bridge;

import app.appinfo.AppSettingsProvider;

public class EmptyComponent implements AppSettingsProvider {
}
