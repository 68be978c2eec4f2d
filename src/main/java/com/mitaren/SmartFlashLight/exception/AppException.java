/*
 * Carries a localizable error: it stores a string resource id and format arguments instead of
 * fixed text, and resolves them into a message only when given a Context.
 */
package com.mitaren.SmartFlashLight.exception;

import android.content.Context;

public class AppException extends Exception {
    final private int messageResId;
    final private Object[] args;
    final private Class ownerClass;

    public AppException(Class ownerClass, int messageResId, Object ... args){
        super("Application exception");
        this.messageResId = messageResId;
        this.args = args;
        this.ownerClass = ownerClass;
    }

    public AppException(Object owner, int messageResId, Object ... args){
        this(owner.getClass(), messageResId, args);
    }

    /**
     * Overloads rather than overrides getMessage(), which still returns the fixed text passed to
     * super; the args fill the resource string's format specifiers.
     */
    public String getMessage(Context context){
        return String.format(context.getString(messageResId), args);
    }
}
