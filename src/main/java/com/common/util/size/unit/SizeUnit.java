package com.common.util.size.unit;

/**
 * Units of a file size, smallest first.
 */
public enum SizeUnit {
    B, KB, MB, GB
}
