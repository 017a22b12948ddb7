/*
 * Holds one task record: title, text, advice, uid and an Integer level.
 */
package com.zenrilix.desires.entity;

public class PickUpTask {

    public String advice;
    public String text;
    public String title;
    public String uid;
    public Integer level;

}
