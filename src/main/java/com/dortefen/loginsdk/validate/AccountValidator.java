/*
 * Checks whether a phone string or an account string is acceptable.
 */
package com.dortefen.loginsdk.validate;

/**
 * 账号校验
 *
 */
public interface AccountValidator {
    boolean isValidPhone(String phone);
    boolean isValidAccount(String account);
}
