/*
 * Maps each ad action to a fixed integer code and back; a static table filled once at class load
 * from every constant answers the reverse lookups.
 */
package com.fentenor.nationLib.controller.enumeration;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum  AdsActionType {
    call(1),
    email(2),
    webpage(3),
    install(4);

    private int code;
    AdsActionType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    private static final Map<Integer,AdsActionType> lookup = new HashMap<Integer,AdsActionType>();

    static {
        for(AdsActionType s : EnumSet.allOf(AdsActionType.class)){
            lookup.put(s.getCode(), s);
        }
    }
    /**
     * Unknown codes, such as 5, return null.
     */
    public static AdsActionType get(int code) {
        return lookup.get(code);
    }
}
