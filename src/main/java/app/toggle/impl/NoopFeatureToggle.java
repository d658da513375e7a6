/*
 * Feature toggle registered at priority -10 whose isEnabled always reports false.
 */
package app.toggle.impl;

import app.mini.core.api.service.toggle.FeatureToggle;
import app.bridge.service.ServiceRegistration;

@ServiceRegistration(priority = -10)
public class NoopFeatureToggle implements FeatureToggle {

  @Override
  public boolean isEnabled() {
    return false;
  }

}
