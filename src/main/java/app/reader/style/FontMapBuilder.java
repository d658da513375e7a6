package app.reader.style;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

/**
 * Sorts font files (.ttf, .otf) into families. Each file's family and style come from its name
 * table (name 1 the family, name 2 the style: "Bold", "Italic", "Bold Italic"); a file whose table
 * can't be read is named after its file name. The result maps a family to its four faces, by style
 * index: 0 regular, 1 bold, 2 italic, 3 bold italic (a missing face stays null). Of two files for
 * the same face the first one wins.
 */
public class FontMapBuilder {

    public Map<String, File[]> build(Iterable<File> files) {
        HashMap<String, File[]> map = new HashMap<>();
        if (files == null) {
            return map;
        }
        for (File file : files) {
            String[] names = readNames(file);
            String family = names != null && names[0] != null ? names[0] : baseName(file);
            String style = names != null && names[1] != null ? names[1] : "";
            File[] faces = map.get(family);
            if (faces == null) {
                faces = new File[4];
                map.put(family, faces);
            }
            int index = styleIndex(style);
            if (faces[index] == null) {
                faces[index] = file;
            }
        }
        return map;
    }

    public static int styleIndex(String style) {
        String s = style.toLowerCase();
        int index = 0;
        if (s.contains("bold")) {
            index |= 1;
        }
        if (s.contains("italic") || s.contains("oblique")) {
            index |= 2;
        }
        return index;
    }

    public static String baseName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** {family, style} from the file's name table, or null when the file is no readable font. */
    public static String[] readNames(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(4);
            int tables = in.readUnsignedShort();
            long nameOffset = -1;
            for (int i = 0; i < tables; i++) {
                in.seek(12 + 16L * i);
                byte[] tag = new byte[4];
                in.readFully(tag);
                in.readInt();
                long offset = in.readInt() & 0xFFFFFFFFL;
                if ("name".equals(new String(tag, "ISO-8859-1"))) {
                    nameOffset = offset;
                    break;
                }
            }
            if (nameOffset < 0) {
                return null;
            }
            in.seek(nameOffset + 2);
            int count = in.readUnsignedShort();
            long strings = nameOffset + in.readUnsignedShort();
            String[] names = new String[2];
            for (int i = 0; i < count; i++) {
                in.seek(nameOffset + 6 + 12L * i);
                int platform = in.readUnsignedShort();
                in.readUnsignedShort();
                in.readUnsignedShort();
                int nameId = in.readUnsignedShort();
                int length = in.readUnsignedShort();
                int offset = in.readUnsignedShort();
                if (nameId != 1 && nameId != 2) {
                    continue;
                }
                byte[] bytes = new byte[length];
                in.seek(strings + offset);
                in.readFully(bytes);
                // Windows and Unicode names are UTF-16, Macintosh names single-byte.
                String value = platform == 1 ? new String(bytes, "ISO-8859-1") : new String(bytes, "UTF-16BE");
                // The Windows name is kept over an earlier one.
                if (names[nameId - 1] == null || platform == 3) {
                    names[nameId - 1] = value;
                }
            }
            return names;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
