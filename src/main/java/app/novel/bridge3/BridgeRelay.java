package app.novel.bridge3;

import app.novel.core.BaseBrowserInterface;

/** Marker interface. */
public interface BridgeRelay extends BaseBrowserInterface {}
