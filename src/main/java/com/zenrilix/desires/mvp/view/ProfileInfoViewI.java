/*
 * Text fields and gender choice that a profile presenter reads from and writes to.
 */
package com.zenrilix.desires.mvp.view;

/**
 * The profile form. getAge and setAge carry the born year as text.
 */
public interface ProfileInfoViewI {
    String getName();

    String getPhone();

    /**
     * Returns the born year text, not an age.
     */
    String getAge();

    String getGender();

    void setName(String name);

    void setPhone(String phone);

    void setAge(String age);

    void setGender(String gender);

    void finish();
}
