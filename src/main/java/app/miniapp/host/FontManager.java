package app.miniapp.host;

import com.tt.option.hostdata.HostOptionCallHandlerDepend;

import app.base.bridge.AdReport;
import app.bridge.BridgeApi;
import app.bridge.BridgeFactoryProvider;
import app.bridge.DialogHandler;
import app.base.bridge.DialogManager;
import app.bridge.EnvironmentInfo;
import app.bridge.FileHandlerModule;
import app.bridge.JsonApiFactory;
import app.bridge.LabelProvider;
import app.bridge.LogProvider;
import app.bridge.MediaPicker;
import app.bridge.NativeCallback;
import app.base.bridge.PageRouter;
import app.bridge.PanelHost;
import app.bridge.ParamsCallback;
import app.bridge.PermissionHelper;
import app.bridge.Requester;
import app.bridge.ResourceResolver;
import app.bridge.ResultSource;
import app.bridge.RunningAppsProvider;
import app.bridge.SharedPreferencesProvider;
import app.bridge.StringTransformer;
import app.bridge.SubscribeMsgApi;
import app.bridge.UiDelegate;
import app.bridge.WebViewHost;
import app.ad.AdController;
import app.net.http.HttpClient2;
import app.menu.MenuItemProvider;
import app.share.bridge.ShareDispatcher;
import app.share.bridge.ShareProvider;

/**
 * Combines every host service interface into one.
 */
public interface FontManager extends
        BridgeFactoryProvider, RunningAppsProvider, FileHandlerModule, HostOptionCallHandlerDepend,
        LogProvider, ResultSource, MediaPicker, MenuItemProvider, HttpClient2,
        PermissionHelper, UiDelegate, ShareProvider, StringTransformer, BridgeApi, Requester, AdController,
        LabelProvider, NativeCallback, PanelHost, ShareDispatcher, ResourceResolver, JsonApiFactory,
        WebViewHost, EnvironmentInfo, AdReport, SubscribeMsgApi, DialogManager,
        SharedPreferencesProvider, DialogHandler, ParamsCallback, PageRouter {
}
