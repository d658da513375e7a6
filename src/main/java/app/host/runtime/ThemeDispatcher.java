/*
 * Handles "theme" scheme URIs by reading one action segment and answering only getNightMode. That
 * result carries the current night-mode flag, taken from ServiceRegistry. Other outcomes set an
 * error result code on the request and return false.
 */
package app.host.runtime;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import novel.shelf.util.AppConfig;
import app.route.PageHost;
import app.route.SchemeDispatcher;
import app.route.SchemeHandler;
import app.route.SchemeRequest;
import app.route.SchemeStatistics;
import app.core.feature.route.util.UrlUtils;
import app.base.util.log.Logger;

// ThemeDispatcher: dispatches scheme actions into the night mode subsystem.
// Supports action "getNightMode" which returns the current night-mode flag.
public class ThemeDispatcher extends SchemeDispatcher {
	/**
	 * Read once when the class loads; later changes to AppConfig.debug do not turn this logging on
	 * or off.
	 */
	public static final boolean DEBUG5 = AppConfig.debug;

	@Override public String getDispatcherName() { return "theme"; }
	@Override public Class<? extends SchemeHandler> findHandlerClass(String name) { return null; }

	@Override public boolean dispatchInternal(Context context, SchemeRequest request, PageHost pageHost) {
		String action = request.nextSegment(false);
		if (DEBUG5) Log.d("ThemeDispatcher", Logger.begin("invoke: ").append(request.uri.toString()).toString());

		// A missing action is reported only while the request is not finished, and the request
		// gets result code 201.
		if (TextUtils.isEmpty(action)) {
			if (!request.finished) SchemeStatistics.reportSchemeError(request.uri, "no action");
			if (DEBUG5) Log.w("ThemeDispatcher", "Uri action is null");
			request.result = UrlUtils.createResult(null, 201);
			return false;
		}

		// A finished request returns true for any non-empty action, before the action name is
		// checked.
		if (request.finished) return true;

		if (!"getNightMode".equals(action)) {
			// Any action other than getNightMode gets result code 302.
			request.result = UrlUtils.createResult(null, 302);
			return false;
		}

		JSONObject payload = new JSONObject();
		try {
			// Stored as 1 or 0, so night mode gives {"isNightMode":1} with status code 0.
			payload.put("isNightMode", ServiceRegistry.isNightMode() ? 1 : 0);
		} catch (JSONException e) {
			if (DEBUG5) e.printStackTrace();
		}
		UrlUtils.applyStatus(pageHost, request, UrlUtils.createResult(payload, 0));
		return true;
	}
}
