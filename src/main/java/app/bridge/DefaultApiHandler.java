/*
 * Implementation of AppApiProvider that adds no members of its own.
 */
package app.bridge;

import app.appinfo.AppApiProvider;

public class DefaultApiHandler implements AppApiProvider {

}
