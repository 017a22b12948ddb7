/*
 * The profile form, acting as the view for ProfileInfoPresenter. The activity binds the fields,
 * creates the presenter and passes the save and cancel clicks to it. The presenter reads and fills
 * the form through the getters and setters, and is told when the activity is destroyed.
 */
package com.zenrilix.desires.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.zenrilix.desires.mvp.presenter.ProfileInfoPresenter;
import com.zenrilix.desires.mvp.presenter.ProfileInfoPresenterI;
import com.zenrilix.desires.mvp.view.ProfileInfoViewI;
import com.zenrilix.desires.view.custom_view.GenderGroup;

import ru.evelinestudio.flatinfo.R;

/**
 * The signed-in user's profile, filled and saved by ProfileInfoPresenter.
 */
public class ProfileActivity extends AppCompatActivity implements ProfileInfoViewI {

    /**
     * Built in onCreate and used by both buttons and onDestroy.
     */
    private ProfileInfoPresenterI presenter;
    private EditText etName;
    private EditText etPhone;
    private EditText etBornYear;
    private GenderGroup rgGender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        etName = (EditText) findViewById(R.id.etName);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etBornYear = (EditText) findViewById(R.id.etBornYear);
        rgGender = (GenderGroup) findViewById(R.id.rgGender);
        // Created after the fields are bound, so any call the presenter makes back into the view
        // finds them ready.
        presenter = new ProfileInfoPresenter(this);
        findViewById(R.id.btSave).setOnClickListener(view -> presenter.onSaveProfileButtonClick());
        findViewById(R.id.btCancel).setOnClickListener(view -> presenter.onCancelButtonClick());
    }

    @Override
    protected void onDestroy() {
        // Tells the presenter before the activity's own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public String getName() {
        return etName.getText().toString();
    }

    @Override
    public String getPhone() {
        return etPhone.getText().toString();
    }

    /**
     * Returns the born year text, as the interface says.
     */
    @Override
    public String getAge() {
        return etBornYear.getText().toString();
    }

    @Override
    public String getGender() {
        return rgGender.getGender();
    }

    @Override
    public void setName(String name) {
        etName.setText(name);
    }

    @Override
    public void setPhone(String phone) {
        etPhone.setText(phone);
    }

    @Override
    public void setAge(String age) {
        etBornYear.setText(age);
    }

    /**
     * A value other than the female one checks male.
     */
    @Override
    public void setGender(String gender) {
        rgGender.setGender(gender);
    }
}
