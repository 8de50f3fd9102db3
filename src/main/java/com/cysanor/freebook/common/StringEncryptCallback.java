package com.cysanor.freebook.common;

import com.cysanor.base.okutil.callback.StringCallback;

/**
 * The StringCallback of the services that may answer in an encrypted form; the services this
 * build talks to answer plain text, which is delivered as is.
 */
public abstract class StringEncryptCallback extends StringCallback {
}
