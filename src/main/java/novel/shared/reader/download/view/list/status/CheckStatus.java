package novel.shared.reader.download.view.list.status;

/**
 * The check state of a chapter (or a group of chapters) in the download list: chosen, not chosen,
 * partly chosen (a group), already downloaded, or not choosable.
 */
public enum CheckStatus {
    STATUS_YES_CHECK,
    STATUS_NO_CHECK,
    STATUS_PART_CHECK,
    STATUS_DOWNLOADED,
    STATUS_CANT_NOT_CHECK
}
