/*
 * Adds nothing to AdminMenuCallback; it only narrows the constructor's argument to
 * MobileLoginActivity.
 */
package com.torreno.super4s.view.sign;

/** The SMS login's menu callback: the same flow as the password login's. */
class MobileAdminMenuCallback extends AdminMenuCallback {

    MobileAdminMenuCallback(MobileLoginActivity activity) {
        super(activity);
    }
}
