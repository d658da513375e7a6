/*
 * Shared table of ad event names, action names with numeric action codes, video ad result codes,
 * on/off flags, a timeout and a banner style key.
 */
package app.ad;

public interface AdEventConstants {

    String videoAdLoadEvent = "onVideoAdLoad";
    String videoAdStartEvent = "onVideoAdStart";
    String videoAdEndedEvent = "onVideoAdEnded";
    String videoAdCloseEvent = "onVideoAdClose";
    String videoAdErrorEvent = "onVideoAdError";
    String bannerStateEvent = "onBannerAdStateChange";
    String interstitialStateEvent = "onInterstitialAdStateChange";
    String videoAdStateEvent = "onVideoAdStateChange";
    String videoRequestFullScreenEvent = "onVideoRequestFullScreen";
    String videoExitFullScreenEvent = "onVideoExitFullScreen";
    String stuffVisibilityEvent = "onStuffOverVideoVisibilityShouldChange";
    /**
     * Video ad codes run 2001 start, 2002 end, 2003 error and 2005 close.
     */
    int videoAdCloseCode = 2005;
    int videoAdEndCode = 2002;
    /**
     * Action codes run from 1000 (create) to 1008 (resize) and share their prefix with the action
     * strings, for example loadActionCode 1001 beside loadAction.
     */
    int insertActionCode = 1004;
    String updateContainerAction = "updateAdContainer";
    String hideAction = "hide";
    String loadAction = "load";
    String removeContainerAction = "removeAdContainer";
    int createActionCode = 1000;
    String createAction = "create";
    String destroyAction = "destroy";
    int hideActionCode = 1003;
    int loadActionCode = 1001;
    int videoAdErrorCode = 2003;
    int videoAdStartCode = 2001;
    int removeActionCode = 1006;
    int updateActionCode = 1005;
    String showAction = "show";
    String insertContainerAction = "insertAdContainer";
    /**
     * enabledFlag 1 and disabledFlag 0 give the integer form of an on/off state.
     */
    int enabledFlag = 1;
    int destroyActionCode = 1007;
    int timeoutSeconds = 30;
    String bannerStyleKey = "key.game.banner.ad.style";
    int showActionCode = 1002;
    int resizeActionCode = 1008;
    int disabledFlag = 0;
}
