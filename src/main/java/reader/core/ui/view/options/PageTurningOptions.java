package reader.core.ui.view.options;

import app.reader.tap.mode.PageTurnTrigger;
import app.reader.text.config.option.BoolStyleProperty;
import app.reader.text.config.option.EnumStyleProperty;
import app.reader.text.config.option.ResourceKey;
import app.reader.text.config.option.StyleSlot;
import app.settings.PageTransition;

/**
 * The reader's page-turning settings: how taps map to turns (direction, right to left), the
 * transition drawn, what turns a page and the animation speed.
 */
public class PageTurningOptions {
    public final ResourceKey directionOption = new ResourceKey("Scrolling", "TapZoneMap", "");
    public final BoolStyleProperty rightToLeftOption = new BoolStyleProperty("Scrolling", "Horizontal", true);
    public final EnumStyleProperty<PageTransition> transitionOption = new EnumStyleProperty<>("Scrolling", "Animation", PageTransition.slide);
    public final EnumStyleProperty<PageTurnTrigger> turnTriggerOption = new EnumStyleProperty<>("Scrolling", "Finger", PageTurnTrigger.byTapAndFlick);
    public final StyleSlot animationSpeedOption = new StyleSlot("Scrolling", "AnimationSpeed", 1, 10, 7);
}
