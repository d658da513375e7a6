package app.bridge;

/**
 * What a file-info request expects at its path: a regular file (its own info) or a directory (its
 * children's info). GetFileInfoHandler branches on the ordinal.
 */
public enum FileType {
    FILE,
    DIR
}
