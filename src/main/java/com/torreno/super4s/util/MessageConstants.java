/*
 * Holds a shared key string for message notification events.
 */
package com.torreno.super4s.util;

public class MessageConstants {
    public static String messageNotificationKey = "message_notification";

}
