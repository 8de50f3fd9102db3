package com.cysanor.freebook.common;

/**
 * The JsonCallback of the services that may answer in an encrypted form; the services this
 * build talks to answer plain JSON, which is parsed as is.
 */
public abstract class JsonEncryptCallback<T> extends JsonCallback<T> {
}
