/*
 * Links a user uid to a task uid with a current level and a status.
 */
package com.zenrilix.desires.entity;

public class PickUpUserTask {

    public String taskUid;
    public String userUid;
    public Integer currentLevel;
    public Integer status;

}
