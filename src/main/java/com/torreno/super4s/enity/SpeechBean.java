/*
 * Holds a single record of four values: an int completeTime, String content and id, and an int
 * type. It has no logic beyond getters and setters and extends no base class, so it carries only
 * these fields, with both ints reading 0 until set.
 */
package com.torreno.super4s.enity;

public class SpeechBean {

    private int completeTime;
    private String speechContent;
    private String speechId;
    private int speechType;

    public int getCompleteTime() {
        return completeTime;
    }

    public String getSpeechContent() {
        return speechContent;
    }

    public String getSpeechId() {
        return speechId;
    }

    public int getSpeechType() {
        return speechType;
    }

    public void setCompleteTime(int completeTime) {
        this.completeTime = completeTime;
    }

    public void setSpeechContent(String speechContent) {
        this.speechContent = speechContent;
    }

    public void setSpeechId(String speechId) {
        this.speechId = speechId;
    }

    public void setSpeechType(int speechType) {
        this.speechType = speechType;
    }
}
