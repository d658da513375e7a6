package novel.entity.response;

import java.util.List;

/** One ad unit of the novel ad server's answer: its id and its groups of ads. */
public class AdUnitResp {

    public String unitId;
    public List<AdGroupResp> groups;

    public String getUnitId() {
        return unitId;
    }
}
