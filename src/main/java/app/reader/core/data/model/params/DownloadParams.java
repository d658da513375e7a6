package app.reader.core.data.model.params;

/**
 * The parameters a presenter task is created with (TargetWrapper hands them to the factory).
 */
public class DownloadParams {
}
