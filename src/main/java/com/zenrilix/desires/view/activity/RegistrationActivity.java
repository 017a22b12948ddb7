/*
 * The registration form, acting as the view for RegistrationPresenter. The photo button lets the
 * user pick an image; the chosen Uri goes to the presenter and is shown as a preview. The register
 * and cancel buttons go to the presenter, which reads the fields through the getters and reports
 * back with showNotification.
 */
package com.zenrilix.desires.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenrilix.desires.mvp.presenter.RegistrationPresenter;
import com.zenrilix.desires.mvp.presenter.RegistrationPresenterI;
import com.zenrilix.desires.mvp.view.RegistrationViewI;
import com.zenrilix.desires.view.custom_view.GenderGroup;
import com.squareup.picasso.Picasso;

import ru.evelinestudio.flatinfo.R;

/**
 * New account with a photo: the form feeds RegistrationPresenter.
 */
public class RegistrationActivity extends AppCompatActivity implements RegistrationViewI {
    /**
     * Request code that ties the picker's result to this screen in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;

    private RegistrationPresenterI presenter;
    private EditText etEmail;
    private EditText etPassword;
    private EditText etName;
    private EditText etBornYear;
    private EditText etPhone;
    private GenderGroup rgGender;
    private ImageView ivPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        presenter = new RegistrationPresenter(this);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etName = (EditText) findViewById(R.id.etName);
        etBornYear = (EditText) findViewById(R.id.etBornYear);
        etPhone = (EditText) findViewById(R.id.etPhone);
        rgGender = (GenderGroup) findViewById(R.id.rgGender);
        ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
        // The photo and register buttons go through small listener classes; cancel goes straight
        // to the presenter.
        findViewById(R.id.btPhoto).setOnClickListener(new RegistrationPhotoClickListener(this));
        findViewById(R.id.btRegistration).setOnClickListener(new RegistrationSubmitClickListener(this));
        findViewById(R.id.btCancel).setOnClickListener(view -> presenter.onCancelButtonClick());
    }

    /**
     * Tells the presenter first, then opens any app that returns an image of any type.
     */
    void onPhotoClick(View view) {
        presenter.onPhotoAddButtonClick();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    void onRegistrationClick(View view) {
        presenter.onRegistrButtonClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code, or a result without a Uri is ignored, so the
        // presenter keeps any image it had.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The same Uri goes to the presenter and to Picasso for the preview.
            presenter.setImage(data.getData());
            Picasso.with(this).load(data.getData()).into(ivPhoto);
        }
    }

    @Override
    public String getEmail() {
        return etEmail.getText().toString();
    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString();
    }

    @Override
    public String getName() {
        return etName.getText().toString();
    }

    @Override
    public String getBornYear() {
        return etBornYear.getText().toString();
    }

    @Override
    public String getGender() {
        return rgGender.getGender();
    }

    @Override
    public String getPhone() {
        return etPhone.getText().toString();
    }

    /**
     * A long Toast, so it does not block the form.
     */
    @Override
    public void showNotification(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
