package novel.entity;

import java.util.List;

/** The ad places of one answer; a type means they show side by side. */
public class AdGroup {

    public String type;
    public List<AdSlot> slots;
}
