/*
 * Request element holding one id, with only a setter, so it is filled in code before being sent
 * and never read here.
 */
package com.torreno.super4s.enity;

/**
 * One checked inspection item in the submit request, sent as {"additionId":"…"} inside
 * relAdditionList.
 */
public class AdditionId {

    private String additionId;

    public void setAdditionId(String additionId) {
        this.additionId = additionId;
    }
}
