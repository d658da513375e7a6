package app.reader.base.page.style;

import app.reader.text.config.option.EnumStyleProperty;
import app.reader.text.config.option.ResourceKey;
import app.settings.PageTransition;

/**
 * The page-turning settings: how a page turns and in which direction taps turn it.
 */
public class StyleRegistry {
    public final EnumStyleProperty<PageTransition> pageTurn = new EnumStyleProperty<>("Options", "PageTurnMode", PageTransition.curl);
    /**
     * "", "right_to_left" or "all_screen".
     */
    public final ResourceKey turnDirection = new ResourceKey("Options", "TurnDirection", "");
    /** Whether the page keys turn pages right to left (else the page scrolls up). */
    public final LayoutRegistry.PartSetting direction = new LayoutRegistry.PartSetting("Options", "KeyTurnHorizontal", true);
    /** Whether the page keys' turns are animated. */
    public final LayoutRegistry.PartSetting animated = new LayoutRegistry.PartSetting("Options", "KeyTurnAnimated", true);
}
