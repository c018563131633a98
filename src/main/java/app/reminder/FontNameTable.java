/*
 * Reads the name table of a TrueType-style font file into a map from name ID to string.
 * readNameTable walks the table directory to find the "name" entry, then reads each name record
 * and decodes its string as UTF-16. The file must be positioned at its start, since the first
 * three shorts are read from the current position.
 */
package app.reminder;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class FontNameTable{
    //Read file.
    public RandomAccessFile file;
    //key: name id, value: platform encoding string
    public Map<Integer, String> names;

    public static FontNameTable instance;

    public FontNameTable() {
        names = new HashMap<>();
    }

    /**
     * Returns without filling names unless the first two shorts are 1 and 0.
     */
    public final void readNameTable(RandomAccessFile file) throws IOException {
        short majorVersion = file.readShort();
        short minorVersion = file.readShort();
        short tableCount = file.readShort();

        if (majorVersion != 1 || minorVersion != 0) {
            return;
        }

        byte[] tag = new byte[4];
        int nameStartOffset = 0;
        boolean nameTableExist = false;
        // Table records start at byte 12 and are 16 bytes each: tag, checksum, offset and length;
        // the loop stops at a "name" tag or at an empty tag.
        file.seek(0x0c);
        for (int i = 0; i < tableCount; i++) {
            file.read(tag);
            String tableName = new String(tag);
            int checkSum = file.readInt();
            int offset = file.readInt();
            int length = file.readInt();
            if ("name".equalsIgnoreCase(tableName)) {
                nameTableExist = true;
                nameStartOffset = offset;
                break;
            }
            if (tableName.length() == 0) {
                break;
            }
        }
        if (!nameTableExist) {
            return;
        }
        file.seek(nameStartOffset);
        short nameVersion = file.readShort();
        short chcount = file.readShort();
        short stringOffset = file.readShort();
        for (int i = 0; i < chcount; i++) {
            short platformID = file.readShort();
            short encodingID = file.readShort();
            short languageID = file.readShort();
            short nameID = file.readShort();
            int strLength = file.readUnsignedShort();
            int strOffset = file.readUnsignedShort();
            //record file current read offset.
            long recordOffset = file.getFilePointer();

            byte[] strBytes = new byte[strLength];
            // String position is table start plus string storage offset plus the record's own
            // offset, for example 1000 + 70 + 32 = 1102.
            file.seek(strOffset + nameStartOffset + stringOffset);
            file.read(strBytes);
            String name = new String(strBytes, Charset.forName("utf-16"));
            // Records sharing a name ID overwrite each other, so the last one read for each ID
            // wins.
            names.put((int) nameID, name);
            //read name string, than back to record position to read.
            file.seek(recordOffset);
        }
    }

    @Override
    public String toString() {
        return names.toString();
    }
}
