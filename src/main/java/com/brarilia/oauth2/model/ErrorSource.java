/*
 * Holds the two string fields of an error's source, pointer and parameter, with plain getters and
 * setters. Unlike the resource models beside it, it extends no resource base.
 */
package com.brarilia.oauth2.model;

import com.brarilia.common.GSONModel;

public final class ErrorSource implements GSONModel {
    private String pointer;
    private String parameter;

    public final String getPointer() {
        return pointer;
    }

    public final void setPointer(String pointer) {
        this.pointer = pointer;
    }

    public final String getParameter() {
        return parameter;
    }

    public final void setParameter(String parameter) {
        this.parameter = parameter;
    }
}
