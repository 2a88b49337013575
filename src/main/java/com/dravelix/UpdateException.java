/*
 * A checked exception that carries a failed check's message and its underlying cause.
 */
package com.dravelix;

/**
 * Why an update check failed.
 */
public class UpdateException extends Exception
{

    private static final long serialVersionUID = 1L;

    public UpdateException(String reason, Throwable cause)
    {
        super(reason, cause);
    }

}
