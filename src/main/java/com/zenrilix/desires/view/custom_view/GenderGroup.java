/*
 * A radio group for the forms that maps its two buttons to the stored gender values and back.
 */
package com.zenrilix.desires.view.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.zenrilix.desires.AppData;

import ru.evelinestudio.flatinfo.R;

/**
 * The male / female choice of the forms, read and set as the stored gender values.
 */
public class GenderGroup extends RadioGroup {

    public GenderGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Anything but the female button, even no choice at all, reads as male.
     */
    public String getGender() {
        return getCheckedRadioButtonId() == R.id.rbFemale
                ? AppData.FB_USER_GENDER_FEMELE : AppData.FB_USER_GENDER_MALE;
    }

    public void setGender(String gender) {
        // Calling equals on the constant handles a null gender, which checks male.
        check(AppData.FB_USER_GENDER_FEMELE.equals(gender) ? R.id.rbFemale : R.id.rbMale);
    }
}
