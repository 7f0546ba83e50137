/*
 * Stand-in for AdMob (ads are not rebuilt): the key under which AdMob's extras travel.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
