/*
 * Maps each PageController.PagePosition ordinal to a case number from 1 to 5, from more_previous
 * to more_next, for use in switch statements. The array has one slot per enum value, and any value
 * not listed keeps 0. Each assignment has its own try, so a constant missing at run time leaves
 * only its slot at 0.
 */
package app.reader.autoscroll;

import app.reader.fill.PageController;

public abstract class PageMoveSwitchMap
{
    public static final int[] $SwitchMap$app$reader$fill$PageCache$PageIndex = new int[PageController.PagePosition.values().length];

    static
    {
        try
        {
            $SwitchMap$app$reader$fill$PageCache$PageIndex[PageController.PagePosition.more_previous.ordinal()] = 1;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$app$reader$fill$PageCache$PageIndex[PageController.PagePosition.previous.ordinal()] = 2;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$app$reader$fill$PageCache$PageIndex[PageController.PagePosition.current.ordinal()] = 3;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$app$reader$fill$PageCache$PageIndex[PageController.PagePosition.next.ordinal()] = 4;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$app$reader$fill$PageCache$PageIndex[PageController.PagePosition.more_next.ordinal()] = 5;
        }
        catch(NoSuchFieldError e) { }
    }
}
