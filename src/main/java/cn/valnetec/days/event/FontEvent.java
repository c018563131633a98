package cn.valnetec.days.event;

/**
 * The font picked for a day: its file name ("0" for the default font) and its shown name.
 */
public class FontEvent {

    public String fontFile;
    public String fontName;

    public FontEvent(String fontFile, String fontName) {
        this.fontFile = fontFile;
        this.fontName = fontName;
    }

    public String getFontFile() {
        return fontFile;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontFile(String fontFile) {
        this.fontFile = fontFile;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }
}
