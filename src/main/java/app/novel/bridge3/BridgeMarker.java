package app.novel.bridge3;

import app.novel.core.BaseBrowserInterface;

/** Marker interface. */
public interface BridgeMarker extends BaseBrowserInterface {}
