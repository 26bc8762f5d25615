/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.torreno.super4s.view.kpi.adapter;

class KpiPlaceholder {
}
