/*
 * Service locator for the host runtime: each public volatile field holds one service. Its
 * synchronized getter creates the default implementation the first time it finds the field null,
 * then keeps returning that same object. Assigning a field before the first getter call supplies a
 * different implementation. The night-mode helpers all go through getCommandHandler, so using them
 * creates the NightModeManager default on demand.
 */
package app.host.runtime;

import com.baidu.ubc.IUBCContext;
import com.baidu.ubc.IUBCExternalParamsContext;

import app.bridge.BaseListener;
import app.plugin.loader.api.AppContext;
import app.plugin.loader.api.CacheHolder;
import app.plugin.loader.api.FontManager;
import app.probe.NovelConfig;
import app.theme.NightModeManager;
import app.theme.listener.NightModeListener;
import app.theme.skin.NightModeHost;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import com.example.novelaarmerge.R;

public abstract class ServiceRegistry {
	/**
	 * Public so another implementation can be installed; volatile so readers outside the
	 * synchronized getters see the latest assignment.
	 */
	public static volatile FontManager nullFactory;
	public static volatile BaseListener hostInfo;
	public static volatile IUBCContext ubcContext;
	public static volatile IUBCExternalParamsContext externalParams;
	public static volatile NovelConfig deviceInfo;
	public static volatile StubListener stubListener;
	public static volatile EmptyHolder emptyHolder;
	public static volatile StubSwitch stubSwitch;
	public static volatile HostAppIdProvider appIdProvider;
	public static volatile NightModeHost commandHandler;
	public static volatile CacheHolder placeholder;
	public static volatile AppContext serviceProvider;

	// ---- Service locator ----

	public static boolean isNightMode() {
		return getCommandHandler().isNightMode();
	}

	public static void dispatchEvent(Object event, NightModeListener listener) {
		// Registers the listener for the event with the night-mode handler; postEvent below is the
		// matching unregister call.
		getCommandHandler().register(event, listener);
	}

	public static void postEvent(Object event) {
		getCommandHandler().unregister(event);
	}

	/** The name of a novel worker thread: the job's name with the novel prefix, so it shows in thread dumps. */
	public static String threadName(String job) {
		// For example, threadName("reader") returns "novel_reader".
		return "novel_" + job;
	}

	/** Gives a pull-to-refresh header the page's background colour, so the pulled area matches the page. */
	public static void applyRefreshStyle(PullToRefreshBase<?> view) {
		// A null view is ignored.
		if (view != null) {
			view.setHeaderBackgroundColor(R.color.GC14);
		}
	}

	/**
	 * Getters lock on the ServiceRegistry class, so two threads calling at once still share a
	 * single instance. A field that is already non-null is returned as is.
	 */
	public static synchronized IUBCContext getUbcContext() {
		if (ubcContext == null) {
			ubcContext = new UbcContext();
		}
		return ubcContext;
	}

	public static synchronized IUBCExternalParamsContext getExternalParams() {
		if (externalParams == null) {
			externalParams = new ExternalParamsContext();
		}
		return externalParams;
	}

	public static synchronized NovelConfig getDeviceInfo() {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfoProvider();
		}
		return deviceInfo;
	}

	public static synchronized StubListener getStubListener() {
		if (stubListener == null) {
			stubListener = new StubListener();
		}
		return stubListener;
	}

	public static synchronized EmptyHolder getEmptyHolder() {
		if (emptyHolder == null) {
			emptyHolder = new EmptyHolder();
		}
		return emptyHolder;
	}

	public static synchronized StubSwitch getStubSwitch() {
		if (stubSwitch == null) {
			stubSwitch = new StubSwitch();
		}
		return stubSwitch;
	}

	public static synchronized HostAppIdProvider getAppIdProvider() {
		if (appIdProvider == null) {
			appIdProvider = new HostAppIdProvider();
		}
		return appIdProvider;
	}

	/**
	 * Backs isNightMode, dispatchEvent and postEvent, so the first night-mode query creates the
	 * NightModeManager here.
	 */
	public static synchronized NightModeHost getCommandHandler() {
		if (commandHandler == null) {
			commandHandler = new NightModeManager();
		}
		return commandHandler;
	}

	public static synchronized CacheHolder getPlaceholder() {
		if (placeholder == null) {
			placeholder = new HostPlaceholder();
		}
		return placeholder;
	}

	public static synchronized AppContext getServiceProvider() {
		if (serviceProvider == null) {
			// The new PluginProvider keeps whatever ReaderControllerHolder.instance holds at
			// construction in a final field, so a later change to that holder is not seen by it.
			serviceProvider = new PluginProvider();
		}
		return serviceProvider;
	}

	public static synchronized FontManager getNullFactory() {
		if (nullFactory == null) {
			nullFactory = new NullPipelineFactory();
		}
		return nullFactory;
	}

	public static synchronized BaseListener getHostInfo() {
		if (hostInfo == null) {
			hostInfo = new HostInfoProvider();
		}
		return hostInfo;
	}
}
