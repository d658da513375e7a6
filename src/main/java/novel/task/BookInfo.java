/*
 * Plain holder for book metadata; text fields start empty, and status, updateTime and wordCount
 * start at -1, so unset numbers differ from real zeros.
 */
package novel.task;

public class BookInfo {


    public  String title = "";
    public  String author = "";
    public  String cover = "";
    public  int status = -1;
    public  String description = "";
    public  String category = "";
    public  String rootUrl = "";
    public  String summary = "";
    public  long updateTime = -1;

    public  long wordCount = -1;
    public  String coverUrl = "";


    public String getCoverUrl(){
        return coverUrl;
    }


    public String getSummary(){
        return summary;
    }

}
