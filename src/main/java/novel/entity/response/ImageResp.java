package novel.entity.response;

/** One image of an ad creative in the novel ad server's answer. */
public class ImageResp {

    public String url;
}
