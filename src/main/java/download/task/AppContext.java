package download.task;

/**
 * The download a DownloadRecord is made for; the record keeps none of it.
 */
public class AppContext {
}
