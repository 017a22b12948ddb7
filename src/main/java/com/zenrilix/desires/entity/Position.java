package com.zenrilix.desires.entity;

/**
 * Coordinates in decimal degrees. Per the table, five decimal places give about 1.11 m accuracy.
 */
public class Position { //  {lat:55.7567306, lon:37.6154165},
    /*
    * The number of decimal places in the latitudes and
    * longitudes determines the accuracy of those values.

    decimal places
    degrees	distance
    0	1	111 km
    1	0.1	11.1 km
    2	0.01	1.11 km
    3	0.001	111 m
    4	0.0001	11.1 m
    5	0.00001	1.11 m
    6	0.000001	0.111 m
    7	0.0000001	1.11 cm
    8	0.00000001	1.11 mm*/

    public double lat;
    public double lon;
}
