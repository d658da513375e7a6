package novel.entity.response;

/** One ad of the server's answer: its style, extra info and data. */
public class AdItemResp {

    public String style;
    public String ext;
    public AdDataResp data;
}
