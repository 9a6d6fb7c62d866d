package com.cyrevik.exadssdk.model.login;

/**
 * Message of the password reset and sign-up calls, on success as in an error body. errors holds,
 * per form field, the messages of a refused sign-up.
 */
public class ForgotPassword {

    private String message;
    private Errors errors;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Errors getErrors() {
        return errors;
    }

    /**
     * Each field is null when the server sent no message for it.
     */
    public static class Errors {

        private String[] username;
        private String[] password;
        private String[] email;
        private String[] phone;
        private String[] firstname;
        private String[] lastname;
        private String[] company_name;

        public String[] getUsername() {
            return username;
        }

        public String[] getPassword() {
            return password;
        }

        public String[] getEmail() {
            return email;
        }

        public String[] getPhone() {
            return phone;
        }

        public String[] getFirstname() {
            return firstname;
        }

        public String[] getLastname() {
            return lastname;
        }

        public String[] getCompany_name() {
            return company_name;
        }
    }
}
