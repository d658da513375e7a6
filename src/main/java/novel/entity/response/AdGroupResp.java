package novel.entity.response;

import java.util.List;

/** A group of ads in an ad unit; the first item is the one shown. */
public class AdGroupResp {

    public List<AdItemResp> items;
}
