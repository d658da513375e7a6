package novel.entity;

import java.util.List;

/** One ad unit: its id and the ads it holds. */
public class AdUnit {

    public String unitId;
    public List<AdMaterial> materials;
}
