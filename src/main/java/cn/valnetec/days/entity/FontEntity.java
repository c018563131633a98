/*
 * Holds one font entry for display: an android Typeface, its file name, a font name, and two flags
 * marking it as a system font and as checked.
 */
package cn.valnetec.days.entity;

import android.graphics.Typeface;

public class FontEntity {

    /**
     * typeface is null until setTypeface is called; nothing here loads it from fileName.
     */
    public Typeface typeface;
    public String fileName;
    public String fontName;
    /**
     * isSystem starts false explicitly, and isChecked starts false by Java's default.
     */
    public boolean isSystem = false;
    public boolean isChecked;

    public String getFileName() {
        return fileName;
    }

    public String getFontName() {
        return fontName;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isSystem() {
        return isSystem;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setSystem(boolean system) {
        isSystem = system;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

}
