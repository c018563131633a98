/*
 * Holds a tts string and a code string, both null until their setters run.
 */
package cn.valnetec.days.entity;

public class TTSEntity {

    public String tts;
    public String code;

    public String getCode() {
        return code;
    }

    public String getTts() {
        return tts;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTts(String tts) {
        this.tts = tts;
    }

}
