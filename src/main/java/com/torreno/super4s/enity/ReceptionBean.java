/*
 * An empty class that declares no fields, methods or superclass.
 */
package com.torreno.super4s.enity;

public class ReceptionBean {
}
