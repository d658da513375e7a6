/*
 * Adapts a ShareCallback so that calling proceed hands the stored result and its owning handler to
 * ShareApiHandler.dispatchResult.
 */
package app.api;

public class DelegatingCallback implements ShareApiHandler.ShareCallback {
  public final ShareApiHandler.ShareResult shareResultProxy;
  public final ShareApiHandler owner;

  public DelegatingCallback(ShareApiHandler owner,
      ShareApiHandler.ShareResult shareResult) {
    this.owner = owner;
    this.shareResultProxy = shareResult;
  }

  @Override public void proceed() {
    ShareApiHandler.dispatchResult(owner, shareResultProxy);
  }
}
