package novel.ad.data.material;

import java.util.List;

import novel.entity.response.ImageResp;

/** What an ad shows: its id, title, brand, icon, description, button text and images. */
public class Creative {

    public String id;
    public String title;
    public String brandName;
    public String iconUrl;
    public String description;
    public String buttonText;
    public List<ImageResp> images;
}
