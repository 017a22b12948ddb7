/*
 * Holds a gender value and a from–to birth-year range used as filter criteria.
 */
package com.zenrilix.desires.entity;

public class FlatFilter {

    public String gender; // 'fem','male'
    public int bornYearFrom;
    public int bornYearTo;

}
