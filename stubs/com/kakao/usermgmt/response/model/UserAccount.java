// Stand-in for the Kakao SDK's UserAccount (not served by any registry): the Kakao account behind a user.
package com.kakao.usermgmt.response.model;

public class UserAccount {
    private final String email;

    public UserAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
