package empower.core.platform.impl.feature.extension;

import empower.core.platform.api.feature.extension.ExtensionService;

/**
 * This host adds no extensions.
 */
public class ExtensionServiceImpl implements ExtensionService {
}
