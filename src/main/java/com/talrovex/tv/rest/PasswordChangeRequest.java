package com.talrovex.tv.rest;

/**
 * Body type of changePassword(String, PasswordChangeRequest). No caller builds one:
 * ChangePasswordFragment sends the JsonObject overload.
 */
public class PasswordChangeRequest {
}
