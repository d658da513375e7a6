package app.reader.autoscroll;

import app.reader.fill.PageCache;

/**
 * Maps each PageIndex ordinal to a case number from 1 to 5. A constant that is missing at runtime
 * is skipped, and its slot stays 0 instead of failing class initialisation.
 */
public abstract class PageMoveSwitchMap
{
    public static final int[] $SwitchMap$app$reader$fill$PageCache$PageIndex = new int[PageCache.PageIndex.values().length];

    static
    {
        try
        {
            $SwitchMap$app$reader$fill$PageCache$PageIndex[PageCache.PageIndex.more_previous.ordinal()] = 1;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$app$reader$fill$PageCache$PageIndex[PageCache.PageIndex.previous.ordinal()] = 2;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$app$reader$fill$PageCache$PageIndex[PageCache.PageIndex.current.ordinal()] = 3;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$app$reader$fill$PageCache$PageIndex[PageCache.PageIndex.next.ordinal()] = 4;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$app$reader$fill$PageCache$PageIndex[PageCache.PageIndex.more_next.ordinal()] = 5;
        }
        catch(NoSuchFieldError e) { }
    }
}
