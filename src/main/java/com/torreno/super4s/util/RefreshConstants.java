/*
 * Shared key strings for refresh events, one for invitations and one for finishing.
 */
package com.torreno.super4s.util;

public class RefreshConstants {
    public static String invitationRefresh = "refres_invitation";

    public static String finishRefresh = "refres_finish";


}
