/*
 * Turns the list screen's filter inputs into a Firestore query and hands it back to the view.
 * bindView must be called before clickOnFilterButton, which reads every input from the bound view.
 */
package com.zenrilix.desires.mvp.presenter;

import com.zenrilix.desires.entity.FlatFilter;
import com.zenrilix.desires.mvp.model.UserListModel;
import com.zenrilix.desires.mvp.model.UserListModelI;
import com.zenrilix.desires.mvp.view.UserListViewI;
import com.google.firebase.firestore.Query;

public class UserListPresenter implements UserListPresenterI {
    private UserListModelI userListModel;
    private UserListViewI viewI;

    public UserListPresenter() {
        userListModel = new UserListModel();
    }

    @Override
    public void bindView(UserListViewI userListViewI) {
        viewI = userListViewI;
    }

    @Override
    public void clickOnFilterButton() {
        FlatFilter flatFilter = new FlatFilter();
        // An empty or non-numeric age bound stays 0.
        try {
            // The view's age inputs are parsed and used unchanged as birth-year bounds.
            flatFilter.bornYearFrom = Integer.parseInt(viewI.getAgeFrom());
        } catch (NumberFormatException e) {
        }
        try {
            flatFilter.bornYearTo = Integer.parseInt(viewI.getAgeTo());
        } catch (NumberFormatException e) {
        }
        flatFilter.gender = viewI.getGender();

        Query query = userListModel.getUserListQuery(flatFilter);
        // The view receives the Query object, not results.
        viewI.setQuery(query);
    }
}
