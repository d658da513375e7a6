package com.tt.miniapp.entity;

/**
 * A folder of the device's media that the program's picker lists (FolderCallback).
 */
public class Folder {
}
