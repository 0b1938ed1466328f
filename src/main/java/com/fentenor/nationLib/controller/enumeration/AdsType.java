/*
 * The ad kinds that FenteNorServiceImplementation requests and shows.
 */
package com.fentenor.nationLib.controller.enumeration;

public enum AdsType {
    VIDEO,
    BANNER,
    FULLSCREEN
}
